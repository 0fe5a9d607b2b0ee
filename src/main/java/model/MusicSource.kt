package model

/** The platforms the cover search sources query. */
enum class MusicSource {
    QQ,
    NETEASE,
    KUGOU,
    KUWO,
}
