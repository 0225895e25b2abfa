/*
 * Holds fixed, ordered lists of widget style ids, one for each set of styles offered, plus a
 * watermark theme list. The lists overlap: basicWidgetStyles holds ten core ids, allWidgetStyles
 * adds the three flip-time ids after them, and templeWidgetStyles adds audio-temple-block after
 * those. No list repeats an id.
 */
package app.widget10

import app.data.WatermarkTheme

object WidgetStyles {
        /**
         * This set drops the genshin and shortcut ids of the basic set and adds fiwoco and fiwomo,
         * for nine entries.
         */
        val fiwocoWidgetStyles = listOf(
            "systemInfo-dark",
            "systemInfo-light",
            "hitokoto-dark",
            "hitokoto-light",
            "hitokoto-red",
            "fiwoco",
            "fiwomo",
            "nucleic-acid",
            "nucleic-acid-2",
        )

        val templeWidgetStyles = listOf(
            "systemInfo-dark",
            "systemInfo-light",
            "hitokoto-dark",
            "hitokoto-light",
            "hitokoto-red",
            "genshin-note",
            "genshin-resin",
            "nucleic-acid",
            "nucleic-acid-2",
            "shortcut",
            "flip-time-42",
            "flip-time-22",
            "flip-time",
            "audio-temple-block",
        )


        /**
         * The largest set, with eighteen ids: templeWidgetStyles plus electric-fan,
         * electric-fan-sys-info, watermark-photo and audio-photo, each placed at its own position
         * among the others.
         */
        val extendedWidgetStyles = listOf(
            "systemInfo-dark",
            "systemInfo-light",
            "electric-fan",
            "electric-fan-sys-info",
            "hitokoto-dark",
            "hitokoto-light",
            "hitokoto-red",
            "genshin-note",
            "genshin-resin",
            "nucleic-acid",
            "nucleic-acid-2",
            "shortcut",
            "watermark-photo",
            "flip-time-42",
            "flip-time-22",
            "audio-photo",
            "flip-time",
            "audio-temple-block",
        )

    val basicWidgetStyles = listOf(
        "systemInfo-dark",
        "systemInfo-light",
        "hitokoto-dark",
        "hitokoto-light",
        "hitokoto-red",
        "genshin-note",
        "genshin-resin",
        "nucleic-acid",
        "nucleic-acid-2",
        "shortcut",
    )
    /**
     * It matches basicWidgetStyles entry for entry through shortcut, so ids added to one usually
     * belong in the other too.
     */
    val allWidgetStyles = listOf(
        "systemInfo-dark",
        "systemInfo-light",
        "hitokoto-dark",
        "hitokoto-light",
        "hitokoto-red",
        "genshin-note",
        "genshin-resin",
        "nucleic-acid",
        "nucleic-acid-2",
        "shortcut",
        "flip-time-42",
        "flip-time-22",
        "flip-time",
    )

        /**
         * Holds only WatermarkTheme.TRANSPARENT.
         */
        val transparentStyles = listOf(
            WatermarkTheme.TRANSPARENT
        )
    }
