package d

// A library internal that DispatchRunnable's task 15 hands a result to (l_2.m.a). Not identified;
// nothing of the app reaches it.

interface A_2

/** The holder of the result callback (m). */
interface l_2 {
    val m: Callback

    interface Callback {
        fun a(result: f_2)
    }
}

/** The result handed on: the value and its holder. */
class f_2(val value: A_2, val holder: l_2)
