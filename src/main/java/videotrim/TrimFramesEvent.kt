package videotrim

/** Posted on the EventBus when the trimmer has saved the frames of the chosen range (PNG paths, in order). */
class TrimFramesEvent(val framePaths: List<String>)
