package lazylist

import lambdas.StateReader

// Compose foundation's LazyList internals as CommonUtils.lazyList uses them; not reached.
interface ListConfig

typealias ListMeasurer = StateReader
typealias SemanticState = StateReader
typealias ListScrollHandler = StateReader
