/*
 * Draws a full-screen empty-result state: a fixed gap from the top, then a centered stack of a
 * 100dp image, a bold headline and a smaller secondary line. The headline text never changes. The
 * secondary line shows the caller's msg when one is given and a built-in default otherwise.
 */
package com.dralalio.food.ui.search.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_third

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_img_photograph_result

import org.jetbrains.compose.resources.painterResource

@Composable
fun SearchResultEmptyScreen(
    msg: String? = null
) {
    // The outer column fills the screen and centers its children horizontally but stacks them from
    // the top, so the spacer below alone sets how far down the content sits.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A constant 174dp offset, so the block starts at the same height on every screen size
        // rather than being centered vertically.
        Spacer(modifier = Modifier.height(174.dp))

        // The inner column wraps its content, keeping the image and both text rows together as one
        // horizontally centered group.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(Res.drawable.icon_img_photograph_result),
                contentDescription = null,
                modifier = Modifier
                    .width(width = 100.dp)
                    .height(height = 100.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The fixed 24dp height keeps the headline row the same size whatever the text's own
            // line height, and the text is centered within it.
            Box(
                modifier = Modifier.height(height = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "哎呀，什么也没有找到",
                    color = text_primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(height = 8.dp))
            // Only null selects the default wording; any non-null msg is shown exactly as passed.
            val realMsg = msg ?: "没有找到相关内容，换个关键词试试吧"
            // The fixed 16dp height keeps the spacing constant, so this row does not grow if a
            // long msg wraps onto more lines.
            Box(
                modifier = Modifier.height(height = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = realMsg,
                    color = text_third,
                    fontSize = 14.sp
                )
            }
        }
    }
}
