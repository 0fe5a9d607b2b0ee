package app.onlinesource

import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import lyrics.Song

class OnlineSearchTask(
    private val query: String,
    private val searchHelper: MusicSources
) {

    suspend fun run(): List<Song> {
        val normalizedQuery = query.trim()
        // A blank or whitespace-only query returns at once, before any source is searched or
        // logged.
        if (normalizedQuery.isEmpty()) return emptyList()

        val searchTimestamp = System.currentTimeMillis()
        Log.d("OnlineMusicService", "[OnlineSearch] keyword=$normalizedQuery, timestamp=$searchTimestamp")

        val mergedList = mutableListOf<Song>()

        // Parallel search from multiple general music sources
        coroutineScope {
            val neteaseDeferred = async { searchHelper.searchNetease(normalizedQuery) }
            val qqDeferred = async { searchHelper.searchQqMusic(normalizedQuery) }
            val bilibiliDeferred = async { searchHelper.searchBilibili(normalizedQuery) }
            val youtubeDeferred = async { searchHelper.searchYouTube(normalizedQuery) }
            val kugouDeferred = async { searchHelper.searchKugou(normalizedQuery) }
            val kuwoDeferred = async { searchHelper.searchKuwo(normalizedQuery) }

            // Awaiting in this fixed order keeps merged results grouped by source in the same
            // order, whichever finishes first.
            mergedList.addAll(neteaseDeferred.await())
            mergedList.addAll(qqDeferred.await())
            mergedList.addAll(bilibiliDeferred.await())
            mergedList.addAll(youtubeDeferred.await())
            mergedList.addAll(kugouDeferred.await())
            mergedList.addAll(kuwoDeferred.await())
        }

        val beforeDedupCount = mergedList.size

        // Build a fingerprint-based deduplication set to avoid search service duplication
        // Duplicate song if:
        // - Same normalized title, artist, and source provider.
        val deduplicatedSet = mutableSetOf<String>()
        val distinctList = mutableListOf<Song>()
        
        for (song in mergedList) {
            // Example: "Hello World （Live）" becomes "helloworld(live)". Only ASCII spaces are
            // removed, and full-width brackets map to ASCII ones.
            val normTitle = song.title.lowercase().trim().replace(" ", "").replace("（", "(").replace("）", ")")
            val normArtist = song.artist.lowercase().trim()
            val source = song.filePath.substringAfter("online://").substringBefore("/")
            
            val fingerprint = "$normTitle@$normArtist@$source"
            // add is false for a fingerprint already seen, so the earliest entry in merged order
            // is the one kept.
            if (deduplicatedSet.add(fingerprint)) {
                distinctList.add(song)
            }
        }

        // Apply Excluded Keywords Filtering (30s, short versions, sample sounds, ringtones)
        val afterFilterList = distinctList.filter { song ->
            // 1. Duplicate song is removed (ensured by fingerprint set)
            // 2. Short samples < 50s are removed if durationMs is > 0
            if (song.durationMs in 1 until 50000L) return@filter false
            
            // 3. Short clips, versions are excluded by keyword matching on title or album
            val title = song.title.lowercase()
            val album = song.album.lowercase()
            // This is a substring match on lowercased text, so a keyword anywhere in the title or
            // album drops the song.
            val hasExcluded = MusicSources.excludedKeywords.any { keyword ->
                title.contains(keyword) || album.contains(keyword)
            }
            
            !hasExcluded
        }

        // Score and Sort
        val searchQueryLower = normalizedQuery.lowercase()
        // The sort is stable, so tracks with equal scores keep their merged source order.
        val sortedList = afterFilterList.sortedByDescending { song ->
            searchHelper.scoreTrack(song, searchQueryLower)
        }

        val afterMergeCount = sortedList.size
        Log.d("OnlineMusicService", "[Merge] beforeDeduplicate=$beforeDedupCount, afterFilterAndSort=$afterMergeCount")

        // Log debug fields for the first five items (#0 ... #4)
        sortedList.take(5).forEachIndexed { index, song ->
            Log.d(
                "OnlineMusicService",
                "[Result #$index] title=${song.title}, artist=${song.artist}, album=${song.album}, duration=${song.durationMs}ms, sourcePath=${song.filePath}"
            )
        }

        return sortedList
    }
}
