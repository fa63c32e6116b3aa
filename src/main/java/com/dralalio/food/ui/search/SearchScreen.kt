/*
 * Search screen that shows a header plus one of three bodies (host, association or result page),
 * chosen by the view model's page model. The search key and edit state are held locally and
 * mirrored into the view model by effects. Header callbacks, the association pick and the force
 * flag on the key move the screen between pages. History and host search data are reloaded
 * whenever the selected filter changes.
 */
package com.dralalio.food.ui.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dralalio.food.support.Routers
import com.dralalio.food.ui.photograph.PhotographModel
import com.dralalio.food.ui.search.association.searchAssociationAssembly
import com.dralalio.food.ui.search.host.hostSearchAssembly
import com.dralalio.food.ui.search.result.SearchResultScreen
import com.dralalio.food.utils.extHideKeyboard
import com.dralalio.food.utils.extLifeCycle
import com.dralalio.food.utils.sideQuit
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.foodTheme

/**
 *   搜索
 */
@Composable
fun SearchScreen(controller: NavController) {
    extLifeCycle()
    val model: SearchViewModel = viewModel { SearchViewModel() }
    val selectedFilter = model.selectModel.collectAsState()
    val pageModel = model.pageModel.collectAsState()
    val editState = remember { mutableStateOf(SearchEditState(SearchEditType.INPUTABLE)) }
    // Seeded from model.mSearchKey only on first composition; later changes flow from this state
    // into the model, not back.
    val searchKeyState = remember { mutableStateOf(model.mSearchKey) }
    // 当key变化的时候，让model的key也变化
    LaunchedEffect(searchKeyState.value) {
        // Runs on every new key value, including each edit from the header, so the model always
        // holds the latest key.
        model.setSearchKey(searchKeyState.value)
    }
    Column(
        Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .foodTheme(FoodTheme.SearchTheme)
            .sideQuit {
                controller.navigateUp()
            }
    ) {
        //head view
        SearchHeaderView(
            selectedFilter.value.msg,
            model,
            editState,
            searchKeyState,
            onBackCallback = {
                if (model.pageModel.value.type != SearchPageType.SearchHostPage) {
                    // Leaving a non-host page resets input and clears the key with force false, so
                    // the force-driven effect below does not switch pages again.
                    editState.value = SearchEditState(SearchEditType.INPUTABLE)
                    searchKeyState.value = SearchKey("", false)
                    model.setPageModel(SearchPageType.SearchHostPage)
                } else {
                    // Already on the host page, so back leaves the screen.
                    controller.navigateUp()
                }
            },
            onTextChangeListener = {
                searchKeyState.value = it
            },
            searchClick = {
                model.setSearchKey(SearchKey(searchKeyState.value.key, false))
                model.setPageModel(SearchPageType.SearchResultPage)//下一页是搜索结果页
                model.requestSearchResult(it.key)
            },
            photographCallback = {
                model.setSearchKey(SearchKey(searchKeyState.value.key, false))
                try {
                    controller.navigate(
                        Routers.PhotographRouter.addData(
                            PhotographModel.ScanCode
                        )
                    )
                } catch (e: Exception) {
                    // Navigation failures are only printed, so a bad route leaves the user on this
                    // screen instead of crashing.
                    e.printStackTrace()
                }
            }
        )
        // 根据页面类型显示内容
        when (pageModel.value.type) {
            SearchPageType.SearchHostPage -> {
                hostSearchAssembly(
                    controller, editState, pageModel, searchKeyState, model, selectedFilter
                )
            }
            SearchPageType.SearchAssociationPage -> {
                // Called with the chosen suggestion text; the result page is set before the
                // request starts.
                searchAssociationAssembly(pageModel, editState, model, searchKeyState) {
                    model.setPageModel(SearchPageType.SearchResultPage)//下一页是搜索结果页
                    // Force is false here; with force true, the effect below would switch to the
                    // association page for this non-empty key.
                    searchKeyState.value = SearchKey(it, false)
                    editState.value = SearchEditState(SearchEditType.RESULT)
                    model.requestSearchResult(it)
                }
            }
            SearchPageType.SearchResultPage -> {
                SearchResultScreen(
                    controller,
                    editState,
                    model
                )
            }
        }
    }
    // searchKeyState 变化后
    LaunchedEffect(searchKeyState.value) {
        // Only forced keys change the page: key "ab" opens the association page, while key ""
        // returns to the host page.
        if (searchKeyState.value.force) {
            if (searchKeyState.value.key.isNotEmpty()) {
                model.setPageModel(SearchPageType.SearchAssociationPage)//下一页是联想搜索页
            } else {
                model.setPageModel(SearchPageType.SearchHostPage)
            }
        }
    }
    LaunchedEffect(selectedFilter.value) {
        // Runs on first composition and again each time the selected filter value changes.
        model.requestHistory()
        model.requestHostSearch()
    }
    // 隐藏键盘
    extHideKeyboard()
}
