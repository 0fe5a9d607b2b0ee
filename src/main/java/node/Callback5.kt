package node

// A Compose UI merged lambda (the text-input session's on-dispose callback, MultiActionLambda
// branch 2); internal to Compose, nothing of the app makes one or invokes it, so it only holds
// its captures.
class Callback5(val kind: Int, val owner: Any?)
