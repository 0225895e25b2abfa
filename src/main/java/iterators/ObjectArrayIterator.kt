package iterators

/** Iterates the elements of [array] in order. */
class ObjectArrayIterator<T>(val array: Array<T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        if (index >= array.size) throw NoSuchElementException(index.toString())
        return array[index++]
    }
}
