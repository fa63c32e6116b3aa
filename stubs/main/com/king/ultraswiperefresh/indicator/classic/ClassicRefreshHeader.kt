// Stands in for the swipe-refresh module's classic header: arrow and text from the module's committed resources.
package com.king.ultraswiperefresh.indicator.classic

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import food.libs.refresh.refresh_indicator_classic.generated.resources.Res
import food.libs.refresh.refresh_indicator_classic.generated.resources.usr_classic_arrow
import food.libs.refresh.refresh_indicator_classic.generated.resources.usr_classic_refreshing
import food.libs.refresh.refresh_indicator_classic.generated.resources.usr_pull_down_to_refresh
import food.libs.refresh.refresh_indicator_classic.generated.resources.usr_refreshing
import food.libs.refresh.refresh_indicator_classic.generated.resources.usr_release_to_refresh
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ClassicRefreshHeader(state: UltraSwipeRefreshState) {
    val released = state.pullRefreshState.progress >= 1f
    Row(
        Modifier.fillMaxWidth().height(60.dp),
        Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        Alignment.CenterVertically
    ) {
        Image(
            painterResource(if (state.isRefreshing) Res.drawable.usr_classic_refreshing else Res.drawable.usr_classic_arrow),
            null,
            Modifier.size(20.dp).rotate(if (released) 180f else 0f)
        )
        Text(
            stringResource(
                when {
                    state.isRefreshing -> Res.string.usr_refreshing
                    released -> Res.string.usr_release_to_refresh
                    else -> Res.string.usr_pull_down_to_refresh
                }
            ),
            color = Color(0xFF666666)
        )
    }
}
