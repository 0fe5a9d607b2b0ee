package v4

import b4.B_2
import java.util.regex.Matcher

class e_2(val a: Matcher, val input: CharSequence) : d_2 {

    /**
     * The range of indices in the original string where match was captured.
     */
    override fun b(): IntRange = a.start() until a.end()

    override fun c(): e_2? {
        // After an empty match, the search moves one character on so the same spot is not matched
        // forever.
        val nextStart = a.end() + if (a.end() == a.start()) 1 else 0
        // nextStart may equal the input length, which allows a last empty match at the end.
        return if (nextStart <= input.length) V2.f_2.e(a.pattern().matcher(input), nextStart, input)
        else null
    }

    private var c: B_2? = null

    override fun a(): List<String> {
        // The list is built on first use and then reused.
        if (c == null) c = B_2(this)
        return c!!
    }
}
