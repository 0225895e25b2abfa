package app.request

/** An immutable map of tags keyed by their class. */
internal class Tags(
    internal val tags: Map<Class<*>, Any>,
) {

    /**
     * Equality is by map contents, not instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tags) return false
        return tags == other.tags
    }

    override fun hashCode(): Int = tags.hashCode()

    override fun toString(): String = "Tags(tags=$tags)"

    companion object {
        /**
         * One shared instance for requests without tags.
         */
        val EMPTY = Tags(emptyMap())
    }
}
