/*
 * Converts custom lyric sources and their channels into one JSON array and hands it to
 * StoreJsonJob on the repository's preferences. Any exception while building or storing is logged
 * and swallowed, so the caller is not told when a save fails.
 */
package app.lyrics4

import android.util.Log
import app.music.CommonUtils
import lyrics.SourceChannel
import lyrics.CustomSource
import org.json.JSONArray
import org.json.JSONObject

suspend fun List<CustomSource>.saveCustomSourcesAction(repository: LrcLibLyricsRepository) {
    try {
        val jsonArray = JSONArray()
        for (source in this) {
            val obj = JSONObject()
            obj.put("id", source.id)
            obj.put("name", source.name)
            obj.put("url", source.url)
            obj.put("version", source.version)
            obj.put("author", source.author)
            obj.put("description", source.description)
            obj.put("isActive", source.isActive)

            val channelsArray = JSONArray()
            // Each channel is cast to SourceChannel; an element of another type throws, and the
            // catch logs it.
            for (ch in source.channels.map { it as SourceChannel }) {
                val chObj = JSONObject()
                // The channel id is written under "key", not "id", so readers must look it up
                // there.
                chObj.put("key", ch.id)
                chObj.put("name", ch.name)
                chObj.put("isEnabled", ch.enabled)
                val qs = JSONArray()
                for (q in ch.qualitys) qs.put(q)
                chObj.put("qualitys", qs)
                channelsArray.put(chObj)
            }
            obj.put("channels", channelsArray)
            
            jsonArray.put(obj)
        }
        // This runs only after the whole array is built, so a failure partway through stores
        // nothing.
        CommonUtils.executeSuspend(repository.preferences, StoreJsonJob(jsonArray))
    } catch (e: Exception) {
        Log.w("LrcLibLyricsRepository", "Failed to save custom sources: ${e.message}")
    }
}
