/*
 * Renders the result page for a photographed product as Compose UI. The entry composable looks
 * through the product bean's item list and picks one of two layouts. The ingredient layout walks
 * the items in order and hands each to a card composable chosen by its view type. The
 * finished-product layout shows only header items, followed by an error-report panel that sends
 * the product's scan code through CommodityViewModel and turns the request status into toasts.
 * Cards link to photo view, correction, component and hotspot detail routes through the
 * NavController, and high-score rows hand the tapped item back through the onClick callback.
 * Section expansion and the heat unit toggle live in remembered local state.
 */
package com.dralalio.food.ui.photograph

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralalio.food.support.proider.log.Log
import com.dralalio.food.theme.gray_300
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dralalio.food.support.proider.bean.FoodBeanRequestBody
import com.dralalio.food.theme.text_third
import com.dralalio.food.ui.commodity.CommodityViewModel
import com.dralalio.food.ui.state.empty.ProductHasNoIngredientContent
import com.dralalio.food.view.ToastData
import com.dralalio.food.view.showToast
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.HighScoreProductBean
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.ProductOrComponentItemBean
import com.dralalio.food.theme.gray_80
import com.dralalio.food.theme.text_primary
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.DashedDivider
import androidx.compose.foundation.layout.width
import com.dralalio.food.theme.text_second
import androidx.compose.foundation.border
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.dralalio.food.theme.brand_100
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.color_FFFFFF
import com.dralalio.food.theme.gray_400
import com.dralalio.food.utils.throttleClicks
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import coil3.compose.AsyncImage
import com.dralalio.food.support.Routers
import com.dralalio.food.theme.gray_40
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_arrow_small_down
import org.jetbrains.compose.resources.painterResource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import com.dralalio.food.theme.color_A4A9AC
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.foodTheme
import food.composeapp.generated.resources.camera_header_search_zoom_in
import food.composeapp.generated.resources.icon_default
import androidx.compose.ui.graphics.ColorFilter
import com.dralalio.food.dlcrypto.encodeBase64
import com.dralalio.food.support.proider.JsonHelper
import food.composeapp.generated.resources.message_question
import androidx.compose.ui.text.style.TextOverflow
import com.dralalio.food.theme.gray_0
import food.composeapp.generated.resources.product_detail_hot_news_arrow_right
import food.composeapp.generated.resources.top_flash
import food.composeapp.generated.resources.top_text
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import com.dralalio.food.theme.color_FF7B00
import com.dralalio.food.theme.color_EDF5EB
import com.dralalio.food.theme.gray_5

// Shows the ingredient layout when any product item has component data, otherwise the
// finished-product layout; nothing is shown when bean is null.
@Composable
fun PhotographResultSuccessScreen(
    navController: NavController,
    bean: FoodBeanProductLocal.ProductBean?,
    //点击最小粒度的配料
    onClick: (item: FoodBeanProductLocal.ProductOrComponentItemBean) -> Unit
) {
    // run makes the bean the receiver, so productList and this inside the block refer to the bean
    // passed in.
    bean?.run {
        val productList = productList
        if (productList != null) {
            // The loop checks every item and never breaks, and one item with component data is
            // enough. Example: items [header, hot news, component] set the flag on the third item,
            // so the ingredient layout is used. A list where no item has componentInterpretBean,
            // including an empty list, falls through to the finished-product layout.
            var hasIngredients = false
            for (e in productList) {
                if (e.componentInterpretBean != null) {
                    hasIngredients = true
                }
            }
            if (hasIngredients) {
                // 包含配料数据
                productHasIngredients(navController, this, onClick)
            } else {
                //不包含配料数据显示成品信息
                productHasNoIngredients(this, navController)
            }
        } else {
            //不包含配料数据显示成品信息
            productHasNoIngredients(this, navController)
        }
    }
}

/**
 * Draws the items in list order inside one vertically scrolling column, choosing a card by each
 * item's type. An item whose bean for that type is null adds nothing, not even its spacer, so the
 * drawn cards stay 12dp apart no matter how many items are skipped.
 */
@Composable
fun productHasIngredients(
    navController: NavController,
    value: FoodBeanProductLocal.ProductBean,
    onClick: (FoodBeanProductLocal.ProductOrComponentItemBean) -> Unit
) {
    // 展示有食物配料列表的商品
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxHeight()
            .navigationBarsPadding()
    ) {
        // The 20dp top spacer here and the 8dp bottom spacer after the loop appear only for a
        // non-null, non-empty list, so an empty list leaves an empty column.
        if (!value.productList.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
        }
        value.productList?.forEach { item ->
            when (item.type) {
                // PRODUCT items use the photo-result header, which carries the image-based rating
                // note and the thumbnail zoom badge. PACKAGE items below use productDetailHeader,
                // where the large level image is on by default.
                FoodBeanProductLocal.ProductDetailViewType.PRODUCT -> {
                    if (item.headerBean != null) {
                        // 商品
                        cameraResultHeader(item.headerBean!!, navController)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.PACKAGE -> {
                    if (item.headerBean != null) {
                        productDetailHeader(item.headerBean!!, navController = navController)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.HOT_NEWS -> {
                    // Runs on every composition of a HOT_NEWS item and before the null check, so
                    // items with a null hotNewsBean are logged as well.
                    Log.e("ccc", "cccccc hhhhh ${item.hotNewsBean}")
                    // 热点
                    if (item.hotNewsBean != null) {
                        productDetailHotNews(item.hotNewsBean!!, navController)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                // The component card opens its first level section by default; the others start
                // collapsed.
                FoodBeanProductLocal.ProductDetailViewType.COMPONENT -> {
                    // 成分解读
                    if (item.componentInterpretBean != null) {
                        showComponent(navController, item.componentInterpretBean!!)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.INGREDIENTS -> {
                    // 主要原料
                    if (item.mainIngredientsBean != null) {
                        // Shows the ingredient text with sensitive terms colored and, when there
                        // are any, a table of the sensitive entries.
                        showMixedIngredients(item.mainIngredientsBean!!)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.HEAT -> {
                    // 热量
                    if (item.heatBean != null) {
                        // showHeat keeps its unit toggle in remembered state, so each heat item in
                        // the list has its own independent toggle.
                        showHeat(item.heatBean!!)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.SUPPLEMENT_FACTS -> {
                    // 补充剂成分信息
                    if (item.supplementFactsBean != null) {
                        // Renders the nutrition table; it has no click handling of its own.
                        showSupplementFacts(item.supplementFactsBean!!)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.TITLE -> {
                    // 标题
                    if (item.titleBean != null) {
                        // The title sits centered in a fixed 20dp-high box with 20dp side padding
                        // plus 10dp text padding. A present titleBean whose title is null still
                        // takes up the box and the spacer, with empty text.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(20.dp)
                                .padding(horizontal = 20.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = item.titleBean?.title ?: "",
                                modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                                color = gray_300,
                                fontSize = 10.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.HIGH_SCORE_PRODUCTS -> {
                    // 高分商品
                    if (item.highScoreProductBean != null) {
                        // The callback given to PhotographResultSuccessScreen reaches the
                        // high-score rows unchanged, so tapping a row reports that row's item to
                        // the caller.
                        showHighScoreProduct(item.highScoreProductBean!!, onClick)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                // Items with no type draw nothing and add no spacing.
                null -> {

                }

                // UNKNOWN items show a plain placeholder text with no spacer after it.
                FoodBeanProductLocal.ProductDetailViewType.UNKNOWN -> {
                    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                        Text(text = "UNKNOWN")
                    }
                }
            }
        }
        if (!value.productList.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * Finished-product layout. Only HEADER items are drawn, each as a productDetailHeader without the
 * large level image, and every other type is ignored. Below them sit an error-report panel, a
 * rating disclaimer and a LaunchedEffect that turns the correction request status into toasts.
 */
@Composable
fun productHasNoIngredients(
    value: FoodBeanProductLocal.ProductBean,
    navController: NavController,
) {
    // viewModel scopes the CommodityViewModel to the current ViewModelStoreOwner, so the same
    // instance and its correctStatus survive recomposition. The lambda only runs when no instance
    // exists yet.
    val viewModel = viewModel { CommodityViewModel() }
    // Scan code of the shown product, sent with an error report
    var scanCode: String? = null
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxHeight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 20dp top gap is added only when the list has at least one item.
        value.productList?.let {
            if (it.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
            }
        }

        value.productList?.forEach {
            when (it.type) {
                FoodBeanProductLocal.ProductDetailViewType.UNKNOWN -> {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(text = "UNKNOWN")
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.HEADER -> {
                    if (it.headerBean != null) {
                        // Passing false hides the large level image. navController goes in third
                        // position because showLevel comes before it in the parameter list.
                        productDetailHeader(it.headerBean!!, false, navController)
                        // With several HEADER items, the last one's code is kept. A header with a
                        // null scanCode stores an empty string, so the report button still sends a
                        // request, carrying an empty bar code.
                        scanCode = it.headerBean!!.scanCode ?: ""
                    }
                }

                else -> {}
            }
        }


        // Fixed 40dp gap between the header cards and the report panel.
        Spacer(modifier = Modifier.height(40.dp))
        // The click sends a request only when a HEADER item set scanCode during this composition.
        // With no header the tap does nothing, and because the status never changes, no toast
        // appears.
        ProductHasNoIngredientContent(
            mainTitle = "暂无更多数据",
            subTitle = "您可提报此商品错误数据",
            tip = "我们将尽快完成数据修复更新",
            buttonText = "提交反馈",
            click = {
                scanCode?.let { barCode ->
                    viewModel.requestCorrect(
                        FoodBeanRequestBody.FoodRequestBody(barCode = barCode)
                    )
                }
            }
        )


        Spacer(modifier = Modifier.weight(1f))

        // States that the rating covers only food additives and not the product itself.
        Text(
            text = "配料狗评定的等级，只针对食品添加剂，而非产品本身",
            color = text_third,
            fontSize = 10.sp
        )
        Spacer(modifier = Modifier.height(20.dp))
        // collectAsState subscribes to the view model's state flow, so every status change
        // recomposes this part with the new value.
        val correctStatus = viewModel.correctStatus.collectAsState()
        val status: FoodBeanProductLocal.CorrectStatus =
            correctStatus.value
        // Keyed on status, so the block runs once for each new status value rather than on every
        // recomposition. Setting SUCCESS and FAILED back to INIT changes the key again, so a later
        // request that ends the same way still shows its toast. Example: INIT to ING shows 反馈中...,
        // then ING to SUCCESS shows 反馈成功 and sets INIT, which matches else and does nothing.
        LaunchedEffect(status) { when (status) {
            FoodBeanProductLocal.CorrectStatus.SUCCESS -> {
                showToast(ToastData(text = "反馈成功"))
                viewModel.correctStatus.value = FoodBeanProductLocal.CorrectStatus.INIT
            }

            FoodBeanProductLocal.CorrectStatus.FAILED -> {
                showToast(ToastData(text = "出错啦,请稍后重试..."))
                viewModel.correctStatus.value = FoodBeanProductLocal.CorrectStatus.INIT
            }

            FoodBeanProductLocal.CorrectStatus.ING -> {
                showToast(ToastData(text = "反馈中..."))
            }

            else -> {}
        } }
    }
}

/**
 * 高分产品
 */
@Composable
fun showHighScoreProduct(
    highScoreProductBean: HighScoreProductBean,
    onClick: (ProductOrComponentItemBean) -> Unit
) {
    // Card with a bold heading, a 1dp divider, then one row per entry in itemlist. A null itemlist
    // leaves only the heading and the divider.
    Box(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp)
    ) {
        Card(
            modifier = Modifier.CustomShade(),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier
                    .background(Color.White, shape = RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .padding(start = 0.dp, end = 0.dp, top = 16.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "同类高分产品",
                        color = text_primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
                Spacer(modifier = Modifier.height(8.dp))
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                    color = gray_80,
                    thickness = 1.dp,
                    startIndent = 0.dp
                )
                // Dashed dividers go only between rows: index < size - 1 skips the last row, so 3
                // items get 2 dividers and a single item gets none.
                highScoreProductBean.itemlist?.let { itemList ->
                    for (index in itemList.indices) {
                        val item = itemList[index]
                        // Each row's click is wrapped so that the outer onClick receives the item
                        // at that index. The three 0.dp values are passed through to productItem
                        // as given.
                        productItem(item, 0.dp, 0.dp, 0.dp, onClick = {
                            onClick(item)
                        })
                        if (index < itemList.size - 1) {
                            DashedDivider(16)
                        }
                    }
                }
            }
        }
    }
}

// Supplement facts card: a shaded panel with a heading, column captions, one row per
// supplement, and dashed separators between rows.

@Composable
fun showSupplementFacts(supplementFactsBean: FoodBeanProductLocal.SupplementFactsBean) {
    //营养成分表
    Box(modifier = Modifier.padding(horizontal = 20.dp)) {
        // The Card carries the shade and the 16dp rounding, and the Column inside repeats the same
        // white rounded background and clip.
        Card(
            modifier = Modifier
                .CustomShade(),
            shape = RoundedCornerShape(16.dp),
        ) {
            // Every row uses the same fixed column widths: 159dp for the name, an 8dp gap, 64dp
            // for the amount, another 8dp gap, and the rest for NRV%. This keeps the caption row
            // and each data row aligned. The NRV cell's Box takes the remaining width and
            // right-aligns its text.
            Column(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "营养成分表",
                        color = text_primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.weight(1f))
                    // When nutritionUnit is null the per-100g default text is used, and 可食部分 is
                    // appended in either case.
                    Text(
                        text = "${supplementFactsBean.nutritionUnit ?: "每 100 克(毫升)"}可食部分",
                        color = text_third,
                        fontSize = 10.sp
                    )
                }
                Row(
                    modifier = Modifier
                        .height(28.dp), verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "营养元素",
                        modifier = Modifier.width(159.dp), color = text_third, fontSize = 10.sp
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "含量", modifier = Modifier.width(64.dp), color = text_third, fontSize = 10.sp
                    )
                    Spacer(Modifier.width(8.dp))
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                        Text(text = "NRV%", color = text_third, fontSize = 10.sp)
                    }
                }
                Divider(color = gray_80, thickness = 1.dp)
                // A null supplementList leaves only the heading and the caption row. Each cell
                // falls back to empty text and is cut to one line, so every row keeps its 28dp
                // height.
                supplementFactsBean.supplementList?.let { supplementList ->
                    for (index in 0 until supplementList.size) {
                        val bean = supplementList[index]
                        Row(modifier = Modifier
                            .height(28.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = bean.title ?: "",
                                modifier = Modifier.width(159.dp),
                                color = text_second,
                                fontSize = 10.sp,
                                maxLines =1
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                text = bean.count ?: "",
                                modifier = Modifier.width(64.dp),
                                color = text_second,
                                fontSize = 10.sp,
                                maxLines =1
                            )
                            Spacer(Modifier.width(8.dp))
                            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                                Text(
                                    text = bean.nrv ?: "",
                                    color = text_second,
                                    fontSize = 10.sp,
                                    maxLines =1
                                )
                            }
                        }
                        // Separators go only between rows, so n supplements get n - 1 dashed lines
                        // and nothing follows the last row.
                        if (index < supplementList.size - 1) {
                            DashedDivider(0)
                        }
                    }
                }
            }
        }
    }
}

// Heat-value card: a title line, a description, and a two-way toggle
// between kilocalories and kilojoules.
@Composable
fun showHeat(heatBean: FoodBeanProductLocal.HeatBean) {
    // isKj starts false, so the card opens in kilocalories. remember keeps the choice across
    // recompositions of this card only, and the choice is lost if the card leaves composition.
    val isKj = remember { mutableStateOf(false) }
    Box(
        Modifier.padding(horizontal = 20.dp)
    ) {
        Card(
            Modifier.CustomShade(),
            shape = RoundedCornerShape(16.dp)
        ) {
            Box(
                Modifier
                    .background(Color.White, RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Column {
                    // 标题行
                    Box(
                        modifier = Modifier.height(24.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The toggle picks which field is shown rather than converting a value. kJ
                        // and ka are printed as the bean holds them, and the unit word follows the
                        // selected unit.
                        Text(
                            text = if (isKj.value)
                                "热量 ${heatBean.kJ} 千焦"
                            else "热量 ${heatBean.ka} 千卡",
                            color = text_primary,
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp,
                            maxLines = 1
                        )
                    }
                    // 描述行
                    Spacer(Modifier.height(4.dp))
                    Box(
                        Modifier.height(16.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Text(
                            text = heatBean.des ?: "",
                            color = gray_400,
                            fontSize = 12.sp,
                            maxLines = 1
                        )
                    }
                }
                // The toggle is a pill made of two layers: an 84x24dp outlined box, and an 80x20dp
                // filled row centered inside it, leaving a 2dp ring all round. The 226dp radius is
                // larger than half of either height, and Compose caps a corner at half the shorter
                // side, so both ends come out fully round. It is aligned TopEnd in the card's Box,
                // so it sits over the top-right of the title area.
                Box(
                    Modifier
                        .border(
                            width = 1.dp,
                            color = brand_300,
                            shape = RoundedCornerShape(226.dp)
                        )
                        .height(24.dp)
                        .width(84.dp)
                        .align(Alignment.TopEnd)
                ) {
                    Row(
                        Modifier
                            .background(brand_100, RoundedCornerShape(226.dp))
                            .height(20.dp)
                            .width(80.dp)
                            .align(Alignment.Center),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Each half takes weight 1f of the 80dp row, so each is 40dp wide.
                        // height(80.dp) is coerced to the row's 20dp limit. The selected half is
                        // filled with brand_300 and shows white text, while the other is
                        // transparent with brand_300 text.
                        Box(
                            Modifier
                                .background(
                                    color = if (!isKj.value) brand_300 else Color.Transparent,
                                    shape = RoundedCornerShape(226.dp)
                                )
                                .height(80.dp)
                                .weight(1f)
                                .clip(RoundedCornerShape(226.dp))
                                .throttleClicks {
                                    // Tapping the half that is already selected writes the same
                                    // value, which the state's equality check ignores, so nothing
                                    // recomposes.
                                    isKj.value = false
                                }
                        ) {
                            Text(
                                "千卡",
                                Modifier.align(Alignment.Center),
                                color = if (!isKj.value) color_FFFFFF else brand_300,
                                fontSize = 12.sp
                            )
                        }
                        Box(
                            Modifier
                                .background(
                                    color = if (isKj.value) brand_300 else Color.Transparent,
                                    shape = RoundedCornerShape(226.dp)
                                )
                                .height(80.dp)
                                .weight(1f)
                                .clip(RoundedCornerShape(226.dp))
                                .throttleClicks {
                                    isKj.value = true
                                }
                        ) {
                            Text(
                                "千焦",
                                Modifier.align(Alignment.Center),
                                color = if (isKj.value) color_FFFFFF else brand_300,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

// Expandable second-level component section: a tappable header row with an image, count and
// arrow, and, when expanded, one row per component item that navigates on tap.
@Composable
private fun showComponentSecondLevel(
    controller: NavController,
    bean: FoodBeanProductLocal.ComponentLevelBean,
    defaultExpanded: Boolean
) {
    // remember has no key, so defaultExpanded is read only when the section first composes. Later
    // changes to the argument do not override what the user has toggled.
    val expanded = remember { mutableStateOf(defaultExpanded) }
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The whole 40dp header row is the tap target, and each tap flips expanded.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .height(40.dp)
                .throttleClicks { expanded.value = !expanded.value }
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            // bean.img loads into an 80x24dp rounded slot over a gray_40 background and is scaled
            // to fill the slot's width.
            AsyncImage(
                model = bean.img,
                contentDescription = null,
                modifier = Modifier.width(80.dp).height(24.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(gray_40),
                contentScale = ContentScale.FillWidth
            )
            Spacer(Modifier.weight(1f))
            // A null num shows only 种.
            Text(
                text = (bean.num ?: "") + "种",
                color = text_third,
                fontSize = 12.sp,
                maxLines = 1
            )
            Spacer(Modifier.width(4.dp))
            // The arrow turns 180 degrees while the list is open and points down while it is
            // closed.
            Image(
                painter = painterResource(Res.drawable.icon_arrow_small_down),
                contentDescription = null,
                modifier = Modifier.width(12.dp).height(12.dp)
                    .align(Alignment.CenterVertically)
                    .rotate(if (expanded.value) 180f else 0f)
            )
            Spacer(Modifier.width(16.dp))
        }
        if (expanded.value) {
            // Rows exist only while the section is expanded. Tapping a row navigates to the
            // component detail route built from that item's id.
            bean.componentList?.forEach { item ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.throttleClicks {
                        controller.navigate(Routers.ComponentSuccessRouter.addData(item.id!!))
                    }
                ) {
                    Spacer(Modifier.width(28.dp))
                    Text(
                        text = buildAnnotatedString {
                            append(item.title ?: "")
                            addStyle(SpanStyle(textDecoration = TextDecoration.Underline), 0, length)
                        },
                        modifier = Modifier.width(80.dp).padding(vertical = 6.dp),
                        color = brand_300,
                        fontSize = 12.sp,
                        lineHeight = 16.sp
                    )
                    // The weighted spacer pushes the sub-title toward the row's end, and its 8dp
                    // minimum keeps a gap after the 80dp title column.
                    Spacer(Modifier.weight(1f).widthIn(min = 8.dp))
                    // ASCII commas become full-width commas. The text is capped at 191dp wide and
                    // wraps within that width.
                    Text(
                        text = (item.subTitle ?: "").replace(",", "，"),
                        modifier = Modifier.widthIn(max = 191.dp),
                        color = text_third,
                        fontSize = 12.sp,
                        lineHeight = 16.sp
                    )
                    Spacer(Modifier.width(28.dp))
                }
            }
        }
        // The 8dp trailing gap appears only while the section is open, so a collapsed section ends
        // right at its 40dp header.
        if (expanded.value) {
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Header card for PRODUCT items: a tappable 72dp photo with a zoom badge, the level image beside
 * it, the wide level banner below, and a small note pinned near the top-right corner.
 * foodTheme(FoodTheme.Main) is applied to the outer Box around the card.
 */
@Composable
private fun cameraResultHeader(
    mData: FoodBeanProductLocal.ProductDetailHeaderBean,
    navController: NavController
) {

    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .foodTheme(FoodTheme.Main),
        contentAlignment = Alignment.TopStart,
    ) {
        Card(
            modifier = Modifier.CustomShade(),
        ) {
            Column(
                modifier = Modifier
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .clip(shape = RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Tapping the photo opens the photo view route with the image address, or with
                    // an empty string when img is null.
                    Box(
                        modifier = Modifier.size(72.dp)
                            .throttleClicks {
                                navController.navigate(
                                    route = Routers.PhotoViewRouter.addData(mData.img.orEmpty())
                                )
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The gray background shows until the image loads, and a failed load shows
                        // icon_default instead.
                        AsyncImage(
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(8.dp))
                                .background(color = Color.Gray),
                            model = mData.img,
                            contentDescription = null,
                            error = painterResource(Res.drawable.icon_default),
                            contentScale = ContentScale.Crop
                        )
                        // The badge sits at the photo's bottom-right on a translucent dark square.
                        // Only its top-start and bottom-end corners are rounded, so its outer
                        // corner follows the photo's 8dp rounding.
                        Image(
                            modifier = Modifier
                                .size(20.dp)
                                .align(Alignment.BottomEnd)
                                .background(
                                    color = Color(0x61000000),
                                    shape = RoundedCornerShape(
                                        topStart = 8.dp,
                                        bottomEnd = 8.dp
                                    )
                                )
                                .padding(2.dp)
                            , painter = painterResource(Res.drawable.camera_header_search_zoom_in)
                            , contentDescription = null
                        )
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    // The level image is 64x72dp, the same height as the photo, and scaled to fill
                    // its width, with icon_default shown on error.
                    AsyncImage(
                        modifier = Modifier
                            .width(64.dp)
                            .height(72.dp)
                            .clip(RoundedCornerShape(8.dp)),
                        model = mData.levelImg,
                        contentDescription = null,
                        error = painterResource(Res.drawable.icon_default),
                        contentScale = ContentScale.FillWidth
                    )

                }
                Spacer(modifier = Modifier.height(8.dp))
                // The 319dp-wide level banner is centered under the row, scaled to fill its width,
                // and also falls back to icon_default on error.
                AsyncImage(
                    modifier = Modifier
                        .width(319.dp)
                        .align(Alignment.CenterHorizontally)
                        .height(68.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    model = mData.levelLargeImg,
                    contentDescription = null,
                    error = painterResource(Res.drawable.icon_default),
                    contentScale = ContentScale.FillWidth
                )

            }
            // Aligned through the enclosing Box scope
            Text(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(
                        x = (-10).dp,
                        y = 8.dp
                    ),
                text = "*基于图片配料解析",
                color = color_A4A9AC,
                fontSize = 10.sp,
            )
        }
    }

}

/*产品头部详情*/
@Composable
fun productDetailHeader(
    mData: FoodBeanProductLocal.ProductDetailHeaderBean,
    showLevel: Boolean? = true,
    navController: NavController,
) {
    // Header card used for PACKAGE and HEADER items: an 80dp photo, the title, a barcode row with
    // two correction triggers and, when showLevel is true, the wide level banner. showLevel is
    // nullable: omitting it gives true, while the check below treats null the same as false.
    Card(
        modifier = Modifier.padding(
            horizontal = 20.dp
        ).CustomShade(), shape = RoundedCornerShape(
            16.dp
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            Row(
                verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
            ) {
                Box(contentAlignment = Alignment.TopStart) {
                    // RoundedCornerShape with an Int argument means a percentage, so on this 80dp
                    // image each corner rounds by 6.4dp. Tapping opens the photo view route with
                    // img, or with an empty string when img is null.
                    AsyncImage(
                        model = mData.img,
                        contentDescription = null,
                        modifier = Modifier
                            .size(80.dp)
                            .throttleClicks { navController.navigate(Routers.PhotoViewRouter.addData(mData.img.orEmpty())) }
                            .clip(RoundedCornerShape(8)),
                        error = painterResource(Res.drawable.icon_default),
                        contentScale = ContentScale.Crop
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                Column(
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,

                    ) {
                    //  名称
                    // The fixed 48dp height leaves room for two lines of 16sp text, so a one-line
                    // or empty title keeps the barcode rows in the same place as a two-line title.
                    Text(
                        modifier = Modifier.height(48.dp),
                        maxLines = 2,
                        color = text_primary,
                        fontSize = 16.sp,
                        text = mData.title ?: "",
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        color = text_third,
                        fontSize = 10.sp,
                        maxLines = 1,
                        text = "条形编码:",
                    )
                    // The barcode row is 16dp high. The weighted empty Box pushes the question
                    // icon and the 纠错 label to the row's end, and the code text stays at the start
                    // on one line.
                    Row(
                        modifier = Modifier
                            .align(Alignment.End)
                            .fillMaxWidth()
                            .height(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(
                            modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                color = text_third,
                                fontSize = 10.sp,
                                maxLines = 1,
                                text = mData.scanCode ?: "",

                                )
                        }
                        Box(modifier = Modifier.weight(1f))
                        Image(modifier = Modifier
                            .size(16.dp)
                            .padding(2.dp)
                            .throttleClicks {
                                // The header bean is serialized to JSON with its generated
                                // serializer and JsonHelper.baseJsonConf, then Base64-encoded and
                                // passed to the correction route. The correction screen therefore
                                // receives the whole header, including title, images and scan
                                // code, rather than the code alone.
                                val result = JsonHelper.baseJsonConf.encodeToString<FoodBeanProductLocal.ProductDetailHeaderBean>(
                                    FoodBeanProductLocal.ProductDetailHeaderBean.serializer(),
                                    mData
                                )
                                navController.navigate(
                                    Routers.CorrectRouter.addData(
                                        result.encodeBase64()
                                    )
                                )
                            },
                            painter = painterResource(Res.drawable.message_question),
                            contentDescription = null, colorFilter = ColorFilter.tint(
                                text_third
                            )
                        )
                        // Runs the same correction action as the icon, so tapping either one opens
                        // the correction route with identical data.
                        Box(modifier = Modifier
                            .fillMaxHeight()
                            .throttleClicks {
                                val result = JsonHelper.baseJsonConf.encodeToString<FoodBeanProductLocal.ProductDetailHeaderBean>(
                                    FoodBeanProductLocal.ProductDetailHeaderBean.serializer(),
                                    mData
                                )
                                navController.navigate(
                                    Routers.CorrectRouter.addData(
                                        result.encodeBase64()
                                    )
                                )
                            }, contentAlignment = Alignment.CenterStart) {
                            Text(
                                color = text_third,
                                fontSize = 10.sp,
                                text = """纠错""",

                                )
                        }
                    }
                }
            }
            // Only an explicit true shows the banner, so both false and null hide it.
            if (showLevel == true) {
                Spacer(modifier = Modifier.height(8.dp))
                // Unlike the banner in cameraResultHeader, this one sets no error image, so the
                // gray_40 background stays visible when loading fails.
                AsyncImage(
                    modifier = Modifier
                        .width(319.dp)
                        .align(Alignment.CenterHorizontally)
                        .height(68.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            gray_40
                        ),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null,
                    model = mData.levelLargeImg,
                )

            }
        }
    }
}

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
                // Top row: two fixed images at the start, and createTime (empty when null) pushed
                // to the end by the weighted spacer and vertically centered in the 24dp row.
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
                    Spacer(Modifier.weight(1f))
                    Box(
                        modifier = Modifier.fillMaxHeight(),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Text(
                            text = bean.createTime.orEmpty(),
                            fontSize = 10.sp,
                            color = text_third,
                        )
                    }
                }
                // The 7dp gap, the 1dp gray_80 line and the 8dp gap together form the rule under
                // the top row.
                Spacer(modifier = Modifier.height(7.dp))
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .height(1.dp)
                        .background(gray_80)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The click area wraps both the headline and the 查看更多 row, so tapping either one
                // opens the hotspot detail route, and a null id makes the tap do nothing.
                Column(
                    modifier = Modifier.throttleClicks {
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
                            // The headline is capped at two lines, and longer text ends in an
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

/**
 * Main ingredients card: the ingredient text with sensitive terms colored, then, when
 * sensitiveList has entries, a bordered two-column table that pairs each entry's title with its
 * sub-title.
 */
@Composable
private fun showMixedIngredients(mData: FoodBeanProductLocal.MainIngredientsBean) {
    Box(modifier = Modifier.padding(horizontal = 20.dp)) {
        Card(
            modifier = Modifier
                .CustomShade(),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "主要配料",
                    color = text_primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(8.dp))

                // Highlight every sensitive term found in the ingredient text
                val content: AnnotatedString = mData.changeContent ?: buildAnnotatedString {
                    // This builder runs only when changeContent is null, and since it isn't
                    // remembered, the text is rebuilt on every recomposition.
                    append(mData.content)

                    // Each entry's sub-title is split on 、 and each piece is colored at its first
                    // match in content, because indexOf finds only the first occurrence. Example:
                    // content 小麦粉、白砂糖、食用香精 with sub-title 白砂糖、食用香精 colors the ranges [4, 7) and
                    // [8, 12).
                    mData.sensitiveList?.forEach {
                        val subTitle = it.subTitle ?: ""
                        val split = subTitle.split("、")
                        for (s in split) {
                            val startIndex = mData.content?.indexOf(s) ?: 0
                            val endIndex = startIndex + s.length
                            addStyle(
                                SpanStyle(color = color_FF7B00),
                                startIndex,
                                endIndex
                            )
                        }
                    }

                }

                Text(
                    text = content,
                    color = text_second,
                    fontSize = 12.sp,

                    )
                // The table and its separator show only when sensitiveList is non-null and has at
                // least one entry, and that check is what allows the !! below.
                if (mData.sensitiveList?.isNotEmpty() == true) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Divider(color = color_EDF5EB, thickness = 1.dp)
                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = "敏感成分",
                        color = text_primary,
                        fontSize = 12.sp
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(size = 8.dp))
                            .border(1.dp, gray_40, RoundedCornerShape(size = 8.dp)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        mData.sensitiveList!!.forEachIndexed { index, sensitiveBean ->
                            Row(
                                modifier = Modifier,
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start

                            ) {
                                val shape = if (index == 0)
                                    RoundedCornerShape(topStart = 8.dp)
                                else RoundedCornerShape(bottomStart = 8.dp)

                                // The title cell is a fixed 86dp wide with a gray_5 fill. The
                                // sub-title cell next to it takes the rest of the row through
                                // weight 1f, and both cells have 8dp by 6dp padding.
                                Box(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .clip(
                                            shape = shape
                                        )
                                        .width(86.dp)
                                        .background(gray_5)
                                        .padding(horizontal = 8.dp, vertical = 6.dp)
                                        // Vertical separator between the title cell and the sub-title cell
                                        .drawBehind {
                                            // drawBehind comes after the padding, so its size is
                                            // the padded inner area, and the offsets map back to
                                            // the cell's edges. The inner width is 86 - 16 = 70dp,
                                            // so x lands at 8 + 70 + 7 = 85dp from the cell's
                                            // left. A y of -6dp reaches the cell top, and the clip
                                            // earlier in the chain trims whatever the line draws
                                            // past the cell's bottom.
                                            drawLine(
                                                color = color_EDF5EB,
                                                start = Offset(x = size.width + 7.dp.toPx(), y = -6.dp.toPx()),
                                                end = Offset(
                                                    x = size.width + 7.dp.toPx(),
                                                    y = size.height + 12.dp.toPx()
                                                ),
                                                strokeWidth = 1.dp.toPx(),
                                            )
                                        },
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    Text(
                                        text = sensitiveBean.title ?: "",
                                        color = text_second,
                                        fontSize = 10.sp
                                    )
                                }
                                Box(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .weight(1f)
                                        .padding(horizontal = 8.dp, vertical = 6.dp),
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    Text(
                                        text = sensitiveBean.subTitle ?: "",
                                        color = text_second,
                                        fontSize = 10.sp
                                    )
                                }
                            }
                            Divider(color = color_EDF5EB, thickness = 1.dp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Component interpretation card: a 48dp header showing the total count, a divider, then one
 * expandable section per level, with dashed dividers between the sections.
 */
@Composable
private fun showComponent(
    navController: NavController,
    mData: FoodBeanProductLocal.ComponentInterpretBean
) {
    Box(modifier = Modifier.padding(horizontal = 20.dp)) {
        Card(
            modifier = Modifier.CustomShade(),
            shape = RoundedCornerShape(16.dp),
        ) {
            Column(
                modifier = Modifier
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(size = 16.dp)
                    )
                    .clip(RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .height(48.dp)
                        .padding(start = 16.dp, end = 16.dp, top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "成分解读",
                        color = text_primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    // A null total shows as 0.
                    Text(
                        text = "解析出 ${mData.total?:0} 种成分",
                        color = text_third,
                        fontSize = 10.sp
                    )
                }
                Divider(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    thickness = 1.dp,
                    startIndent = 0.dp,
                    color = color_EDF5EB
                )
                val levelList = mData.levelList
                if (!levelList.isNullOrEmpty()) {
                    // index == 0 opens the first section by default. With 3 levels, the other two
                    // start collapsed and 2 dashed dividers separate the 3 sections. A null or
                    // empty levelList leaves only the header and the divider.
                    levelList.forEachIndexed { index, item ->
                        showComponentSecondLevel(navController, item, index == 0)
                        if (index < levelList.size - 1) {
                            DashedDivider(16)
                        }
                    }
                }
            }
        }
    }
}
