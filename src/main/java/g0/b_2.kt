package g0

/** A focus direction as its number (Compose's FocusDirection: 1 next, 2 previous, 3 left, 4 right, 5 up, 6 down). */
class b_2(@JvmField val a: Int)
