/*
 * Renders the search result page, cross-fading between idle, loading, empty, error and success
 * content as the view model's page state changes. On success, one of two lists is shown, chosen by
 * the view model's selected filter: commodities or components. Each list reads the latest
 * SearchRecord, adds one footer row picked from its paging state, and saves its scroll position
 * into shared SearchViewModel.Product or Component fields so a rebuilt list reopens where it was.
 * Item clicks travel up as callbacks that navigate with the clicked item's id. The indicator
 * composables at the end provide the footer rows.
 */
package com.dralalio.food.ui.search.result

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.togetherWith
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dralalio.food.common.startCommodityScreen
import com.dralalio.food.common.startComponentScreen
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.fadeIn
import com.dralalio.food.support.fadeOut
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.color_background
import com.dralalio.food.theme.text_primary
import com.dralalio.food.ui.search.SearchEditState
import com.dralalio.food.ui.search.SearchViewModel
import com.dralalio.food.ui.search.host.SearchFilter
import com.dralalio.food.ui.search.page.SearchResultEmptyScreen
import com.dralalio.food.ui.search.viewmodel.SearchRecord
import com.dralalio.food.ui.state.IdleContent
import com.dralalio.food.ui.state.LoadingContent
import com.dralalio.food.ui.state.PageState
import com.dralalio.food.ui.state.PagingState
import com.dralalio.food.ui.state.error.ErrorContent
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.throttleClicks
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_arrow_small_right
import org.jetbrains.compose.resources.painterResource

@Composable
fun SearchResultScreen(
    navController: NavController,
    editState: MutableState<SearchEditState>,
    viewModel: SearchViewModel,
) {
    // collectAsState turns the page state flow into Compose state, so each new page state
    // recomposes this screen and becomes the AnimatedContent target below.
    val pageState = viewModel.searchPageState.pageState.collectAsState()
    Box(
        modifier = Modifier.background(color_background).fillMaxHeight().fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column {
            // On each change of targetState the old content fades out while the new fades in. The
            // content lambda gets the state it is drawing, so branches read state rather than
            // pageState.value, and the outgoing content keeps its own look during the fade.
            AnimatedContent(
                targetState = pageState.value,
                transitionSpec = { fadeIn togetherWith fadeOut },
                label = "SearchResultScreen"
            ) { state ->
                when (state) {
                    is PageState.Idle -> IdleContent()
                    is PageState.Loading -> LoadingContent(state.msg)
                    is PageState.Empty -> SearchResultEmptyScreen(state.msg)
                    // Success is matched by equality rather than by type. The Error branch below
                    // retries with mSearchKey.key read at tap time, so it searches whatever key is
                    // current then.
                    PageState.Success -> SearchResultSuccessAssembly(navController, editState, viewModel)
                    is PageState.Error -> ErrorContent(state.message, true) { viewModel.requestSearchResult(viewModel.mSearchKey.key) }
                    else -> {}
                }
            }
        }
    }
}

@Composable
fun SearchResultSuccessAssembly(
    navController: NavController,
    editState: MutableState<SearchEditState>,
    viewModel: SearchViewModel
) {
    // Both lists and the debug overlay share this one State object. The lists receive the State
    // itself and read .value inside their own composition.
    val state = viewModel.lastSearchRecord.collectAsState()
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // selectModel.value is read during composition, so switching the filter swaps the list.
        // Any other filter value renders nothing here.
        when (viewModel.selectModel.value) {
            SearchFilter.CommodityFilter -> searchResultCommodity(
                state = state,
                editState = editState,
                viewModel = viewModel,
                clickCallback = {
                    try {
                        // Items with a null or empty id leave the callback before navigation, so
                        // the !! below only runs on a non-empty id.
                        if (it.id.isNullOrEmpty()) {
                            return@searchResultCommodity
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // 跳转到产品页
                    navController.startCommodityScreen(it.id!!)
                }
            )

            SearchFilter.ComponentFilter -> searchResultComponent(state,
                editState,
                viewModel,
                clickCallback = {
                    try {
                        // Component items navigate only when their id is non-empty. Other clicks
                        // do nothing.
                        if (!it.id.isNullOrEmpty()) {
                            // 跳转到成分页
                            navController.startComponentScreen(it.id!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            )

            else -> {}
        }
        // Debug builds only. Because Box stacks its children, this text draws over the list in the
        // top-end corner, for example "size=20,page=1". A missing record prints "null" for both
        // values.
        if (ModelManager.providerApplicationInfo().isDebug()) {
            val size = state.value?.data?.size
            val page = state.value?.page
            Text(
                "size=$size,page=$page",
                modifier = Modifier.align(Alignment.TopEnd),
                color = Color.Red,
                fontSize = 16.sp
            )
        }
    }
}

@Composable
private fun searchResultCommodity(
    state: State<SearchRecord?>,
    editState: MutableState<SearchEditState>,
    viewModel: SearchViewModel,
    clickCallback: (item: FoodBeanProductLocal.ProductOrComponentItemBean) -> Unit
) {
    // The initial index and offset come from the shared Product fields. They are used only when
    // this state is first created, such as after leaving and returning to the list.
    val lazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = SearchViewModel.Product.resultIndex,
        initialFirstVisibleItemScrollOffset = SearchViewModel.Product.resultIndexOffset
    )

    // These fields are written back on every composition. Reading firstVisibleItemIndex here
    // subscribes this function to scroll changes, so the stored position stays current. The index
    // counts the top spacer as item 0.
    SearchViewModel.Product.resultIndex = lazyListState.firstVisibleItemIndex
    SearchViewModel.Product.resultIndexOffset = lazyListState.firstVisibleItemScrollOffset
    LazyColumn(state = lazyListState) {
        item {
            Spacer(Modifier.height(12.dp))
        }
        // Each record entry becomes one item. A null record or null data leaves only the spacer
        // and the footer.
        state.value?.data?.forEach {
            item {
                // SearchResultCommodityItem returns a function of the item scope, which is called
                // here with this.
                SearchResultCommodityItem(it, clickCallback)(this)
            }
        }

        // At most one footer row is added, chosen from the record's paging state. A null record or
        // any other state adds none.
        when (state.value?.pageState) {
            is PagingState.NoMore -> {
                // Elvis binds tighter than >, so this reads (page ?: 0) > 1. Page 1 or a null page
                // hides the "no more" row; page 2 shows it. A result that fits on a single page
                // therefore ends without a footer.
                if ((state.value?.pageState as? PagingState.NoMore)?.page ?: 0 > 1)
                    item {
                        NoMoreIndicator()
                    }
            }

            // In the FREE state the footer is PagingFreeItem, which gets the view model so it can
            // act on paging.
            PagingState.FREE -> item {
                PagingFreeItem(viewModel)
            }

            PagingState.ERROR -> item {
                PagingErrorItem(viewModel)
            }

            PagingState.LOADING -> item {
                LoadingIndicator()
            }

            else -> {}
        }
    }
}

@Composable
private fun searchResultComponent(
    state: State<SearchRecord?>,
    editState: MutableState<SearchEditState>,
    viewModel: SearchViewModel,
    clickCallback: (item: FoodBeanProductLocal.ProductOrComponentItemBean) -> Unit
) {
    // Mirrors the commodity list but uses the Component fields, so each filter keeps its own
    // scroll position.
    val lazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = SearchViewModel.Component.resultIndex,
        initialFirstVisibleItemScrollOffset = SearchViewModel.Component.resultIndexOffset
    )
    SearchViewModel.Component.resultIndex = lazyListState.firstVisibleItemIndex
    SearchViewModel.Component.resultIndexOffset = lazyListState.firstVisibleItemScrollOffset
    LazyColumn(state = lazyListState) {
        item {
            Spacer(Modifier.height(12.dp))
        }
        state.value?.data?.forEach {
            item {
                componentItem(it, clickCallback = clickCallback)
            }
        }
        // The footer rules match the commodity list, including the page > 1 check for the "no
        // more" row.
        when (state.value?.pageState) {
            is PagingState.NoMore -> {
                if ((state.value?.pageState as? PagingState.NoMore)?.page ?: 0 > 1)
                    item {
                        NoMoreIndicator()
                    }
            }

            PagingState.FREE -> item {
                PagingFreeItem(viewModel)
            }

            PagingState.ERROR -> item {
                PagingErrorItem(viewModel)
            }

            PagingState.LOADING -> item {
                LoadingIndicator()
            }

            else -> {}
        }
    }
}

/**
 * Draws one component card with a 20dp gap on each side. The modifier parameter is applied to the
 * inner column, not the Card. A throttled click passes the bean to clickCallback.
 */
@Composable
fun componentItem(
    bean: FoodBeanProductLocal.ProductOrComponentItemBean,
    modifier: Modifier = Modifier,
    clickCallback: (item: FoodBeanProductLocal.ProductOrComponentItemBean) -> Unit
) {
    Row {
        Spacer(Modifier.width(20.dp))
        Card(
            shape = RoundedCornerShape(16.dp),
            modifier = Modifier.weight(1f).CustomShade()
        ) {
            Column(
                modifier = modifier.clip(RoundedCornerShape(16.dp))
                    .throttleClicks {
                        clickCallback(bean)
                    }
                    .background(Color.Transparent, RoundedCornerShape(16.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(14.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Spacer(Modifier.width(12.dp))
                    val title = bean.title
                    // A null searchKey becomes "", so the highlight step always has a string to
                    // search for.
                    val subTitle = bean.searchKey ?: ""
                    // 创建一个 AnnotatedString，用于添加样式
                    val annotatedString = buildAnnotatedString {
                        append(title ?: "")
                        // 高亮第二个字符串（修改颜色）
                        val start = (title ?: "").indexOf(subTitle)
                        val end = start + subTitle.length
                        if (start >= 0) {
                            addStyle(
                                style = SpanStyle(color = brand_300),
                                start = start,
                                end = end
                            )
                        }
                    }
                    // Weight 1f gives the title whatever width is left after the fixed 64dp label
                    // and the spacers. maxLines keeps it on one line in the 20dp-high box.
                    Box(
                        modifier = Modifier.weight(1f).height(20.dp).wrapContentSize(Alignment.CenterStart),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            annotatedString,
                            color = text_primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                    }
                    // The fixed 64dp width keeps the label and arrow the same size on every card,
                    // whatever the title length.
                    Row(
                        modifier = Modifier.width(64.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Text(
                            "相关产品",
                            color = brand_300,
                            fontSize = 10.sp,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                        Image(
                            painterResource(Res.drawable.icon_arrow_small_right),
                            "",
                            Modifier.size(12.dp).align(Alignment.CenterVertically)
                        )
                    }
                    Spacer(Modifier.width(10.dp))
                }

                // Only the first entry is checked. ["", "a"] hides the whole row even though "a"
                // is non-empty, while ["a", "", "b"] shows it.
                bean.subTitleList?.takeIf { list -> list.isNotEmpty() && !list[0].isNullOrEmpty() }
                    ?.let { _ ->
                        Spacer(Modifier.height(4.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Spacer(Modifier.width(12.dp))
                            LazyRow {
                                // The list is read again here, and every null or empty entry is
                                // skipped. In the example above, only "a" and "b" become chips.
                                bean.subTitleList?.forEach { subTitleItem ->
                                    if (!subTitleItem.isNullOrEmpty()) {
                                        item {
                                            SearchResultSubTitleItem(subTitleItem)
                                        }
                                    }
                                }
                            }
                            // The weighted spacer takes the remaining width, leaving a 16dp end
                            // gap after the chips.
                            Spacer(Modifier.weight(1f))
                            Spacer(Modifier.width(16.dp))
                        }
                    }
                Spacer(Modifier.height(12.dp))
            }
        }
        Spacer(Modifier.width(20.dp))
    }
}


/**
 * Footer shown when paging has ended and the page is above 1. It has 20dp of space above and
 * below, and its click handler is empty.
 */
@Composable
fun NoMoreIndicator() {
    Column {
        Spacer(Modifier.height(20.dp))
        Box(
            modifier = Modifier.fillMaxWidth().throttleClicks {},
            contentAlignment = Alignment.Center
        ) {
            Text(
                "没有更多了",
                modifier = Modifier.align(Alignment.Center)
                    .wrapContentSize(align = Alignment.Center),
                color = Color.Black,
                fontSize = 16.sp
            )
        }
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Footer that runs click through throttleClicks when tapped anywhere across its full width.
 */
@Composable
fun ErrorIndicator(click: () -> Unit) {
    Column {
        Spacer(Modifier.height(20.dp))
        Box(
            modifier = Modifier.fillMaxWidth().throttleClicks { click() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                "加载失败，点击重试",
                modifier = Modifier.align(Alignment.Center)
                    .wrapContentSize(align = Alignment.Center),
                color = Color.Black,
                fontSize = 16.sp
            )
        }
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Footer shown while the next page loads. It is static text with no click handler.
 */
@Composable
fun LoadingIndicator() {
    Column {
        Spacer(Modifier.height(20.dp))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "加载中...",
                modifier = Modifier.align(Alignment.Center)
                    .wrapContentSize(align = Alignment.Center),
                color = Color.Black,
                fontSize = 16.sp
            )
        }
        Spacer(Modifier.height(20.dp))
    }
}
