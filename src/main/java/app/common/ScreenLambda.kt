package app.common

/** Compose-internal lambdas of ScreenContentLambda's and SettingsSectionLambda's unreached branches (one class; never run). */
class ScreenLambda(vararg captured: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) = throw UnsupportedOperationException()
}
