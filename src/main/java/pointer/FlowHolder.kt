package pointer

// A Compose pointer-input node's measured size (packed IntSize) as MultiActionLambda's branch 16
// reads it; internal to Compose, nothing of the app reaches it.
interface FlowHolder {
    val measuredSize: Long
}
