package B0

// LazyLayout's onDispose result (Compose foundation, merged by R8 into a class of kinds) as
// playback4.DispatchLambda's branch 8 returns it (kind 10): the prefetch state it clears. Nothing of
// the app reaches it.
class c0_2(val kind: Int, val holder: Any?)
