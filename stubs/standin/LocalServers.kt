package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.Collections
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stands for the music platforms' servers the online sources call (music.163.com, u.y.qq.com,
 * c.y.qq.com, api.bilibili.com, www.youtube.com, KuGou, Kuwo, the meting resolvers and their audio
 * CDNs). One HttpServer (port 80) and one HttpsServer (port 443) on the loopback address answer
 * every host named in stubs/data/hosts, from the songs in stubs/data/catalog.json and the short
 * audio files in stubs/data/audio: real keyword search, paging and id lookups.
 *
 * The JVM reaches it through -Djdk.net.hosts.file (stubs/data/hosts, or a copy that start() writes
 * for the address it bound) and trusts its test certificate through
 * -Djavax.net.ssl.trustStore=stubs/data/truststore.p12 (password standin).
 */
object LocalServers {
    private const val STARTED = "dortenor.standin.started"
    private const val FAILING = "dortenor.standin.failing"

    /**
     * Starts both servers once per JVM (Robolectric loads this class again in each sandbox, so
     * the flag lives in the system properties). Returns false when they were already running.
     */
    @JvmStatic
    @Synchronized
    fun start(): Boolean {
        val props = System.getProperties()
        synchronized(props) {
            if (props[STARTED] != null) return false
            props[FAILING] = Collections.synchronizedSet(HashSet<String>())
            val dir = dataDir()
            val catalog = Catalog(JSONObject(File(dir, "catalog.json").readText()), File(dir, "audio"))
            val executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in").apply { isDaemon = true } }
            val (http, https, address) = bind(dir)
            https.httpsConfigurator = HttpsConfigurator(sslContext(File(dir, "server.p12")))
            for (server in listOf(http, https)) {
                server.createContext("/") { exchange -> serve(catalog, exchange) }
                server.executor = executor
                server.start()
            }
            writeHostsFile(dir, address)
            props[STARTED] = address.hostAddress
            return true
        }
    }

    /**
     * Binds ports 80 and 443. With the committed hosts file (stubs/data/hosts) that is the loopback
     * address; with a hosts file elsewhere (surefire's target/standin-hosts) it is a loopback
     * address of this worktree (127.x.y.z from its path), so builds of other worktrees on the same
     * machine can run their stand-in at the same time. Taken addresses move on to the next one.
     */
    private fun bind(dir: File): Triple<HttpServer, HttpsServer, InetAddress> {
        val hostsFile = System.getProperty("jdk.net.hosts.file")?.let { File(it).absoluteFile }
        if (hostsFile == null || hostsFile == File(dir, "hosts").absoluteFile) {
            val loopback = InetAddress.getLoopbackAddress()
            return Triple(HttpServer.create(InetSocketAddress(loopback, 80), 0), HttpsServer.create(InetSocketAddress(loopback, 443), 0), loopback)
        }
        val hash = dir.absolutePath.hashCode()
        var last: Exception? = null
        for (attempt in 0 until 32) {
            val address = InetAddress.getByAddress(byteArrayOf(127, (1 + (hash ushr 16 and 0x7F)).toByte(),
                (hash ushr 8 and 0xFF).toByte(), (1 + ((hash and 0xFF) + attempt) % 254).toByte()))
            val http = try { HttpServer.create(InetSocketAddress(address, 80), 0) } catch (e: java.io.IOException) { last = e; continue }
            try {
                return Triple(http, HttpsServer.create(InetSocketAddress(address, 443), 0), address)
            } catch (e: java.io.IOException) {
                http.stop(0)
                last = e
            }
        }
        throw last!!
    }

    /** Writes the hosts file the JVM was pointed at: every stand-in host name to the bound address. */
    private fun writeHostsFile(dir: File, address: InetAddress) {
        val target = System.getProperty("jdk.net.hosts.file")?.let { File(it).absoluteFile } ?: return
        if (target == File(dir, "hosts").absoluteFile) return
        val names = File(dir, "hosts").readLines().mapNotNull { it.trim().split(Regex("\\s+")).getOrNull(1) }
        target.parentFile?.mkdirs()
        target.writeText(names.joinToString("") { "${address.hostAddress} $it\n" })
    }

    /** Makes every request to [host] answer HTTP 503 (until [recover]), as a platform that is down. */
    @JvmStatic
    fun fail(host: String) {
        start()
        failing().add(host)
    }

    @JvmStatic
    fun recover(host: String) {
        failing().remove(host)
    }

    @Suppress("UNCHECKED_CAST")
    private fun failing(): MutableSet<String> = System.getProperties()[FAILING] as MutableSet<String>

    private fun dataDir(): File {
        var dir: File? = File(System.getProperty("user.dir")).absoluteFile
        while (dir != null) {
            val candidate = File(dir, "stubs/data")
            if (File(candidate, "catalog.json").exists()) return candidate
            dir = dir.parentFile
        }
        error("stubs/data/catalog.json not found from ${System.getProperty("user.dir")}")
    }

    private fun sslContext(keyStoreFile: File): SSLContext {
        val password = "standin".toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(keyStoreFile).use { keyStore.load(it, password) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keyStore, password)
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }

    private fun serve(catalog: Catalog, exchange: HttpExchange) {
        try {
            val host = (exchange.requestHeaders.getFirst("Host") ?: "").substringBefore(":")
            val request = Request(
                host = host,
                method = exchange.requestMethod,
                path = exchange.requestURI.rawPath,
                query = parseQuery(exchange.requestURI.rawQuery),
                body = exchange.requestBody.readBytes().toString(Charsets.UTF_8),
                cookie = exchange.requestHeaders.getFirst("Cookie").orEmpty()
            )
            val response = if (host in failing()) Response(503, "text/plain", "down".toByteArray())
            else Routes(catalog).route(request)
            response.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
            exchange.responseHeaders.add("Content-Type", response.contentType)
            val noBody = exchange.requestMethod == "HEAD" || response.code in 300..399
            if (noBody) {
                exchange.sendResponseHeaders(response.code, -1)
            } else {
                exchange.sendResponseHeaders(response.code, if (response.body.isEmpty()) -1 else response.body.size.toLong())
                exchange.responseBody.use { it.write(response.body) }
            }
        } catch (e: Throwable) {
            runCatching { exchange.sendResponseHeaders(500, -1) }
        } finally {
            exchange.close()
        }
    }

    private fun parseQuery(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return raw.split("&").filter { it.isNotEmpty() }.associate { pair ->
            val k = pair.substringBefore("=")
            val v = if (pair.contains("=")) pair.substringAfter("=") else ""
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }
}

internal class Request(
    val host: String,
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val body: String,
    val cookie: String
) {
    fun q(name: String): String = query[name].orEmpty()
    fun form(): Map<String, String> = body.split("&").filter { it.contains("=") }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
}

internal class Response(
    val code: Int,
    val contentType: String,
    val body: ByteArray,
    val headers: Map<String, String> = emptyMap()
) {
    companion object {
        fun json(value: Any, code: Int = 200) = Response(code, "application/json;charset=utf-8", value.toString().toByteArray())
        fun text(value: String, code: Int = 200) = Response(code, "text/plain;charset=utf-8", value.toByteArray())
        fun redirect(location: String) = Response(302, "text/plain", ByteArray(0), mapOf("Location" to location))
        val notFound = Response(404, "text/plain", "not found".toByteArray())
    }
}

/** The catalog: songs with their per-platform ids, artists, playlists, toplists and MVs. */
internal class Catalog(val root: JSONObject, val audioDir: File) {
    val songs: List<JSONObject> = root.getJSONArray("songs").objects()

    fun song(key: String): JSONObject? = songs.firstOrNull { it.optString("key") == key }

    /** The song carrying [id] under the platform field [field] (netease, qq, kugou, kuwo, bvid, yt). */
    fun byId(field: String, id: String): JSONObject? =
        if (id.isBlank()) null else songs.firstOrNull { it.has(field) && it.optString(field) == id }

    /** Songs on a platform whose title, artist or album holds every word of the keyword. */
    fun search(field: String, keyword: String): List<JSONObject> {
        val words = keyword.lowercase().split(" ", "\u3000").filter { it.isNotBlank() }
        if (words.isEmpty()) return emptyList()
        return songs.filter { s ->
            s.has(field) && words.all { w ->
                listOf("title", "artist", "album").any { s.optString(it).lowercase().contains(w) }
            }
        }
    }

    fun playlist(platform: String, id: String): JSONObject? =
        root.getJSONArray("playlists").objects().firstOrNull { it.optString("platform") == platform && it.optString("id") == id }

    fun playlistSongs(playlist: JSONObject): List<JSONObject> =
        playlist.getJSONArray("songs").strings().mapNotNull { song(it) }

    fun audio(name: String): File? = File(audioDir, name).takeIf { it.isFile && it.parentFile == audioDir }
}

internal fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
internal fun JSONArray.strings(): List<String> = (0 until length()).map { getString(it) }
internal fun <T> List<T>.page(offset: Int, size: Int): List<T> = drop(offset.coerceAtLeast(0)).take(size.coerceAtLeast(0))
