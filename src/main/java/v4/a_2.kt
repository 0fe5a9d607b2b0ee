package v4

import java.nio.charset.Charset

/** kotlin.text.Charsets under its obfuscated name: a is UTF-8. */
object a_2 {
    @JvmField
    val a: Charset = Charsets.UTF_8
}
