package app.player;

import app.player.flow.CacheOwner;
import java.util.LinkedHashMap;
import java.util.Map;

// Access-ordered map that drops its least recently used entry once it holds more than 40.
public final class LruCache extends LinkedHashMap {
    public final CacheOwner owner;

    public LruCache(CacheOwner cacheOwner) {
        // Initial capacity is 40 and the load factor is 0.75. Access order is true, so every read
        // moves the entry to the newest end.
        super(40, 0.75f, true);
        owner = cacheOwner;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        int size = super.size();
        owner.getClass();
        // Eviction happens once an insert brings the size to 41, leaving at most 40 entries.
        return size > 40;
    }
}
