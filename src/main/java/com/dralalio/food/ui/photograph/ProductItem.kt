/*
 * Two composables draw one card layout for a product row: an 84 dp square image on the left, and
 * beside it a bold one-line title, a row of small pill tags and a level badge at the bottom.
 * productHistoryItem takes a saved history record and builds its tags by splitting one attribute
 * string. productItem takes a list item, colors the search key inside its title and reads its tags
 * from a list. Both hold no state of their own, draw only from their arguments, and pass their own
 * data object back to onClick through a throttleClicks handler.
 */
package com.dralalio.food.ui.photograph

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.bean.db.DBHistoryBean
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.gray_40
import com.dralalio.food.theme.gray_500
import com.dralalio.food.theme.text_primary
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.throttleClicks

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.compose_multiplatform
import food.composeapp.generated.resources.icon_default

import org.jetbrains.compose.resources.painterResource

/**
 * Lays out one history record as a card inset 20 dp on each side, and reports that same record to
 * onClick when the card body is tapped.
 */
@Composable
fun productHistoryItem(mData: DBHistoryBean, onClick: (DBHistoryBean) -> Unit) {
    Row {
        Spacer(Modifier.width(20.dp))
        // weight(1f) gives the card all the width left between the two 20 dp spacers; the same 16
        // dp radius goes to CustomShade, the card shape and the inner clip so the corners line up.
        Card(
            Modifier.weight(1f).CustomShade(16.dp),
            RoundedCornerShape(16.dp)
        ) {
            // The click handler sits on the full-width column, so taps on the 12 dp padding around
            // the image and text also reach onClick.
            Column(
                Modifier.fillMaxWidth().throttleClicks {
                    onClick.invoke(mData)
                }.clip(RoundedCornerShape(16.dp))
            ) {
                Spacer(Modifier.height(12.dp))
                Row {
                    Spacer(Modifier.width(12.dp))
                    // If the record image fails to load, icon_default is drawn in its place,
                    // cropped to the same rounded 84 dp square.
                    AsyncImage(
                        mData.img,
                        contentDescription = null,
                        modifier = Modifier
                            .width(84.dp)
                            .height(84.dp)
                            .clip(RoundedCornerShape(6.dp)),
                        error = painterResource(Res.drawable.icon_default),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(Modifier.width(12.dp))
                    // The text column is fixed at the image height of 84 dp, so the weighted
                    // spacer further down can push the level badge to the bottom edge of the
                    // image.
                    Column(Modifier.height(84.dp).weight(1f)) {
                        Text(
                            mData.name ?: "",
                            color = text_primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                        )
                        Spacer(Modifier.height(4.dp))
                        // All tags are held in one string and split on the full-width comma. A
                        // null attribute skips the tag row, but an empty string still splits into
                        // one empty element, which draws one empty grey pill.
                        mData.attribute?.let {
                            val list = it
                                .split("，")
                            Row {
                                list.forEachIndexed { index, s ->
                                    Text(
                                        s,
                                        modifier = Modifier
                                            .background(gray_40, RoundedCornerShape(40.dp))
                                            .clip(RoundedCornerShape(40.dp))
                                            .padding(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
                                        color = gray_500,
                                        fontSize = 10.sp,
                                        maxLines = 1,
                                    )
                                    // Gaps go only between tags: with three tags, indices 0 and 1
                                    // get an 8 dp spacer and index 2 does not.
                                    if (index < list.size - 1) Spacer(Modifier.width(8.dp))

                                }
                            }
                        }
                        // Takes whatever height the title and tags leave in the 84 dp column.
                        Spacer(Modifier.weight(1f))
                        // Level badge stretched to fill its 84 dp width; the compose_multiplatform
                        // resource is shown if it fails to load.
                        AsyncImage(
                            mData.levelImg,
                            contentDescription = null,
                            modifier = Modifier
                                .width(84.dp)
                                .height(24.dp).clip(RoundedCornerShape(6.dp)),
                            error = painterResource(Res.drawable.compose_multiplatform),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                }
                Spacer(Modifier.height(12.dp))
            }
        }
        Spacer(Modifier.width(20.dp))
    }
}

/**
 * Same card layout for a product or component item, with the outer inset, corner radius and shadow
 * size set by the caller.
 */
@Composable
fun productItem(
    mData: FoodBeanProductLocal.ProductOrComponentItemBean,
    shadowSize: Dp? = 8.dp,
    horizontalPadding: Dp = 20.dp,
    cornerRadius: Dp = 16.dp,
    onClick: (FoodBeanProductLocal.ProductOrComponentItemBean) -> Unit
) {
    Row {
        Spacer(Modifier.width(horizontalPadding))
        // A null shadowSize falls back to 12 dp, which is not the 8 dp used when the argument is
        // left out. The white rounded background makes this Box act as the card.
        Box(
            Modifier.fillMaxWidth().weight(1f)
                .CustomShade(cornerRadius, shadowSize ?: 12.dp)
                .background(Color.White, RoundedCornerShape(cornerRadius)),

            ) {
            Column(
                Modifier.fillMaxWidth().throttleClicks {
                    onClick.invoke(mData)
                }
            ) {
                Spacer(Modifier.height(12.dp))
                Row {
                    Spacer(Modifier.width(16.dp))
                    // gray_40 fills the square while the image loads, and icon_default replaces it
                    // on error.
                    AsyncImage(
                        mData.imgUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .width(84.dp)
                            .height(84.dp)
                            .clip(RoundedCornerShape(8.dp)),
                        placeholder = ColorPainter(gray_40),
                        error = painterResource(Res.drawable.icon_default),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(Modifier.width(12.dp))
                    // Title with the search key highlighted
                    val annotatedString = buildAnnotatedString {
                        // A null title renders as empty text, and the highlight below is looked
                        // for in that empty text.
                        append(mData.title ?: "")
                        // A null key becomes empty, and indexOf of an empty string is 0. That adds
                        // a style from 0 to 0, which colors nothing.
                        val searchKey = mData.searchKey ?: ""
                        // Only the first case-sensitive match is colored. For the title "Green
                        // tea" and the key "tea", start is 6 and end is 9, so those three
                        // characters get brand_300. A key that is not in the title gives -1, and
                        // no style is added.
                        val start = (mData.title ?: "").indexOf(searchKey)
                        val end = (searchKey.length + start)
                        if (start >= 0) addStyle(SpanStyle(color = brand_300), start, end)
                    }
                    Column(Modifier.height(84.dp).weight(1f)) {
                        // The title is cut to one line with an ellipsis, so a highlight that falls
                        // past the cut is not seen.
                        Text(
                            text = annotatedString,
                            color = text_primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )

                        Spacer(Modifier.height(4.dp))
                        // Each pill is capped at 76 dp wide and ellipsized, and a null entry in
                        // the list shows as an empty pill. A null list skips the whole row.
                        mData.subTitleList?.let {
                            Row {
                                it.forEachIndexed { index, s ->
                                    Text(
                                        s ?: "",
                                        modifier = Modifier
                                            .background(gray_40, RoundedCornerShape(40.dp))
                                            .widthIn(max = 76.dp)
                                            .clip(RoundedCornerShape(40.dp))
                                            .padding(
                                                start = 8.dp,
                                                end = 8.dp,
                                                top = 4.dp,
                                                bottom = 4.dp
                                            ),
                                        color = gray_500,
                                        fontSize = 10.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                    // Same rule as the history card: an 8 dp gap follows every tag
                                    // but the last.
                                    if (index < it.size - 1) Spacer(Modifier.width(8.dp))

                                }
                            }
                        }
                        Spacer(Modifier.weight(1f))
                        // No error painter is given here; the gray_40 background inside the
                        // rounded 80 by 24 dp clip is what stays visible when levelImg is null or
                        // does not load.
                        AsyncImage(
                            mData.levelImg,
                            contentDescription = null,
                            modifier = Modifier
                                .width(80.dp)
                                .height(24.dp).clip(RoundedCornerShape(40.dp))
                                .background(gray_40),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                    Spacer(Modifier.width(16.dp))
                }
                // Matches the 12 dp top spacer, so the card is 108 dp tall: 84 dp of content plus
                // 12 dp above and below.
                Spacer(Modifier.height(12.dp))
            }
        }
        Spacer(Modifier.width(horizontalPadding))
    }
}
