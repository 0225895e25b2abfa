package app.task

/** Posted on the EventBus when a web page starts a download; carries the download URL. */
class DownloadUrlEvent(val url: String)
