/*
 * Builds one of two image caches, chosen by kind, and reads the Context from holder.context in
 * both cases. Kind 0 returns a new MemoryStore whose strong layer is sized from the device heap
 * class. Any other kind returns the disk cache kept in DiskCacheHolder. That disk cache is built
 * and stored only when the holder is still empty, and the check and the build both run while
 * holding a lock on DiskCacheHolder.
 */
package app.music

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import common.EmptyHolder
import compat.ServiceLookup
import disk.DiskCacheBuilder
import fallback.NoopCache
import files.FileHelper
import fs.FilePath
import fs.FileSystems
import kotlinx.coroutines.Dispatchers
import app.data.media.SearchDao
import memory.MemoryConfig
import memory.MemoryStore
import memory.StrongCache
import memory.WeakCache
import paths.PathConverter
import sized.SizedCache
import utils.CacheUtils
import utils.DiskCacheHolder
import weakref.ReferenceCache

class CacheFactory(val holder: SearchDao, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val context = holder.context as Context
                val deviceMemoryInfo = MemoryConfig(context)
                // The same weak cache object is passed to the strong cache (SizedCache or
                // NoopCache) and to MemoryStore, so both layers refer to one instance.
                val format: WeakCache = if (deviceMemoryInfo.weakEnabled) {
                    ReferenceCache(4)
                } else {
                    EmptyHolder(14)
                }
                val memoryCache: StrongCache = if (deviceMemoryInfo.strongEnabled) {
                    // maxSizePercent is a fraction of the heap class. Zero or a negative value
                    // skips the heap lookup and leads to NoopCache.
                    val calculatedCacheSize = deviceMemoryInfo.maxSizePercent
                    val memoryCacheMaxSize: Int
                    if (calculatedCacheSize > 0.0) {
                        // Read but never used
                        val bitmapConfigs: Array<Bitmap.Config> = CacheUtils.bitmapConfigs
                        // Fallback heap class, in megabytes, kept when the ActivityManager lookup
                        // throws, because the catch below leaves it unchanged.
                        var memClass = 256
                        try {
                            val manager = ServiceLookup.get(context, ActivityManager::class.java)!! as ActivityManager
                            // 0x100000: the app asked for a large heap
                            memClass = if ((context.applicationInfo.flags and 0x100000) != 0) {
                                manager.largeMemoryClass
                            } else {
                                manager.memoryClass
                            }
                        } catch (e: Exception) {
                        }
                        val bytesPerKilobyte = 1024.0
                        // The heap class is in megabytes, so it is scaled by 1024 twice to get
                        // bytes. Example: 0.25 × 256 × 1024 × 1024 = 67,108,864 bytes. toInt drops
                        // the fraction.
                        memoryCacheMaxSize =
                            (calculatedCacheSize * memClass * bytesPerKilobyte * bytesPerKilobyte).toInt()
                    } else {
                        memoryCacheMaxSize = 0
                    }

                    // A fraction small enough to truncate to 0 bytes also ends up with NoopCache
                    // rather than a zero-sized SizedCache.
                    if (memoryCacheMaxSize > 0) {
                        SizedCache(memoryCacheMaxSize, format)
                    } else {
                        NoopCache(28, format)
                    }
                } else {
                    NoopCache(28, format)
                }
                return MemoryStore(memoryCache, format)
            }
            else -> {
                val context = holder.context as Context
                // Holding this lock for both the check and the build means concurrent first
                // callers create at most one disk cache.
                synchronized(DiskCacheHolder) {
                    var instance = DiskCacheHolder.instance
                    if (instance == null) {
                        val builder = DiskCacheBuilder()
                        builder.fileSystem = FileSystems.system
                        builder.maxSizePercent = 0.02
                        // minSize is 10,485,760 bytes and maxSize is 262,144,000 bytes; both are
                        // set next to the 2% fraction above.
                        builder.minSize = 10 * 1024 * 1024L
                        builder.maxSize = 250 * 1024 * 1024L
                        builder.cleanupDispatcher = Dispatchers.IO
                        
                        val cacheDir = FileHelper.resolveDir(CacheUtils.cacheDir(context))
                        // Read but never used
                        val separator = FilePath.separator
                        
                        builder.directory = PathConverter.toPath(cacheDir)
                        instance = builder.build()
                        // The instance is stored before returning, so later calls find it non-null
                        // and skip the builder.
                        DiskCacheHolder.instance = instance
                    }
                    return instance
                }
            }
        }
    }
}
