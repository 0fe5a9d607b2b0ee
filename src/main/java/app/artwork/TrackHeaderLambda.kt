/*
 * Builds the track header in a full-width Box. An outer Row holds a clickable inner Row with the
 * cover art and a column of title and subtitle, followed by two icon buttons, and a progress bar
 * is placed as a second child of the Box. Every layout node repeats the same sequence of composer
 * calls around its measure policy and materialized modifier, and the nodes are closed in reverse
 * order of opening, as the close comments mark. When there is no current song, the title and
 * subtitle fall back to string resources. Text colours come from textPalette, while the bar gets
 * sizeDp, titleColor and subtitleColor.
 */
package app.artwork

import M.*
import P.*
import androidx.compose.foundation.layout.a
import b0.i
import M.o3_2
import M.r3_2
import M.s0_2
import M.s3_2
import M.z0_2
import android.net.Uri
import app.player.PlayerUiState
import kotlin.jvm.internal.Lambda
import v.h0_2
import v.k0_2

/**
 * Composable content of the track header: cover art, title and subtitle, two icon buttons
 * and the progress bar underneath.
 */
class TrackHeaderLambda(
    val track: PlayerUiState,
    val sizeDp: Float,
    val titleColor: Long,
    val subtitleColor: Long,
    val modifierProvider: B0.s_2,
    val onPlayClick: B0.q_2,
    val onPrevClick: B0.q_2,
    val onNextClick: B0.q_2,
    val onMoreClick: B0.q_2,
    val coverUri: Uri?,
    val textPalette: s0_2
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as P.q_2
        // Skip when the inputs did not change and the composer allows skipping
        if (((p2 as Number).toInt() and 0xb) == 2 && composer.F()) {
            composer.U()
        } else {
            // --- Root: Box .fillMaxWidth() ---
            val modifierCompanion = b0.n_2.b
            val rootModifier = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
            val boxPolicy = v.o_2.e(b0.b_2.m, false)
            val rootKey = composer.P_3
            val rootLocals = composer.n()
            val rootMaterialized = b0.a_2.d(composer, rootModifier)
            val nodeConstructor = A0.k_2.b
            // hasApplier is computed once and checked again before each node; when it is false,
            // P.d_2.M() runs and a NullPointerException is thrown before any node call, starting
            // with the root.
            val hasApplier = composer.a is P.e_2
            if (!hasApplier) {
                P.d_2.M()
                throw NullPointerException()
            }
            composer.d0()
            if (composer.O) {
                composer.m(nodeConstructor)
            } else {
                composer.m0()
            }
            // The four setters are fetched once here and reused by every later node, always
            // applied in the order measure policy, locals, key hash, modifier.
            val setMeasurePolicy = A0.k_2.f
            P.d_2.Y(composer, boxPolicy, setMeasurePolicy)
            val setLocals = A0.k_2.e
            P.d_2.Y(composer, rootLocals, setLocals)
            val setKeyHash = A0.k_2.g
            // The key-hash setter runs only when composer.O is true or composer.P() differs from
            // rootKey, so a matching key skips it.
            if (composer.O || composer.P() != rootKey) {
                androidx.media3.session.d_2.q(rootKey, composer, rootKey, setKeyHash)
            }
            val setModifier = A0.k_2.d
            P.d_2.Y(composer, rootMaterialized, setModifier)

            // ===== Outer Row =====
            val boxScope = androidx.compose.foundation.layout.a_2.a
            val centerVertically = b0.b_2.w
            val rowBase = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
            val endPadding = 4f
            val rowModifier = androidx.compose.foundation.layout.b_2.m(rowBase, 8f, 0.0f, endPadding, endPadding, 2)
            val startArrangement = v.k_2.a
            // The outer Row and the inner Row build their policies with the same arrangement,
            // vertical alignment and 48, so they differ only in their modifiers.
            val rowPolicy = h0_2.b(startArrangement, centerVertically, composer, 48)
            val rowKey = composer.P_3
            val rowLocals = composer.n()
            val rowMaterialized = b0.a_2.d(composer, rowModifier)
            if (!hasApplier) {
                P.d_2.M()
                throw NullPointerException()
            }
            composer.d0()
            if (composer.O) {
                composer.m(nodeConstructor)
            } else {
                composer.m0()
            }
            P.d_2.Y(composer, rowPolicy, setMeasurePolicy)
            P.d_2.Y(composer, rowLocals, setLocals)
            if (composer.O || composer.P() != rowKey) {
                androidx.media3.session.d_2.q(rowKey, composer, rowKey, setKeyHash)
            }
            P.d_2.Y(composer, rowMaterialized, setModifier)

            // ===== Row scope body =====
            val rowScope = k0_2.a
            // Remembered interaction source for the clickable area
            composer.Z(1662410203)
            val cachedSource = composer.P()
            // When the cached slot holds the sentinel P.m_2.a, a new source is made through
            // androidx.media3.session.d_2.n; otherwise the cached value is reused. Either way the
            // value is cast to u.m_2.
            val interactionSource =
                (if (cachedSource === P.m_2.a) androidx.media3.session.d_2.n(composer) else cachedSource) as u.m_2
            composer.r(false)
            // Both onPlayClick and onPrevClick are handed to this clickable wrapper, while
            // onNextClick and onMoreClick go to the icon buttons further down; the wrapped result
            // then gets 6 as its second padding value.
            val clickableModifier = androidx.compose.foundation.layout.b_2.k(
                androidx.compose.foundation.a_2.g(
                    rowScope.a(modifierCompanion, true).i(androidx.compose.foundation.layout.c_2.b),
                    interactionSource,
                    H0.f_2(0),
                    onPlayClick,
                    onPrevClick,
                    172
                ),
                0.0f,
                6f,
                1
            )

            // Inner Row(modifier = clickable, verticalAlignment = CenterVertically)
            val innerPolicy = h0_2.b(startArrangement, centerVertically, composer, 48)
            val innerKey = composer.P_3
            val innerLocals = composer.n()
            val innerMaterialized = b0.a_2.d(composer, clickableModifier)
            if (!hasApplier) {
                P.d_2.M()
                throw NullPointerException()
            }
            composer.d0()
            if (composer.O) {
                composer.m(nodeConstructor)
            } else {
                composer.m0()
            }
            P.d_2.Y(composer, innerPolicy, setMeasurePolicy)
            P.d_2.Y(composer, innerLocals, setLocals)
            if (composer.O || composer.P() != innerKey) {
                androidx.media3.session.d_2.q(innerKey, composer, innerKey, setKeyHash)
            }
            P.d_2.Y(composer, innerMaterialized, setModifier)

            // inner scope body: cover art + text
            val coverSize = U2.a_2.F(2131034113, composer)
            coverArt(coverUri, coverSize, null, composer, 8)

            // ===== Text content =====
            val song = track.currentSong
            // A null currentSong or a null field falls back to a string resource. Each lookup sits
            // between composer.Z with a constant and composer.r(false), so the calls run in the
            // same sequence whichever side of the elvis operator is taken.
            val title = song?.title
            composer.Z(-1971012183)
            val displayTitle = title ?: a.a_2.C(2131427445, composer)
            composer.r(false)
            val subtitle = song?.artist
            composer.Z(-1971008275)
            val displaySubtitle = subtitle ?: a.a_2.C(2131427444, composer)
            composer.r(false)

            val textWeightModifier = rowScope.a(modifierCompanion, true)
            val horizontalPadding = 12f
            // The same 12 with 0 and 2 is used later for the progress bar's modifier, so changing
            // horizontalPadding moves the text column and the bar together.
            val textWeightWithPadding = androidx.compose.foundation.layout.b_2.k(
                textWeightModifier,
                horizontalPadding,
                0.0f,
                2
            )
            val columnPolicy = v.t_2.a(v.k_2.e, b0.b_2.y, composer, 6)
            val columnKey = composer.P_3
            val columnLocals = composer.n()
            val columnMaterialized = b0.a_2.d(composer, textWeightWithPadding)
            if (!hasApplier) {
                P.d_2.M()
                throw NullPointerException()
            }
            composer.d0()
            if (composer.O) {
                composer.m(nodeConstructor)
            } else {
                composer.m0()
            }
            P.d_2.Y(composer, columnPolicy, setMeasurePolicy)
            P.d_2.Y(composer, columnLocals, setLocals)
            if (composer.O || composer.P() != columnKey) {
                androidx.media3.session.d_2.q(columnKey, composer, columnKey, setKeyHash)
            }
            P.d_2.Y(composer, columnMaterialized, setModifier)

            // Title and subtitle texts, one line each
            val typographyLocal = s3_2.a
            val titleStyle = (composer.l(typographyLocal) as r3_2).h
            val palette = textPalette
            // The title and subtitle calls differ only in text, style field (h versus k) and
            // palette colour (q versus s). They share every other argument, including the trailing
            // 0, 3120 and 55290, so a change to one line's settings has to be mirrored in the
            // other.
            o3_2.b(
                displayTitle,
                null,
                palette.q,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                titleStyle,
                composer,
                0,
                3120,
                55290
            )
            val subtitleStyle = (composer.l(typographyLocal) as r3_2).k
            o3_2.b(
                displaySubtitle,
                null,
                palette.s,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                subtitleStyle,
                composer,
                0,
                3120,
                55290
            )

            composer.r(true) // end text Column
            composer.r(true) // end clickable Row

            // ===== Icon buttons =====
            val nextContent = X.b_2.c(-1866486860, composer, H.z_2(track, palette, 1))
            z0_2.g(onNextClick, null, false, null, null, nextContent, composer, 196608, 30)
            val moreContent = X.b_2.c(-1185582691, composer, A0.h0_2(6, palette))
            z0_2.g(onMoreClick, null, false, null, null, moreContent, composer, 196608, 30)

            composer.r(true) // end outer Row

            // ===== Progress bar aligned inside the Box =====
            val progressModifier = androidx.compose.foundation.layout.b_2.k(
                boxScope.a(modifierCompanion, b0.b_2.t),
                horizontalPadding,
                0.0f,
                2
            )
            // The final 0 is passed as the changed argument, whereas TrackLineLambda derives it
            // from flags through P.d_2.c0.
            fractionBar(
                track.progressMs,
                track.duration,
                sizeDp,
                titleColor,
                subtitleColor,
                modifierProvider,
                progressModifier,
                composer,
                0
            )

            composer.r(true) // end outer Box
        }
        return Unit
    }
}
