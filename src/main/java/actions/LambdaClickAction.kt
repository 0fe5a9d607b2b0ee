package actions

/**
 * The about entries' click: hands the entry's key to the about page's open callback (2 licence,
 * 3 developer info, 4 debug log).
 */
class LambdaClickAction(private val variant: Int, private val callback: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(
            when (variant) {
                2 -> "license"
                3 -> "dev_info"
                else -> "debug_log"
            }
        )
    }
}
