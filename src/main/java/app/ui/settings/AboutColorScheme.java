/*
 * Holds eight packed color values for the about screen as an immutable value object whose
 * equality, hashing and text form all cover the same eight fields. equals compares the fields
 * pairwise through t_2.c, hashCode folds them into one int through nested d_2.b calls, and
 * toString renders each through t_2.i.
 */
package app.ui.settings;

import androidx.media3.session.d_2;
import i0.t_2;

public final class AboutColorScheme {
    public final long accent;
    public final long cardBorder;
    public final long chevColor;
    public final long line;
    public final long surface;
    public final long surface2;
    public final long textMuted;
    public final long textPrimary;

    /**
     * Arguments come in a different order from the field declarations: surface, surface2,
     * textPrimary, textMuted, accent, line, cardBorder, chevColor. Positional callers must follow
     * this order, because swapping two longs still compiles.
     */
    public AboutColorScheme(long surface, long surface2, long textPrimary, long textMuted, long accent, long line, long cardBorder, long chevColor) {
        this.surface = surface;
        this.surface2 = surface2;
        this.textPrimary = textPrimary;
        this.textMuted = textMuted;
        this.accent = accent;
        this.line = line;
        this.cardBorder = cardBorder;
        this.chevColor = chevColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AboutColorScheme)) {
            return false;
        }
        AboutColorScheme aboutColorScheme = (AboutColorScheme) obj;
        // Fields are checked in constructor order, and the first pair that t_2.c rejects ends the
        // comparison with false.
        if (!t_2.c(this.surface, aboutColorScheme.surface)) {
            return false;
        }
        if (!t_2.c(this.surface2, aboutColorScheme.surface2)) {
            return false;
        }
        if (!t_2.c(this.textPrimary, aboutColorScheme.textPrimary)) {
            return false;
        }
        if (!t_2.c(this.textMuted, aboutColorScheme.textMuted)) {
            return false;
        }
        if (!t_2.c(this.accent, aboutColorScheme.accent)) {
            return false;
        }
        if (!t_2.c(this.line, aboutColorScheme.line)) {
            return false;
        }
        if (!t_2.c(this.cardBorder, aboutColorScheme.cardBorder)) {
            return false;
        }
        if (!t_2.c(this.chevColor, aboutColorScheme.chevColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = t_2.h;
        // The hash starts as surface's hash times 31. Each nested d_2.b call takes the running
        // value, 31 and the next field, from surface2 through cardBorder. chevColor's hash is
        // added last with no further multiply.
        return Long.hashCode(this.chevColor) + d_2.b(d_2.b(d_2.b(d_2.b(d_2.b(d_2.b(Long.hashCode(this.surface) * 31, 31, this.surface2), 31, this.textPrimary), 31, this.textMuted), 31, this.accent), 31, this.line), 31, this.cardBorder);
    }

    @Override
    public final String toString() {
        // Fields print in constructor order, each formatted by t_2.i rather than as a raw long.
        return "AboutColorScheme(surface=" + t_2.i(this.surface) + ", surface2=" + t_2.i(this.surface2) + ", textPrimary=" + t_2.i(this.textPrimary) + ", textMuted=" + t_2.i(this.textMuted) + ", accent=" + t_2.i(this.accent) + ", line=" + t_2.i(this.line) + ", cardBorder=" + t_2.i(this.cardBorder) + ", chevColor=" + t_2.i(this.chevColor) + ")";
    }
}
