package app.player;

import composables.MenuIcon;

public abstract class ProgressStyles {
    /**
     * Single shared instance, created once when the class loads.
     */
    public static final MenuIcon defaultStyle = new MenuIcon(-478401668, SettingsActionContent.BUTTON, false);
}
