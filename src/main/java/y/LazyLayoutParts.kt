package y

// Compose foundation's lazy-layout internals as playback4.DispatchLambda's branch 8 (LazyLayout's
// effect that gives the prefetch state its PrefetchHandleProvider) reaches them:
// LazyLayoutPrefetchState's internal prefetchHandleProvider (J.d), LazyLayoutItemContentFactory
// (x_2) and the prefetch scheduler (a_2). Nothing of the app reaches them.

/** LazyLayoutPrefetchState: prefetchHandleProvider (d). */
interface J {
    var d: r3.i_2?
}

/** LazyLayoutItemContentFactory. */
interface x_2

/** PrefetchScheduler (experimental in Compose; the stand-in keeps its opt-in out of the branch). */
interface a_2
