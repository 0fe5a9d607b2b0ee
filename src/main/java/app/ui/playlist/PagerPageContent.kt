/*
 * Draws one page of the explore pager. It picks the page body from the ExploreTab at the pager
 * index and passes it data read from the shared explore UI state. Reading uiState.value during
 * composition makes the page recompose when that state changes. Both pages play songs through
 * SongClickHandler over the same viewModel and playerViewModel. Their section buttons get
 * StateActionLambda objects built over uiState2 with different numbers. Login is started through
 * the activity result launcher, so the login result is delivered to the callback registered with
 * that launcher.
 */
package app.ui.playlist

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import android.content.Context
import android.content.Intent
import app.ui.search.SectionedList
import app.ui.search.SongList
import app.player.PlayerViewModel
import com.dortenor.app.ui.login.ProviderWebLoginActivity

class PagerPageContent(
    private val viewModel: OnlineMusicViewModel,
    private val uiState: State<ExploreUiState>,
    private val launcher: ActivityResultLauncher<Intent>,
    private val context: Context,
    private val playerViewModel: PlayerViewModel,
    private val uiState2: MutableState<DiscoverSection?>
) {

    @Composable
    operator fun invoke(
        pager: PagerScope,
        index: Int,
    ) {
        // values()[index].ordinal equals index, so this effectively branches on the page index. An
        // index at or past the tab count throws, and pages beyond the first two render nothing.
        when (ExploreTab.values()[index].ordinal) {
            0 -> {
                // Song page: daily songs, recommended playlists, the login flag and a login action
                // that launches the web login activity. SongClickHandler with kind 2 takes its
                // non-search branch, so taps play through viewModel.playSong.
                SongList(
                    uiState.value.dailySongs,
                    uiState.value.recommendPlaylists,
                    uiState.value.isCurrentPlatformLoggedIn,
                    {
                        // Opens the login screen for a result, passing the selected platform's
                        // enum name under "extra_platform".
                        launcher.launch(
                            android.content.Intent(
                                context,
                                ProviderWebLoginActivity::class
                                    .java
                            )
                                .putExtra(
                                    "extra_platform",
                                    uiState
                                        .value
                                        .selectedPlatform
                                        .name
                                )
                        )
                    },
                    SongClickHandler(
                        viewModel,
                        playerViewModel,
                        2
                    ),
                    viewModel::openPlaylist,
                    remember {
                        // remember has no keys, so each StateActionLambda is built once per page
                        // lifetime and keeps the uiState2 it captured on first composition. The
                        // numbers 5 and 6 make two distinct actions.
                        StateActionLambda(
                            uiState2,
                            5
                        )
                    },
                    remember {
                        StateActionLambda(
                            uiState2,
                            6
                        )
                    },
                    Modifier.fillMaxSize(1.0f),
                )
            }
            1 -> {
                // Sectioned page: toplists, square playlists, category chips with the selected id,
                // artists, MVs and three section actions, with song taps again going to playSong.
                SectionedList(
                    uiState
                        .value
                        .toplists
                        .ifEmpty {
                            // An empty toplists list is replaced by the generic playlists list.
                            // squarePlaylists below falls back the same way, so both sections can
                            // show the same playlists.
                            uiState
                                .value
                                .playlists
                        },
                    uiState
                        .value
                        .squarePlaylists
                        .ifEmpty {
                            uiState
                                .value
                                .playlists
                        },
                    uiState
                        .value
                        .playlistCategories,
                    uiState
                        .value
                        .selectedCategoryId,
                    viewModel
                        ::selectPlaylistCategory,
                    uiState
                        .value
                        .artists,
                    viewModel
                        ::openPlaylist,
                    SearchAction(
                        15,
                        viewModel
                    ),
                    remember {
                        // Numbers 2, 3 and 4 give three distinct StateActionLambda instances over
                        // the same uiState2. Each is remembered once, like those on the song page.
                        StateActionLambda(
                            uiState2,
                            2
                        )
                    },
                    remember {
                        StateActionLambda(
                            uiState2,
                            3
                        )
                    },
                    remember {
                        StateActionLambda(
                            uiState2,
                            4
                        )
                    },
                    Modifier.fillMaxSize(1.0f),
                    uiState.value.mvList,
                    SongClickHandler(viewModel, playerViewModel, 2),
                )
            }
            else -> {

            }
        }
    }
}
