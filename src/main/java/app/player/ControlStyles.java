/*
 * Holds three shared menu icons, each built once when the class loads, from a numeric key, a
 * content slot and a false flag.
 */
package app.player;

import composables.MenuIcon;

public abstract class ControlStyles {
    public static final MenuIcon playStyle = new MenuIcon(-1553861117, SettingsActionContent.TEXT_BUTTON, false);
    public static final MenuIcon seekStyle = new MenuIcon(2143728260, SubcomposeSlot.LOADING_SLOT, false);
    public static final MenuIcon stopStyle = new MenuIcon(-1897559026, SubcomposeSlot.ERROR_SLOT, false);
}
