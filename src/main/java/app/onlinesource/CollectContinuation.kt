package app.onlinesource

/**
 * Helpers ResolveJob uses around StreamResolveStep: turning a link that is not directly playable
 * (online://<platform>/<id>, a meting API link) into a stream URL, and the hook PlayableResolver
 * installs.
 */
object CollectContinuation {
    @JvmField
    var resolverHook: ((Long) -> Boolean)? = null

    /** online:// paths go through the platform's play link; every link is then resolved once. */
    @JvmStatic
    fun normalizeUrl(url: String): String? {
        val target = if (url.startsWith("online://")) {
            val parts = url.removePrefix("online://").split("/")
            if (parts.size < 2) return null
            SourceResolver.buildPlayUrl(parts[0], parts[1].substringBefore("?"))
        } else url
        return SourceResolver.resolveRedirect(target)
    }
}
