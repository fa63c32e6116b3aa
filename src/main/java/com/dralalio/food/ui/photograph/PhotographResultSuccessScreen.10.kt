package com.dralalio.food.ui.photograph

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dralalio.food.support.Routers
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.gray_0
import com.dralalio.food.theme.gray_80
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_third
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.throttleClicks
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.product_detail_hot_news_arrow_right
import food.composeapp.generated.resources.top_flash
import food.composeapp.generated.resources.top_text
import org.jetbrains.compose.resources.painterResource

// Hot-news card; clicking the headline opens the hotspot detail when the bean has an id.
@Composable
fun productDetailHotNews(
    bean: FoodBeanProductLocal.HotspotBeanLocal,
    navController: NavController
) {
    Box(modifier = Modifier.padding(horizontal = 20.dp)) {
        Card(
            modifier = Modifier.CustomShade(),
            shape = RoundedCornerShape(16.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(gray_0)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                // The fixed 24dp height matches the taller top_text image (64x24), so the 20dp
                // flash icon centers inside it.
                Row(
                    modifier = Modifier.fillMaxWidth().height(24.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(Res.drawable.top_flash),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                            .align(Alignment.CenterVertically),
                    )
                    Spacer(Modifier.width(4.dp))
                    Image(
                        painter = painterResource(Res.drawable.top_text),
                        contentDescription = null,
                        modifier = Modifier.size(64.dp, 24.dp)
                            .align(Alignment.CenterVertically),
                    )
                    // The weighted spacer takes all leftover width, pushing the timestamp to the
                    // trailing edge.
                    Spacer(Modifier.weight(1f))
                    // fillMaxHeight plus CenterStart centers the timestamp within the 24dp row,
                    // even though the row aligns children to Top by default.
                    Box(
                        modifier = Modifier.fillMaxHeight(),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // A null createTime renders as an empty string, so the header row keeps
                        // its height.
                        Text(
                            text = bean.createTime.orEmpty(),
                            fontSize = 10.sp,
                            color = text_third,
                        )
                    }
                }
                // The gaps around the divider are 7dp above and 8dp below, so header and headline
                // sit 16dp apart including the 1dp line.
                Spacer(modifier = Modifier.height(7.dp))
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .height(1.dp)
                        .background(gray_80)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Only the headline and the "more" row below the divider respond to clicks; the
                // header with the icons and the timestamp does not.
                Column(
                    modifier = Modifier.throttleClicks {
                        // A null id leaves the click with no effect: the headline still takes the
                        // click, but nothing is navigated to.
                        bean.id?.let {
                            navController.navigate(Routers.HotspotDetailRouter.addData(it))
                        }
                    },
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(end = 4.dp),
                    ) {
                        Box(
                            modifier = Modifier,
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // A null title renders empty; long titles are cut to two lines with an
                            // ellipsis.
                            Text(
                                text = bean.title.orEmpty(),
                                fontSize = 14.sp,
                                color = text_primary,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // The fixed 32dp height gives the label and arrow a larger tap band, and both
                    // are centered vertically in it.
                    Row(
                        modifier = Modifier.height(32.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Box(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = "查看更多",
                                fontSize = 12.sp,
                                color = text_third,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                        Spacer(Modifier.width(4.dp))
                        Image(
                            painter = painterResource(Res.drawable.product_detail_hot_news_arrow_right),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp)
                                .align(Alignment.CenterVertically),
                        )
                    }
                }
            }
        }
    }
}
