package builders

/**
 * A map under construction that can be frozen: once [readOnly] is set, [checkMutable] refuses
 * further changes.
 */
class BuildableMap<K, V> {
    var readOnly: Boolean = false

    fun checkMutable() {
        if (readOnly) throw UnsupportedOperationException()
    }
}
