@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package M

import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Typography
import androidx.compose.runtime.ProvidableCompositionLocal

/** TypographyKt under its obfuscated name: a is LocalTypography (internal to Kotlin callers). */
object s3_2 {
    @JvmField
    val a: ProvidableCompositionLocal<Typography> = LocalTypography
}
