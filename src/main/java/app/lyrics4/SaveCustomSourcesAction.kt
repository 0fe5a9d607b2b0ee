package app.lyrics4

import android.util.Log
import app.music.CommonUtils
import lyrics.CustomSource
import org.json.JSONArray
import org.json.JSONObject

/**
 * Writes every source, including its channels and their quality lists, as one JSON array in a
 * single store call.
 */
private suspend fun List<CustomSource>.saveCustomSourcesAction(repository: LrcLibLyricsRepository) {
    try {
        val jsonArray = JSONArray()
        for (source in this) {
            val obj = JSONObject()
            obj.put("id", source.sourceId)
            obj.put("name", source.sourceName)
            obj.put("url", source.sourceUrl)
            obj.put("version", source.sourceVersion)
            obj.put("author", source.sourceAuthor)
            obj.put("description", source.sourceDescription)
            obj.put("isActive", source.active)

            val channelsArray = JSONArray()
            for (ch in source.channels) {
                val chObj = JSONObject()
                chObj.put("key", ch.key)
                chObj.put("name", ch.name)
                chObj.put("isEnabled", ch.isEnabled)
                val qs = JSONArray()
                for (q in ch.qualitys) qs.put(q)
                chObj.put("qualitys", qs)
                channelsArray.put(chObj)
            }
            obj.put("channels", channelsArray)
            
            jsonArray.put(obj)
        }
        CommonUtils.executeSuspend(repository.preferences, StoreJsonJob(jsonArray, null))
    } catch (e: Exception) {
        // Any failure while building or storing is only logged, so the caller cannot tell that
        // nothing was saved.
        Log.w("LrcLibLyricsRepository", "Failed to save custom sources: ${e.message}")
    }
}
