package systembars

/** Sets whether the status and navigation bars draw dark icons (for a light background). */
interface SystemBarsController {
    fun setLightStatusBars(light: Boolean)
    fun setLightNavigationBars(light: Boolean)
}
