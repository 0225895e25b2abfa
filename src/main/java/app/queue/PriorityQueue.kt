/*
 * Wraps a LinkedList of data-and-priority nodes. It exposes the list itself through internalList,
 * which changes the queue when edited, and plain data values through NodeIterator. Nodes keep the
 * order in which they were put into the list; iteration does not sort by priority.
 */
package app.queue

import android.annotation.TargetApi
import android.os.Build
import java.util.LinkedList
import java.util.function.Consumer

class PriorityQueue<T> {
    val capacity: Int = 0

    private val nodes: LinkedList<Node<T>> = LinkedList()

    data class Node<T>(
            val data: T,
            val priority: Int
    )

    /**
     * Unwraps each Node to its data, so callers iterate over values without seeing priorities.
     */
    class NodeIterator<T>(private val iterator: Iterator<Node<T>>) : Iterator<T> {
        // Iterator.forEachRemaining is available on Android only from API 24; each node reaches
        // action through ForEachConsumer, which passes on only its data.
        @TargetApi(Build.VERSION_CODES.N)
        override fun forEachRemaining(action: Consumer<in T>) {
            iterator.forEachRemaining(ForEachConsumer(action))
        }

        override fun hasNext() = iterator.hasNext()

        override fun next(): T {
            val node = iterator.next()
            return node.data
        }

        class ForEachConsumer<T>(private val action: Consumer<in T>) : Consumer<Node<T>> {
            override fun accept(node: Node<T>) = action.accept(node.data)
        }
    }

    /** The nodes in queue order, for callers that insert by priority themselves. */
    val internalList: LinkedList<Node<T>>
        get() = nodes

    /** Priority given to a node added without one. */
    val defaultPriority: Int = 0
}
