package M

import android.content.Context
import androidx.compose.ui.graphics.Color

/** ColorResourceHelper under its obfuscated name: a color resource as a Compose color long. */
class r0_2 {
    fun a(context: Context, id: Int): Long = Color(context.resources.getColor(id, context.theme)).value.toLong()

    companion object {
        @JvmField
        val a = r0_2()
    }
}
