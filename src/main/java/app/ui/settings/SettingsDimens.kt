package app.ui.settings

/** The settings screens' shared sizes, in dp. */
object SettingsDimens {
    /** The base spacing of the settings rows. */
    @JvmField
    val baseDp: Float = 16f

    /** The source list's small icons (the separator icon of the source dialog). */
    @JvmField
    val iconSize: Int = 20
}
