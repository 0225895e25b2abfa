package app.dranolia

/**
 * Holds label text
 */
class LabelHolder(val text: String)
