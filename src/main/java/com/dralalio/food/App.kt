/*
 * Builds the app's root composable and its navigation graph. App gets two view models scoped to
 * the hosting ViewModelStoreOwner, applies the theme held in FoodViewModel and composes the
 * navigation host beside the global dialogs, update check, download progress, share sheet, loading
 * overlay and toast. NavHostUI owns the NavController, derives the current route from the back
 * stack, and keeps FoodViewModel's camera and home visibility flags in step with destination
 * changes. Each route is mapped to its screen, and string arguments are read from the back stack
 * entry. Most screens get the same FoodViewModel, so state written on one destination can be read
 * on the next; ShareModel reaches only the photograph result screen here.
 */
package com.dralalio.food

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.dralalio.food.dlcrypto.decodeBase64
import com.dralalio.food.support.Routers
import com.dralalio.food.support.proider.log.Log
import com.dralalio.food.support.proider.update.loadDownApkProgress
import com.dralalio.food.support.proider.update.loadUpdate
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.ui.commodity.CommodityScreen
import com.dralalio.food.ui.commodity.CommodityScreenState
import com.dralalio.food.ui.component.ComponentSuccess
import com.dralalio.food.ui.correction.correctionScreen
import com.dralalio.food.ui.history.HistoryScreen
import com.dralalio.food.ui.home.HomeScreen
import com.dralalio.food.ui.hotspot.HotspotDetailScreen
import com.dralalio.food.ui.hotspot.HotspotScreen
import com.dralalio.food.ui.photograph.PhotographModel
import com.dralalio.food.ui.photograph.PhotographResultScreen
import com.dralalio.food.ui.photograph.PhotographScreen
import com.dralalio.food.ui.photograph.SingleTakePhotoScreen
import com.dralalio.food.ui.photograph.SingleTakePhototDemoScreen
import com.dralalio.food.ui.photoview.PhotoViewScreen
import com.dralalio.food.ui.photoview.TakenPhotoViewScreen
import com.dralalio.food.ui.search.SearchScreen
import com.dralalio.food.ui.settings.SettingsScreen
import com.dralalio.food.ui.share.ShareModel
import com.dralalio.food.ui.share.ShareScreen
import com.dralalio.food.ui.state.StateRouterScreen
import com.dralalio.food.ui.test.TestPullRefreshScreen
import com.dralalio.food.ui.test.TestScreen
import com.dralalio.food.ui.test.TestScreen2
import com.dralalio.food.ui.use_help.UserHelpScreen
import com.dralalio.food.ui.web.WebScreen
import com.dralalio.food.ui.welcome.WelcomeScreen
import com.dralalio.food.ui.state.LoadingDialog
import com.dralalio.food.view.loadConfirmDialog
import com.dralalio.food.view.loadTipDialog
import com.dralalio.food.view.loadToast

/**
 * 应用根页面
 * 应用主题，加载导航宿主及全局弹框。
 */
@Composable
fun App() {
    // viewModel returns the instance already stored for this owner and runs the initializer only
    // when none exists, so recomposition keeps the same FoodViewModel and ShareModel.
    val foodViewModel = viewModel { FoodViewModel() }
    val shareViewModel = viewModel { ShareModel() }
    // The theme is collected as Compose state, so every new value from currentTheme recomposes
    // this block and passes the new theme to adapterTheme.
    adapterTheme(foodViewModel.currentTheme.collectAsState().value) {
        // Both view models are handed to the navigation host so that its screens share them with
        // the overlays below.
        NavHostUI(foodViewModel, shareViewModel)
        // 提示弹框
        loadConfirmDialog()
        // 提示弹框
        loadTipDialog()
        // 检查应用新版本升级
        loadUpdate()
        //下载弹框
        loadDownApkProgress(foodViewModel)
        // 分享界面
        ShareScreen()
        LoadingDialog()
        // 加载toast
        loadToast()
    }
}

@Composable
fun NavHostUI(viewModel: FoodViewModel, shareModel: ShareModel) {
    // The controller is remembered across recompositions, and the DisposableEffect below is keyed
    // on it, so its listener follows this same instance.
    val navController = rememberNavController()
    val backStack = navController.currentBackStackEntryAsState()
    // The derived state is rebuilt whenever the top back stack entry changes, and it is read
    // lazily inside the back handler on Home. It holds the top destination's route pattern, or
    // null before the graph has an entry.
    val currentRoute: State<String?> = remember(backStack.value) {
        derivedStateOf {
            backStack.value?.destination?.route
        }
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Pushed screens slide in from the right: the offset lambda returns the full width, so a
        // screen starts one width off screen and reaches zero over 360 ms.
        val enterTransitions: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
            { slideInHorizontally(tween(360)) { it } }
        // Starting alpha is 1f, so the screen revealed by a pop is fully opaque from the first
        // frame and the 360 ms fade shows no visible change.
        val popEnterTransitions: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
            { fadeIn(tween(360), 1f) }
        // A popped screen slides out to the right by its full width over 360 ms. No host-level
        // exitTransition is given, so forward exits use NavHost's default.
        val popExitTransitions: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
            { slideOutHorizontally(tween(360)) { it } }
        // Home hides the camera and shows the home screen. Either photograph route shows the
        // camera but leaves homeScreenVisibility as it is. Any other route changes neither flag.
        // Added once per controller and removed with it, not on each rebuild of the graph below.
        DisposableEffect(navController) {
            val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
                when (destination.route) {
                    Routers.HomeRouter.route -> {
                        viewModel.setCameraScreenVisibility(false)
                        viewModel.setHomeScreenVisibility(true)
                    }

                    Routers.PhotographRouter.route, Routers.SinglePhotographRouter.route -> {
                        viewModel.setCameraScreenVisibility(true)
                    }
                }
            }
            navController.addOnDestinationChangedListener(listener)
            onDispose { navController.removeOnDestinationChangedListener(listener) }
        }
        // The graph starts at the welcome route. Arguments are read by name as strings, and a key
        // that is absent gives null, which each destination below handles in its own way.
        NavHost(
            navController = navController,
            startDestination = Routers.Welcome.route,
            enterTransition = enterTransitions,
            popEnterTransition = popEnterTransitions,
            popExitTransition = popExitTransitions,
        ) {
            // 单次拍照测试页面
            composable(route = Routers.SingleTakePhototDemoRouter.route) {
                SingleTakePhototDemoScreen(navController, viewModel)
            }
            // 单次拍照
            composable(route = Routers.SinglePhotographRouter.route) {
                // The prompt string is fixed here, so every entry to this route shows the same
                // instruction.
                SingleTakePhotoScreen(navController, "请拍摄清楚配料表", viewModel)
            }

            // 默认web浏览
            composable(
                route = Routers.WEB.route
            ) { backStackEntry: NavBackStackEntry ->
                val url = backStackEntry.arguments?.getString("url") ?: ""
                // With an empty or missing url the destination composes nothing and leaves a blank
                // screen until the user navigates away.
                if (url.isNotEmpty()) {
                    val title = backStackEntry.arguments?.getString("title") ?: ""
                    WebScreen(navController, title, url)
                }
            }

            composable(
                route = Routers.PhotoViewRouter.route
            ) { backStackEntry: NavBackStackEntry ->
                val photoUrl = backStackEntry.arguments?.getString("photoUrl") ?: ""
                // The literal "NULL" is treated like an empty argument. For example, photoUrl
                // "NULL" opens TakenPhotoViewScreen, which is given the view model instead of a
                // url.
                if (photoUrl.isNotEmpty() && photoUrl != "NULL") {
                    PhotoViewScreen(navController, photoUrl)
                } else {
                    TakenPhotoViewScreen(navController, viewModel)
                }
            }

            //刷新相关模板测试
            composable(route = Routers.TEST_REFRESH2.route) {
                TestScreen2()
            }
            composable(route = Routers.TEST_REFRESH.route) {
                TestPullRefreshScreen()
            }
            composable(route = Routers.TEST.route) {
                TestScreen(navController)
            }

            // 引导页面
            composable(
                route = Routers.Welcome.route
            ) {
                WelcomeScreen(navController, viewModel)
            }
            // 用户帮助中心
            composable(Routers.UserHelpRouter.route) {
                UserHelpScreen(navController)
            }
            // 主页
            composable(
                route = Routers.HomeRouter.route, enterTransition = {
                    EnterTransition.None
                }) {
                // The route is read when back is pressed, not when Home is composed. The app exits
                // only if Home is the top destination at that moment, and every press is logged
                // with the route seen.
                BackPressHandler {
                    Log.e("AppApp", "currentRoute===" + currentRoute.value)
                    if (currentRoute.value == Routers.HomeRouter.route) {
                        getPlatform().exit()
                    }
                }
                HomeScreen(navController, viewModel)
            }
            // 多状态切换
            composable(Routers.StateRouterRouter.route) {
                StateRouterScreen(navController)
            }
            // 搜索
            composable(Routers.SearchRouter.route) {
                SearchScreen(navController)
            }
            // 设置
            composable(Routers.SettingsRouter.route) {
                SettingsScreen(navController, viewModel)
            }
            // 拍照
            composable(
                route = Routers.PhotographRouter.route, enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None }) { backStackEntry: NavBackStackEntry ->
                // The mode named by the route is set once per entry, before the screen reads it.
                rememberSaveable { PhotographModel.entries.first { it.des == backStackEntry.arguments?.getString("model") }.also { viewModel.setPhotoModel(it) } }
                PhotographScreen(navController, viewModel)
            }
            // 拍照成功
            composable(
                route = Routers.PhotographResultRouter.route, enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None }) {
                // This is the only destination that receives shareModel.
                PhotographResultScreen(navController, viewModel, shareModel)
            }

            // 成分解读成功
            composable(Routers.ComponentSuccessRouter.route) { backStackEntry: NavBackStackEntry ->
                val id = backStackEntry.arguments?.getString("id")
                // The id is passed on unchanged, so ComponentSuccess must accept null.
                ComponentSuccess(navController, id, viewModel)
            }
            // 商品详情
            composable(Routers.CommodityRouter.route, enterTransition = {
                fadeIn(tween(360), 1f)
            }) { backStackEntry: NavBackStackEntry ->
                val id = backStackEntry.arguments?.getString("id")
                val code = backStackEntry.arguments?.getString("code")
                // An id takes priority over a scanned code. With id "12" and any code the screen
                // opens in IdModel. With an empty id and code "abc" it opens in ScanModel. If both
                // are null or empty, nothing is composed.
                if (!id.isNullOrEmpty()) {
                    CommodityScreen(
                        navController, CommodityScreenState.IdModel(id), viewModel
                    )
                } else if (!code.isNullOrEmpty()) { // 扫描过来的商品码
                    CommodityScreen(
                        navController, CommodityScreenState.ScanModel(code), viewModel
                    )
                }
            }

            // 历史记录
            composable(Routers.HistoryRouter.route) {
                HistoryScreen(navController)
            }
            //热点列表详情
            composable(Routers.HotspotRouter.route) {
                HotspotScreen(navController, viewModel)
            }
            composable(Routers.HotspotDetailRouter.route) { backStackEntry: NavBackStackEntry ->
                val requestId = backStackEntry.arguments?.getString("id")
                // A missing id is passed on as an empty string.
                HotspotDetailScreen(navController, requestId ?: "")
            }
            //成分纠错
            composable(Routers.CorrectRouter.route) { backStackEntry: NavBackStackEntry ->
                val json = backStackEntry.arguments?.getString("json")
                // The json argument arrives Base64-encoded and is decoded before correctionScreen
                // receives it, with the view model as the first argument. If the argument is
                // missing, the destination composes nothing.
                json?.let { correctionScreen(viewModel, navController, decodeBase64(it)) }
            }
        }
    }
}
