/*
 * Switch table for AboutItem that maps slots 0, 1 and 2 to case numbers 1, 2 and 3. Each store is
 * guarded against NoSuchFieldError.
 */
package app.ui.settings;

public abstract class LicenseSwitchMap {
    public static final int[] $SwitchMap$app$ui$settings$AboutItem;

    static {
        // The array is sized by AboutItem.values().length but filled by fixed index, so AboutItem
        // needs at least three constants.
        int[] itemMap = new int[AboutItem.values().length];
        try {
            AboutItem item = AboutItem.LICENSE;
            itemMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AboutItem item = AboutItem.LICENSE;
            itemMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AboutItem item = AboutItem.LICENSE;
            itemMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$settings$AboutItem = itemMap;
    }
}
