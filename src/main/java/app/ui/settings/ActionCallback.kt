package app.ui.settings

// A merged Compose lambda as CommonUtils.lazyList makes it (kind 8: LazyList's item provider); not reached.
class ActionCallback(vararg val parts: Any?) : () -> Any? {
    override fun invoke(): Any? = throw UnsupportedOperationException()
}
