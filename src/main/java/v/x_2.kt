package v

/** The element SettingsSectionContent2 keeps per callback for a section id it has no rows for. */
class x_2(val onAction: (Any?) -> Unit)
