/*
 * Supplies one of four header pieces for a platform, chosen by mode. Mode 0 writes the platform
 * name as text, and mode 1 writes a label built around that name. Mode 2 lays out a node holding
 * the name as a title above a fixed label, and any other mode shows a tinted config icon. Each
 * branch first checks the changed bits and calls composer.U() instead of drawing when composer.F()
 * allows. Styles and colors come from composer.l lookups.
 */
package app.ui.playlist

import M.K0_2
import M.g
import M.l
import M.m
import M.s
import M.o3_2
import M.r3_2
import M.s0_2
import M.s3_2
import M.u0_2
import P.F
import P.O
import P.P
import P.P_3
import P.U
import P.a
import P.d0
import P.l
import P.m
import P.m0
import P.n
import P.r
import app.ui.search.AboutPageKt
import com.dortenor.app.data.source.provider.OnlinePlatform

class PlatformHeaderContent(
    val platform: OnlinePlatform, val mode: Int
) : Function2<P.q_2, Int, Unit> {

    override fun invoke(composer: P.q_2, changed: Int) {

        // The mask 0xb keeps bits 0, 1 and 3. A changed of 2 or 6 gives 2 and may skip, while 3
        // gives 3 and always draws.
        when (mode) {
            0 -> {
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 0xb) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val text = platform.displayName
                    // The r3_2 read through s3_2.a supplies the m style, and the cast throws
                    // ClassCastException if the lookup returns another type.
                    val style = (composer.l(s3_2.a) as r3_2).m
                    o3_2.b(
                        text, null, 0L, 0L, null, O0.k_2.p, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, style, composer, 196608, 0, 65502
                    )
                }
            }

            1 -> {
                if ((changed and 0xb) == 2 && composer.F()) {
                    composer.U()
                } else {
                    o3_2.b(
                        "导入 ${platform.displayName} 凭证", null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }

            2 -> {
                if ((changed and 0xb) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // The measure policy is built from the 4 arrangement and b0.b_2.y. It is held
                    // with the key hash, local map and materialized modifier so that each can be
                    // set on the node below.
                    val arrangement = v.k_2.g(4)
                    val modifier = b0.n_2.b
                    val measurePolicy = v.t_2.a(arrangement, b0.b_2.y, composer, 6)
                    val compositeKeyHash = composer.P_3
                    val localMap = composer.n()
                    val materializedModifier = b0.a_2.d(composer, modifier)
                    val factory = A0.k_2.b

                    // check throws IllegalStateException when composer.a is not a P.e_2, and only
                    // then calls P.d_2.M() for the message.
                    check(composer.a is P.e_2) {
                        P.d_2.M()
                    }

                    // Emit the column node that holds the title and the label
                    composer.d0()

                    // composer.O chooses between creating the node through factory and calling m0.
                    // The same flag also forces the key hash write below.
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.m0()
                    }

                    P.d_2.Y(
                        composer,
                        measurePolicy,
                        A0.k_2.f
                    )

                    P.d_2.Y(
                        composer,
                        localMap,
                        A0.k_2.e
                    )

                    val setCompositeKeyHash = A0.k_2.g

                    // The hash is written only when composer.O is set or composer.P() differs from
                    // the hash read at the start of this branch.
                    if (composer.O || composer.P() != compositeKeyHash) {
                        androidx.media3.session.d_2.q(
                            compositeKeyHash,
                            composer,
                            compositeKeyHash,
                            setCompositeKeyHash
                        )
                    }

                    P.d_2.Y(
                        composer,
                        materializedModifier,
                        A0.k_2.d
                    )

                    val text = platform.displayName
                    val typographyLocal = s3_2.a
                    val titleStyle = (composer.l(typographyLocal) as r3_2).g
                    o3_2.b(
                        text, null, 0L, 0L, null, O0.k_2.s, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, titleStyle, composer, 196608, 0, 65502
                    )
                    // The label reads the same typography as the title but takes its l field. Its
                    // color is the s field read through u0_2.a.
                    val labelStyle = (composer.l(typographyLocal) as r3_2).l
                    o3_2.b(
                        "显示范围", null, (composer.l(u0_2.a) as s0_2).s, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 6, 0, 65530
                    )
                    composer.r(true)
                }
            }

            else -> {
                if ((changed and 0xb) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // The description names the platform, and the tint is the same s color the
                    // mode 2 label uses.
                    val menuIcon = AboutPageKt.configIcon()
                    val contentDescription = "配置${platform.displayName}显示范围"
                    val tint = (composer.l(u0_2.a) as s0_2).s
                    K0_2.b(
                        menuIcon,
                        contentDescription,
                        androidx.compose.foundation.layout.c_2.l(b0.n_2.b, 20),
                        tint,
                        composer,
                        384,
                        0
                    )
                }
            }
        }
    }
}
