/*
 * Supplies shared Compose pieces: an image-based dashed divider, two single-line pill-shaped text
 * labels and a platform-dependent shadow Modifier. The pills clip to a 40dp corner radius, which
 * is larger than half their height, so the ends render fully rounded.
 */
package com.dralalio.food.utils

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralalio.food.isMac
import com.dralalio.food.theme.gray_500
import com.dralalio.food.theme.gray_60
import com.dralalio.food.theme.text_primary

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.detail_divide

import org.jetbrains.compose.resources.painterResource

@Composable
fun DashedDivider(horizontalPadding: Int) {
    // Padding comes after fillMaxWidth, so the image spans the full width minus padding on both
    // sides. For example, horizontalPadding 16 draws it 32dp narrower than its parent, at a fixed
    // 1dp height.
    Image(
        painter = painterResource(Res.drawable.detail_divide),
        contentDescription = null,
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding.dp),
        contentScale = ContentScale.FillWidth
    )
}

@Composable
fun Style_Text_1(msg: String, modifier: Modifier = Modifier, overflow: TextOverflow = TextOverflow.Clip) {
    // The caller's modifier is appended after the background and clip, so any padding the caller
    // supplies lands inside the gray pill.
    Text(
        msg,
        modifier = Modifier
            .background(gray_60, RoundedCornerShape(40.dp))
            .clip(RoundedCornerShape(40.dp))
            .then(modifier),
        color = gray_500,
        fontSize = 10.sp,
        overflow = overflow,
        maxLines = 1,
    )
}

@Composable
fun Style_Flow_History(msg: String, modifier: Modifier, overflow: TextOverflow = TextOverflow.Clip) {
    // The caller's modifier comes first, followed by the 144dp width cap and the fixed 24dp
    // height. The 12dp side padding comes after the clip and background, which keeps the text
    // inset inside the gray pill.
    Box(
        modifier = modifier
            .widthIn(max = 144.dp)
            .height(24.dp)
            .clip(RoundedCornerShape(40.dp))
            .background(gray_60)
            .padding(start = 12.dp, end = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // With maxLines 1, text wider than the 120dp left inside the 144dp cap after 24dp of
        // padding is cut according to overflow.
        Text(
            msg,
            color = text_primary,
            fontSize = 12.sp,
            overflow = overflow,
            maxLines = 1,
        )
    }
}

fun Modifier.CustomShade(
    cornerSize: Dp = 16.dp,
    elevation: Dp = 12.dp
) = if (isMac()) {
    // On Mac both the ambient and spot colors use a fixed gray, while other platforms keep the
    // default shadow colors.
    shadow(
        elevation = elevation,
        shape = RoundedCornerShape(cornerSize),
        ambientColor = Color(0xFFA3A6A3),
        spotColor = Color(0xFFA3A6A3)
    )
} else {
    shadow(
        elevation = elevation,
        shape = RoundedCornerShape(cornerSize)
    )
}
