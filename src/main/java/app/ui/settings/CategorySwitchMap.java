/*
 * Builds lookup tables that map enum constants to case numbers starting at 1, so a switch can
 * branch on an int. Each store sits in its own try block that catches NoSuchFieldError, so a
 * missing constant leaves only its slot unset and the later stores still run.
 */
package app.ui.settings;

import app.theme.ThemeMode;

public abstract class CategorySwitchMap {
    public static final int[] $SwitchMap$app$ui$settings$SettingsCategory;

    static {
        // The array is sized by SettingsCategory.values().length and indexed by ordinal, so an
        // unmapped ordinal keeps 0. For example, Theme maps to 3.
        int[] categoryMap = new int[SettingsCategory.values().length];
        try {
            categoryMap[SettingsCategory.ThirdPartyPlatforms.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            categoryMap[SettingsCategory.General.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            categoryMap[SettingsCategory.Theme.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            categoryMap[SettingsCategory.Personalization.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            categoryMap[SettingsCategory.Motion.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            categoryMap[SettingsCategory.Scan.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            categoryMap[SettingsCategory.About.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$settings$SettingsCategory = categoryMap;
        // Slots 0 to 2 are written by fixed index rather than by ordinal, so ThemeMode needs at
        // least three constants. ArrayIndexOutOfBoundsException is not among the caught errors.
        int[] modeMap = new int[ThemeMode.values().length];
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ThemeMode mode = ThemeMode.SYSTEM;
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ThemeMode mode = ThemeMode.SYSTEM;
            modeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
