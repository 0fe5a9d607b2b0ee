/*
 * Immutable set of fourteen packed colour values plus a dark flag for the player screen, with two
 * ready presets, LIGHT and DARK. Each colour is a long built by ColorFactory.fromArgb, sometimes
 * passed through ColorOps.withAlpha to derive a translucent variant of a base colour. equals,
 * hashCode and toString all walk the colours in constructor order and then isDark, so a new field
 * must be added to all three and to the constructor.
 */
package app.player;

import androidx.media3.session.d_2;
import colors.ColorFactory;
import colors.ColorOps;

public final class PlayerDynamicTheme {
    /**
     * Arguments follow constructor order; textSecondary, textTertiary and progressTrack are alpha
     * variants (0.65, 0.45, 0.16) of the textPrimary base, and onAccent and playButtonIcon use
     * ColorOps.DEFAULT.
     */
    public static final PlayerDynamicTheme LIGHT = new PlayerDynamicTheme(
            ColorFactory.fromArgb(4291881428L), ColorFactory.fromArgb(4294245363L), ColorOps.withAlpha(0.22f, ColorFactory.fromArgb(4286880649L)),
            ColorFactory.fromArgb(4291881428L), ColorFactory.fromArgb(4283327316L), ColorOps.DEFAULT,
            ColorFactory.fromArgb(4279704856L), ColorOps.withAlpha(0.65f, ColorFactory.fromArgb(4279704856L)), ColorOps.withAlpha(0.45f, ColorFactory.fromArgb(4279704856L)),
            ColorFactory.fromArgb(4279704856L), ColorOps.withAlpha(0.16f, ColorFactory.fromArgb(4279704856L)), ColorFactory.fromArgb(4283327316L),
            ColorFactory.fromArgb(4283327316L), ColorOps.DEFAULT, false
    );
    /**
     * Same layout as LIGHT with isDark true; here progressTrack is ColorOps.DEFAULT at 0.18 alpha
     * rather than a variant of the text colour.
     */
    public static final PlayerDynamicTheme DARK = new PlayerDynamicTheme(
            ColorFactory.fromArgb(4279771674L), ColorFactory.fromArgb(4278980364L), ColorOps.withAlpha(0.25f, ColorFactory.fromArgb(4281682747L)),
            ColorFactory.fromArgb(4279771674L), ColorFactory.fromArgb(4290104505L), ColorFactory.fromArgb(4280038178L),
            ColorFactory.fromArgb(4293192419L), ColorOps.withAlpha(0.65f, ColorFactory.fromArgb(4293192419L)), ColorOps.withAlpha(0.42f, ColorFactory.fromArgb(4293192419L)),
            ColorFactory.fromArgb(4293192419L), ColorOps.withAlpha(0.18f, ColorOps.DEFAULT), ColorFactory.fromArgb(4290104505L),
            ColorFactory.fromArgb(4290104505L), ColorFactory.fromArgb(4280038178L), true
    );
    /**
     * Fields are declared alphabetically, which differs from the constructor's parameter order.
     */
    public final long accent;
    public final long ambientGlow;
    public final long backgroundBottom;
    public final long backgroundTop;
    public final long controlTint;
    public final boolean isDark;
    public final long onAccent;
    public final long playButtonContainer;
    public final long playButtonIcon;
    public final long progressActive;
    public final long progressTrack;
    public final long surface;
    public final long textPrimary;
    public final long textSecondary;
    public final long textTertiary;

    /**
     * Positional parameters of the same long type: swapping two colours compiles silently, so
     * callers must follow this exact order.
     */
    public PlayerDynamicTheme(long backgroundTop, long backgroundBottom, long ambientGlow, long surface, long accent, long onAccent, long textPrimary, long textSecondary, long textTertiary, long controlTint, long progressTrack, long progressActive, long playButtonContainer, long playButtonIcon, boolean isDark) {
        this.backgroundTop = backgroundTop;
        this.backgroundBottom = backgroundBottom;
        this.ambientGlow = ambientGlow;
        this.surface = surface;
        this.accent = accent;
        this.onAccent = onAccent;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
        this.controlTint = controlTint;
        this.progressTrack = progressTrack;
        this.progressActive = progressActive;
        this.playButtonContainer = playButtonContainer;
        this.playButtonIcon = playButtonIcon;
        this.isDark = isDark;
    }

    /**
     * Two themes are equal when all fourteen colours match under ColorOps.areEqual and the dark
     * flags agree.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerDynamicTheme)) {
            return false;
        }
        PlayerDynamicTheme playerDynamicTheme = (PlayerDynamicTheme) obj;
        // Checks run in constructor order and stop at the first mismatch.
        return ColorOps.areEqual(this.backgroundTop, playerDynamicTheme.backgroundTop) && ColorOps.areEqual(this.backgroundBottom, playerDynamicTheme.backgroundBottom) && ColorOps.areEqual(this.ambientGlow, playerDynamicTheme.ambientGlow) && ColorOps.areEqual(this.surface, playerDynamicTheme.surface) && ColorOps.areEqual(this.accent, playerDynamicTheme.accent) && ColorOps.areEqual(this.onAccent, playerDynamicTheme.onAccent) && ColorOps.areEqual(this.textPrimary, playerDynamicTheme.textPrimary) && ColorOps.areEqual(this.textSecondary, playerDynamicTheme.textSecondary) && ColorOps.areEqual(this.textTertiary, playerDynamicTheme.textTertiary) && ColorOps.areEqual(this.controlTint, playerDynamicTheme.controlTint) && ColorOps.areEqual(this.progressTrack, playerDynamicTheme.progressTrack) && ColorOps.areEqual(this.progressActive, playerDynamicTheme.progressActive) && ColorOps.areEqual(this.playButtonContainer, playerDynamicTheme.playButtonContainer) && ColorOps.areEqual(this.playButtonIcon, playerDynamicTheme.playButtonIcon) && this.isDark == playerDynamicTheme.isDark;
    }

    /**
     * Starts from Long.hashCode(backgroundTop) times 31, then nests thirteen d_2.b calls, each
     * given the running value, 31 and the next colour from backgroundBottom to playButtonIcon, and
     * finally adds Boolean.hashCode(isDark).
     */
    public final int hashCode() {
        int stability = ColorOps.STABILITY;
        return Boolean.hashCode(this.isDark) + d_2.b(d_2.b(d_2.b(d_2.b(d_2.b(d_2.b(d_2.b(d_2.b(d_2.b(d_2.b(d_2.b(d_2.b(d_2.b(Long.hashCode(this.backgroundTop) * 31, 31, this.backgroundBottom), 31, this.ambientGlow), 31, this.surface), 31, this.accent), 31, this.onAccent), 31, this.textPrimary), 31, this.textSecondary), 31, this.textTertiary), 31, this.controlTint), 31, this.progressTrack), 31, this.progressActive), 31, this.playButtonContainer), 31, this.playButtonIcon);
    }

    /**
     * Produces text of the form PlayerDynamicTheme(backgroundTop=..., ..., isDark=false), with
     * each colour rendered by ColorOps.format.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("PlayerDynamicTheme(backgroundTop=");
        sb.append(ColorOps.format(this.backgroundTop));
        sb.append(", backgroundBottom=");
        sb.append(ColorOps.format(this.backgroundBottom));
        sb.append(", ambientGlow=");
        sb.append(ColorOps.format(this.ambientGlow));
        sb.append(", surface=");
        sb.append(ColorOps.format(this.surface));
        sb.append(", accent=");
        sb.append(ColorOps.format(this.accent));
        sb.append(", onAccent=");
        sb.append(ColorOps.format(this.onAccent));
        sb.append(", textPrimary=");
        sb.append(ColorOps.format(this.textPrimary));
        sb.append(", textSecondary=");
        sb.append(ColorOps.format(this.textSecondary));
        sb.append(", textTertiary=");
        sb.append(ColorOps.format(this.textTertiary));
        sb.append(", controlTint=");
        sb.append(ColorOps.format(this.controlTint));
        sb.append(", progressTrack=");
        sb.append(ColorOps.format(this.progressTrack));
        sb.append(", progressActive=");
        sb.append(ColorOps.format(this.progressActive));
        sb.append(", playButtonContainer=");
        sb.append(ColorOps.format(this.playButtonContainer));
        sb.append(", playButtonIcon=");
        sb.append(ColorOps.format(this.playButtonIcon));
        sb.append(", isDark=");
        // The flag is appended as plain true or false, unlike the formatted colours.
        sb.append(this.isDark);
        sb.append(")");
        return sb.toString();
    }
}
