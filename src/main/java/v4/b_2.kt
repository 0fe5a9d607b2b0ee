/*
 * Walks the ranges of c_2 lazily: a() computes the next range into p and sets m. hasNext and next
 * call it on demand, and next resets m so each range is computed once. n marks where the current
 * range starts, and o marks where the search continues.
 */
package v4

class b_2(private val r: c_2) : Iterator<IntRange> {
    private var p: IntRange? = null

    // -1 for unknown, 0 for done, 1 for continue
    private var m = -1
    private var q = 0
    private var n = r.b.coerceIn(0, r.input.length)
    private var o = n

    fun a() {
        if (o < 0) {
            m = 0
            p = null
            return
        }

        // When the cap is reached or o passes the end, the rest of the input from n becomes the
        // last range, and o = -1 ends the iteration on the next call.
        if ((r.c > 0 && ++q >= r.c) || o > r.input.length) {
            p = n..r.input.lastIndex
            o = -1
        } else {
            val match = r.d.invoke(r.input, o)
            if (match == null) {
                p = n..r.input.lastIndex
                o = -1
            } else {
                val (index, length) = match
                // For input "a,b" with a match at index 1 and length 1, this gives 0..0 and sets n
                // to 2. The next call finds no match and yields 2..2.
                p = n until index
                n = index + length
                // Step past an empty match so the next search moves forward
                o = n + if (length == 0) 1 else 0
            }
        }
        m = 1
    }

    override fun hasNext(): Boolean {
        if (m == -1) a()
        return m == 1
    }

    override fun next(): IntRange {
        if (m == -1) a()
        if (m == 0) throw NoSuchElementException()
        val result = p as IntRange
        p = null
        m = -1
        return result
    }
}
