package b4

import v4.e_2

/** kotlin.text's MatcherMatchResult.groupValues: the match's groups, "" for one that did not match. */
class B_2(private val r: e_2) : AbstractList<String>() {
    override val size: Int
        get() = r.a.groupCount() + 1

    override fun get(index: Int): String = r.a.group(index) ?: ""
}
