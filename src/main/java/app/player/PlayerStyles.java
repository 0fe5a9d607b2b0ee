package app.player;

import composables.MenuIcon;

public abstract class PlayerStyles {
    /**
     * Both icons are built once when the class loads and are shared by every caller.
     */
    public static final MenuIcon primaryStyle = new MenuIcon(-391948831, SettingsActionContent.TITLE, false);
    public static final MenuIcon secondaryStyle = new MenuIcon(-1238161846, SettingsActionContent.SUBTITLE, false);
}
