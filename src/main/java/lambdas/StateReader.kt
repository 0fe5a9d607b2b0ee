package lambdas

// A merged Compose lambda as CommonUtils.lazyList makes it (kind 7: LazyList's interval content); not reached.
class StateReader(vararg val parts: Any?) : () -> Any? {
    override fun invoke(): Any? = throw UnsupportedOperationException()
}
