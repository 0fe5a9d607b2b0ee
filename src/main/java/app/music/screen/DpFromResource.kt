package app.music.screen

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/** A dimen resource as Dp (dimensionResource). */
@Composable
fun dpFromResource(@DimenRes id: Int): Dp = dimensionResource(id)
