/*
 * Wraps two screens in one function type. Variant 0 calls SettingsScreen with seven callbacks, and
 * variant 1 calls NavigationHost with a controller, alignment, route, four actions and a
 * transition factory. Both variants ignore the changed argument of invoke. They pass the flags
 * captured at construction, with the lowest bit set, through updateChangedFlags.
 */
package app.navigation

import androidx.compose.runtime.Composer
import P.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.common.AppFunctions
import app.theme.AppThemeSettings
import app.ui.AppComposables
import app.ui.animation.NavTransitionFactory
import app.ui.settings.CustomSourceCallback

/**
 * The private constructor is reached only through the two public ones, which fix variant and with
 * it the types the casts in invoke expect.
 */
class PlayerSheetContent private constructor(
    private val variant: Int,
    private val navigationAction: Any,
    private val modifier: Modifier,
    private val alignment: Any,
    private val title: Any,
    private val onAction1: Function1<*, *>,
    private val onAction2: Function1<*, *>,
    private val onAction3: Function1<*, *>,
    private val onAction4: Function1<*, *>,
    private val onAction5: Function1<*, *>,
    private val flags: Int
) : (Composer, Int) -> Unit {

    /**
     * transitionFactory sits in the onAction5 slot, which compiles only because
     * NavTransitionFactory is a Function1. Invoke casts it back.
     */
    constructor(
        navController: NavController,
        modifier: Modifier,
        alignment: Alignment,
        route: String,
        onAction1: Function1<*, *>,
        onAction2: Function1<*, *>,
        onAction3: Function1<*, *>,
        onAction4: Function1<*, *>,
        transitionFactory: NavTransitionFactory,
        flags: Int
    ) : this(1, navController, modifier, alignment, route, onAction1, onAction2, onAction3, onAction4, transitionFactory, flags)

    /**
     * Arguments are stored out of order and invoke restores the order. Callback6 lands in
     * alignment, callback7 in title, and callback1 to callback5 in onAction1 to onAction5, so
     * SettingsScreen gets callback1 through callback7 in sequence.
     */
    constructor(
        settings: AppThemeSettings,
        callback1: CustomSourceCallback,
        callback2: CustomSourceCallback,
        callback3: CustomSourceCallback,
        callback4: CustomSourceCallback,
        callback5: CustomSourceCallback,
        callback6: CustomSourceCallback,
        callback7: CustomSourceCallback,
        modifier: Modifier,
        flags: Int
    ) : this(0, settings, modifier, callback6, callback7, callback1, callback2, callback3, callback4, callback5, flags)

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // Example: flags 4 becomes 5 before updateChangedFlags.
                val updatedFlags = updateChangedFlags(flags or 1)
                AppFunctions.SettingsScreen(
                    navigationAction as AppThemeSettings,
                    onAction1 as CustomSourceCallback,
                    onAction2 as CustomSourceCallback,
                    onAction3 as CustomSourceCallback,
                    onAction4 as CustomSourceCallback,
                    onAction5 as CustomSourceCallback,
                    alignment as CustomSourceCallback,
                    title as CustomSourceCallback,
                    modifier,
                    composer,
                    updatedFlags
                )
            }
            else -> {
                val updatedFlags = updateChangedFlags(flags or 1)
                AppComposables.NavigationHost(
                    navigationAction as NavController,
                    modifier,
                    alignment as Alignment,
                    title as String,
                    onAction1,
                    onAction2,
                    onAction3,
                    onAction4,
                    onAction5 as NavTransitionFactory,
                    composer,
                    updatedFlags
                )
            }
        }
    }
}
