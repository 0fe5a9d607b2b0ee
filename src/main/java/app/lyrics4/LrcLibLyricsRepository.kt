/*
 * Holds lyrics-provider settings and a list of user-defined sources in state flows, which start as
 * defaults and are replaced by values read once from the preferences DataStore in a coroutine
 * launched at construction. The interface's lyrics jobs (fetch, resolve, candidate choice, offset
 * read and write, settings save) each run on the injected dispatcher, mostly by handing off to
 * task functions or job objects given this repository. Writers update the flows synchronously and
 * then persist in a coroutine on the repository's own scope, so observers see new values before
 * they reach disk. Custom sources round-trip as a JSON array string under one preference key, and
 * buildCacheKeyOf gives the key that ties a song's cached lyrics and offset together.
 */
package app.lyrics4

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.data.media.AccountDao
import app.data.media.LyricsCacheEntity
import app.music.CommonUtils
import app.sort.ItemComparator
import com.dortenor.app.data.source.provider.OnlineProviderManager
import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import lyrics.CustomSource
import lyrics.LyricProvider
import lyrics.Lyrics
import lyrics.LyricsApiSettings
import lyrics.LyricsCandidate
import lyrics.Song
import lyrics.SourceChannel
import org.json.JSONObject

class LrcLibLyricsRepository(
	val dispatcher: CoroutineDispatcher,
	val lyricsCacheDao: AccountDao,
	val preferences: DataStore<Preferences>,
	dataSources: List<app.lyrics2.LyricProvider>,
	val onlineProviderManager: Lazy<OnlineProviderManager>,
) : LibraryRepository {

	companion object {
		val DEFAULT_PROVIDERS = listOf(
			LyricProvider.LRCLIB,
			LyricProvider.NETEASE_NATIVE,
			LyricProvider.QQ_NATIVE,
		)

		/**
		 * loadSettings reads each of these flags as true when it is absent from the preferences.
		 */
		val lrclibEnabled = booleanPreferencesKey("lyrics_api_lrclib_enabled")
		val neteaseNativeEnabled = booleanPreferencesKey("lyrics_api_netease_native_enabled")
		val qqNativeEnabled = booleanPreferencesKey("lyrics_api_qq_native_enabled")

		val customSourceEnabled = booleanPreferencesKey("custom_music_source_enabled")
		val customSourceUrl = stringPreferencesKey("custom_music_source_url")
		/**
		 * Holds a JSON array written by saveSource and parsed by loadCustomSources; the two must
		 * agree on the field names, such as "key", "qualitys" and "isEnabled" for channels.
		 */
		val customSourcesJson = stringPreferencesKey("custom_music_sources_json")

		fun buildCacheKeyOf(song: Song): String {
			val src = song.filePath.trim()
			return when {
				src.startsWith("online://") -> {
					"lyrics_online_" + src.substringBefore("?").substringAfter("online://").replace('/', '_')
				}
				src.isNotBlank() && !src.startsWith("content://") && !src.startsWith("http") -> {
					"lyrics_file_" + src.hashCode()
				}
				else -> {
					val normalizedTitle = song.title.trim().lowercase().filter { it.isLetterOrDigit() }
					val normalizedArtist = song.artist.trim().lowercase().filter { it.isLetterOrDigit() }
					val secs = song.durationMs / 1000L
					"lyrics_meta_${normalizedTitle}_${normalizedArtist}_${secs}"
				}
			}
		}
	}

	/**
	 * With SupervisorJob, a failing launched load or persist does not cancel the scope's other
	 * coroutines.
	 */
	val scope = CoroutineScope(SupervisorJob() + dispatcher)
	/**
	 * This sorts once at construction and shadows the constructor parameter of the same name.
	 */
	val dataSources = dataSources.sortedWith(ItemComparator(10))

	/**
	 * These match loadSettings's fallbacks, so readers see the same values before and after an
	 * empty DataStore is loaded.
	 */
	val remoteSourceFlow = MutableStateFlow(
		LyricsApiSettings(
			lrclibEnabled = true,
			neteaseNativeEnabled = true,
			qqNativeEnabled = true,
			customSourceEnabled = true,
			customSourceUrl = "https://music-source.example/custom-source.js",
		)
	)
	override val remoteSource: StateFlow<LyricsApiSettings> = remoteSourceFlow.asStateFlow()

	val customSourcesFlow = MutableStateFlow(listOf(CommonUtils.createDefaultSources()))
	
	/** 自定义源列表（多源管理） */
	val customSources: StateFlow<List<CustomSource>> = customSourcesFlow.asStateFlow()
	
	val activeSourceFlow = MutableStateFlow(CommonUtils.createDefaultSources())
	
	/** 当前激活的自定义源 */
	val activeSource: StateFlow<CustomSource> = activeSourceFlow.asStateFlow()

	/**
	 * Until this coroutine finishes, all three flows hold their defaults. A setApiSettings value
	 * stored in the meantime is replaced by whatever loadSettings returns.
	 */
	init {
		scope.launch {
			remoteSourceFlow.value = loadSettings()
			loadCustomSources()
		}
	}

	suspend fun loadSettings(): LyricsApiSettings {
		// first() takes a single snapshot, so later DataStore changes are not picked up here.
		val prefs = preferences.data.first()
		return LyricsApiSettings(
			lrclibEnabled = prefs[lrclibEnabled] ?: true,
			neteaseNativeEnabled = prefs[neteaseNativeEnabled] ?: true,
			qqNativeEnabled = prefs[qqNativeEnabled] ?: true,
			customSourceEnabled = prefs[customSourceEnabled] ?: true,
			customSourceUrl = prefs[customSourceUrl] ?: "https://music-source.example/custom-source.js",
		)
	}

	/**
	 * Missing JSON fields fall back to defaults per field. Any thrown error, such as malformed
	 * JSON or an element that is not an object, discards the whole partially built list and takes
	 * the default path below.
	 */
	suspend fun loadCustomSources() {
		try {
			val prefs = preferences.data.first()
			val saved = prefs[customSourcesJson]
			if (!saved.isNullOrBlank()) {
				val arr = JSONArray(saved)
				val list = mutableListOf<CustomSource>()
				for (i in 0 until arr.length()) {
					val obj = arr.getJSONObject(i)
					val channels = mutableListOf<SourceChannel>()
					val chArr = obj.optJSONArray("channels")
					if (chArr != null) {
						for (j in 0 until chArr.length()) {
							val chObj = chArr.getJSONObject(j)
							val qualitys = mutableListOf<String>()
							val quArr = chObj.optJSONArray("qualitys")
							if (quArr != null) for (k in 0 until quArr.length()) qualitys.add(quArr.getString(k))
							channels.add(
								SourceChannel(
									id = chObj.optString("key"),
									name = chObj.optString("name"),
									qualitys = qualitys.ifEmpty { listOf("128k", "320k") },
									enabled = chObj.optBoolean("isEnabled", true),
								)
							)
						}
					}
					list.add(
						CustomSource(
							id = obj.optString("id"),
							name = obj.optString("name"),
							url = obj.optString("url"),
							version = obj.optString("version", "1.0.0"),
							author = obj.optString("author", "社区开发者"),
							description = obj.optString("description", ""),
							isActive = obj.optBoolean("isActive", false),
							channels = channels,
						)
					)
				}
				if (list.isNotEmpty()) {
					// If no saved entry is flagged active, the first one is published as active.
					// Only activeSourceFlow gets the copy with isActive = true; the list keeps the
					// original entry.
					val active = list.firstOrNull { it.isActive } ?: list.first().copy(isActive = true)
					customSourcesFlow.value = list
					activeSourceFlow.value = active
					return
				}
			}
		} catch (ex: Exception) {
			Log.w("LrcLibLyricsRepository", "Failed to load custom sources: " + ex.message)
		}
		// Fallback to default
		val defaultSrc = CommonUtils.createDefaultSources()
		customSourcesFlow.value = listOf(defaultSrc)
		activeSourceFlow.value = defaultSrc
	}

	override suspend fun fetchLyrics(song: Song): Result<List<LyricsCandidate>> {
		return withContext(dispatcher) { searchLyricsTask(song) }
	}

	// Stores the lyrics under the song's cache key, keeping any offset already saved for it
	suspend fun loadOffset(song: Song, rawLyrics: String) {
		val key = buildCacheKeyOf(song)
		val now = System.currentTimeMillis()
		val existingOffset = lyricsCacheDao.getOffsetMs(buildCacheKeyOf(song))
		// When no offset is stored, the key gets 0.
		val entity = LyricsCacheEntity(key, rawLyrics, now, existingOffset ?: 0L)
		lyricsCacheDao.upsert(entity)
	}

	// The LibraryRepository jobs, each handed to its task on [dispatcher].
	override suspend fun resolveLyrics(song: Song): Lyrics? =
		withContext(dispatcher) { ResolveLyricsJob(song, this@LrcLibLyricsRepository)() }

	override suspend fun chooseCandidate(song: Song, candidate: LyricsCandidate) {
		withContext(dispatcher) { removeLyricsSourceAction(song, candidate) }
	}

	override suspend fun lyricsOffset(song: Song): Long =
		withContext(dispatcher) { LyricsOffsetQuery(song, this@LrcLibLyricsRepository).invoke() }

	override suspend fun setLyricsOffset(song: Song, offsetMs: Long) {
		withContext(dispatcher) { cacheLyricsResultAction(song, offsetMs) }
	}

	override suspend fun setApiSettings(settings: LyricsApiSettings) {
		// The flow changes before the dispatcher switch, so collectors see the new settings even
		// if persisting fails.
		remoteSourceFlow.value = settings
		withContext(dispatcher) { persistSourceSettingsAction(settings) }
	}

	suspend fun reloadSettings() {
		withContext(dispatcher) { LyricsPersistJob(this@LrcLibLyricsRepository).run() }
	}

	/**
	 * Matches by id, or by a non-blank equal URL, and replaces that entry in place; otherwise the
	 * source is inserted at the front. Every other entry is deactivated. Example: [A active, B]
	 * with a new C gives [C active, A, B].
	 */
	fun saveSource(source: CustomSource) {
		val current = customSources.value
		val idx = current.indexOfFirst { it.id == source.id || (it.url.isNotBlank() && it.url == source.url) }
		val updated = source.copy(isActive = true)
		val newList = current.map { it.copy(isActive = false) }.toMutableList()
		if (idx >= 0) newList[idx] = updated else newList.add(0, updated)
		customSourcesFlow.value = newList
		activeSourceFlow.value = updated
		// This also rewrites all five settings keys, not just the URL.
		setCustomUrl(source.url)
		// Serializes the snapshot newList, so the stored JSON reflects this call's list even if
		// the flow changes again before the write.
		scope.launch {
			val arr = JSONArray()
			for (src in newList) {
				val chArr = JSONArray()
				for (ch in src.channels.map { it as SourceChannel }) {
					chArr.put(
						JSONObject()
							.put("key", ch.id)
							.put("name", ch.name)
							.put("qualitys", JSONArray(ch.qualitys))
							.put("isEnabled", ch.enabled)
					)
				}
				arr.put(
					JSONObject()
						.put("id", src.id)
						.put("name", src.name)
						.put("url", src.url)
						.put("version", src.version)
						.put("author", src.author)
						.put("description", src.description)
						.put("isActive", src.isActive)
						.put("channels", chArr)
				)
			}
			preferences.edit { it[customSourcesJson] = arr.toString() }
		}
	}

	/**
	 * Copies the current settings and writes every flag along with the URL, so the stored
	 * preferences match the flow's full state.
	 */
	fun setCustomUrl(url: String) {
		val next = remoteSourceFlow.value.copy(customSourceUrl = url)
		remoteSourceFlow.value = next
		scope.launch {
			preferences.edit { prefs ->
				prefs[lrclibEnabled] = next.lrclibEnabled
				prefs[neteaseNativeEnabled] = next.neteaseNativeEnabled
				prefs[qqNativeEnabled] = next.qqNativeEnabled
				prefs[customSourceEnabled] = next.customSourceEnabled
				prefs[customSourceUrl] = next.customSourceUrl
			}
		}
	}
}
