package hitokoto

/**
 * Passes null context and class to the base and reports isMiuiWidget as true.
 */
class PbStoreStub protected constructor(): DarkHitokotoWidget(null, null) {
    override val isMiuiWidget: Boolean
        get() = true
}
