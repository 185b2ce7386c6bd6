package immutable.map

import java.util.NoSuchElementException

/**
 * Iterates over the entries of a trie by keeping one [TrieNodeIterator] per trie level in [path].
 */
@Suppress("WeakerAccess")
internal abstract class PersistentHashMapBaseIterator<K, V, T>(
    node: TrieNode<K, V>,
    val path: Array<TrieNodeIterator<K, V, T>>
) : Iterator<T> {
    /**
     * Returns `true` if the iteration has more elements.
     */
    final override fun hasNext(): Boolean = hasMore

    /**
     * Trie level whose iterator yields the current entry; only meaningful while hasMore is true.
     */
    var index: Int

    /**
     * Returns the next element in the iteration.
     */
    override fun next(): T {
        if (!hasMore) throw NoSuchElementException()
        val result = path[index].next()
        // Advance before returning, so hasNext reflects whether another entry exists rather than
        // whether this one did.
        ensureNextEntry()
        return result
    }

    var hasMore: Boolean = true

    init {
        // Start the traversal from the root node.
        path[0].reset(node.buffer, Integer.bitCount(node.bitmap) * 2)
        index = 0
        ensureNextEntry()
    }

    fun ensureNextEntry() {
        var currentIndex = index

        // If the current iterator has something for us, take it
        if (path[currentIndex].hasNext()) {
            return
        }

        // Try to direct us to the next iterator if possible
        while (currentIndex > -1) {
            var leaf = findLeafIndex(currentIndex)
            if (leaf == -1) {
                val iterator = path[currentIndex]
                // No entry below the current child, so step past it and look at the next slot of
                // the same level.
                if (iterator.index < iterator.buffer.size) {
                    iterator.moveNext()
                    leaf = findLeafIndex(currentIndex)
                }
            }
            if (leaf != -1) {
                this.index = leaf
                return
            }

            // We couldn't find anything, so we're in a place without data
            if (currentIndex > 0) {
                // This level is exhausted; move the parent past the child node it descended into.
                path[currentIndex - 1].moveNext()
            }
            // Reset to an empty buffer so a later descent does not reuse this node's stale slots.
            path[currentIndex].reset(TrieNode.EMPTY.buffer, 0)
            currentIndex--
        }

        hasMore = false
    }

    fun findLeafIndex(i: Int): Int {
        val iterator = path[i]
        if (iterator.hasNext()) {
            return i
        }
        // An index past the key/value slots points at a child node, which is entered one level
        // down.
        if (iterator.index < iterator.buffer.size) {
            @Suppress("UNCHECKED_CAST")
            val node = iterator.buffer[iterator.index] as TrieNode<K, V>
            if (i == 6) {
                // Nodes at the deepest level hold only key/value pairs, so the whole buffer is iterated
                path[i + 1].reset(node.buffer, node.buffer.size)
            } else {
                path[i + 1].reset(node.buffer, Integer.bitCount(node.bitmap) * 2)
            }
            return findLeafIndex(i + 1)
        }
        return -1
    }
}
