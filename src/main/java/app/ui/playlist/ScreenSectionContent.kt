/*
 * Renders several unrelated screen pieces chosen by kind, with state, owner and owner2 holding
 * different things per kind and cast when used. Kind 0 shows a loading spinner or the selected
 * playlist's detail header from the explore UI state. Kind 1 lays out a horizontal row whose
 * content comes from SwitchLambda. Kind 2 builds a switch row, a divider and a formatted text row.
 * Any other kind chooses what a SubcomposeAsyncImage draws from the painter's load state. Only
 * kind 1 and the image kind cast the column argument to their scope types.
 */
package app.ui.playlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.player.PlayerViewModel
import app.ui.search.PlaylistDetailHeader
import app.ui.search.getCached
import app.ui.settings.showDivider
import app.ui.settings.showSwitchItem
import app.ui.settings.showTextItem
import com.dortenor.app.data.source.provider.OnlinePlaylistDetail
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

class ScreenSectionContent(
    private val state: Any?,
    private val owner: Any?,
    private val owner2: Any?,
    private val kind: Int
) {

    @Composable
    operator fun invoke(column: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val state = state as State<ExploreUiState>

                // While isLoadingDetail is true, the header is hidden even if an older detail is
                // still set. The fixed 300 dp box keeps room for the spinner.
                if (state.value.isLoadingDetail) {
                    Box(
                        Modifier
                            .fillMaxWidth(1.0f)
                            .height(300.dp)
                            ,
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                } else {
                    val detail: OnlinePlaylistDetail? = state.value.selectedPlaylistDetail

                    // When loading has finished but no detail is set, nothing is drawn. Here owner
                    // and owner2 must be the view model and the player view model, and
                    // SongClickHandler kind 0 plays songs through playSong.
                    if (detail != null ) {
                        PlaylistDetailHeader(
                            detail,
                            SongClickHandler(
                                owner as OnlineMusicViewModel,
                                owner2 as PlayerViewModel,
                                0
                            ),
                            ActionHandler(
                                owner,
                                owner2,
                                16
                            ),
                            null
                        )
                    }
                }
            }
            1 -> {
                val item = column as LazyItemScope
                val g1 = Arrangement
                    .spacedBy(8.dp)

                @Suppress("UNCHECKED_CAST")
                LazyRow(
                    modifier = Modifier.fillMaxWidth(1.0f),
                    horizontalArrangement = g1,
                    content = SwitchLambda(
                        state as List<Any?>,
                        owner as String,
                        owner2 as (Any?) -> Unit,
                        9
                    )
                )
            }
            2 -> {
                val i1 = ArrowBackIcons.icon()
                val i2 = 2131427576
                val i3 = 2131427575
                // state must be a StateSetterSource. Its enabled flag drives the switch, and its
                // value feeds the formatted text below.
                val state = state as StateSetterSource

                showSwitchItem(
                    i1,
                    i2,
                    i3,
                    null,
                    null,
                    state.enabled
                ) {
                    // owner is the switch callback. It is cast on each toggle and receives the
                    // Boolean that showSwitchItem passes.
                    @Suppress("UNCHECKED_CAST")
                    val lambda = owner as (Boolean) -> Unit

                    lambda(it)
                }

                showDivider()

                val i4 = getCached()
                val i5 = 2131427558
                val i6 = 2131427557
                val obj2 = 1

                // The one-element array holds state.value as the single format argument, which is
                // spread into getString.
                val outer = arrayOfNulls<Any>(
                    obj2
                )

                outer[0] = state.value

                // Read so the text is re-resolved when the configuration changes
                LocalConfiguration.current

                // The string resource is formatted with that argument through the current
                // Context's resources, so the text follows state.value.
                val text = LocalContext
                    .current
                    .resources
                    .getString(
                        2131427559,

                        *outer
                    )

                @Suppress("UNCHECKED_CAST")
                val onClick = remember(owner2) {
                    {
                        updateState(owner2 as MutableState<Boolean>, false)
                    }
                }

                showTextItem(
                    i4,
                    i5,
                    i6,
                    null,
                    null,
                    text,
                    onClick
                )
            }

            else -> {
                // For images, state, owner and owner2 hold optional composables for the success,
                // error and loading states. Each is called with the scope and the current painter
                // state.
                val scope = column as SubcomposeAsyncImageScope
                val imageState = scope.painter.state

                // flag stays true unless a composable for the current state was supplied and run.
                // In that case the default image content is skipped.
                var flag = true

                when (imageState) {
                    is AsyncImagePainter.State.Success -> {
                        @Suppress("UNCHECKED_CAST")
                        val content = state as (@Composable (Any?, Any) -> Unit)?
                        if (content != null) {
                            content(
                                scope,
                                imageState
                            )
                            flag = false
                        }
                    }
                    is AsyncImagePainter.State.Error -> {
                        @Suppress("UNCHECKED_CAST")
                        val content = owner as (@Composable (Any?, Any) -> Unit)?
                        if (content != null) {
                            content(
                                scope,
                                imageState
                            )
                            flag = false
                        }
                    }
                    is AsyncImagePainter.State.Loading -> {
                        @Suppress("UNCHECKED_CAST")
                        val content = owner2 as (@Composable (Any?, Any) -> Unit)?
                        if (content != null) {
                            content(
                                scope,
                                imageState
                            )
                            flag = false
                        }
                    }
                    is AsyncImagePainter.State.Empty -> {
                    }
                }

                // The Empty state, or a state with no supplied composable, falls back to the
                // painter's own content. For example, Loading with a null owner2 draws
                // SubcomposeAsyncImageContent.
                if (flag) {
                    scope.SubcomposeAsyncImageContent()
                }
            }
        }
    }
}
