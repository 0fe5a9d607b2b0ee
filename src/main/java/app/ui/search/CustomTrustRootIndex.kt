/*
 * Finds the trusted root for a certificate's issuer by invoking a reflected method on the trust
 * manager and returning the matching anchor's certificate.
 */
package app.ui.search

import okhttp3.internal.tls.TrustRootIndex
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

data class CustomTrustRootIndex(
  private val trustManager: X509TrustManager,
  private val findByIssuerAndSignatureMethod: Method,
) : TrustRootIndex {
  override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
    try {
      val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, cert) as TrustAnchor
      return trustAnchor.trustedCert
    } catch (e: IllegalAccessException) {
      throw AssertionError("unable to get issues and signature", e)
    } catch (e: InvocationTargetException) {
      // An exception thrown inside the invoked method is treated as no matching anchor.
      return null
    }
  }
}
