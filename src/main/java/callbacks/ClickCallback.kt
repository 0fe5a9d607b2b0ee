package callbacks

/** A row's click action (the settings sections' onClick slots). */
typealias ClickCallback = () -> Unit
