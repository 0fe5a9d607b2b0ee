package B0

/** The Compose host view as an owner (Compose's AndroidComposeView): its focus owner. */
interface D_2 {
    val focusOwner: Any?
}
