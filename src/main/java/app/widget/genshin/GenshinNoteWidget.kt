package app.widget.genshin

/**
 * The 4x2 ("medium") Genshin real-time note widget, as the resolvers and the preview renderer name it.
 */
typealias GenshinNoteWidget = CommonGenshinNoteWidget
