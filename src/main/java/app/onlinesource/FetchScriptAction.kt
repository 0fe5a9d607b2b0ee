package app.onlinesource

/**
 * Imports a custom source script: an http(s) URL is downloaded first, anything else is taken as
 * pasted script text; the text is then parsed by ScriptSourceParser.
 */
fun FetchScriptAction(input: String): ResolveResult {
    val trimmed = input.trim()
    val isUrl = trimmed.startsWith("http://") || trimmed.startsWith("https://")
    return try {
        val script = if (isUrl) ScriptSourceParser.fetchTextWithProxy(trimmed) else trimmed
        ScriptSourceParser.parseScript(script, if (isUrl) trimmed else "")
    } catch (e: Exception) {
        ErrorResult("音源下载失败：" + (e.localizedMessage ?: e.message))
    }
}
