package com.dortenor.app.data.source.provider

/** provider 解析一首歌的真实可播 URL 得到的结果 */
data class ResolvedStream(
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    val durationMs: Long? = null,
    val quality: String? = null,
)
