package app.focusmove

/**
 * Compose's FocusDirection with its int open (Compose keeps it private): 1 Next, 2 Previous,
 * 3 Left, 4 Right, 5 Up, 6 Down, 7 Enter, 8 Exit.
 */
@JvmInline
value class FocusDirection(val value: Int) {
    companion object {
        fun matches(direction: Int, other: Int): Boolean = direction == other
    }
}
