/*
 * Resolver that always returns one fixed Size2, with equality and hash following that size.
 */
package sizing

class ConstantSize(
    private val size: Size2,
) : SizeResolver {

    override suspend fun resolve() = size

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is ConstantSize && size == other.size -> true
            else -> false
        }
    }

    override fun hashCode() = size.hashCode()
}
