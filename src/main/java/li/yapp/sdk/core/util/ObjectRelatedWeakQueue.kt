package li.yapp.sdk.core.util

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * A queue of values, each kept for a key object that is held weakly. When a key is collected,
 * its values leave the queue through [onRelease].
 */
class ObjectRelatedWeakQueue<K : Any, V : Any>(private val onRelease: (V) -> Unit) {
    private val referenceQueue = ReferenceQueue<K>()
    private val entries = ArrayDeque<Pair<WeakReference<K>, V>>()

    @Synchronized
    fun push(key: K, value: V) {
        releaseCollected()
        entries.addLast(WeakReference(key, referenceQueue) to value)
    }

    /**
     * Takes the oldest value kept for [key], or null if there is none.
     */
    @Synchronized
    fun pop(key: K): V? {
        releaseCollected()
        val index = entries.indexOfFirst { it.first.get() === key }
        if (index < 0) return null
        return entries.removeAt(index).second
    }

    private fun releaseCollected() {
        var reference = referenceQueue.poll()
        while (reference != null) {
            val collected = reference
            val released = entries.filter { it.first === collected }
            entries.removeAll { it.first === collected }
            released.forEach { onRelease(it.second) }
            reference = referenceQueue.poll()
        }
    }
}
