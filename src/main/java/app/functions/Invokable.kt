package app.functions

/**
 * A one-argument callback as the Java helpers (UiHelper.configureCropOptions, useAttrs) take it:
 * a Kotlin `(T) -> Unit`, so a Kotlin object implementing it is also usable as that function type.
 */
interface Invokable<in T> : (T) -> Unit
