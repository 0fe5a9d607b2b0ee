/*
 * Turns the text of a user-supplied source script into a CustomSource. fetchText or
 * fetchTextWithProxy downloads the script, then parseScript reads its name, version, author and
 * description tags and works out which platform channels it offers. Channel detection falls back
 * through three tiers: a parsed sources block, then bare id mentions, then a fixed default list.
 * As a result, a parse that does not throw always yields at least one channel. The platforms table
 * supplies display names and qualities wherever the script gives none.
 */
package app.onlinesource

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern
import lyrics.CustomSource
import lyrics.SourceChannel

object ScriptSourceParser {

    /**
     * Keyed by channel id; each pair holds the default display name and quality list. Map
     * iteration follows this listed order, which fixes the order of detected channels.
     */
    private val platforms = mapOf(
        "kw" to Pair("酷我音乐 (KW)", listOf("128k", "320k", "flac")),
        "wy" to Pair("网易云音乐 (WY)", listOf("128k", "320k")),
        "tx" to Pair("QQ 音乐 (TX)", listOf("128k", "320k")),
        "kg" to Pair("酷狗音乐 (KG)", listOf("128k", "320k")),
        "mg" to Pair("咪咕音乐 (MG)", listOf("128k", "320k")),
        "bili" to Pair("哔哩哔哩 (BILI)", listOf("128k", "320k")),
        "xm" to Pair("喜马拉雅 (XM)", listOf("128k"))
    )

    /**
     * Reads only the first qualitys: [...] array, splitting on commas and stripping quotes, so
     * ['128k', "flac"] gives [128k, flac]. No match, or empty brackets, gives an empty list.
     */
    private fun parseQualities(body: String): List<String> {
        val regex = Pattern.compile("qualitys\\s*:\\s*\\[([^\\]]+)\\]")
        val matcher = regex.matcher(body)
        return if (matcher.find()) {
            val qualitiesBlock = matcher.group(1) ?: ""
            qualitiesBlock.split(",")
                .map { it.trim().replace("'", "").replace("\"", "") }
                .filter { it.isNotBlank() }
        } else {
            emptyList()
        }
    }

    /**
     * Returns the trimmed first capture group of the first match, or an empty string when nothing
     * matches.
     */
    private fun matchFirstGroup(text: String, regex: Pattern): String {
        val matcher = regex.matcher(text)
        return if (matcher.find()) matcher.group(1)?.trim() ?: "" else ""
    }

    /**
     * Follows up to five redirects by hand on top of HttpURLConnection's own, which does not cross
     * protocols. A non-2xx reply returns the error stream's text rather than throwing, and a 3xx
     * with no Location is read like any other reply.
     */
    fun fetchText(url: String): String {
        var current = url
        repeat(5) {
            val conn = (URL(current).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 8_000
                readTimeout = 8_000
                instanceFollowRedirects = true
                setRequestProperty("User-Agent", "Mozilla/5.0 (Android; Mobile; rv:109.0) Gecko/109.0 Dortenor/0.1.0")
                setRequestProperty("Accept", "*/*")
            }
            val code = conn.responseCode
            if (code in 300..399) {
                val next = conn.getHeaderField("Location")
                if (!next.isNullOrBlank()) {
                    current = next
                    conn.disconnect()
                    return@repeat
                }
            }
            val stream = if (code in 200..299) conn.inputStream else conn.errorStream
            return try {
                if (stream == null) "" else BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { it.readText() }
            } finally {
                conn.disconnect()
            }
        }
        // Reached only when all five attempts ended in redirects.
        throw IllegalStateException("重定向次数过多")
    }

    @JvmStatic
    fun fetchTextWithProxy(urlStr: String): String {
        return try {
            fetchText(urlStr)
        } catch (e: Exception) {
            if (urlStr.contains("raw.githubusercontent.com")) {
                val proxiedUrl = "https://ghproxy.net/$urlStr"
                fetchText(proxiedUrl)
            } else {
                throw e
            }
        }
    }

    fun parseScript(script: String, url: String): ResolveResult {
        try {
            // 1. 提取元数据
            var name = matchFirstGroup(script, Pattern.compile("@name\\s+([^\\r\\n]+)"))
            var version = matchFirstGroup(script, Pattern.compile("@version\\s+([^\\r\\n]+)"))
            var author = matchFirstGroup(script, Pattern.compile("@author\\s+([^\\r\\n]+)"))
            var description = matchFirstGroup(script, Pattern.compile("@description\\s+([^\\r\\n]+)"))

            if (name.isBlank()) {
                name = matchFirstGroup(script, Pattern.compile("name\\s*:\\s*['\"]([^'\"]+)['\"]"))
            }
            if (name.isBlank()) {
                // 取 URL 最后一段（去掉查询参数）作为名称
                name = "自定义在线音源"
                if (url.isNotBlank()) {
                    val filename = url.substringAfterLast("/").substringBefore("?")
                    if (filename.isNotBlank()) {
                        name = filename
                    }
                }
            }
            if (version.isBlank()) version = "1.0.0"
            if (author.isBlank()) author = "社区开发者"
            if (description.isBlank()) description = "解析自 $name"

            // 2. 探测音源渠道
            val detectedSources = mutableListOf<SourceChannel>()
            // The block body may contain one level of nested braces, enough for per-platform
            // objects, and DOTALL lets it span lines.
            val sourcesBlockRegex = Pattern.compile("sources\\s*[:=]\\s*\\{([^{}]+(?:\\{[^{}]*\\}[^{}]*)*)\\}", Pattern.DOTALL)
            val sourcesMatcher = sourcesBlockRegex.matcher(script)

            if (sourcesMatcher.find()) {
                val sourcesBody = sourcesMatcher.group(1) ?: ""
                for ((id, pair) in platforms) {
                    // The id key may be quoted or bare, and the captured body stops at the first
                    // closing brace.
                    val pRegex = Pattern.compile("['\"]?$id['\"]?\\s*:\\s*\\{([^}]+)\\}")
                    val pMatcher = pRegex.matcher(sourcesBody)
                    if (pMatcher.find()) {
                        val pBody = pMatcher.group(1) ?: ""
                        var pName = matchFirstGroup(pBody, Pattern.compile("name\\s*:\\s*['\"]([^'\"]+)['\"]"))
                        if (pName.isBlank()) pName = pair.first
                        
                        var pQualities = parseQualities(pBody)
                        if (pQualities.isEmpty()) {
                            pQualities = pair.second
                        }
                        // A name without a parenthesis gets the id suffix, e.g. kw named Foo
                        // becomes Foo (KW).
                        if (!pName.contains("(")) {
                            pName = "$pName (${id.uppercase()})"
                        }
                        detectedSources.add(SourceChannel(id, pName, pQualities))
                    }
                }
            }

            // Second tier: any quoted id, or an id followed by a colon, anywhere in the script
            // counts, using the table's defaults.
            if (detectedSources.isEmpty()) {
                for ((id, pair) in platforms) {
                    if (script.contains("'$id'") || script.contains("\"$id\"") || script.contains("$id:")) {
                        detectedSources.add(SourceChannel(id, pair.first, pair.second))
                    }
                }
            }

            // Last tier: a script with no detectable channels still gets these five ids with table
            // defaults.
            if (detectedSources.isEmpty()) {
                val fallbackIds = listOf("kw", "wy", "tx", "kg", "mg")
                for (id in fallbackIds) {
                    val pair = platforms[id] ?: Pair("音源渠道 (${id.uppercase()})", listOf("128k", "320k"))
                    detectedSources.add(SourceChannel(id, pair.first, pair.second))
                }
            }

            // Each parse makes a new random id, so loading the same script twice yields two
            // distinct sources.
            val sourceData = CustomSource(
                id = java.util.UUID.randomUUID().toString(),
                name = name.trim(),
                url = url,
                version = version.trim(),
                author = author.trim(),
                description = description.trim(),
                isActive = true,
                channels = detectedSources
            )

            return SuccessResult("解析成功：已成功加载【${sourceData.name}】(含 ${detectedSources.size} 个音源渠道)", sourceData)
        } catch (e: Exception) {
            // Any exception inside parsing becomes an ErrorResult instead of propagating.
            return ErrorResult("音源解析失败：" + (e.localizedMessage ?: e.message))
        }
    }
}
