/*
 * Renders a short text as a pill-shaped tag, then adds a 4 dp wide transparent divider after it.
 * The class holds the text, and its invoke composable draws both pieces. SearchResultSubTitleItem
 * builds an instance and invokes it with the receiving LazyItemScope.
 */
package com.dralalio.food.ui.search.result

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralalio.food.theme.gray_40
import com.dralalio.food.theme.text_second

/**
 * Rounded single-line label, followed by a narrow transparent gap.
 */
internal class ComponentItemLabel(
    private val text: String
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
// The clip and the background use the same 40 dp corner radius, so the gray fill follows the
// rounded outline. Padding comes after background in the chain, so the fill also covers the 8 dp
// and 4 dp insets around the text.
Text(
    text = text,
    color = text_second,
    fontSize = 10.sp,
    maxLines = 1,
    modifier = Modifier
        .clip(RoundedCornerShape(40.dp))
        .background(
            gray_40,
            shape = RoundedCornerShape(40.dp)
        )
        .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
)
            Divider(
                color = Color.Transparent,
                modifier = Modifier
                    .width(4.dp),
                thickness = 2.dp
            )
    }
}

@Composable
internal fun LazyItemScope.SearchResultSubTitleItem(text: String) = ComponentItemLabel(text)(this)
