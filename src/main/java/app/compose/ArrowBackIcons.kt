/*
 * Provides an abstract base for moving between neighboring indexes, where all four overrides come
 * from nextIndex and previousIndex, plus a companion of static helpers. The largest helper builds
 * the main Compose screen: it gets two view models, a navigation controller and an overlay, and
 * places them in one box. The theme helper builds a color scheme from system wallpaper colors or
 * from a seed color, then styles the system bars to match. Other helpers build vector icons once
 * and keep them in companion fields, encode byte strings into an int trie, parse Cache-Control
 * headers, check tracing through reflection and read a transport stream clock value.
 */
package app.compose

import A0.k_2
import B0.H0_2
import B0.o1_2
import C1.b_2
import F.v_2
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.compose.ComposeNavigator
import H4.p_2
import I2.r_2
import I2.s_2
import L0.e_2
import M.r0_2
import M.s0_2
import M.u0_2
import M.z0_2
import P.X_2
import P.d_2
import P.q_2
import app.ui.settings.CustomSourceCallback as ScreenAction
import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.View
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.HasDefaultViewModelProviderFactory as j_2
import b0.n_2
import com.dortenor.app.data.local.DortenorDatabase
import common.ColorUtils
import common.MainOverlay
import app.player.PlayerUiState as MainUiState
import app.player.PlayerViewModel as MainViewModel
import app.library.LibraryViewModel as ContentViewModel
import g0.g_2
import h0.c_2
import i0.J
import i0.t_2
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.util.Arrays
import main.HideKeyboardEffect
import app.navigation.PlayerScreenContent as MainContent
import main.MainScreenRestart
import app.navigation.FalseProvider
import app.navigation.NavDestinationFilter as NavigateOptions
import app.navigation.QueueSyncFunction as SyncListEffect
import app.theme.AccentColor
import app.theme.ThemedContentLambda as AppThemeRestart
import theme.AppTypography
import app.theme.MonetColorSource
import app.theme.EdgeToEdgeWindowStyler as SystemBarsEffect
import theme.ThemeColors
import app.theme.AppThemeSettings as ThemeSettings
import v.o_2
import H4.*
import I1.*
import I2.*
import M.*
import P.*
import U4.*

abstract class ArrowBackIcons : e_2 {

    // Returns the next index only when another one follows it.
    override fun B(index: Int): Int {
        // Calls nextIndex twice, once for the neighbor and once from that neighbor, so a result
        // needs two forward steps of room.
        val next = nextIndex(index)
        if (next == -1) {
            return -1
        }
        // Example: nextIndex(i) is i + 1 for i < 2 and -1 otherwise. B(0) is 1 because
        // nextIndex(1) is 2, while B(1) is -1 because nextIndex(2) is -1.
        return if (nextIndex(next) == -1) -1 else next
    }

    // Returns the previous index only when another one precedes it.
    override fun D(index: Int): Int {
        // Works like B in the backward direction, calling previousIndex once from index and once
        // from its result.
        val previous = previousIndex(index)
        if (previous == -1) {
            return -1
        }
        // Example: previousIndex(i) is i - 1 for i > 0 and -1 at 0. D(2) is 1 because
        // previousIndex(1) is 0, while D(1) is -1 because previousIndex(0) is -1.
        return if (previousIndex(previous) == -1) -1 else previous
    }

    // Unlike D, passes on the single backward step without looking further, so it can return an
    // index that has nothing before it.
    override fun b(index: Int): Int {
        return previousIndex(index)
    }

    // Unlike B, passes on the single forward step without looking further.
    override fun f(index: Int): Int {
        return nextIndex(index)
    }

    // B and f treat -1 as having no next index, so implementations must return -1 past the end and
    // not an index out of range.
    abstract fun nextIndex(index: Int): Int

    // Follows the same -1 rule as nextIndex; D and b depend on it.
    abstract fun previousIndex(index: Int): Int

    // Holds stateless helpers together with mutable @JvmField caches. The icon getters and
    // isTraceEnabled fill these caches on first use and read them on later calls.
    companion object {
        /** ScreenContentLambda 7's icon. */
        @JvmStatic
        fun backup(): ImageVector = androidx.compose.material.icons.Icons.Filled.Backup

        @JvmField
        var iconBeforeChevronLeft: ImageVector? = null

        /**
         * Cache for chevronLeft. It stays null until bakeChevronLeft first runs, and every later
         * read returns it.
         */
        @JvmField
        var filledIconCache: ImageVector? = null

        /**
         * Cache for the delete getter, set through also when the icon is first built.
         */
        @JvmField
        var deleteIcon: ImageVector? = null

        @JvmField
        var iconAfterDelete: ImageVector? = null

        /**
         * Cache for manageAccounts, assigned after its three paths are built.
         */
        @JvmField
        var manageAccountsCache: ImageVector? = null

        @JvmField
        var iconAfterManageAccounts: ImageVector? = null

        @JvmField
        var iconBeforeSync: ImageVector? = null

        /**
         * Cache for the sync getter, set the first time the icon is built.
         */
        @JvmField
        var syncIcon: ImageVector? = null

        @JvmField
        var iconAfterSync: ImageVector? = null

        @JvmField
        var lastIcon: ImageVector? = null

        /**
         * Holds Trace.TRACE_TAG_APP once isTraceEnabled reads it by reflection; until then it is
         * 0.
         */
        @JvmField
        var traceTagApp: Long = 0L

        /**
         * Reflective handle to Trace.isTagEnabled. Once it is set, isTraceEnabled no longer tries
         * Trace.isEnabled and uses only this method.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        // Rounds both coordinates of a packed offset and packs them as ints.
        @JvmStatic
        fun roundToIntOffset(offset: Long): Long {
            // The c_2.d value fills the high 32 bits. The c_2.e value fills the low 32 bits,
            // masked with 0xffffffff so a negative value cannot sign-extend into the high half.
            // Example: 2.6 and -1.4 round to 3 and -1, giving 0x00000003FFFFFFFF.
            val x = Math.round(c_2.d(offset))
            return (Math.round(c_2.e(offset)).toLong() and 0xffffffffL) or (x.toLong() shl 32)
        }

        @JvmStatic
        fun stringResource(id: Int, composer: q_2): String {
            // The value looked up for LocalConfiguration is thrown away. The string comes only
            // from the resources of the Context looked up for LocalContext.
            composer.l(LocalConfiguration)
            return (composer.l(LocalContext) as Context).resources.getString(id)
        }

        @JvmStatic
        fun toLowerCaseAscii(s: String): String {
            // Scans for the first character from A to Z. A string without one is returned as the
            // same instance, with no copy.
            val length = s.length
            var i = 0
            while (i < length) {
                val c = s[i]
                if (c >= 'A' && c <= 'Z') {
                    // Copies only once a change is needed. Conversion continues from the first
                    // uppercase index, because the characters before it were already checked and
                    // need no change.
                    val chars = s.toCharArray()
                    while (i < length) {
                        val ch = chars[i]
                        if (ch >= 'A' && ch <= 'Z') {
                            // Flipping bit 0x20 turns A to Z into a to z; for example 'A' (0x41)
                            // becomes 'a' (0x61). Characters outside A to Z, including accented
                            // letters, stay as they are.
                            chars[i] = (ch.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return s
        }

        @JvmStatic
        fun toUpperCaseAscii(s: String): String {
            // Uses the same single-copy approach as toLowerCaseAscii, but for a to z: flipping
            // 0x20 turns 'a' (0x61) into 'A' (0x41). A string with no lowercase ASCII letter comes
            // back as the same instance.
            val length = s.length
            var i = 0
            while (i < length) {
                val c = s[i]
                if (c >= 'a' && c <= 'z') {
                    val chars = s.toCharArray()
                    while (i < length) {
                        val ch = chars[i]
                        if (ch >= 'a' && ch <= 'z') {
                            chars[i] = (ch.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return s
        }

        @JvmStatic
        fun MainScreen(
            themeSettings: ThemeSettings,
            firstAction: ScreenAction?,
            secondAction: ScreenAction?,
            thirdAction: ScreenAction?,
            fourthAction: ScreenAction?,
            fifthAction: ScreenAction?,
            sixthAction: ScreenAction?,
            seventhAction: ScreenAction?,
            modifier: b0.q_2?,
            composer: q_2,
            changed: Int
        ) {
            // Each of the nine parameters (themeSettings, the seven actions and modifier) owns a
            // 3-bit slot in changed and dirty, starting at bit 1. Bit 0 is tracked separately.
            composer.b0(-612402365)
            // When a parameter's slot in changed is zero, the slot is filled from the composer
            // check. It gets 4 (slot value 0b010) when composer.g or composer.i returns true, and
            // 2 (0b001) otherwise. The values move up 3 bits per parameter, so the seventh action
            // uses 8388608 or 4194304.
            var dirty = if ((changed and 0xe) == 0) (if (composer.g(themeSettings)) 4 else 2) or changed else changed
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.i(firstAction)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.i(secondAction)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.i(thirdAction)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composer.i(fourthAction)) 16384 else 8192)
            }
            if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composer.i(fifthAction)) 131072 else 65536)
            }
            if ((0x380000 and changed) == 0) {
                dirty = dirty or (if (composer.i(sixthAction)) 1048576 else 524288)
            }
            if ((0x1c00000 and changed) == 0) {
                dirty = dirty or (if (composer.i(seventhAction)) 8388608 else 4194304)
            }
            // In the test below, 0xb6db6db keeps bit 0 plus the low and high bit of each slot. The
            // target 38347922 (0x2492492) requires every slot's low bit set, its high bit clear,
            // and bit 0 clear. ORing 0x6000000 sets the modifier slot's low bit. The body is
            // skipped only when every slot passes and composer.F() is true.
            val restartModifier: b0.q_2?
            if (((dirty or 0x6000000) and 0xb6db6db) == 38347922 && composer.F()) {
                composer.U()
                // On the skip path the caller's modifier is kept, so the restart lambda below gets
                // it unchanged.
                restartModifier = modifier
            } else {
                // n_2.b is the base for the box modifiers below. After the body runs it also
                // becomes the restart modifier.
                val companion = n_2.b
                composer.a0(1890788296)
                // Throws IllegalStateException when b_2.a finds no owner. The second view model
                // repeats this lookup, so both view models come from whichever owner it returns
                // here.
                val mainOwner = b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val mainFactory = V3.b_2.y(mainOwner, composer)
                composer.a0(1729797275)
                // An owner that implements HasDefaultViewModelProviderFactory supplies its own
                // creation extras; any other owner gets B1.a_2.b.
                val mainExtras = if (mainOwner is j_2) mainOwner.defaultViewModelCreationExtras else B1.a_2.b
                val mainModel = p4.a_2.P(MainViewModel::class.java, mainOwner, mainFactory, mainExtras, composer)
                composer.r(false)
                composer.r(false)
                val mainViewModel = mainModel as MainViewModel
                composer.a0(1890788296)
                val contentOwner = b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val contentFactory = V3.b_2.y(contentOwner, composer)
                composer.a0(1729797275)
                val contentExtras = if (contentOwner is j_2) contentOwner.defaultViewModelCreationExtras else B1.a_2.b
                val contentModel = p4.a_2.P(ContentViewModel::class.java, contentOwner, contentFactory, contentExtras, composer)
                composer.r(false)
                composer.r(false)
                val contentViewModel = contentModel as ContentViewModel
                // The player state and the library list are kept as state holders and read through
                // value below. itemsState feeds both the queue sync effect and MainOverlay.
                val uiState = P4.l_2.j(mainViewModel.uiState, composer)
                val itemsState = P4.l_2.j(contentViewModel.librarySongs, composer)
                // A Boolean state created with no input keys and FalseProvider.PRIMARY. Only
                // SyncListEffect receives it.
                val pendingState = X0.a_2.x(arrayOf<Any>(), null, FalseProvider.PRIMARY, composer, 3080, 6) as X_2<Boolean>
                val focusManager = composer.l(H0_2.g) as g_2
                val keyboardController = composer.l(H0_2.n) as o1_2
                // Passes the expanded flag of the current player state to d_2.g together with
                // HideKeyboardEffect, which holds the focus and keyboard objects read just above.
                d_2.g(composer, (uiState.value as MainUiState).isFullPlayerExpanded, HideKeyboardEffect(focusManager, keyboardController, uiState, null))
                // Passes the library list and the player queue to d_2.h with SyncListEffect, which
                // holds the view model, the pending flag and both states.
                d_2.h(itemsState.value as List<*>, (uiState.value as MainUiState).queue, SyncListEffect(mainViewModel, pendingState, uiState, itemsState), composer)
                val navigators = arrayOf<Navigator<*>>()
                composer.a0(-312215566)
                val context = composer.l(LocalContext) as Context
                // The saver inputs are copied from an empty navigator array, so they hold no
                // entries.
                val saverInputs = Arrays.copyOf(navigators, 0)
                val restoreNavController = A0.a_2(14, context)
                val navController = X0.a_2.x(saverInputs, v_2(r_2.m, restoreNavController), s_2(context, 0), composer, 72, 4) as NavHostController
                composer.r(false)
                composer.a0(-120375203)
                // The back stack entry is collected into a state, so the route computed below
                // follows each navigation.
                val backStackEntryState = d_2.x(navController.currentBackStackEntryFlow, null, null, composer, 56, 2)
                composer.r(false)
                // When there is no entry, or its destination has no route, the next line falls
                // back to "route_library".
                val backStackEntry = backStackEntryState.value as NavBackStackEntry?
                val route = backStackEntry?.destination?.route ?: "route_library"
                val overlayOpen = X0.a_2.x(arrayOf<Any>(), null, FalseProvider.SECONDARY, composer, 3080, 6) as X_2<Boolean>
                // The bars hide only on the settings route with the overlay open. Settings with
                // the overlay open gives false, settings with it closed gives true, and any other
                // route gives true.
                val barsVisible = !(route == "route_settings" && overlayOpen.value as Boolean)
                // The bottom bar also hides whenever the overlay is open, on any route, so
                // bottomBarVisible true always means barsVisible is true.
                val bottomBarVisible = barsVisible && !(overlayOpen.value as Boolean)
                // The box background is field n of the s0_2 value looked up for u0_2.a.
                val background = (composer.l(u0_2.a) as s0_2).n
                val boxModifier = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.c(companion, 1.0f), background, J.a)
                val measurePolicy = o_2.e(b0.b_2.m, false)
                val compositeKeyHash = composer.P_3
                val localMap = composer.n()
                val materialized = b0.a_2.d(composer, boxModifier)
                val nodeConstructor = k_2.b
                // If composer.a is not a P.e_2, d_2.M() runs and a NullPointerException is thrown,
                // so no node is emitted.
                if (composer.a !is P.e_2) {
                    d_2.M()
                    throw NullPointerException()
                }
                composer.d0()
                // When composer.O is true, a node is created from k_2.b; otherwise composer.m0()
                // runs.
                if (composer.O) {
                    composer.m(nodeConstructor)
                } else {
                    composer.m0()
                }
                // Applies the measure policy, then the local map, and after the key hash step the
                // materialized modifier, each through its own k_2 setter.
                d_2.Y(composer, measurePolicy, k_2.f)
                d_2.Y(composer, localMap, k_2.e)
                val setCompositeKeyHash = k_2.g
                // Writes the hash only when composer.O is set or composer.P() differs from it, so
                // an unchanged hash is not written again.
                if (composer.O || composer.P() != compositeKeyHash) {
                    androidx.media3.session.d_2.q(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                d_2.Y(composer, materialized, k_2.d)
                // X.b_2.c wraps MainContent under key 298151143. Every action is unwrapped with
                // !!, so all seven must be non-null whenever the body runs, or a
                // NullPointerException is thrown.
                U2.a_2.p(
                    null,
                    X.b_2.c(
                        298151143, composer,
                        MainContent(
                            barsVisible, route, mainViewModel, uiState, navController, contentViewModel, themeSettings,
                            firstAction!!, secondAction!!, thirdAction!!, fourthAction!!, fifthAction!!, sixthAction!!, seventhAction!!,
                            overlayOpen, bottomBarVisible
                        )
                    ),
                    composer, 48
                )
                // Emitted after the content in the same box, so the overlay comes later in child
                // order. It receives the same library list value that the sync effect uses.
                MainOverlay.Overlay(androidx.compose.foundation.layout.c_2.c(companion, 1.0f), mainViewModel, itemsState.value as List<*>, composer, 582)
                composer.r(true)
                // After a full run the restart lambda gets n_2.b, not the caller's modifier.
                restartModifier = companion
            }
            val scope = composer.v()
            // When composer.v() returns a scope, its d field is set to MainScreenRestart with the
            // original arguments and changed, so a restart can call MainScreen again with them.
            if (scope != null) {
                scope.d = MainScreenRestart(
                    themeSettings, firstAction, secondAction, thirdAction, fourthAction, fifthAction, sixthAction,
                    seventhAction, restartModifier, changed
                )
            }
        }

        @JvmStatic
        fun AppTheme(
            darkTheme: Boolean,
            dynamicColor: Boolean,
            accentColor: Long,
            monetColorSource: MonetColorSource?,
            customColor: Long,
            content: X.a_2?,
            composer: q_2,
            changed: Int,
            defaults: Int
        ) {
            // Local copies of the parameters, so defaults can be filled in here and the final
            // values passed to the restart lambda at the end.
            var isDark = darkTheme
            var useDynamic = dynamicColor
            var accent = accentColor
            var custom = customColor
            var monetSource = monetColorSource
            composer.b0(-1536223662)
            var dirty: Int
            // Bits in defaults mark parameters left to their default: 1 is darkTheme, 2
            // dynamicColor, 4 accentColor, 8 monetColorSource and 0x10 customColor. content has no
            // default bit.
            if ((changed and 0xe) == 0) {
                dirty = (if ((defaults and 1) == 0 && composer.h(isDark)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val dynamicDefault = defaults and 2
            // A defaulted dynamicColor or accentColor gets the fixed slot value 0b011 (0x30 or
            // 0x180) without any composer check.
            if (dynamicDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.h(useDynamic)) 32 else 16)
            }
            val accentDefault = defaults and 4
            if (accentDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.f(accent)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                // For monetColorSource and customColor, a set default bit forces 1024 or 8192, the
                // same value a false check gives.
                dirty = dirty or (if ((defaults and 8) == 0 && composer.g(monetSource)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if ((defaults and 0x10) == 0 && composer.f(custom)) 16384 else 8192)
            }
            if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (composer.i(content)) 131072 else 65536)
            }
            // 0x5b6db covers bit 0 and the low and high bit of each of the six slots. 74898
            // (0x12492) requires every slot's low bit set and high bit clear. Only then, and when
            // composer.F() is true, is the theme left as it was.
            if ((dirty and 0x5b6db) == 74898 && composer.F()) {
                composer.U()
            } else {
                composer.W()
                // When bit 0 of changed is set and composer.D() is false, defaults are not
                // computed again and the passed values are used as given. On a restart those are
                // the values AppThemeRestart stored after the earlier resolution.
                if ((changed and 1) != 0 && !composer.D()) {
                    composer.U()
                    if ((defaults and 1) != 0) {
                        dirty = dirty and 0xe.inv()
                    }
                    if ((defaults and 8) != 0) {
                        dirty = dirty and 0x1c00.inv()
                    }
                    if ((defaults and 0x10) != 0) {
                        dirty = dirty and 0xe000.inv()
                    }
                } else {
                    if ((defaults and 1) != 0) {
                        // 0x30 and 32 are Configuration.UI_MODE_NIGHT_MASK and UI_MODE_NIGHT_YES,
                        // so a defaulted darkTheme follows the system night mode.
                        isDark = ((composer.l(LocalConfiguration) as Configuration).uiMode and 0x30) == 32
                        dirty = dirty and 0xe.inv()
                    }
                    if (dynamicDefault != 0) {
                        useDynamic = false
                    }
                    if (accentDefault != 0) {
                        accent = AccentColor.GREEN.color
                    }
                    if ((defaults and 8) != 0) {
                        // Must run after the dynamicColor default. When both are defaulted,
                        // useDynamic is already false and the source becomes OFF.
                        monetSource = if (useDynamic) MonetColorSource.WALLPAPER else MonetColorSource.OFF
                        dirty = dirty and 0x1c00.inv()
                    }
                    if ((defaults and 0x10) != 0) {
                        dirty = dirty and 0xe000.inv()
                        // Runs after the accent default, so a defaulted customColor copies the
                        // final accent. That is AccentColor.GREEN when the accent is defaulted as
                        // well.
                        custom = accent
                    }
                }
                composer.s()
                val context = composer.l(LocalContext) as Context
                val sdkInt = Build.VERSION.SDK_INT
                // The final source must not be null. A null passed while bit 8 of defaults is
                // clear throws here.
                val source = monetSource!!
                val colorScheme: s0_2
                // System wallpaper colors are read only on SDK 31 or later and only for WALLPAPER.
                // Every other case, including WALLPAPER below SDK 31, goes to the seed color
                // branch.
                if (sdkInt >= 31 && source == MonetColorSource.WALLPAPER) {
                    val colors = r0_2.a
                    if (isDark) {
                        // The system_* color resources used on SDK 34 and later are read one by
                        // one; older versions take their values from the z0_2.w palette.
                        if (sdkInt >= 34) {
                            val primary = colors.a(context, android.R.color.system_primary_dark)
                            val onPrimary = colors.a(context, android.R.color.system_on_primary_dark)
                            val primaryContainer = colors.a(context, android.R.color.system_primary_container_dark)
                            val onPrimaryContainer = colors.a(context, android.R.color.system_on_primary_container_dark)
                            // Inverse roles come from the opposite theme's resources: here
                            // inversePrimary uses the light primary, and inverseSurface below uses
                            // the light surface.
                            val inversePrimary = colors.a(context, android.R.color.system_primary_light)
                            val secondary = colors.a(context, android.R.color.system_secondary_dark)
                            val onSecondary = colors.a(context, android.R.color.system_on_secondary_dark)
                            val secondaryContainer = colors.a(context, android.R.color.system_secondary_container_dark)
                            val onSecondaryContainer = colors.a(context, android.R.color.system_on_secondary_container_dark)
                            val tertiary = colors.a(context, android.R.color.system_tertiary_dark)
                            val onTertiary = colors.a(context, android.R.color.system_on_tertiary_dark)
                            val tertiaryContainer = colors.a(context, android.R.color.system_tertiary_container_dark)
                            val onTertiaryContainer = colors.a(context, android.R.color.system_on_tertiary_container_dark)
                            val background = colors.a(context, android.R.color.system_background_dark)
                            val onBackground = colors.a(context, android.R.color.system_on_background_dark)
                            val surface = colors.a(context, android.R.color.system_surface_dark)
                            val onSurface = colors.a(context, android.R.color.system_on_surface_dark)
                            val surfaceVariant = colors.a(context, android.R.color.system_surface_variant_dark)
                            val onSurfaceVariant = colors.a(context, android.R.color.system_on_surface_variant_dark)
                            val inverseSurface = colors.a(context, android.R.color.system_surface_light)
                            val inverseOnSurface = colors.a(context, android.R.color.system_on_surface_light)
                            val outline = colors.a(context, android.R.color.system_outline_dark)
                            val outlineVariant = colors.a(context, android.R.color.system_outline_variant_dark)
                            val surfaceBright = colors.a(context, android.R.color.system_surface_bright_dark)
                            val surfaceDim = colors.a(context, android.R.color.system_surface_dim_dark)
                            val surfaceContainer = colors.a(context, android.R.color.system_surface_container_dark)
                            val surfaceContainerHigh = colors.a(context, android.R.color.system_surface_container_high_dark)
                            val surfaceContainerHighest = colors.a(context, android.R.color.system_surface_container_highest_dark)
                            val surfaceContainerLow = colors.a(context, android.R.color.system_surface_container_low_dark)
                            val surfaceContainerLowest = colors.a(context, android.R.color.system_surface_container_lowest_dark)
                            // The dark scheme is built with u0_2.c. The light scheme further down
                            // uses u0_2.f with one extra trailing 0.
                            colorScheme = u0_2.c(
                                primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary,
                                onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                                tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface,
                                surfaceVariant, onSurfaceVariant, colors.a(context, android.R.color.system_primary_dark),
                                inverseSurface, inverseOnSurface, 0L, 0L, 0L, 0L, outline, outlineVariant, 0L,
                                surfaceBright, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest,
                                surfaceContainerLow, surfaceContainerLowest, surfaceDim, 331350016
                            )
                        } else {
                            val palette = z0_2.w(context)
                            // Fills the same argument positions as the SDK 34 call, taking palette
                            // fields in place of the system_* resources, with its own trailing
                            // int.
                            colorScheme = u0_2.c(
                                palette.x, palette.A, palette.z, palette.w, palette.y, palette.E, palette.H, palette.G,
                                palette.D, palette.L, palette.O, palette.N, palette.K, palette.s, palette.g, palette.s,
                                palette.g, palette.l, palette.i, palette.x, palette.g, palette.o, 0L, 0L, 0L, 0L,
                                palette.j, palette.l, palette.u, palette.m, palette.q, palette.p, palette.n, palette.r,
                                palette.t, palette.s, 62914560
                            )
                        }
                    } else if (sdkInt >= 34) {
                        val primary = colors.a(context, android.R.color.system_primary_light)
                        val onPrimary = colors.a(context, android.R.color.system_on_primary_light)
                        val primaryContainer = colors.a(context, android.R.color.system_primary_container_light)
                        val onPrimaryContainer = colors.a(context, android.R.color.system_on_primary_container_light)
                        val inversePrimary = colors.a(context, android.R.color.system_primary_dark)
                        val secondary = colors.a(context, android.R.color.system_secondary_light)
                        val onSecondary = colors.a(context, android.R.color.system_on_secondary_light)
                        val secondaryContainer = colors.a(context, android.R.color.system_secondary_container_light)
                        val onSecondaryContainer = colors.a(context, android.R.color.system_on_secondary_container_light)
                        val tertiary = colors.a(context, android.R.color.system_tertiary_light)
                        val onTertiary = colors.a(context, android.R.color.system_on_tertiary_light)
                        val tertiaryContainer = colors.a(context, android.R.color.system_tertiary_container_light)
                        val onTertiaryContainer = colors.a(context, android.R.color.system_on_tertiary_container_light)
                        val background = colors.a(context, android.R.color.system_background_light)
                        val onBackground = colors.a(context, android.R.color.system_on_background_light)
                        val surface = colors.a(context, android.R.color.system_surface_light)
                        val onSurface = colors.a(context, android.R.color.system_on_surface_light)
                        val surfaceVariant = colors.a(context, android.R.color.system_surface_variant_light)
                        val onSurfaceVariant = colors.a(context, android.R.color.system_on_surface_variant_light)
                        val inverseSurface = colors.a(context, android.R.color.system_surface_dark)
                        val inverseOnSurface = colors.a(context, android.R.color.system_on_surface_dark)
                        val outline = colors.a(context, android.R.color.system_outline_light)
                        val outlineVariant = colors.a(context, android.R.color.system_outline_variant_light)
                        val surfaceBright = colors.a(context, android.R.color.system_surface_bright_light)
                        val surfaceDim = colors.a(context, android.R.color.system_surface_dim_light)
                        val surfaceContainer = colors.a(context, android.R.color.system_surface_container_light)
                        val surfaceContainerHigh = colors.a(context, android.R.color.system_surface_container_high_light)
                        val surfaceContainerHighest = colors.a(context, android.R.color.system_surface_container_highest_light)
                        val surfaceContainerLow = colors.a(context, android.R.color.system_surface_container_low_light)
                        val surfaceContainerLowest = colors.a(context, android.R.color.system_surface_container_lowest_light)
                        colorScheme = u0_2.f(
                            primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary,
                            onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                            tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface,
                            surfaceVariant, onSurfaceVariant, colors.a(context, android.R.color.system_primary_light),
                            inverseSurface, inverseOnSurface, 0L, 0L, 0L, 0L, outline, outlineVariant, 0L,
                            surfaceBright, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest,
                            surfaceContainerLow, surfaceContainerLowest, surfaceDim, 331350016, 0
                        )
                    } else {
                        val palette = z0_2.w(context)
                        colorScheme = u0_2.f(
                            palette.y, palette.v, palette.w, palette.B, palette.x, palette.F, palette.C, palette.D,
                            palette.I, palette.M, palette.J, palette.K, palette.P, palette.b, palette.r, palette.b,
                            palette.r, palette.g, palette.l, palette.y, palette.o, palette.d, 0L, 0L, 0L, 0L,
                            palette.k, palette.i, palette.u, palette.b, palette.e, palette.f, palette.g, palette.c,
                            palette.a, palette.h, 62914560, 0
                        )
                    }
                } else {
                    // The first two sources use the accent color, the other two the custom color.
                    var seedColor = when (source.ordinal) {
                        // Below SDK 31 a WALLPAPER source also reaches this mapping through its
                        // ordinal. An ordinal above 3 throws NoWhenBranchMatchedException.
                        0, 1 -> accent
                        2, 3 -> custom
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Only the dark branch can change the seed, and only when J.w of the seed is
                    // below 0.35. The light branch uses the seed as given.
                    if (isDark) {
                        // Lifts too dark seed colors so they stay readable on a dark background.
                        if (J.w(seedColor) < 0.35f) {
                            val hsl = FloatArray(3)
                            ColorUtils.rgbToHsl(t_2.h(seedColor), t_2.g(seedColor), t_2.e(seedColor), hsl)
                            val hue = hsl[0]
                            val saturation = hsl[1]
                            // Target lightness depends on the hue band: 0.65 for 45 to 70, 0.68
                            // for 340 to 360 or 0 to 20, 0.74 for 200 to 260, and 0.72 otherwise.
                            // The bands are checked in that order, so hue 45 gets 0.65.
                            val lightness = if (45.0f <= hue && hue <= 70.0f) 0.65f
                            else if (340.0f <= hue && hue <= 360.0f || 0.0f <= hue && hue <= 20.0f) 0.68f
                            else if (200.0f <= hue && hue <= 260.0f) 0.74f else 0.72f
                            // Saturation is passed to V3.b_2.q with 0.24 and an upper value of
                            // 0.55 for hues 0 to 45 or 340 to 360, or 0.46 for other hues. Hue 30
                            // gets lightness 0.72 with upper value 0.55; hue 220 gets 0.74 with
                            // 0.46. Hue 45 falls in both 0.55 and 0.65 ranges.
                            seedColor = ColorUtils.hslToColor(
                                hue,
                                V3.b_2.q(
                                    saturation, 0.24f,
                                    if (0.0f <= hue && hue <= 45.0f || 340.0f <= hue && hue <= 360.0f) 0.55f else 0.46f
                                ),
                                lightness
                            )
                        }
                        // Picks one of two fixed colors by comparing J.w of the seed, after any
                        // lift, with 0.45.
                        val onSeed = if (J.w(seedColor) > 0.45f) J.d(4280038178L) else t_2.c
                        // In dark mode the seed is passed to J.v with weight 0.2 for the
                        // container, 0.14 for the accent mix and 0.16 for the accent container.
                        val container = J.v(ThemeColors.darkContainer, seedColor, 0.2f)
                        val darkAccent = ThemeColors.darkAccent
                        val accentMix = J.v(darkAccent, seedColor, 0.14f)
                        val onAccentMix = ThemeColors.contentColorFor(J.v(darkAccent, seedColor, 0.14f))
                        val accentContainer = J.v(ThemeColors.darkAccentContainer, seedColor, 0.16f)
                        // The seed is passed twice: as the first replaced role and again next to
                        // last, before -524784.
                        colorScheme = u0_2.copy(
                            ThemeColors.darkScheme, seedColor, onSeed, container, ThemeColors.darkOnContainer,
                            accentMix, onAccentMix, accentContainer, ThemeColors.darkOnAccentContainer,
                            0L, 0L, 0L, 0L, 0L, 0L, seedColor, -524784
                        )
                    } else {
                        // The light branch mixes with weights 0.34, 0.18 and 0.16, and picks
                        // onContainer from two fixed colors at the same 0.45 threshold.
                        val onSeed = ThemeColors.contentColorFor(seedColor)
                        val container = J.v(ThemeColors.lightContainer, seedColor, 0.34f)
                        val onContainer = if (J.w(seedColor) > 0.45f) J.d(4280168997L) else t_2.c
                        val lightAccent = ThemeColors.lightAccent
                        val accentMix = J.v(lightAccent, seedColor, 0.18f)
                        val onAccentMix = ThemeColors.contentColorFor(J.v(lightAccent, seedColor, 0.18f))
                        val accentContainer = J.v(ThemeColors.lightAccentContainer, seedColor, 0.16f)
                        colorScheme = u0_2.copy(
                            ThemeColors.lightScheme, seedColor, onSeed, container, onContainer, accentMix,
                            onAccentMix, accentContainer, ThemeColors.lightOnAccentContainer,
                            0L, 0L, 0L, 0L, 0L, 0L, seedColor, -524784
                        )
                    }
                }
                val background = colorScheme.n
                // Both bar flags come from the same test on the scheme's n color, so they always
                // match. J.w above 0.5 sets both.
                val lightStatusBars = J.w(background) > 0.5f
                val lightNavigationBars = J.w(background) > 0.5f
                val view = composer.l(LocalView) as View
                composer.Z(-224522874)
                // View.isInEditMode is true inside layout preview tools, and there
                // SystemBarsEffect is not started.
                if (!view.isInEditMode) {
                    d_2.i(SystemBarsEffect(context, view, lightStatusBars, lightNavigationBars), composer)
                }
                composer.r(false)
                // dirty shr 6 moves content's slot from bits 16 to 18 down to bits 10 to 12, which
                // 0x1c00 keeps. OR 0x180 adds a fixed value in the slot at bits 7 to 9.
                z0_2.h(colorScheme, null, AppTypography.typography, content, composer, ((dirty shr 6) and 0x1c00) or 0x180, 2)
            }
            val scope = composer.v()
            if (scope != null) {
                // Stores the final values, not the original arguments, together with the original
                // changed and defaults.
                scope.d = AppThemeRestart(isDark, useDynamic, accent, monetSource, custom, content, changed, defaults)
            }
        }

        // Packs two ints into one long, the first in the high half.
        @JvmStatic
        fun packInts(first: Int, second: Int): Long {
            // Example: packInts(1, -1) gives a low half of 0xFFFFFFFF and a high half of 1, so
            // 0x00000001FFFFFFFF. Without the mask, -1 would sign-extend and overwrite the high
            // half.
            return (second.toLong() and 0xffffffffL) or (first.toLong() shl 32)
        }

        @JvmStatic
        fun navigateTo(navController: NavHostController, route: String?) {
            val current = navController.currentDestination
            // Navigates only when the current route differs from route. If both are null, nothing
            // happens; a null route with a non-null current route throws at route!!.
            if (current?.route != route) {
                // The navigation options come from p4.a_2.G applied to NavigateOptions, built with
                // the controller and 0.
                navController.navigate(route!!, p4.a_2.G(NavigateOptions(navController, 0)))
            }
        }

        // Writes the trie node for byteStrings[fromIndex until toIndex] at byteStringOffset into node.
        @JvmStatic
        fun buildTrie(
            nodeOffset: Long,
            node: U4.g_2,
            byteStringOffset: Int,
            byteStrings: ArrayList<*>,
            fromIndex: Int,
            toIndex: Int,
            indexes: ArrayList<*>
        ) {
            // Preconditions: the range is non-empty and every string is at least byteStringOffset
            // long; either failure throws IllegalArgumentException. Strings that share a byte at
            // this offset must also sit next to each other, as in sorted input, because groups are
            // found only by comparing neighbors.
            var from = fromIndex
            if (from >= toIndex) {
                throw IllegalArgumentException("Failed requirement.")
            }
            for (i in from until toIndex) {
                if ((byteStrings[i] as U4.j_2).d() < byteStringOffset) {
                    throw IllegalArgumentException("Failed requirement.")
                }
            }
            var fromValue = byteStrings[from] as U4.j_2
            val toValue = byteStrings[toIndex - 1] as U4.j_2
            val prefixIndex: Int
            // A string that ends exactly at this offset is a full match at this node. Its index
            // becomes prefixIndex and it leaves the range; otherwise prefixIndex is -1.
            if (byteStringOffset == fromValue.d()) {
                prefixIndex = (indexes[from] as Number).toInt()
                from++
                fromValue = byteStrings[from] as U4.j_2
            } else {
                prefixIndex = -1
            }
            // When the first and last bytes at the offset differ, a select node is written; when
            // they are equal, a scan node over the shared prefix is written.
            if (fromValue.i(byteStringOffset) != toValue.i(byteStringOffset)) {
                // Counts runs of equal bytes; for bytes a, a, b, c the count is 3.
                var selectChoiceCount = 1
                for (i in from + 1 until toIndex) {
                    if ((byteStrings[i - 1] as U4.j_2).i(byteStringOffset) != (byteStrings[i] as U4.j_2).i(byteStringOffset)) {
                        selectChoiceCount++
                    }
                }
                // Children start after this node's 2 header entries and 2 entries per choice (a
                // byte and a target), counted from node.n / 4 plus nodeOffset.
                val childNodesOffset = node.n / 4L + nodeOffset + 2 + selectChoiceCount * 2
                // A select node holds the positive choice count, then prefixIndex, then each
                // distinct byte masked to 0 to 255, then one target per choice.
                node.Y(selectChoiceCount)
                node.Y(prefixIndex)
                for (i in from until toIndex) {
                    val rangeByte = (byteStrings[i] as U4.j_2).i(byteStringOffset)
                    if (i == from || rangeByte != (byteStrings[i - 1] as U4.j_2).i(byteStringOffset)) {
                        node.Y(rangeByte.toInt() and 0xff)
                    }
                }
                val childNodes = U4.g_2()
                var rangeStart = from
                while (rangeStart < toIndex) {
                    val rangeByte = (byteStrings[rangeStart] as U4.j_2).i(byteStringOffset)
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != (byteStrings[i] as U4.j_2).i(byteStringOffset)) {
                            rangeEnd = i
                            break
                        }
                    }
                    // A run of one string that ends right after this byte stores its index
                    // directly. Any other run stores the negated child position and recurses one
                    // byte deeper, so a negative target marks a child node.
                    if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == (byteStrings[rangeStart] as U4.j_2).d()) {
                        node.Y((indexes[rangeStart] as Number).toInt())
                    } else {
                        // The position is read before the recursive call appends to childNodes, so
                        // it points at where that child starts.
                        node.Y((childNodes.n / 4L + childNodesOffset).toInt() * -1)
                        buildTrie(childNodesOffset, childNodes, byteStringOffset + 1, byteStrings, rangeStart, rangeEnd, indexes)
                    }
                    rangeStart = rangeEnd
                }
                // Children are appended after all of this node's targets, which matches what
                // childNodesOffset assumed.
                node.M(childNodes)
            } else {
                val min = Math.min(fromValue.d(), toValue.d())
                var prefixLength = 0
                var i = byteStringOffset
                // Counts shared bytes from the offset, up to the shorter of the first and last
                // strings. With sorted input, a prefix shared by the first and last string is
                // shared by every string between them.
                while (i < min && fromValue.i(i) == toValue.i(i)) {
                    prefixLength++
                    i++
                }
                // Children start after the 2 header entries, the prefixLength prefix bytes and the
                // single target entry.
                val childNodesOffset = node.n / 4L + nodeOffset + 2 + prefixLength + 1L
                // A scan node starts with the negated prefix length, which sets it apart from a
                // select node's positive count. Then come prefixIndex, the prefix bytes and one
                // target.
                node.Y(-prefixLength)
                node.Y(prefixIndex)
                val prefixEnd = prefixLength + byteStringOffset
                for (k in byteStringOffset until prefixEnd) {
                    node.Y(fromValue.i(k).toInt() and 0xff)
                }
                // When one string is left, it must end exactly where the prefix ends, or
                // IllegalStateException is thrown; its index is then stored directly.
                if (from + 1 == toIndex) {
                    if (prefixEnd != (byteStrings[from] as U4.j_2).d()) {
                        throw IllegalStateException("Check failed.")
                    }
                    node.Y((indexes[from] as Number).toInt())
                } else {
                    val childNodes = U4.g_2()
                    node.Y((childNodes.n / 4L + childNodesOffset).toInt() * -1)
                    // Example: "ab" and "ac" from offset 0 give a scan node with prefix 'a'. Its
                    // target is a select node at offset 1 with count 2, bytes 'b' and 'c', and
                    // both indexes stored directly.
                    buildTrie(childNodesOffset, childNodes, prefixEnd, byteStrings, from, toIndex, indexes)
                    node.M(childNodes)
                }
            }
        }

        // True when the summed horizontal movement between consecutive pointers exceeds the vertical one.
        @JvmStatic
        fun isMostlyHorizontal(changes: ArrayList<*>): Boolean {
            val size = changes.size
            val result = true
            // Zero or one change counts as horizontal.
            if (size < 2) {
                return true
            }
            val deltas: List<*>
            if (changes.size != 0 && changes.size != 1) {
                val list = ArrayList<c_2>()
                deltas = list
                var previous = changes[0]
                val lastIndex = b4.n_2.R(changes)
                var index = 0
                // Makes one delta per pair of neighbors: the absolute differences of the c_2.d and
                // c_2.e parts of each change's e().c(), packed together by W.c_2.f.
                while (index < lastIndex) {
                    index++
                    val current = changes[index]
                    val currentChange = current as H0.n_2
                    val previousChange = previous as H0.n_2
                    val delta = W.c_2.f(
                        Math.abs(c_2.d(previousChange.e().c()) - c_2.d(currentChange.e().c())),
                        Math.abs(c_2.e(previousChange.e().c()) - c_2.e(currentChange.e().c()))
                    )
                    list.add(c_2(delta))
                    previous = current
                }
            } else {
                deltas = b4.v_2.m
            }
            val total: Long
            if (deltas.size == 1) {
                total = (b4.m_2.f0(deltas) as c_2).a
            } else {
                if (deltas.isEmpty()) {
                    throw UnsupportedOperationException("Empty collection can't be reduced.")
                }
                // The deltas are added up with c_2.h, starting from the first one.
                var accumulator = b4.m_2.f0(deltas)
                val lastIndex = b4.n_2.R(deltas)
                if (1 <= lastIndex) {
                    var i = 1
                    while (true) {
                        val next = (deltas[i] as c_2).a
                        val sum = c_2.h((accumulator as c_2).a, next)
                        accumulator = c_2(sum)
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                total = (accumulator as c_2).a
            }
            val horizontal = c_2.d(total)
            // A tie counts as not horizontal. Points (0,0), (3,1), (5,5) give deltas (3,1) and
            // (2,4), total (5,5), so the strict test returns false; a total of (6,2) would return
            // true.
            return if (!(c_2.e(total) < horizontal)) false else result
        }

        @JvmStatic
        fun addComposable(builder: NavGraphBuilder, route: String?, content: X.a_2?) {
            // NavigatorProvider.getNavigator throws when no ComposeNavigator is registered under
            // the builder.
            val navigator = builder.provider.getNavigator(ComposeNavigator::class.java)
            val destination = I2.h_2(navigator, content)
            destination.route = route
            // All four transition slots are set to null, so the destination defines no transition
            // of its own.
            destination.enterTransition = null
            destination.exitTransition = null
            destination.popEnterTransition = null
            destination.popExitTransition = null
            // The route is assigned before addDestination, so the destination is registered under
            // it.
            builder.addDestination(destination)
        }

        @JvmStatic
        fun createRequestBody(content: String, contentType: H4.t_2?): H4.x_2 {
            // Starts with v4.a_2.a as the charset; a charset named by contentType replaces it.
            var charset: Charset = v4.a_2.a
            var mediaType = contentType
            if (mediaType != null) {
                val resolved = mediaType.a(null)
                // When contentType names no charset, "; charset=utf-8" is appended and the result
                // parsed again, so "text/plain" becomes "text/plain; charset=utf-8". If that parse
                // fails, the content type becomes null and the bytes still use the starting
                // charset.
                if (resolved == null) {
                    val withCharset = "$mediaType; charset=utf-8"
                    mediaType = try {
                        P4.l_2.p(withCharset)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                } else {
                    charset = resolved
                }
            }
            val bytes = content.toByteArray(charset)
            val byteCount = bytes.size
            // Checks offset 0 and byteCount against the array size, and the body then wraps the
            // whole array.
            I4.b_2.c(bytes.size, 0, byteCount)
            return H4.x_2(mediaType, byteCount, bytes, 0)
        }

        @JvmStatic
        fun intsEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        // Compares ignoring the case of ASCII letters only.
        @JvmStatic
        fun equalsIgnoreAsciiCase(sequence: CharSequence, s: String): Boolean {
            val length = sequence.length
            // The same reference returns true before any length or character comparison.
            if (sequence === s) {
                return true
            }
            if (length != s.length) {
                return false
            }
            for (i in 0 until length) {
                val first = sequence[i]
                val second = s[i]
                if (first != second) {
                    // (code or 0x20) - 97 maps both cases of a letter to 0 to 25: 'A' (65) and 'a'
                    // (97) both give 0. Any other character lands outside that range, and a
                    // negative result becomes a large value as a Char, so a single check against
                    // 26 rejects it. For example '@' gives -1, which becomes 0xFFFF.
                    val letterIndex = ((first.code or 0x20) - 97).toChar()
                    // Two different characters match only when both are the same letter. '[' (91)
                    // and '{' (123) both map to 26 and are still rejected.
                    if (letterIndex >= '\u001a' || letterIndex != ((second.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun findStartDestination(graph: NavGraph): NavDestination {
            // Returns the last element of the sequence seeded by graph.findNode(graph.startDestinationId) and
            // stepped by H2.b_2.s; an empty sequence throws.
            val iterator = u4.k_2.V(graph.findNode(graph.startDestinationId), H2.b_2.s).iterator()
            if (!iterator.hasNext()) {
                throw NoSuchElementException("Sequence is empty.")
            }
            // Walks the whole sequence and keeps only the last element reached.
            var last = iterator.next()
            while (iterator.hasNext()) {
                last = iterator.next()
            }
            return last as NavDestination
        }

        /**
         * Each read calls bakeChevronLeft, which returns the cached icon after the first build.
         */
        @JvmStatic
        val chevronLeft: ImageVector get() = bakeChevronLeft()

        private fun bakeChevronLeft(): ImageVector {
            // Returns filledIconCache when it is set, so the path is built only on the first call.
            filledIconCache?.let { return it }
            val result = materialIcon(name = "Filled.ChevronLeft") {
                materialPath {
                    moveTo(15.41f, 7.41f)
                    lineTo(14.0f, 6.0f)
                    lineToRelative(-6.0f, 6.0f)
                    lineToRelative(6.0f, 6.0f)
                    lineToRelative(1.41f, -1.41f)
                    lineTo(10.83f, 12.0f)
                    close()
                }
            }
            filledIconCache = result
            return result
        }

        @JvmStatic
        val delete: ImageVector
            get() {
                // Returns deleteIcon when it is set; otherwise the icon is built, stored by also,
                // and returned.
                deleteIcon?.let { return it }
                return materialIcon(name = "Filled.Delete") {
                    materialPath {
                        moveTo(6.0f, 19.0f)
                        curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        horizontalLineToRelative(8.0f)
                        curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        verticalLineTo(7.0f)
                        horizontalLineTo(6.0f)
                        verticalLineToRelative(12.0f)
                        close()
                        moveTo(19.0f, 4.0f)
                        horizontalLineToRelative(-3.5f)
                        lineToRelative(-1.0f, -1.0f)
                        horizontalLineToRelative(-5.0f)
                        lineToRelative(-1.0f, 1.0f)
                        horizontalLineTo(5.0f)
                        verticalLineToRelative(2.0f)
                        horizontalLineToRelative(14.0f)
                        verticalLineTo(4.0f)
                        close()
                    }
                }.also { deleteIcon = it }
            }

        @JvmStatic
        val manageAccounts: ImageVector
            get() {
                // Returns manageAccountsCache when set; otherwise builds the three-path icon and
                // stores it.
                manageAccountsCache?.let { return it }
                val result = materialIcon(name = "Filled.ManageAccounts") {
                    materialPath {
                        moveTo(10.0f, 8.0f)
                        moveToRelative(-4.0f, 0.0f)
                        arcToRelative(4.0f, 4.0f, 0.0f, true, true, 8.0f, 0.0f)
                        arcToRelative(4.0f, 4.0f, 0.0f, true, true, -8.0f, 0.0f)
                    }
                    materialPath {
                        moveTo(10.67f, 13.02f)
                        curveTo(10.45f, 13.01f, 10.23f, 13.0f, 10.0f, 13.0f)
                        curveToRelative(-2.42f, 0.0f, -4.68f, 0.67f, -6.61f, 1.82f)
                        curveTo(2.51f, 15.34f, 2.0f, 16.32f, 2.0f, 17.35f)
                        verticalLineTo(20.0f)
                        horizontalLineToRelative(9.26f)
                        curveTo(10.47f, 18.87f, 10.0f, 17.49f, 10.0f, 16.0f)
                        curveTo(10.0f, 14.93f, 10.25f, 13.93f, 10.67f, 13.02f)
                        close()
                    }
                    materialPath {
                        moveTo(20.75f, 16.0f)
                        curveToRelative(0.0f, -0.22f, -0.03f, -0.42f, -0.06f, -0.63f)
                        lineToRelative(1.14f, -1.01f)
                        lineToRelative(-1.0f, -1.73f)
                        lineToRelative(-1.45f, 0.49f)
                        curveToRelative(-0.32f, -0.27f, -0.68f, -0.48f, -1.08f, -0.63f)
                        lineTo(18.0f, 11.0f)
                        horizontalLineToRelative(-2.0f)
                        lineToRelative(-0.3f, 1.49f)
                        curveToRelative(-0.4f, 0.15f, -0.76f, 0.36f, -1.08f, 0.63f)
                        lineToRelative(-1.45f, -0.49f)
                        lineToRelative(-1.0f, 1.73f)
                        lineToRelative(1.14f, 1.01f)
                        curveToRelative(-0.03f, 0.21f, -0.06f, 0.41f, -0.06f, 0.63f)
                        reflectiveCurveToRelative(0.03f, 0.42f, 0.06f, 0.63f)
                        lineToRelative(-1.14f, 1.01f)
                        lineToRelative(1.0f, 1.73f)
                        lineToRelative(1.45f, -0.49f)
                        curveToRelative(0.32f, 0.27f, 0.68f, 0.48f, 1.08f, 0.63f)
                        lineTo(16.0f, 21.0f)
                        horizontalLineToRelative(2.0f)
                        lineToRelative(0.3f, -1.49f)
                        curveToRelative(0.4f, -0.15f, 0.76f, -0.36f, 1.08f, -0.63f)
                        lineToRelative(1.45f, 0.49f)
                        lineToRelative(1.0f, -1.73f)
                        lineToRelative(-1.14f, -1.01f)
                        curveTo(20.72f, 16.42f, 20.75f, 16.22f, 20.75f, 16.0f)
                        close()
                        moveTo(17.0f, 18.0f)
                        curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
                        reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                        reflectiveCurveTo(18.1f, 18.0f, 17.0f, 18.0f)
                        close()
                    }
                }
                manageAccountsCache = result
                return result
            }

        @JvmStatic
        val sync: ImageVector
            get() {
                // Returns syncIcon when set; otherwise the icon is built and stored by also.
                syncIcon?.let { return it }
                return materialIcon(name = "Filled.Sync") {
                    materialPath {
                        moveTo(12.0f, 4.0f)
                        lineTo(12.0f, 1.0f)
                        lineTo(8.0f, 5.0f)
                        lineToRelative(4.0f, 4.0f)
                        lineTo(12.0f, 6.0f)
                        curveToRelative(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
                        curveToRelative(0.0f, 1.01f, -0.25f, 1.97f, -0.7f, 2.8f)
                        lineToRelative(1.46f, 1.46f)
                        curveTo(19.54f, 15.03f, 20.0f, 13.57f, 20.0f, 12.0f)
                        curveToRelative(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f)
                        close()
                        moveTo(12.0f, 18.0f)
                        curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                        curveToRelative(0.0f, -1.01f, 0.25f, -1.97f, 0.7f, -2.8f)
                        lineTo(5.24f, 7.74f)
                        curveTo(4.46f, 8.97f, 4.0f, 10.43f, 4.0f, 12.0f)
                        curveToRelative(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
                        verticalLineToRelative(3.0f)
                        lineToRelative(4.0f, -4.0f)
                        lineToRelative(-4.0f, -4.0f)
                        verticalLineToRelative(3.0f)
                        close()
                    }
                }.also { syncIcon = it }
            }

        // Reuses the cached wrapper while it still wraps the same database.
        @JvmStatic
        fun getWrappedDatabase(refHolder: P2.c_2, sqLiteDatabase: SQLiteDatabase): P2.b_2 {
            var wrapped = refHolder.a
            // Makes a new wrapper when none exists or the cached wrapper's m is another database.
            // The new wrapper replaces the old one in refHolder.a, so the holder keeps at most
            // one.
            if (wrapped == null || wrapped.m != sqLiteDatabase) {
                wrapped = P2.b_2(sqLiteDatabase)
                refHolder.a = wrapped
            }
            return wrapped
        }

        // Uses Trace.isEnabled when available, otherwise calls Trace.isTagEnabled through reflection.
        @JvmStatic
        fun isTraceEnabled(): Boolean {
            try {
                // While no reflective method is cached, Trace.isEnabled is tried first. Where it
                // is missing, the NoSuchMethodError or NoClassDefFoundError is caught and the
                // reflective path runs.
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (e: NoSuchMethodError) {
            } catch (e: NoClassDefFoundError) {
            }
            var enabled: Boolean
            try {
                if (isTagEnabledMethod == null) {
                    // Reads the static TRACE_TAG_APP field and looks up isTagEnabled(long),
                    // keeping both. Later calls skip the first attempt because isTagEnabledMethod
                    // is then set.
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    val parameterTypes = arrayOf<Class<*>>(java.lang.Long.TYPE)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", *parameterTypes)
                }
                enabled = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // An exception thrown inside isTagEnabled is rethrown: a RuntimeException cause as
                // it is, any other cause wrapped in a RuntimeException.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                // Any other failure, such as a missing field or method, is logged at verbose level
                // and reported as false. The method handle stays null in that case, so the next
                // call tries both paths again.
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                enabled = false
            }
            return enabled
        }

        @JvmStatic
        fun multiplyAlpha(fraction: Float, color: Long): Long {
            // A NaN fraction or a fraction of 1 or more returns color unchanged. Otherwise the
            // t_2.d value of color is multiplied by fraction and t_2.b builds the result, so 0.5
            // halves that value, and a negative fraction is also passed through.
            return if (!fraction.isNaN() && !(fraction >= 1.0f)) t_2.b(t_2.d(color) * fraction, color) else color
        }

        @JvmStatic
        fun parseCacheControl(headers: p_2): H4.c_2 {
            val size = headers.size
            var canUseHeaderValue = true
            var headerValue: String? = null
            var noCache = false
            var noStore = false
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false
            for (i in 0 until size) {
                val name = headers.e(i)
                val value = headers.j(i)
                if (v4.q_2.X(name, "Cache-Control")) {
                    if (headerValue == null) {
                        headerValue = value
                    } else {
                        canUseHeaderValue = false
                    }
                } else {
                    if (!v4.q_2.X(name, "Pragma")) {
                        continue
                    }
                    canUseHeaderValue = false
                }
                var pos = 0
                while (pos < value.length) {
                    val length = value.length
                    var tokenEnd = pos
                    while (true) {
                        // The directive name runs up to the first '=', ',' or ';', or to the end
                        // of the value.
                        if (tokenEnd >= length) {
                            tokenEnd = value.length
                            break
                        }
                        if (v4.i_2.h0("=,;", value[tokenEnd])) {
                            break
                        }
                        tokenEnd++
                    }
                    val directive = v4.i_2.L0(value.substring(pos, tokenEnd)).toString()
                    // Only '=' leads to a parameter. A ',' or ';' or the end of the value means a
                    // directive with no parameter, and parsing resumes after the delimiter.
                    val parameter: String?
                    if (tokenEnd != value.length && value[tokenEnd] != ',' && value[tokenEnd] != ';') {
                        var parameterStart = tokenEnd + 1
                        val valueLength = value.length
                        // Skips spaces and tabs after '='.
                        while (true) {
                            if (parameterStart >= valueLength) {
                                parameterStart = value.length
                                break
                            }
                            val c = value[parameterStart]
                            if (c != ' ' && c != '\t') {
                                break
                            }
                            parameterStart++
                        }
                        // A quoted parameter runs to the next '"' found by v4.i_2.n0. Parsing
                        // resumes just past the closing quote, where the next delimiter is read as
                        // an empty directive that matches nothing.
                        if (parameterStart < value.length && value[parameterStart] == '"') {
                            val quotedStart = parameterStart + 1
                            val quotedEnd = v4.i_2.n0(value, '"', quotedStart, false, 4)
                            parameter = value.substring(quotedStart, quotedEnd)
                            pos = quotedEnd + 1
                        } else {
                            val remainingLength = value.length
                            pos = parameterStart
                            while (true) {
                                if (pos >= remainingLength) {
                                    pos = value.length
                                    break
                                }
                                if (v4.i_2.h0(",;", value[pos])) {
                                    break
                                }
                                pos++
                            }
                            // An unquoted parameter runs to the next ',' or ';'. So "max-age=60,
                            // no-cache" yields directive "max-age" with parameter "60", then the
                            // next directive.
                            parameter = v4.i_2.L0(value.substring(parameterStart, pos)).toString()
                        }
                    } else {
                        pos = tokenEnd + 1
                        parameter = null
                    }
                    // Directive names are compared ignoring case, and unknown names are ignored.
                    // When a numeric directive repeats, the later value overwrites the earlier
                    // one.
                    if ("no-cache".equals(directive, ignoreCase = true)) {
                        noCache = true
                    } else if ("no-store".equals(directive, ignoreCase = true)) {
                        noStore = true
                    } else if ("max-age".equals(directive, ignoreCase = true)) {
                        maxAgeSeconds = I4.b_2.y(parameter, -1)
                    } else if ("s-maxage".equals(directive, ignoreCase = true)) {
                        sMaxAgeSeconds = I4.b_2.y(parameter, -1)
                    } else if ("private".equals(directive, ignoreCase = true)) {
                        isPrivate = true
                    } else if ("public".equals(directive, ignoreCase = true)) {
                        isPublic = true
                    } else if ("must-revalidate".equals(directive, ignoreCase = true)) {
                        mustRevalidate = true
                    } else if ("max-stale".equals(directive, ignoreCase = true)) {
                        // Passes Int.MAX_VALUE as the fallback to I4.b_2.y, where the other
                        // numeric directives pass -1.
                        maxStaleSeconds = I4.b_2.y(parameter, Int.MAX_VALUE)
                    } else if ("min-fresh".equals(directive, ignoreCase = true)) {
                        minFreshSeconds = I4.b_2.y(parameter, -1)
                    } else if ("only-if-cached".equals(directive, ignoreCase = true)) {
                        onlyIfCached = true
                    } else if ("no-transform".equals(directive, ignoreCase = true)) {
                        noTransform = true
                    } else if ("immutable".equals(directive, ignoreCase = true)) {
                        immutable = true
                    }
                }
            }
            val rawHeaderValue = if (!canUseHeaderValue) null else headerValue
            return H4.c_2(
                noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate,
                maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, rawHeaderValue
            )
        }

        @JvmStatic
        fun permitsRequestBody(method: String): Boolean {
            // The comparison is case-sensitive, so only the exact uppercase "GET" and "HEAD"
            // return false.
            return method != "GET" && method != "HEAD"
        }

        @JvmStatic
        fun query(db: DortenorDatabase, sqLiteQuery: O2.c_2): Cursor {
            return db.query(sqLiteQuery, null)
        }

        // Reads the clock reference of a transport stream packet with the given PID, or the unset time.
        @JvmStatic
        fun readPcr(packet: I1.w_2, startOfPacket: Int, pcrPid: Int): Long {
            // Moves the reader to startOfPacket. The checks below read the packet header and, when
            // present, the adaptation field.
            packet.G(startOfPacket)
            if (packet.a() < 5) {
                // The same value, Long.MIN_VALUE + 1, is returned for every rejection.
                return -9223372036854775807L
            }
            val header = packet.g()
            // Bit 0x800000 is the transport error indicator of the MPEG transport stream header,
            // so flagged packets are ignored.
            if ((0x800000 and header) != 0) {
                return -9223372036854775807L
            }
            // The 13-bit PID sits in bits 8 to 20 of the header; packets with any other PID are
            // skipped.
            if (((0x1fff00 and header) shr 8) != pcrPid) {
                return -9223372036854775807L
            }
            // Requires the adaptation field bit 0x20, an adaptation field length of at least 7, at
            // least 7 bytes left, and the PCR flag 0x10 in the flags byte. The two u() values are
            // read in that order.
            if ((header and 0x20) != 0 && packet.u() >= 7 && packet.a() >= 7 && (packet.u() and 0x10) == 16) {
                val pcrBytes = ByteArray(6)
                packet.e(pcrBytes, 0, 6)
                // Builds the 33-bit PCR base from the first four bytes and the top bit of the
                // fifth; the extension bits after it are not used. Example: bytes 00 00 00 01 80
                // give (1 shl 1) or 1 = 3.
                return ((pcrBytes[0].toLong() and 0xffL) shl 25) or
                    ((pcrBytes[1].toLong() and 0xffL) shl 17) or
                    ((pcrBytes[2].toLong() and 0xffL) shl 9) or
                    ((pcrBytes[3].toLong() and 0xffL) shl 1) or
                    ((pcrBytes[4].toLong() and 0xffL) shr 7)
            }
            return -9223372036854775807L
        }
    }
}
