/*
 * Builds the search host screen shown before a query runs: a two-tab switcher choosing commodity
 * or component mode, and below it that mode's search history and popular entries, all read from
 * SearchViewModel flows. hostSearchAssembly always draws the tabs, then picks a LazyColumn body
 * for commodity mode or a plain scrolling Column for component mode. In both modes, tapping a
 * history or popular chip writes userInput, sets editState to RESULT, switches the page model to
 * SearchResultPage and then requests results for that text. The commodity list stores its scroll
 * position in static fields on SearchViewModel.Product, so a freshly composed list reopens where
 * the last one stopped.
 */
package com.dralalio.food.ui.search.host

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dralalio.food.common.startCommodityScreen
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.bean.db.CommunitySearchRecord
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_second
import com.dralalio.food.ui.photograph.productItem
import com.dralalio.food.ui.search.SearchEditState
import com.dralalio.food.ui.search.SearchEditType
import com.dralalio.food.ui.search.SearchKey
import com.dralalio.food.ui.search.SearchPage
import com.dralalio.food.ui.search.SearchPageType
import com.dralalio.food.ui.search.SearchViewModel
import com.dralalio.food.utils.Style_Flow_History
import com.dralalio.food.utils.autoMoveCloseKeyboard
import com.dralalio.food.utils.showKeyBoardInner
import com.dralalio.food.utils.throttleClicks
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_search_delete
import food.composeapp.generated.resources.icon_search_tab_active
import org.jetbrains.compose.resources.painterResource

/**
 * The tab row reads viewModel.selectModel on its own, while the body below branches on the
 * selectedFilter passed in, so both should come from the same source to stay in step.
 */
@Composable
fun hostSearchAssembly(
    navController: NavController,
    editState: MutableState<SearchEditState>,
    mSearchPage: State<SearchPage>,
    userInput: MutableState<SearchKey>,
    viewModel: SearchViewModel,
    selectedFilter: State<SearchFilter>,
) {
    filterAssembly(viewModel)
    if (selectedFilter.value is SearchFilter.CommodityFilter) {
        CommodityFilterAssembly(
            mSearchPage = mSearchPage,
            editState = editState,
            userInput = userInput,
            searchViewModel = viewModel
        ) { bean ->
            bean.id?.let {
                // A null or empty id skips navigation, so such a product row can be tapped but
                // does nothing.
                if (it.isNotEmpty()) {
                    navController.startCommodityScreen(it)
                }
            }
        }
    } else {
        // Component mode is not lazy, so this Column's verticalScroll is what lets a long history
        // plus popular list scroll.
        Column(
            Modifier.verticalScroll(rememberScrollState()).fillMaxHeight(),
        ) {
            ComponentFilterAssembly(mSearchPage, editState, userInput, viewModel = viewModel)
        }
    }
}

/**
 * 商品/成分 搜索类型切换
 */
@Composable
fun filterAssembly(viewModel: SearchViewModel) {
    // Every value other than CommodityFilter counts as the component tab, so exactly one of the
    // two tabs is highlighted at any time.
    val isCommodityFilter = viewModel.selectModel.collectAsState().value is SearchFilter.CommodityFilter
    Row(
        modifier = Modifier
            .height(48.dp)
            .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        searchTabFilterBtn(
            "商品",
            isCommodityFilter,
        ) {
            viewModel.selectModel(SearchFilter.CommodityFilter)
        }
        searchTabFilterBtn(
            "成分",
            !isCommodityFilter,
        ) {
            viewModel.selectModel(SearchFilter.ComponentFilter)
        }
    }
}

/**
 * weight(1f) gives each of the two tabs half of the row width. The selected tab gets a filled
 * 20dp-rounded pill, white bold text and an indicator image under it.
 */
@Composable
private fun RowScope.searchTabFilterBtn(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight().throttleClicks {
                onClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = if (isSelected) {
                Modifier.background(
                    brand_300,
                    shape = RoundedCornerShape(20.dp)
                ).fillMaxWidth().clip(RoundedCornerShape(20.dp))
            } else {
                Modifier.fillMaxWidth()
            }.height(30.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = if (isSelected) Color.White else text_second,
                fontSize = 16.sp,
                fontWeight = if (isSelected) FontWeight.W700 else FontWeight.W500
            )
        }
        // The row is 48dp tall with 8dp top and 4dp bottom padding, leaving 36dp. The 30dp label
        // box plus this 6dp indicator fills exactly 36dp, so changing either height means
        // rechecking the row height.
        if (isSelected) {
            Image(
                painter = painterResource(Res.drawable.icon_search_tab_active),
                contentDescription = null,
                modifier = Modifier.width(30.dp).height(6.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }
    }
}

@Composable
fun CommodityFilterAssembly(
    mSearchPage: State<SearchPage>,
    editState: MutableState<SearchEditState>,
    userInput: MutableState<SearchKey>,
    modifier: Modifier = Modifier,
    searchViewModel: SearchViewModel,
    click: (bean: FoodBeanProductLocal.ProductOrComponentItemBean) -> Unit,
) {
    // keyboardVisible is handed to autoMoveCloseKeyboard on the list below. While it reads true
    // during composition, this calls showKeyBoardInner(false) and resets editState to INIT. The
    // flag is not cleared here, so that runs again on each recomposition while it stays true.
    val keyboardVisible = remember { mutableStateOf(false) }
    if (keyboardVisible.value) {
        showKeyBoardInner(false)
        editState.value = SearchEditState(SearchEditType.INIT)
    }
    val resultHistory = searchViewModel.resultHistory.collectAsState()
    val hostSearch = searchViewModel.hostSearch.collectAsState()
    // The initial position is taken from the static index and offset only when the list state is
    // first created. Later values only matter for a new composition of this list.
    val lazyListState = rememberLazyListState(
        SearchViewModel.Product.historyIndex,
        SearchViewModel.Product.historyIndexOffset
    )
    // Reading firstVisibleItemIndex and its offset during composition subscribes this function to
    // scrolling, so it recomposes as the list scrolls and keeps the saved position current.
    SearchViewModel.Product.historyIndex = lazyListState.firstVisibleItemIndex
    SearchViewModel.Product.historyIndexOffset = lazyListState.firstVisibleItemScrollOffset
    LazyColumn(
        modifier = modifier.autoMoveCloseKeyboard(keyboardVisible),
        state = lazyListState
    ) {
        // Item order is the history block (only if records exist), then exactly one footer, then
        // the popular entries. For example, 3 records and hostSearch [TITLE, BASE_ITEM, BASE_ITEM]
        // give 5 items. With no records the empty footer moves to index 0. The saved historyIndex
        // counts these positions, so changing this structure changes what a restored index points
        // at.
        val historySize = resultHistory.value.size
        if (historySize != 0) {
            item {
                commodityHistoryItem(mSearchPage, editState, userInput, searchViewModel, resultHistory)
            }
        }
        if (historySize != 0) {
            item {
                historyFooter()
            }
        } else {
            item {
                emptyHistoryFooter()
            }
        }
        if (!hostSearch.value.isEmpty()) {
            // Entries whose searchViewType is neither TITLE nor BASE_ITEM add no item. Each TITLE
            // entry adds its own header.
            hostSearch.value.forEach {
                if (it.searchViewType == FoodBeanProductLocal.SearchViewType.TITLE) {
                    item {
                        commodityTitleItem(modifier)
                    }
                } else if (it.searchViewType == FoodBeanProductLocal.SearchViewType.BASE_ITEM) {
                    item {
                        commodityItem(it, click)
                    }
                }
            }
        }
    }
}

/**
 * Draws the history header with a delete icon, then the record chips. The modifier applies only to
 * the header row, and the chip FlowRow always uses its own 20dp side padding.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun historyAssembly(
    mSearchPage: State<SearchPage>,
    editState: MutableState<SearchEditState>,
    userInput: MutableState<SearchKey>,
    searchViewModel: SearchViewModel,
    modifier: Modifier = Modifier,
    records: List<CommunitySearchRecord>,
    deleteClickCallback: () -> Unit
) {
    Row(
        modifier = modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "历史搜索",
            color = text_primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(Res.drawable.icon_search_delete),
            contentDescription = null,
            modifier = Modifier.width(16.dp).height(16.dp).throttleClicks {
                deleteClickCallback()
            }
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
    //历史搜索列表
    FlowRow(
        modifier = Modifier.padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Chips wrap onto new lines with 8dp gaps both ways. Each chip shows one record's content,
        // and long text is ellipsized.
        records.forEach {
            Style_Flow_History(
                it.content,
                modifier = Modifier.throttleClicks {
                    // The input field value is set before the state change and the request, so the
                    // result page sees the chosen text as soon as it shows.
                    userInput.value = SearchKey(it.content, false)
                    //状态 搜索结果页面
                    editState.value = SearchEditState(SearchEditType.RESULT)
                    searchViewModel.setPageModel(SearchPageType.SearchResultPage)
                    searchViewModel.requestSearchResult(it.content)
                },
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Draws component mode as plain, non-lazy content: history when present, a gap, then popular
 * strings from mComponentHostSearch. The caller supplies the scroll container.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ComponentFilterAssembly(
    mSearchPage: State<SearchPage>,
    editState: MutableState<SearchEditState>,
    userInput: MutableState<SearchKey>,
    modifier: Modifier = Modifier,
    viewModel: SearchViewModel,
) {
    val resultHistory = viewModel.resultHistory.collectAsState()
    val size = resultHistory.value.size
    if (size != 0) {
        historyAssembly(
            mSearchPage,
            editState,
            userInput,
            viewModel,
            records = resultHistory.value
        ) {
            //删除历史
            viewModel.deleteHistory()
        }
    }
    // The gap is 20dp after a history block and 10dp when there is none.
    if (size != 0) {
        Spacer(
            modifier = Modifier.fillMaxHeight().height(20.dp)
        )
    } else {
        Spacer(
            modifier = Modifier.fillMaxHeight().height(10.dp)
        )
    }
    val componentHostSearch = viewModel.mComponentHostSearch.collectAsState()
    // An empty mComponentHostSearch list leaves out both the header and the chips.
    if (!componentHostSearch.value.isEmpty()) {
        Box(
            modifier = modifier.padding(start = 20.dp, end = 20.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = "热门搜索",
                color = text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        FlowRow(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            componentHostSearch.value.forEach {
                Style_Flow_History(
                    it,
                    modifier = Modifier.throttleClicks {
                        // Runs the same four steps, in the same order, as a history chip, using
                        // the popular string itself as the query.
                        userInput.value = SearchKey(it, false)
                        //状态 搜索结果页面
                        editState.value = SearchEditState(SearchEditType.RESULT)
                        viewModel.setPageModel(SearchPageType.SearchResultPage)
                        viewModel.requestSearchResult(it)
                    },
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Wraps historyAssembly as one lazy item for commodity mode, with the delete icon wired to
 * deleteHistory just as in component mode.
 */
@Composable
fun commodityHistoryItem(
    mSearchPage: State<SearchPage>,
    editState: MutableState<SearchEditState>,
    userInput: MutableState<SearchKey>,
    searchViewModel: SearchViewModel,
    resultHistory: State<List<CommunitySearchRecord>>
) {
    historyAssembly(mSearchPage, editState, userInput, searchViewModel, records = resultHistory.value) {
        searchViewModel.deleteHistory()
    }
}

/**
 * Fills the single footer slot after a non-empty history by passing this item scope on to
 * HostSearchAssemblyComposables.
 */
@Composable
fun LazyItemScope.historyFooter() = HostSearchAssemblyComposables.historyFooterSpacer(this)

/**
 * Fills the footer slot when there is no history, so the list always has one footer item before
 * the popular entries.
 */
@Composable
fun LazyItemScope.emptyHistoryFooter() = HostSearchAssemblyComposables.emptyHistoryFooterSpacer(this)

/**
 * The header text and its 8dp spacer are emitted inside one lazy item, so they scroll together.
 */
@Composable
fun commodityTitleItem(modifier: Modifier = Modifier) {
    Box(modifier = modifier.padding(start = 20.dp, end = 20.dp), contentAlignment = Alignment.CenterStart) {
        Text(text = "热门推荐", color = text_primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * Each product row and the 12dp gap after it share one lazy item. Taps pass the bean unchanged to
 * the caller's click handler.
 */
@Composable
fun commodityItem(
    bean: FoodBeanProductLocal.ProductOrComponentItemBean,
    click: (bean: FoodBeanProductLocal.ProductOrComponentItemBean) -> Unit
) {
    productItem(bean, onClick = click)
    Spacer(modifier = Modifier.height(12.dp))
}
