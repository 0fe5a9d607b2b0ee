package app.defaults

import lyrics.CustomSource
import lyrics.SourceChannel

/**
 * The built-in custom source offered before any script is imported (the same data as
 * CommonUtils.createDefaultSources).
 */
object DefaultCustomSource {
    @JvmStatic
    fun create(): CustomSource = CustomSource(
        id = "default_source",
        name = "小明SVIP音源",
        url = "https://music-source.example/latest.js",
        version = "1.0.0",
        author = "小明",
        description = "内置默认在线音源解析引擎",
        isActive = true,
        channels = listOf(
            SourceChannel("kw", "酷我音乐 (KW)", listOf("128k", "320k", "flac")),
            SourceChannel("wy", "网易云音乐 (WY)", listOf("128k", "320k")),
            SourceChannel("tx", "QQ 音乐 (TX)", listOf("128k", "320k")),
            SourceChannel("kg", "酷狗音乐 (KG)", listOf("128k", "320k")),
            SourceChannel("mg", "咪咕音乐 (MG)", listOf("128k", "320k")),
        ),
    )
}
