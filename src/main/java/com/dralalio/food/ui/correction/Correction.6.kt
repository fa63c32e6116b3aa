package com.dralalio.food.ui.correction

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralalio.food.theme.gray_80
import com.dralalio.food.theme.text_primary
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.throttleClicks
import food.composeapp.generated.resources.Res
import org.jetbrains.compose.resources.painterResource

/**
 * Reports taps to the caller: true when the empty slot is tapped to add an image, false when the
 * close icon is tapped to remove it. It holds at most one image, so only one of the two controls
 * is ever shown.
 */
@Composable
fun imageCorrectView(imageBitmap: ImageBitmap?, onImageClick: (isAdd: Boolean) -> Unit) {
    /**
     * 纠错图片
     * */
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(144.dp)
            .padding(horizontal = 20.dp), contentAlignment = Alignment.TopStart
    ) {
        // The outer height of 144dp matches the content: 48dp header row plus 80dp image square
        // plus 16dp bottom padding.
        Card(
            modifier = Modifier.CustomShade()
        )
        {
            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                // With 14dp top and bottom padding inside a 48dp height, the label tab gets 20dp
                // of height.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .height(48.dp)
                        .padding(start = 0.dp, top = 14.dp, end = 12.dp, bottom = 14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier
                            .width(64.dp)
                            .fillMaxHeight(), contentAlignment = Alignment.TopStart
                    ) {
                        // This box and the next fill the same 64dp-wide tab and overlap: the
                        // underline image sits at the bottom, and the label is centred over it.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 1.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Image(
                                painter = painterResource(Res.drawable.setting_bottom_line),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(64.dp).height(6.dp)
                                    .align(Alignment.BottomCenter),
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxSize(), contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "纠错图片",
                                color = text_primary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .size(80.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // A null bitmap shows the bordered add slot; any non-null bitmap replaces it
                    // with the thumbnail and its close icon.
                    if (imageBitmap == null) {
                        Box(modifier = Modifier.fillMaxSize().border(
                                1.5.dp, gray_80, RoundedCornerShape(8.dp)
                            ).throttleClicks {
                                onImageClick(true)
                            },
                            contentAlignment = Alignment.Center,
                        ) {
                            Image(
                                painter = painterResource(Res.drawable.icon_add),
                                contentDescription = null,
                                modifier = Modifier.size(22.dp)
                            )
                        }
                    } else {
                        Box(
                            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Crop fills the whole 80dp square and trims whatever overflows; the
                            // clip keeps the 8dp rounded corners.
                            Image(
                                bitmap = imageBitmap,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                                contentScale = ContentScale.Crop,
                            )
                            // Declared after the thumbnail so it is drawn on top, in the top-end
                            // corner of the 80dp square.
                            Image(
                                painter = painterResource(Res.drawable.close_circle),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(20.dp)
                                    .align(Alignment.TopEnd)
                                    .throttleClicks {
                                        onImageClick(false)
                                    },
                            )
                        }
                    }
                }
            }
        }
    }
}
