/*
 * Wraps a string as a CharSequence whose length, characters, slices and toString all come straight
 * from that string.
 */
package analytics

/**
 * 使用 [toString] 获取字符串。
 *
 * @property value 此字符串的原始文本值。
 */
internal class JsonText(private val value: String) : CharSequence {
    override val length: Int
        get() = value.length

    override fun get(index: Int): Char = value[index]

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return value.subSequence(startIndex, endIndex)
    }

    /**
     * Equal only to another JsonText with the same text; a plain String with identical content is
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is JsonText && other.value == value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String = value
}
