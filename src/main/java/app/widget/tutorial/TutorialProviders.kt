package app.widget.tutorial

/*
 * The tutorial page of each launcher family. Pages sit on the app's help host (the same host the
 * other tutorial links of the app use).
 */

private const val TUTORIAL_BASE = "https://help.example/widget-add-tutorial/"

object Miui13TutorialProvider : () -> String {
    override fun invoke(): String = TUTORIAL_BASE + "miui13/"
}

object MiuiTutorialProvider : () -> String {
    override fun invoke(): String = TUTORIAL_BASE + "miui/"
}

object HuaweiTutorialProvider : () -> String {
    override fun invoke(): String = TUTORIAL_BASE + "huawei/"
}

object VivoTutorialProvider : () -> String {
    override fun invoke(): String = TUTORIAL_BASE + "vivo/"
}

object OppoTutorialProvider : () -> String {
    override fun invoke(): String = TUTORIAL_BASE + "oppo/"
}

object CommonTutorialProvider : () -> String {
    override fun invoke(): String = TUTORIAL_BASE + "common/"
}
