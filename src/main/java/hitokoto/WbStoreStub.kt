package hitokoto

/**
 * Passes null context and class to the base and reports isMiuiWidget as true.
 */
class WbStoreStub protected constructor(): RedHitokotoWidget(null, null) {
    override val isMiuiWidget: Boolean
        get() = true
}
