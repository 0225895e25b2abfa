package app.shortcut

/**
 * The registered shortcut items and views, reached as `ShortcutRegistry.Shortcuts`; they live in
 * [AppGlobals.ShortcutRegistry].
 */
object ShortcutRegistry {
    val Shortcuts: AppGlobals.ShortcutRegistry get() = AppGlobals.ShortcutRegistry
}
