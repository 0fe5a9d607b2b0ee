package com.dortenor.app.data.source.provider

import android.util.Log

internal suspend fun QQMusicSource.fetchArtistSquareBody(
    page: Int,
    pageSize: Int,
    area: String,
    sex: String,
    genre: String,
    index: String
): List<OnlineArtist> = try {
    // Page is 1-based, so page 3 with pageSize 20 gives sin 40, the offset of the first singer.
    val sin = (page - 1) * pageSize
    // Filter values are inserted unquoted, so each must already be a valid JSON literal.
    val payload = """{"singerList":{"module":"Music.SingerListServer","method":"get_singer_list","param":{"area":$area,"sex":$sex,"genre":$genre,"index":$index,"sin":$sin,"cur_page":$page}}}"""
    val resp = rpc(payload)
    val singerBlock = resp?.optJSONObject("singerList")
    val data = singerBlock?.optJSONObject("data") ?: resp?.optJSONObject("data")
    // Accepts the block with or without the singerList wrapper and either array name; if neither
    // is found, the result is empty.
    val singers = data?.optJSONArray("singerlist") ?: data?.optJSONArray("list")
        ?: return emptyList()
    val out = mutableListOf<OnlineArtist>()
    for (i in 0 until singers.length()) {
        val obj = singers.getJSONObject(i)
        val info = obj.optJSONObject("singer_info") ?: obj
        val mid = info.optString("singer_mid").ifBlank { info.optString("Fsinger_mid") }.ifBlank { info.optString("mid") }
        val name = info.optString("singer_name").ifBlank { info.optString("Fsinger_name") }.ifBlank { info.optString("name") }.trim()
        val id = info.optString("singer_id").ifBlank { info.optString("Fsinger_id") }.ifBlank { mid }
        if (mid.isBlank() || name.isBlank()) continue
        val photo = info.optString("singer_pic").ifBlank {
            "https://y.gtimg.cn/music/photo_new/T001R300x300M000$mid.jpg"
        }
        out += OnlineArtist(
            id = id,
            platformId = mid,
            name = name,
            cover = photo,
            platform = OnlinePlatform.QQ
        )
    }
    Log.d("QQMusicSource", "QQMusic [SingerSquare] area=$area sex=$sex page=$page count=${out.size}")
    // The server may return more than pageSize entries.
    out.take(pageSize)
} catch (e: Exception) {
    Log.e("QQMusicSource", "QQMusic [SingerSquare] fetch failed: ${e.message}")
    emptyList()
}
