package bytes

/**
 * Bytes held as a list of [segments]; [directory] holds, for each segment, the running end
 * position of the bytes up to and including it (segment i covers positions up to directory[i]).
 */
class BluetoothUploadViewModel(
    val segments: Array<ByteArray>,
    val directory: IntArray
)
