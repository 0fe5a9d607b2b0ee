/*
 * Supplies Android platform hooks for TLS sockets. These cover per-socket TLS extension setup and
 * ALPN protocol lookup, building a certificate chain cleaner from a trust manager, and asking the
 * system network security policy whether cleartext is allowed. Adapters are listed in priority
 * order and filtered once, at construction, to those reporting support, and each socket call uses
 * the first one whose matchesSocket accepts the socket.
 */
package app.ui.search

import adapter.Api29SocketAdapter
import adapter.ConscryptPackage
import adapter.ExtensionsBoltIconCache
import adapter.OkhttpPackage
import adapter.PlayServicesPackage
import adapter.ReflectionSocketAdapter
import adapter.SocketAdapter
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import cache.BoltIconCache
import common.ObjectCache
import trust.BasicBoltIconCache
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidSocketAdapter : Platform() {
  /** All supported [SocketAdapter]s; the first one matching a socket handles it. */
  val socketAdapters = listOfNotNull(
    if (isSupported) Api29SocketAdapter() else null,
    ReflectionSocketAdapter(PlayServicesPackage.PACKAGE),
    ReflectionSocketAdapter(ConscryptPackage.PACKAGE),
    ReflectionSocketAdapter(OkhttpPackage.PACKAGE),
  ).filter(SocketAdapter::isSupported)

  override fun buildCertificateChainCleaner(trustManager: X509TrustManager): BoltIconCache {
    // X509TrustManagerExtensions rejects unsupported trust managers with IllegalArgumentException;
    // that case falls back to a cleaner built from a trust-root index.
    val extensions = try {
      X509TrustManagerExtensions(trustManager)
    } catch (e: IllegalArgumentException) {
      // ignore
      null
    }
    if (extensions != null) {
      return ExtensionsBoltIconCache(trustManager, extensions)
    }

    return BasicBoltIconCache(buildTrustRootIndex(trustManager))
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>,
  ) {
    // With no matching adapter the socket is left unconfigured, and getSelectedProtocol likewise
    // returns null.
    socketAdapters.find { it.matchesSocket(sslSocket) }
      ?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return socketAdapters.find { it.matchesSocket(sslSocket) }
      ?.getSelectedProtocol(sslSocket)
  }

  override fun isCleartextTrafficPermitted(hostname: String): Boolean {
    return NetworkSecurityPolicy.getInstance()
      .isCleartextTrafficPermitted(hostname)
  }

  companion object {
    /**
     * Both ObjectCache.isAndroid and API level 29 or higher are required, and this flag decides
     * whether Api29SocketAdapter is listed.
     */
    val isSupported: Boolean = ObjectCache.isAndroid && Build.VERSION.SDK_INT >= 29
  }
}
