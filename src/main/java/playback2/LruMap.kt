package playback2

/** A LinkedHashMap that drops its eldest entry once it holds more than [capacity] entries. */
class LruMap<K, V>(private val capacity: Int, loadFactor: Float, accessOrder: Boolean) :
    LinkedHashMap<K, V>(capacity, loadFactor, accessOrder) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > capacity
}
