package app.player.flow

import app.player.LruCache

/** A small keyed cache over an access-ordered LruCache map; callers lock on it themselves. */
class CacheOwner<K, V>(val maxEntries: Int) {
    private val map = LruCache(this)

    @Suppress("UNCHECKED_CAST")
    operator fun get(key: K): V? = map[key] as V?

    fun put(key: K, value: V) {
        map[key] = value
    }
}
