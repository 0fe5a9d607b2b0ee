/*
 * Runs one of several callback bodies, chosen by the integer mode fixed at construction, and casts
 * both the argument and the bound receiver to the types that mode expects. A wrong argument or
 * receiver type for the mode fails with ClassCastException. Modes 0 and 1 rewrite the repository's
 * custom-source list, publish an active source and its URL, then save the list on the repository
 * scope. Modes 2 and 3 start a coroutine on the search view model. Modes 4 and 5 try to move focus
 * relative to a view and answer with a g0.n_2 value. Modes 6 to 12 apply one update to the theme
 * settings store, and any other mode hands a Throwable to the receiver.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui.settings

import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.defaults.DefaultCustomSource
import app.lyrics4.LrcLibLyricsRepository
import app.lyrics4.saveCustomSourcesAction
import app.theme.SettingsUpdateLambda
import app.theme.AccentColor
import app.theme.AppThemeSettings
import app.theme.MonetColorSource
import app.theme.NotificationStyle
import app.theme.ThemeMode
import app.theme.ThemeSettingsStore
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

/**
 * The arity, owner, name, signature and flags only go to FunctionReferenceImpl to describe the
 * reference; invoke branches on mode alone.
 */
class CustomSourceCallback(
    arity: Int,
    target: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val mode: Int
) : FunctionReferenceImpl(arity, target, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Binds a one-argument reference to the view model. Mode 1 is described as deleteCustomSource
     * and every other mode as setActiveCustomSource, but invoke still runs the branch for whatever
     * mode is passed.
     */
    constructor(viewModel: LyricsViewModel, mode: Int) : this(
        1,
        viewModel,
        LyricsViewModel::class.java,
        if (mode == 1) "deleteCustomSource" else "setActiveCustomSource",
        if (mode == 1) "deleteCustomSource(Ljava/lang/String;)V" else "setActiveCustomSource(Ljava/lang/String;)V",
        0,
        mode
    )

    /**
     * Returns Unit for every mode except 4 and 5, which return g0.n_2.Default or g0.n_2.Cancel.
     */
    override fun invoke(value: Any?): Any? {

        when (mode) {
            0 -> {
                val sourceId = value as String
                val viewModel = receiver as LyricsViewModel
                val repository = viewModel.lyricsRepository as LrcLibLyricsRepository
                val sources = repository.customSourcesFlow
                // Only the source whose id matches ends up active. For [a, b, c], selecting b
                // gives flags [false, true, false]. An unknown id clears every flag, yet the first
                // entry is still published as active. An empty list keeps the active source and the
                // custom URL as they were.
                val updated = sources.value.map { sourceItem ->
                    sourceItem.copy(isActive = sourceItem.id == sourceId)
                }
                // Takes the entry just marked active and otherwise falls back to the first entry,
                // so any non-empty list yields a source to publish.
                val active = updated.firstOrNull { item -> item.isActive } ?: updated.firstOrNull()
                // The list flow is assigned before the active-source flow and the custom URL.
                sources.value = updated
                if (active != null) repository.activeSourceFlow.value = active
                if (active != null) repository.setCustomUrl(active.url)
                // The save is launched asynchronously, so the in-memory flows have already changed
                // before, and whether or not, the save completes.
                repository.scope.launch { updated.saveCustomSourcesAction(repository) }
                return Unit
            }

            1 -> {
                val sourceId = value as String
                val viewModel = receiver as LyricsViewModel
                val repository = viewModel.lyricsRepository as LrcLibLyricsRepository
                val sources = repository.customSourcesFlow
                // Removes every entry with the given id, duplicates included. An unknown id
                // removes nothing, but the list is still republished and saved.
                val remaining = sources.value.toMutableList()
                remaining.removeAll { sourceItem -> sourceItem.id == sourceId }
                // The list is never left empty: removing the last entry puts a newly created
                // default source in its place.
                if (remaining.isEmpty()) {
                    remaining.add(DefaultCustomSource.create())
                }
                // If the removed entry was the active one, the first remaining entry is copied
                // with isActive set and written back at index 0. For example, deleting active b
                // from [a, b, c] leaves [a, c] with a active and published.
                var active = remaining.firstOrNull { sourceItem -> sourceItem.isActive }
                if (active == null) {
                    active = remaining.first().copy(isActive = true)
                    remaining[0] = active
                }
                sources.value = remaining
                repository.activeSourceFlow.value = active
                repository.setCustomUrl(active.url)
                repository.scope.launch { remaining.saveCustomSourcesAction(repository) }
                return Unit
            }

            2 -> {
                // The update runs as a coroutine on viewModelScope, so this returns before the
                // toggle is applied. Mode 3 works the same way with SecondaryToggleUpdate.
                val enabled = value as Boolean
                val viewModel = receiver as SearchViewModel
                viewModel.viewModelScope.launch(block = PrimaryToggleUpdate(viewModel, enabled, null))
                return Unit
            }

            3 -> {
                val enabled = value as Boolean
                val viewModel = receiver as SearchViewModel
                viewModel.viewModelScope.launch(block = SecondaryToggleUpdate(viewModel, enabled, null))
                return Unit
            }

            4 -> {
                val event = (value as g0.b_2).a
                val holder = receiver as Y0.n_2
                val view = Y0.k_2.c(holder)
                // When the view or one of its descendants already has focus, this returns g0.n_2.Default
                // without moving focus.
                if (view.isFocused || view.hasFocus()) {
                    return g0.n_2.Default
                }
                // Both casts apply to the same A0.g_2.w(holder) result, which must therefore be
                // usable both as B0.D_2 and as a View.
                val focusOwner = (A0.g_2.w(holder) as B0.D_2).focusOwner
                val hostView = A0.g_2.w(holder) as View
                val hostRect = Y0.k_2.b(focusOwner, hostView, view)
                // The direction comes from the event and the rect from the owner, host and view. A
                // successful move returns Default, and a failed one returns Cancel.
                val moved = g0.d_2.E(view, g0.d_2.J(event), hostRect)
                return if (moved) g0.n_2.Default else g0.n_2.Cancel
            }

            5 -> {
                val event = (value as g0.b_2).a
                val holder = receiver as Y0.n_2
                val view = Y0.k_2.c(holder)
                // Mode 5 searches only when focus is inside the view. Otherwise it returns
                // g0.n_2.Default straight away.
                if (!view.hasFocus()) {
                    return g0.n_2.Default
                }

                val focusOwner = (A0.g_2.w(holder) as B0.D_2).focusOwner
                val hostView = A0.g_2.w(holder) as View
                // A view that is not a ViewGroup has no children to search, so focus is handed
                // straight back to the host view.
                if (view is ViewGroup) {
                    val hostRect = Y0.k_2.b(focusOwner, hostView, view)
                    // Falls back to moving focus downwards when no direction maps
                    val direction = g0.d_2.J(event) ?: 130
                    // When holder.z is non-null, the search starts from that view. Otherwise it
                    // starts from hostRect. In both cases it searches inside the host view cast to
                    // ViewGroup.
                    val focusedChild = holder.z
                    val nextFocus = if (focusedChild != null) {
                        FocusFinder.getInstance()
                            .findNextFocus(hostView as ViewGroup, focusedChild, direction)
                    } else {
                        FocusFinder.getInstance()
                            .findNextFocusFromRect(hostView as ViewGroup, hostRect, direction)
                    }

                    // A found view is used only when Y0.k_2.a(view, nextFocus) holds. It then gets
                    // focus and Cancel is returned. Otherwise the host view takes focus and
                    // Default is returned.
                    if (nextFocus !== null && Y0.k_2.a(view, nextFocus)) {
                        nextFocus.requestFocus(direction, hostRect)
                        return g0.n_2.Cancel
                    } else {
                        if (hostView.requestFocus()) {
                            return g0.n_2.Default
                        } else {
                            // When the host view refuses focus, this throws instead of returning a
                            // result.
                            throw IllegalStateException("host view did not take focus")
                        }
                    }
                } else {
                    if (hostView.requestFocus()) {
                        return g0.n_2.Default
                    } else {
                        throw IllegalStateException("host view did not take focus")
                    }
                }
            }

            6 -> {
                // Modes 6, 7, 8 and 12 build their update with A0.a_2 using discriminators 24, 21,
                // 22 and 23. The result must cast to AppThemeSettings.
                val action = value as ThemeMode
                (receiver as ThemeSettingsStore).update { A0.a_2(24, action)(it) as AppThemeSettings }
                return Unit
            }

            7 -> {
                val selected = value as AccentColor
                (receiver as ThemeSettingsStore).update { A0.a_2(21, selected)(it) as AppThemeSettings }
                return Unit
            }

            8 -> {
                val action = value as MonetColorSource
                (receiver as ThemeSettingsStore).update { A0.a_2(22, action)(it) as AppThemeSettings }
                return Unit
            }

            9 -> {
                // Modes 9 and 10 pass the same B0.y_2 factory straight to update and differ only
                // by the second argument, 1 or 2.
                val value = value as Int
                (receiver as ThemeSettingsStore).update(B0.y_2(value, 1))
                return Unit
            }

            10 -> {
                val selected = value as Int
                (receiver as ThemeSettingsStore).update(B0.y_2(selected, 2))
                return Unit
            }

            11 -> {
                val selected = value as Boolean
                (receiver as ThemeSettingsStore).update { SettingsUpdateLambda(0, selected)(it) as AppThemeSettings }
                return Unit
            }

            12 -> {
                val value = value as NotificationStyle
                (receiver as ThemeSettingsStore).update { A0.a_2(23, value)(it) as AppThemeSettings }
                return Unit
            }

            else -> {
                // Every mode not listed above, negative ones included, treats the argument as a
                // Throwable and passes it to the receiver's c method.
                val throwable = value as Throwable
                (receiver as x4.c0_2).c(throwable)
                return Unit
            }
        }
    }
}
