/*
 * Edit step for preferences that stores the given JSON array, as a string, under the repository's
 * custom sources key.
 */
package app.lyrics4

import androidx.datastore.preferences.core.MutablePreferences
import org.json.JSONArray

class StoreJsonJob(
    private val array: JSONArray
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(
        editor: MutablePreferences
    ) {
        editor[LrcLibLyricsRepository.customSourcesJson] =
            array.toString()
    }
}
