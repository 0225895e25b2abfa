package hitokoto

/**
 * Passes null context and class to the base and reports isMiuiWidget as true.
 */
class SyncStoreStub protected constructor(): WhiteHitokotoWidget(null, null) {
    override val isMiuiWidget: Boolean
        get() = true
}
