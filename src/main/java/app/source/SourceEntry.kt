package app.source

/** One channel's entry of 数据与网络's channel rows (ScreenContentLambda 8): the text its row shows, or null for the default. */
class SourceEntry(val value: String?)
