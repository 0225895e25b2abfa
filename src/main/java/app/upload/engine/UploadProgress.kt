package app.upload.engine

/** The per-upload options: where progress goes and how cancellation is asked. */
class UploadProgress(val listener: ProgressListener, val cancelChecker: CancelChecker)
