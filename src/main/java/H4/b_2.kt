package H4

// The instance SharedEventHandler's no-argument constructor (kind 1) takes as payload. Not identified;
// nothing of the app calls that constructor, so nothing sets it.
object b_2 {
    lateinit var d: Any
}
