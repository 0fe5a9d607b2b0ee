package M

import android.content.Context

/**
 * The dynamic (wallpaper) tonal palette z0_2.w returns (API 31 and above), its fields named by the
 * decompiled code: a to u the neutral tones from 100 down to 0, v to B primary, C to I secondary and
 * J to P tertiary, each 100, 90, 80, 40, 30, 20, 10. Tones with no system resource take the nearest.
 */
class TonalPalette(context: Context) {
    @JvmField val a: Long = c(context, android.R.color.system_neutral2_0) // tone 100
    @JvmField val b: Long = c(context, android.R.color.system_neutral2_10) // tone 98
    @JvmField val c: Long = c(context, android.R.color.system_neutral2_10) // tone 96
    @JvmField val d: Long = c(context, android.R.color.system_neutral2_50) // tone 95
    @JvmField val e: Long = c(context, android.R.color.system_neutral2_50) // tone 94
    @JvmField val f: Long = c(context, android.R.color.system_neutral2_50) // tone 92
    @JvmField val g: Long = c(context, android.R.color.system_neutral2_100) // tone 90
    @JvmField val h: Long = c(context, android.R.color.system_neutral2_100) // tone 87
    @JvmField val i: Long = c(context, android.R.color.system_neutral2_200) // tone 80
    @JvmField val j: Long = c(context, android.R.color.system_neutral2_400) // tone 60
    @JvmField val k: Long = c(context, android.R.color.system_neutral2_500) // tone 50
    @JvmField val l: Long = c(context, android.R.color.system_neutral2_700) // tone 30
    @JvmField val m: Long = c(context, android.R.color.system_neutral2_800) // tone 24
    @JvmField val n: Long = c(context, android.R.color.system_neutral2_800) // tone 22
    @JvmField val o: Long = c(context, android.R.color.system_neutral2_800) // tone 20
    @JvmField val p: Long = c(context, android.R.color.system_neutral2_800) // tone 17
    @JvmField val q: Long = c(context, android.R.color.system_neutral2_900) // tone 12
    @JvmField val r: Long = c(context, android.R.color.system_neutral2_900) // tone 10
    @JvmField val s: Long = c(context, android.R.color.system_neutral2_900) // tone 6
    @JvmField val t: Long = c(context, android.R.color.system_neutral2_1000) // tone 4
    @JvmField val u: Long = c(context, android.R.color.system_neutral2_1000) // tone 0
    @JvmField val v: Long = c(context, android.R.color.system_accent1_0) // tone 100
    @JvmField val w: Long = c(context, android.R.color.system_accent1_100) // tone 90
    @JvmField val x: Long = c(context, android.R.color.system_accent1_200) // tone 80
    @JvmField val y: Long = c(context, android.R.color.system_accent1_600) // tone 40
    @JvmField val z: Long = c(context, android.R.color.system_accent1_700) // tone 30
    @JvmField val A: Long = c(context, android.R.color.system_accent1_800) // tone 20
    @JvmField val B: Long = c(context, android.R.color.system_accent1_900) // tone 10
    @JvmField val C: Long = c(context, android.R.color.system_accent2_0) // tone 100
    @JvmField val D: Long = c(context, android.R.color.system_accent2_100) // tone 90
    @JvmField val E: Long = c(context, android.R.color.system_accent2_200) // tone 80
    @JvmField val F: Long = c(context, android.R.color.system_accent2_600) // tone 40
    @JvmField val G: Long = c(context, android.R.color.system_accent2_700) // tone 30
    @JvmField val H: Long = c(context, android.R.color.system_accent2_800) // tone 20
    @JvmField val I: Long = c(context, android.R.color.system_accent2_900) // tone 10
    @JvmField val J: Long = c(context, android.R.color.system_accent3_0) // tone 100
    @JvmField val K: Long = c(context, android.R.color.system_accent3_100) // tone 90
    @JvmField val L: Long = c(context, android.R.color.system_accent3_200) // tone 80
    @JvmField val M: Long = c(context, android.R.color.system_accent3_600) // tone 40
    @JvmField val N: Long = c(context, android.R.color.system_accent3_700) // tone 30
    @JvmField val O: Long = c(context, android.R.color.system_accent3_800) // tone 20
    @JvmField val P: Long = c(context, android.R.color.system_accent3_900) // tone 10

    private fun c(context: Context, id: Int): Long = r0_2.a.a(context, id)
}
