package standin

import java.io.File

/**
 * Stands for the providers' official web login pages (/login on each login host of
 * CleanIcons.defaultLoginUrl), serving stubs/web/login.html.
 */
internal object LoginRoutes {
    val LOGIN_HOSTS = setOf("music.163.com", "y.qq.com", "passport.bilibili.com", "music.youtube.com", "www.kugou.com", "www.kuwo.cn")

    /** The login page, sent with a first cookie; its script stores the host's session cookie. */
    fun loginPage(c: Catalog): Response = Response(
        200, "text/html;charset=utf-8", File(c.audioDir.parentFile.parentFile, "web/login.html").readBytes(),
        mapOf("Set-Cookie" to "__csrf=stub-csrf; Path=/")
    )
}
