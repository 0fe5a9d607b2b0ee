package V2

import java.util.regex.Matcher
import v4.e_2

/** kotlin.text's findNext: the next match of [matcher] in [input] from [from], or null. */
object f_2 {
    @JvmStatic
    fun e(matcher: Matcher, from: Int, input: CharSequence): e_2? =
        if (!matcher.find(from)) null else e_2(matcher, input)
}
