/*
 * Provides a mutable map over a hash trie, starting from a persistent map's root. Every edit
 * replaces root with the node the trie operation returns, and the builder itself is passed in.
 * Those calls report the old value through replacedValue, and remove(key, value) relies on them
 * changing size. build turns the current root back into a persistent map, creating one only when
 * root differs from the last snapshot's.
 */
package immutable.map

import counter.IntCounter
import ownership.OwnershipToken

internal class PersistentHashMapBuilder<K, V>(private var persistentMap: OnCloseClickHandler<K, V>) : AbstractMutableMap<K, V>() {

    /**
     * Replaced with a new token each time build creates a new map; only the builder can reassign
     * it.
     */
    var ownership = OwnershipToken()
        private set
    private var root: TrieNode<K, V> = persistentMap.root

    /**
     * Returns a [OnCloseClickHandler] containing the current entries in this builder.
     *
     * The builder and the returned `OnCloseClickHandler` share as much data as possible, by structural sharing.
     */
    fun build(): OnCloseClickHandler<K, V> {
        // The root is compared by identity, so building twice without edits returns the same map
        // instance and keeps the token.
        val root = root;
        val persistentMap = persistentMap.takeUnless {
            root === it.root
        }?.run {
            ownership = OwnershipToken()
            // The new map takes the builder's tracked size rather than recounting the trie.
            OnCloseClickHandler(root, this@PersistentHashMapBuilder.size)
        } ?: persistentMap
        // Storing the snapshot makes the next build compare against it.
        this.persistentMap = persistentMap
        return persistentMap
    }

    /**
     * Starts at the source map's size and changes only through updateCount.
     */
    override var size: Int = persistentMap.size; private set

    @Suppress("UNCHECKED_CAST")
    override val keys: MutableSet<K>
        get() = BuilderKeySet<K, V>(this)

    /**
     * A view of the contents of this map as a [MutableSet] of [MutableMap.MutableEntry].
     */
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = BuilderEntrySet<K, V>(this)

    /**
     * A view of the contents of this map as a [MutableCollection] of the values it contains.
     */
    @Suppress("UNCHECKED_CAST")
    override val values: MutableCollection<V>
        get() = BuilderValueCollection<K, V>(this)

    override fun containsKey(key: K): Boolean = root.containsKey(key.hashCode(), 0, key)

    override fun get(key: K): V? = root[key.hashCode(), 0, key]


    /**
     * Reset before each put and remove and filled by the trie; a null result cannot tell an absent
     * key from a stored null.
     */
    var replacedValue: V? = null

    override fun put(key: K, value: V): V? {
        replacedValue = null
        this.root = root.put(
            key?.hashCode() ?: 0, key, value, 0, this
        )
        return replacedValue
    }

    @Suppress("UNCHECKED_CAST")
    override fun remove(key: K): V? {
        replacedValue = null
        // A null from the trie means the last entry went, so root becomes the empty node and is
        // never null.
        this.root = root.remove(
            key?.hashCode() ?: 0, key, 0, this
        ) ?: TrieNode.EMPTY as TrieNode<K, V>
        return replacedValue
    }

    override fun putAll(from: Map<out K, V>) {
        // Persistent maps and builders merge trie to trie; a builder argument is snapshotted with
        // build first. Other maps go entry by entry.
        val other = when (from) {
            is OnCloseClickHandler<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                from as OnCloseClickHandler<K, V>
            }
            is PersistentHashMapBuilder<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                (from as PersistentHashMapBuilder<K, V>).build()
            }
            else -> null
        }
        if (other != null) {
            val mutator = IntCounter(0)
            val oldSize = size
            root = root.putAll(other.root, 0, mutator, this)
            (oldSize + other.size - mutator.count).let {
                // When every incoming key already exists, the size is unchanged and modCount is
                // not bumped.
                if (oldSize != it) updateCount(it)
            }
        } else {
            super.putAll(from)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun remove(key: K, value: V): Boolean {
        val oldSize = size
        root = root.remove(
            key?.hashCode() ?: 0, key, value, 0, this
        ) ?: TrieNode.EMPTY as TrieNode<K, V>
        // Returns true only if the size dropped, that is, when the key was mapped to that value.
        return oldSize != size
    }

    @Suppress("UNCHECKED_CAST")
    override fun clear() {
        root = TrieNode.EMPTY as TrieNode<K, V>
        // Bumps modCount even when the map was already empty.
        updateCount(0)
    }

    /**
     * Incremented once by each updateCount call.
     */
    var modCount = 0
    fun updateCount(updatedCount: Int) {
        size = updatedCount
        modCount++
    }
}
