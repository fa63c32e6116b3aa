/*
 * Renders the hotspot page: a collapsing header, a cross-faded body chosen by the view model's
 * page state, and the timeline card used for each hotspot entry. HotspotScreen collects the page
 * state, the network state and the hotspot list from HotspotViewModel. It derives one scrolled
 * flag from the remembered LazyListState and uses it to animate the header. Loading, Success,
 * Empty and Error each get their own body. Empty and Error retry by setting isFirst and calling
 * requestHotspot, and the network effect does the same after a failed load once the connection
 * returns. Each card draws its rank from digit images through NumberImageRow and numberImageMap,
 * and opens the detail route when tapped.
 */
package com.dralalio.food.ui.hotspot

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import coil3.compose.AsyncImage

import com.dralalio.food.support.Routers
import com.dralalio.food.support.proider.bean.FoodBeanNet
import com.dralalio.food.support.proider.net.NetState
import com.dralalio.food.theme.gray_40
import com.dralalio.food.theme.gray_5
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_third
import com.dralalio.food.theme.level_D
import com.dralalio.food.theme.level_D_on
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.ui.state.PageState
import com.dralalio.food.utils.extLifeCycle
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.sideQuit
import com.dralalio.food.utils.throttleClicks
import com.dralalio.food.support.fadeIn
import com.dralalio.food.support.fadeOut
import com.dralalio.food.view.HotspotHeadView
import com.dralalio.food.ui.state.LoadingContent
import com.dralalio.food.ui.state.error.ErrorContent

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.num_0
import food.composeapp.generated.resources.num_1
import food.composeapp.generated.resources.num_2
import food.composeapp.generated.resources.num_3
import food.composeapp.generated.resources.num_4
import food.composeapp.generated.resources.num_5
import food.composeapp.generated.resources.num_6
import food.composeapp.generated.resources.num_7
import food.composeapp.generated.resources.num_8
import food.composeapp.generated.resources.num_9
import food.composeapp.generated.resources.icon_clock
import food.composeapp.generated.resources.icon_default
import food.composeapp.generated.resources.setting_bottom_line
import food.composeapp.generated.resources.arrow_right

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

//页面数字资源与图片资源匹配项
val numberImageMap: Map<Char, DrawableResource> = mapOf(
    '0' to Res.drawable.num_0,
    '1' to Res.drawable.num_1,
    '2' to Res.drawable.num_2,
    '3' to Res.drawable.num_3,
    '4' to Res.drawable.num_4,
    '5' to Res.drawable.num_5,
    '6' to Res.drawable.num_6,
    '7' to Res.drawable.num_7,
    '8' to Res.drawable.num_8,
    '9' to Res.drawable.num_9
)

/**
 * 热点风向标页面View
 */
@Composable
fun HotspotScreen(navController: NavController, mFoodViewModel: FoodViewModel) {
    //处理页面生命周期
    var isResume by remember { mutableStateOf(false) }
    // isResume starts false and becomes true only in the onResume callback. The header back action
    // checks it, so back taps before the first resume do nothing, while the side swipe below
    // navigates up without checking it.
    extLifeCycle(onResume = { isResume = true })
    // The factory lambda runs only when the current ViewModelStoreOwner holds no HotspotViewModel
    // yet, so recompositions reuse the same instance and its state.
    val hotspotViewModel: HotspotViewModel = viewModel { HotspotViewModel() }
    // These collectAsState reads make this function recompose whenever the page state, the network
    // state or the list changes.
    val pageState = hotspotViewModel.pageState.collectAsState()
    val netState = hotspotViewModel.netState.collectAsState()
    // listState is remembered here and handed to the Success body. The scroll position that drives
    // the header therefore lives in this function.
    val listState = rememberLazyListState()
    val hotspotBeanListState = hotspotViewModel.hotspotBeanList.collectAsState()

    //根据列表滑动状态，修改title样式
    val scrolled = listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0
    // Any item past the first, or any scroll offset inside the first visible item, collapses the
    // header from 256dp to 48dp. All four animations key off the same flag, so they move together.
    val appBarHeight by animateDpAsState(targetValue = if (scrolled) 48.dp else 256.dp)
    // The background crossfades from gray_5 to White once the list leaves the top. For example,
    // scrolling 1px inside item 0 sets scrolled and starts all four animations at once.
    val backgroundColor by animateColorAsState(targetValue = if (scrolled) {
        Color.White
    } else {
        gray_5
    })
    // titleAlpha and backgroundAlpha move in opposite directions: at rest they are 0 and 1, and
    // when scrolled they are 1 and 0. The compact title fades in as the large header background
    // fades out.
    val titleAlpha by animateFloatAsState(targetValue = if (scrolled) 1f else 0f)
    val backgroundAlpha by animateFloatAsState(targetValue = if (scrolled) 0f else 1f)
    // The effect is keyed on the network value, so it restarts each time that value changes. A
    // null value exits early without checking anything.
    LaunchedEffect(netState.value){
        netState.value?:return@LaunchedEffect
        val isConnected = (netState.value is NetState.NetConnectSuccess)
        val currentPageState = pageState.value
        //如果原先是网络错误，且网络已恢复，重新请求热点风向标数据
        if (isConnected && (currentPageState is PageState.Error) && hotspotBeanListState.value==null){
            // The retry runs only when all three conditions hold: the network is connected, the
            // page is currently Error, and no list has been loaded. A reconnect during Success or
            // Loading, or with a list already present, does nothing.
            hotspotViewModel.isFirst = true
            hotspotViewModel.requestHotspot()
        }
    }
    //请求热点风向标数据
    hotspotViewModel.requestHotspot()
    //处理全局侧滑
    Box(
        Modifier.fillMaxSize().foodTheme().sideQuit {
            navController.navigateUp()
        },//添加侧滑退出
        contentAlignment = Alignment.TopStart,
    ) {
        // This topBar call passes a title string, a flag and two alphas. Kotlin overload
        // resolution therefore picks the imported HotspotHeadView, not the card composable of the
        // same name in this file, which takes a NavController and a bean.
        Scaffold(
            topBar = { HotspotHeadView(
                "热点风向标",
                Modifier.height(appBarHeight).background(backgroundColor),
                false, titleAlpha, backgroundAlpha,{
                    if (isResume) {navController.navigateUp() }
                }) {} },
        ) { paddingValues ->
            AnimatedContent(
                pageState.value, transitionSpec = { fadeIn togetherWith fadeOut }, label = "ComponentSuccess"
            ) { state ->
                when (state) {
                    is PageState.Loading -> {
                        // AnimatedContent keys on pageState.value, and each change fades the old
                        // body out while the new one fades in. Any PageState other than these four
                        // renders nothing.
                        LoadingContent()
                    }
                    is PageState.Success -> {
                        // The Success body receives this AnimatedContent scope and the Success
                        // state. It also gets the collected list state and the same listState that
                        // drives the header animations.
                        HotspotScreenAnimatedContent(hotspotViewModel, listState, hotspotBeanListState, navController).content(this, state)
                    }
                    is PageState.Empty -> {
                        // Empty shows its message under the title "加载失败". Tapping retries the
                        // request.
                        ErrorContent(state.msg, true, "加载失败", Res.drawable.icon_default){
                            // Setting isFirst before calling requestHotspot is the same order used
                            // by the Error retry and by the reconnect effect.
                            hotspotViewModel.isFirst = true
                            hotspotViewModel.requestHotspot()
                        }
                    }
                    is PageState.Error -> {
                        // If e or its message is null, the safe call yields null and toString
                        // turns it into the text "null". The message then reads "失败原因：null".
                        ErrorContent("失败原因：${state.e?.message.toString() }", true, "加载失败", Res.drawable.icon_default){
                            hotspotViewModel.isFirst = true
                            hotspotViewModel.requestHotspot()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}

/**
 * Draws a number as a row of 24x32dp digit images. A one-character string gets a leading zero
 * without trimming, so "7" becomes "07" and shows two images 48dp wide. Longer strings are
 * trimmed, so " 12 " shows "12". An empty string gives an empty row 32dp tall.
 */
@Composable
fun NumberImageRow(numberString: String) {
    //单个数字补齐为两位
    val paddedNumber = if (numberString.length == 1) "0$numberString" else numberString.trim()
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.height(32.dp)
    ){
        // Characters are looked up one by one, so "105" gives three images 72dp wide. A character
        // missing from numberImageMap, such as a space or a sign, is skipped and takes no width.
        paddedNumber.forEach { char ->
            numberImageMap[char]?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = "Number $char",
                    modifier = Modifier.height(32.dp).width(24.dp)
                )
            }
        }
    }
}
/**
 * Builds one timeline entry: a creation-time row, then a card beside a vertical line. The card
 * holds the rank, title, tag, subtitle with an optional image, and a "查看更多" link, and tapping
 * anywhere on it opens the detail route.
 */
@Composable
fun HotspotHeadView(navController: NavController, bean: FoodBeanNet.HotspotBean){
    Column(Modifier.fillMaxWidth()) {
        //创建时间
        Row(Modifier.fillMaxWidth().height(32.dp),
            verticalAlignment = Alignment.CenterVertically){
            Image(
                painter = painterResource(Res.drawable.icon_clock),
                contentDescription = null,
                modifier = Modifier.width(16.dp).height(16.dp),
                contentScale = ContentScale.Crop,
            )
            Spacer(Modifier.width(8.dp))
            // A null createTime shows empty text, but the row keeps its 32dp height and the clock
            // icon.
            Text((bean.createTime ?: ""), style = TextStyle(
                color = text_primary,
                fontSize = 12.sp
            )
            )
        }
        //左侧竖线+内容卡片
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .drawBehind {
                    // 画竖线
                    drawLine(
                        color = gray_40, // 竖线颜色
                        start = Offset(0f, 0f),
                        end = Offset(0f, size.height),
                        strokeWidth = 2.dp.toPx()
                    )
                }
        ){
            // The vertical line is drawn at x=0 of the area left after the 8dp horizontal padding,
            // at full row height with a 2dp stroke. This 15dp spacer sets the gap between the line
            // and the card.
            Spacer(Modifier.width(15.dp))
            Box(Modifier.fillMaxHeight().fillMaxWidth()
                .padding(vertical = 8.dp)) {
                Box(Modifier.fillMaxHeight().fillMaxWidth()
                    .background(gray_40, RoundedCornerShape(16.dp))
                    .throttleClicks {
                        // The click is attached through throttleClicks to the whole rounded card.
                        // The route comes from Routers.HotspotDetailRouter.addData with the bean's
                        // id.
                        navController.navigate(Routers.HotspotDetailRouter.addData(bean.id ?: ""))
                    }) {
                    Column(Modifier.fillMaxHeight().fillMaxWidth().padding(16.dp)) {
                        //排名数字，宽度按位数计算，至少两位
                        val digitCount = if (bean.index.length == 1) 2 else bean.index.length
                        // The width follows the raw length of bean.index with a minimum of two
                        // digits: "3" and "12" both give 48dp, and "105" gives 72dp. For plain
                        // digit strings this matches what NumberImageRow draws.
                        val numberWidth = (digitCount * 24).dp
                        Box(Modifier.height(32.dp).width(numberWidth),
                            contentAlignment = Alignment.BottomCenter) {
                            // The underline sits 4dp above the bottom of the 32dp box and is drawn
                            // first, so the digit images from NumberImageRow render on top of it.
                            Box(Modifier.height(32.dp).width(numberWidth).padding(bottom = 4.dp),
                                contentAlignment = Alignment.BottomCenter) {
                                Image(
                                    painter = painterResource(Res.drawable.setting_bottom_line),
                                    contentDescription = null,
                                    modifier = Modifier.height(6.dp).width(numberWidth)
                                )
                            }
                            NumberImageRow(bean.index)
                        }
                        Spacer(Modifier.height(8.dp))
                        //标题
                        Text(text = bean.title?: "", style = TextStyle(
                            color = text_primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        ), overflow = TextOverflow.Ellipsis, maxLines = 2)
                        Spacer(Modifier.height(8.dp))
                        //标签
                        Box(Modifier.height(24.dp)
                            .background(level_D, RoundedCornerShape(99.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp)) {
                            // A null tag still leaves a pill 24dp tall and 16dp wide from the
                            // horizontal padding alone.
                            Text(bean.tag ?: "", style = TextStyle(
                                color = level_D_on,
                                fontSize = 12.sp
                            ))
                        }
                        //副标题，有图片时图文并排
                        if (bean.imageUrl.isNullOrEmpty()) {
                            // With no image URL, the subtitle takes the full width and up to 3
                            // lines. With an image URL, it shares the row with a 130x98dp image
                            // and may take up to 6 lines.
                            Spacer(Modifier.height(8.dp))
                            Text(bean.subtitle ?: "", Modifier.padding(vertical = 8.dp), style = TextStyle(
                                color = text_third,
                                fontSize = 14.sp
                            ), overflow = TextOverflow.Ellipsis, maxLines = 3)
                        } else {
                            Spacer(Modifier.height(8.dp))
                            Row(Modifier.padding(vertical = 8.dp)) {
                                // RoundedCornerShape(8) takes an Int, which Compose reads as a
                                // percentage of the size rather than dp. A failed load shows
                                // icon_default, and the gray background sits behind the image.
                                AsyncImage(
                                    model = bean.imageUrl,
                                    contentDescription = null,
                                    modifier = Modifier.width(130.dp).height(98.dp)
                                        .clip(RoundedCornerShape(8))
                                        .background(Color.Gray),
                                    error = painterResource(Res.drawable.icon_default),
                                    contentScale = ContentScale.Crop
                                )
                                Spacer(Modifier.width(9.dp))
                                // weight(1f) gives the subtitle whatever width remains after the
                                // 130dp image and the 9dp spacer.
                                Text(bean.subtitle ?: "", Modifier.weight(1f), style = TextStyle(
                                    color = text_third,
                                    fontSize = 14.sp
                                ), overflow = TextOverflow.Ellipsis, maxLines = 6)
                            }
                        }
                        Spacer(Modifier.height(8.dp))
                        //查看更多
                        Row(Modifier.width(68.dp).height(16.dp),
                            verticalAlignment = Alignment.CenterVertically) {
                            // The link row is fixed at 68x16dp and has no click handler of its
                            // own. Taps on it reach the card's throttleClicks navigation.
                            Text("查看更多", style = TextStyle(
                                color = text_primary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            ))
                            Spacer(Modifier.width(4.dp))
                            Image(
                                painter = painterResource(Res.drawable.arrow_right),
                                contentDescription = null,
                                modifier = Modifier.width(16.dp).height(16.dp),
                                contentScale = ContentScale.Crop,
                            )
                        }
                    }
                }
            }
        }
    }
}
