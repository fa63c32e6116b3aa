/*
 * Settings rows and a toast-style label built with Compose. SettingCardItem wraps a SettingItem in
 * a rounded card and passes its title, subtitle and click handler straight through. SettingItem
 * lays out a fixed-height white row: a title over a decorative underline image on the left, a
 * subtitle pushed to the right edge, then a tinted arrow. ShackToast is separate: it draws text in
 * a translucent dark rounded box.
 */
package com.dralalio.food.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralalio.food.theme.gray_200
import com.dralalio.food.theme.gray_400
import com.dralalio.food.theme.text_primary
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.throttleClicks

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_arrow_small_right
import food.composeapp.generated.resources.setting_bottom_line

import org.jetbrains.compose.resources.painterResource

@Composable
fun SettingCardItem(title: String, subTitle: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The caller's modifier is applied to the card, not to the inner SettingItem, so outer sizing
    // and padding land on the card.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .CustomShade(10.dp),
        shape = RoundedCornerShape(10.dp)
    ) {
        SettingItem(
            title = title,
            subTitle = subTitle,
            onClick = onClick
        )
    }
}

@Composable
fun SettingItem(title: String, subTitle: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(Color.White)
            .throttleClicks { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(16.dp))

        // With BottomCenter alignment the 6dp line sits at the bottom and is centred under the
        // title. It is drawn first, so the title paints on top of it.
        Box(contentAlignment = Alignment.BottomCenter) {
            Image(
                painter = painterResource(Res.drawable.setting_bottom_line),
                contentDescription = null,
                modifier = Modifier
                    .width(width = 64.dp)
                    .height(height = 6.dp)
            )
            Text(
                text = title,
                color = text_primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }

        // Inside the Row this weighted spacer takes all width left after the fixed-size children,
        // which pushes the subtitle and arrow to the right end.
        Spacer(modifier = Modifier.weight(weight = 1f))

        Text(
            text = subTitle,
            color = gray_400,
            style = TextStyle(
                fontSize = 14.sp,
            ),
        )

        Spacer(modifier = Modifier.width(width = 5.dp))

        // The arrow is tinted gray_200 through a color filter, so the drawable's own colours are
        // replaced.
        Image(
            painter = painterResource(Res.drawable.icon_arrow_small_right),
            contentDescription = null,
            modifier = Modifier
                .width(width = 20.dp)
                .height(height = 20.dp),
            colorFilter = ColorFilter.tint(gray_200)
        )

        Spacer(modifier = Modifier.width(width = 12.dp))

    }
}

@Composable
fun ShackToast(text: String) {
    // Modifier order matters here: the first 100dp top padding stays outside the background, while
    // the second padding insets the text inside the dark box.
    Box(
        modifier = Modifier
            .padding(top = 100.dp)
            .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 10.dp)
    ) {
        Text(text = text, color = Color.White, style = TextStyle(fontSize = 14.sp))
    }
}
