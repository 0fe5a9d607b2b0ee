package V2

import app.music.CommonUtils
import java.util.regex.Matcher
import v4.e_2

/** kotlin.text's findNext: the next match of [matcher] in [input] from [from], or null. */
object f_2 {
    @JvmStatic
    fun e(matcher: Matcher, from: Int, input: CharSequence): e_2? = CommonUtils.findMatch(matcher, from, input)
}
