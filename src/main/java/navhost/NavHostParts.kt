package navhost

import app.ui.playlist.OnlineMusicViewModel

// Merged lambdas and effect results as MultiActionLambda's branches 17-19 name them (NavHost's
// effect result, the item a DisposableEffect holds, the platform playlist grid's item content).
// Branches 17 and 18 are navigation/Compose internals; branch 19 is joined to no screen, so nothing
// of the app reaches them and they only hold their captures.

/** The platform playlist grid's item content (branch 19): the playlists and the view model. */
class GridItemContent(val items: List<*>, val viewModel: OnlineMusicViewModel, val kind: Int)

/** The value a DisposableEffect of branch 18 holds. */
interface ItemHolder

/** NavHost's DisposableEffectResult (branch 17). */
class NavEffectResult(val kind: Int)
