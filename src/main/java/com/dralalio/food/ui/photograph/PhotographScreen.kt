/*
 * Shows a camera screen that either scans codes or takes a photo, switched by a horizontal swipe
 * or by tapping a mode label. PhotographScreen owns the shared state (selected mode, capture
 * counter, torch flag, camera controller) as remembered MutableStates and passes it down. The
 * bottom controls only change that state, and cameraContentView reacts to it by taking a photo,
 * pushing the torch flag to the controller, or pausing and resuming the scan plugin. Until the
 * camera-permission callback reports success, only a status bar and the overlay compose over a
 * dark background. Every exit path calls doBeforeJump before navigating.
 */
package com.dralalio.food.ui.photograph

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import com.weltatra.cameraK.controller.CameraController
import com.weltatra.cameraK.emums.Directory
import com.weltatra.cameraK.emums.ImageFormat
import com.weltatra.cameraK.enums.CameraLens
import com.weltatra.cameraK.enums.FlashMode
import com.weltatra.cameraK.enums.TorchMode
import com.weltatra.cameraK.ui.CameraPreview
import com.weltatra.qrscannerplugin.rememberQRScannerPlugin
import com.dralalio.food.support.Routers
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.gray_0
import com.dralalio.food.theme.gray_1000
import com.dralalio.food.theme.color_595D5F
import com.dralalio.food.theme.LocalScreenConfiguration
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.ui.repeat.busPermissionCameraView
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.IosPlatformTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.sideQuit
import com.dralalio.food.utils.throttleClicks

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.arrow_circle_left
import food.composeapp.generated.resources.icon_album
import food.composeapp.generated.resources.icon_flashlight
import food.composeapp.generated.resources.icon_flashlight_select
import food.composeapp.generated.resources.icon_photograph_btn
import food.composeapp.generated.resources.icon_sac_bg
import food.composeapp.generated.resources.icon_sac_line
import food.composeapp.generated.resources.message_question

import io.github.vinceglb.filekit.compose.rememberFilePickerLauncher
import io.github.vinceglb.filekit.core.PickerMode
import io.github.vinceglb.filekit.core.PickerType

import kotlin.math.abs

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

import org.jetbrains.compose.resources.painterResource

@Composable
fun PhotographScreen(navController: NavController, mFoodViewModel: FoodViewModel) {
    val gotoCapturePage = remember { mutableStateOf(false) }
    // The starting mode is read from the view model only once; after that, swipes and label taps
    // change this local state.
    val selectPhotographModel = remember {
        mutableStateOf(mFoodViewModel.photographModel.value)
    }
    mFoodViewModel.setPhotoModel(selectPhotographModel.value)
    // doBeforeJump sets this to false, and the early return below then removes the whole screen,
    // including the preview.
    val cameraScreenVisibility = mFoodViewModel.cameraScreenVisibility.collectAsState()
    // Stays null until CameraPreview reports ready. Every use goes through ?., so calls made
    // before that do nothing.
    val cameraController = remember { mutableStateOf<CameraController?>(null) }
    val isTorchOn = remember { mutableStateOf(false) }
    // Acts as a shutter counter. Each tap adds one, and the effect keyed on it in
    // cameraContentView takes one photo per new non-zero value, while 0 means no request yet.
    val capture = remember { mutableStateOf(0) }
    // While hidden, nothing below composes, including the permission callback.
    if (!cameraScreenVisibility.value) {
        return
    }
    if (gotoCapturePage.value) {
        // Runs on every recomposition of this branch. When isTorchOn flips, or the controller
        // becomes available, the current torch state is pushed to the controller.
        cameraController.value?.toggleTorchMode(isTorchOn.value)
        // The live camera branch, reached only after the permission callback sets gotoCapturePage.
        Box(
            Modifier
                .foodTheme(FoodTheme.AllBlack, false)
                .sideQuit {
                    cameraController.value?.stopSession()
                    doBeforeJump(cameraController, mFoodViewModel)
                    navController.navigateUp()
                }
                .background(Color.Black)
                .pointerInput(Unit) {
                    // The threshold applies to each drag delta, not to the total drag. In
                    // TakePhoto a single +30 px delta selects ScanCode, while a +20 px delta does
                    // nothing; a leftward delta beyond 25 px in ScanCode selects TakePhoto.
                    detectHorizontalDragGestures { _, dragAmount ->
                        if (dragAmount > 0) {
                            if (selectPhotographModel.value == PhotographModel.TakePhoto && dragAmount > 25) {
                                selectPhotographModel.value = PhotographModel.ScanCode
                            }
                        } else if (dragAmount < 0) {
                            if (selectPhotographModel.value == PhotographModel.ScanCode && abs(dragAmount) > 25) {
                                selectPhotographModel.value = PhotographModel.TakePhoto
                            }
                        }
                    }
                }
                .fillMaxSize()
        ) {
            // The trailing lambda is onTakePhotoSuccess. It hides the screen and turns the torch
            // off through doBeforeJump, then opens the result route.
            cameraContentView(
                selectPhotographModel, capture, cameraController, mFoodViewModel, onScanSuccess = {
                    navController.navigate(Routers.CommodityRouter.addScanCodeData(it))
                }
            ) {
                doBeforeJump(cameraController, mFoodViewModel)
                navController.navigate(Routers.PhotographResultRouter.route)
            }
            Column {
                // The title comes from the mode's describe. Back stops the camera session before
                // leaving, and help navigation runs inside runCatching, so a thrown exception is
                // dropped rather than propagated.
                FoodPhotographStatusBar(selectPhotographModel.value.describe, {
                    cameraController.value?.stopSession()
                    doBeforeJump(cameraController, mFoodViewModel)
                    navController.navigateUp()
                }, {
                    runCatching {
                        doBeforeJump(cameraController, mFoodViewModel)
                        navController.navigate(
                            Routers.WEB.addUrl(
                                "使用帮助",
                                "https://help.example/#/help",
                            )
                        )
                    }
                })
            }
        }
    } else {
        // Shown before permission is granted. No controller exists here, so back only calls
        // doBeforeJump and navigates up.
        Box(
            Modifier
                .foodTheme(
                    FoodTheme.Transparent_White(
                        IosPlatformTheme(
                            Color.Black,
                            Color.Black
                        )
                    ),
                    false
                )
                .fillMaxWidth()
                .fillMaxHeight()
                .background(gray_1000)
        ) {
            FoodPhotographStatusBar(selectPhotographModel.value.describe, {
                doBeforeJump(cameraController, mFoodViewModel)
                navController.navigateUp()
            }, {
                runCatching {
                    doBeforeJump(cameraController, mFoodViewModel)
                    navController.navigate(
                        Routers.WEB.addUrl(
                            "使用帮助",
                            "https://help.example/#/help",
                        )
                    )
                }
            })
        }
    }
    // Composes in both branches, after the preview, so it draws on top. The scan-area shade
    // appears only in ScanCode mode, and the bottom controls appear always.
    Box(Modifier.fillMaxSize()) {
        if (selectPhotographModel.value == PhotographModel.ScanCode) {
            AnimatedCanvas()
        }
        photographContentView(
            selectPhotographModel, isTorchOn, capture, mFoodViewModel,
            onScanSuccess = {
                navController.navigate(Routers.CommodityRouter.addScanCodeData(it))
            }
        ) {
            doBeforeJump(cameraController, mFoodViewModel)
            navController.navigate(Routers.PhotographResultRouter.route)
        }
    }

    // 接收相机权限结果的回调
    busPermissionCameraView {
        // A success code flips gotoCapturePage so the preview composes, and the KNOWN_CLICK code
        // leaves the screen. Any other code is ignored. Both state changes are launched on a
        // main-dispatcher scope.
        if (it == FoodBeanProductLocal.PermissionAction.GET_PERMISSION_SUCCESS.code) {
            MainScope().launch { gotoCapturePage.value = true }
        } else if (it == FoodBeanProductLocal.PermissionAction.KNOWN_CLICK.code) {
            MainScope().launch { navController.navigateUp() }
        }
    }
}

/**
 * Runs before every navigation away. It turns the torch off when a controller exists, then marks
 * the screen hidden, which makes PhotographScreen return early on its next composition.
 */
fun doBeforeJump(
    mutableCameraController: MutableState<CameraController?>,
    mFoodViewModel: FoodViewModel
) {
    mutableCameraController.value?.toggleTorchMode(false)
    mFoodViewModel.setCameraScreenVisibility(false)
}

/**
 * Hosts the camera preview and ties the scan plugin and photo capture to the state owned by
 * PhotographScreen.
 */
@Composable
fun cameraContentView(
    selectPhotographModel: MutableState<PhotographModel>,
    capture: MutableState<Int>,
    cameraController: MutableState<CameraController?>,
    mFoodViewModel: FoodViewModel,
    onScanSuccess: ((String) -> Unit)? = null,
    onTakePhotoSuccess: (() -> Unit)? = null,
) {
    val coroutineScope = rememberCoroutineScope()
    // The plugin is bound to this composable's scope and is added to the camera configuration
    // below, which is how it receives preview frames.
    val qrScannerPlugin =
        rememberQRScannerPlugin(scope = coroutineScope)
    // Keyed on Unit, so it collects for as long as this composable stays composed. collectLatest
    // cancels a handler that is still running when a different code arrives.
    LaunchedEffect(Unit) {
        qrScannerPlugin.qrCodeFlow
            .distinctUntilChanged() // 使用 distinctUntilChanged 过滤掉相邻的相同二维码信息
            .collectLatest { qrContent ->
                qrCodeDetected(qrContent, onScanSuccess, qrScannerPlugin)
            }
    }
    // Restarts whenever the counter changes. The first run sees 0 and returns, so entering the
    // screen takes no photo. The capture is launched in the remembered scope, not the effect's
    // scope, so a later tap that restarts this effect does not cancel a capture already in
    // progress.
    LaunchedEffect(capture.value) {
        // 拍照
        println("capture===========>" + capture.value)
        if (capture.value == 0) {
            return@LaunchedEffect
        }
        coroutineScope.launch {
            capturePhoto(cameraController, mFoodViewModel, onTakePhotoSuccess)
        }
    }
    // Keeps scanning in step with the selected mode. The first state is set once the
    // controller is ready, and nothing is done while the camera is unavailable.
    LaunchedEffect(selectPhotographModel.value) {
        if (!qrScannerPlugin.isCameraAvailable()) {
            return@LaunchedEffect
        }
        if (selectPhotographModel.value == PhotographModel.ScanCode) {
            qrScannerPlugin.resumeScanning()
        } else {
            qrScannerPlugin.pauseScanning()
        }

    }
    // The preview is laid out with LocalScreenConfiguration's originalDensity instead of the
    // ambient density. The ambient font scale is kept.
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = LocalScreenConfiguration.current.originalDensity,
            fontScale = LocalDensity.current.fontScale
        )
    ) {
        Box {
            // The preview starts on the back lens with flash and torch off, saving JPEG files to
            // the pictures directory. The torch is later changed only through toggleTorchMode.
            CameraPreview(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black),
                cameraConfiguration = {
                    setCameraLens(CameraLens.BACK)
                    setFlashMode(FlashMode.OFF)
                    setImageFormat(ImageFormat.JPEG)
                    setDirectory(Directory.PICTURES)
                    setTorchMode(TorchMode.OFF)
                    addPlugin(qrScannerPlugin)
                },
                onCameraControllerReady = {
                    cameraController.value = it
                    if (selectPhotographModel.value == PhotographModel.ScanCode) {
                        // Storing the controller recomposes PhotographScreen, which pushes the
                        // current torch flag to it. Scanning is started only if ScanCode is
                        // already selected; later mode changes go through the effect above.
                        qrScannerPlugin.startScanning()
                    } else {
                        qrScannerPlugin.pauseScanning()
                    }

                }
            )
        }
    }
}

/**
 * Draws the album, shutter and torch row plus the mode selector at the bottom of the enclosing
 * Box. The selector shows only when hideModelSelector is exactly false, so null hides it just as
 * true does.
 */
@Composable
fun BoxScope.photographContentView(
    selectPhotographModel: MutableState<PhotographModel>,
    isTorchOn: MutableState<Boolean>,
    capture: MutableState<Int>,
    mFoodViewModel: FoodViewModel,
    hideModelSelector: Boolean? = false,
    onScanSuccess: ((String) -> Unit)? = null,
    onTakePhotoSuccess: (() -> Unit)? = null,
) {
    // Picks a single image. A null result, as on cancel, is ignored. The picked file is handled on
    // the IO dispatcher in viewModelScope, so the work is not tied to this composable, and
    // exceptions are only printed.
    val launcher = rememberFilePickerLauncher(
        type = PickerType.Image,
        mode = PickerMode.Single
    ) { file ->
        file?.let {
            mFoodViewModel.viewModelScope.launch(
                Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    println(throwable.message)
                }
            ) {
                handlePickedFile(
                    selectPhotographModel,
                    mFoodViewModel,
                    it,
                    onTakePhotoSuccess,
                    onScanSuccess
                )
            }

        }
    }
    Column(
        Modifier.align(Alignment.BottomCenter)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Layout: 36 dp margins, a 40 dp album icon, a 65 dp shutter and a 40 dp torch icon.
            // The two weighted spacers share the remaining width equally, which centres the
            // shutter.
            Spacer(modifier = Modifier.width(36.dp))
            // 相册
            Image(
                painterResource(Res.drawable.icon_album),
                null,
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .throttleClicks {
                        launcher.launch()
                    },
            )
            Spacer(Modifier.weight(1f))
            // 拍摄
            if (selectPhotographModel.value == PhotographModel.TakePhoto) {
                // In ScanCode mode a same-sized spacer replaces the shutter, so the album and
                // torch icons keep their positions.
                Image(
                    painterResource(Res.drawable.icon_photograph_btn),
                    null,
                    modifier = Modifier
                        .width(65.dp)
                        .height(65.dp)
                        .clip(RoundedCornerShape(40.dp))
                        .throttleClicks {
                            // A counter is used rather than a flag so that each tap yields a new
                            // value and restarts the capture effect, even on repeated taps.
                            capture.value += 1
                        },
                )
            } else {
                Spacer(modifier = Modifier.width(65.dp).height(65.dp))
            }

            Spacer(Modifier.weight(1f))
            // 闪光灯
            Image(
                if (isTorchOn.value) painterResource(Res.drawable.icon_flashlight_select) else painterResource(
                    Res.drawable.icon_flashlight
                ),
                null,
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .throttleClicks {
                        // Only the local flag changes here; PhotographScreen applies it to the
                        // controller on its next recomposition.
                        isTorchOn.value = (!isTorchOn.value)
                    },
            )
            Spacer(modifier = Modifier.width(36.dp))
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The black background fills the selector strip down to the screen edge.
        if (hideModelSelector == false) {
            Column(
                Modifier
                    .wrapContentSize()
                    .background(Color.Black)
                    .fillMaxWidth()
            ) {
                // 拍摄模式detail
                photographModelSelector(selectPhotographModel)
                // Reserves the navigation-bar height below the selector, so the labels stay above
                // the system bar.
                Spacer(modifier = Modifier.navigationBarsPadding())
            }
        }
    }

}

/**
 * Draws a half-transparent shade with a rounded hole for the scan area. Once the canvas height is
 * known, it overlays a frame image and a moving scan line at about the same position.
 */
@Composable
fun AnimatedCanvas() {
    // Holds the measured canvas height. It stays 0 until the first draw, so the frame and scan
    // line only compose once the canvas has a size.
    val measuredHeight = remember { mutableStateOf(0f) }
    // The 90 dp lift is applied both to the hole and to the frame overlay, so both move up
    // together.
    val alertHeightPx = with(LocalDensity.current) { 90.dp.toPx() }

    Column(
        Modifier.fillMaxSize()
    ) {
        // Both columns start with the same status-bar padding and 48 dp spacer, so the canvas and
        // the overlay measure positions from the same origin.
        Spacer(Modifier.statusBarsPadding())
        Spacer(modifier = Modifier.height(48.dp))
        Canvas(modifier = Modifier.fillMaxSize()) {
            val canvasWidth = size.width
            val canvasHeight = size.height
            // The hole is 239 × 180 dp and is centred horizontally. For a 400 px wide canvas at
            // density 1, left = (400 − 239) / 2 = 80.5 px.
            val rectMaxWidth = 239.dp.toPx()
            val rectMaxHeight = 180.dp.toPx()
            val left = (canvasWidth - rectMaxWidth) / 2f
            // Writing only when the size changes avoids a state write on every draw. The first
            // write triggers the recomposition that adds the overlay.
            if (measuredHeight.value != size.height) {
                measuredHeight.value = size.height
            }
            // Cut-out top is 20 dp plus 31.5% of the canvas height, lifted by 90 dp. For a
            // 700 px canvas at density 1: 20 + 220.5 = 240.5, so the 239 × 180 hole spans 150.5 to
            // 330.5 px, centred horizontally.
            val top = (40.dp / 2).toPx() + canvasHeight * 0.315f
            val cornerRadius = 20.dp.toPx()
            // full-screen shade with a rounded cut-out for the scan area
            val shadowPath = Path().apply {
                moveTo(0f, 0f)
                lineTo(canvasWidth, 0f)
                lineTo(canvasWidth, canvasHeight)
                lineTo(0f, canvasHeight)
                close()
                // Both vertical edges are shifted up by alertHeightPx, so the hole keeps its 180
                // dp height.
                addRoundRect(
                    RoundRect(
                        left,
                        (top - alertHeightPx),
                        left + rectMaxWidth,
                        top + rectMaxHeight - alertHeightPx,
                        CornerRadius(cornerRadius)
                    )
                )
            }
            drawPath(shadowPath, Color.Black.copy(alpha = 0.5f))
        }
    }
    // Skipped until the canvas has drawn once and stored a non-zero height.
    if (measuredHeight.value != 0f) {
        Column(Modifier.fillMaxSize()) {
            Spacer(Modifier.statusBarsPadding())
            Spacer(modifier = Modifier.height(48.dp))
            // The 220 dp frame box is moved down by 31.5% of the measured height minus 90 dp. For
            // 700 px at density 1 that is 220.5 − 90 = 130.5, truncated to 130 px.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .height(220.dp)
                    .offset { IntOffset(0, (measuredHeight.value * 0.315f - alertHeightPx).toInt()) },
            ) {
                // The 279 × 220 dp frame image is centred in the box, and the scan line is drawn
                // over it.
                Image(
                    painterResource(Res.drawable.icon_sac_bg),
                    null,
                    modifier = Modifier.width(279.dp).height(220.dp)
                        .align(Alignment.Center)
                )
                scanCodeAnimation()
            }
        }
    }
}

@Composable
private fun scanCodeAnimation() {
    val infiniteTransition =
        rememberInfiniteTransition() // läuft ein bestimmtes Animation infinite
    // Runs from −85 to +85 in 1000 ms and then back, so one full sweep down and up takes 2 s. The
    // value is used as a dp offset.
    val scrollProgress: Float by infiniteTransition.animateFloat(
        initialValue = -(19.5f + 65.5f), // 从-(19.5 + 65.5) 变为 (19.5 + 65.5)
        targetValue = 19.5f + 65.5f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000), // createt tween einfache animation
            repeatMode = RepeatMode.Reverse,
        )
    )

    // The box fills the frame and centres the line, and the offset then moves it between 85 dp
    // above and 85 dp below the centre.
    Box(
        modifier = Modifier.offset(0.dp, scrollProgress.dp)
            .fillMaxSize()
            .wrapContentSize(Alignment.Center)
    ) {
        Image(
            painterResource(Res.drawable.icon_sac_line), null,
            modifier = Modifier.width(278.dp).height(8.dp)
        )
    }
}

/**
 * Slides a row of the two mode labels horizontally so that the selected label sits at the middle
 * of a 375 dp reference width. Tapping a label selects its mode.
 */
@Composable
private fun photographModelSelector(state: MutableState<PhotographModel>) {
    // Both widths stay at 80 dp because nothing in this function updates them. They are used only
    // in the offset arithmetic.
    val scanCodeItemWidth = remember { mutableStateOf(80.dp) }
    val takePhotoItemWidth = remember { mutableStateOf(80.dp) }
    // In ScanCode mode the offset is 187.5 − 40 = 147.5 dp. In TakePhoto mode it is 187.5 − (40 +
    // 80 + 20) = 47.5 dp, where the 20 dp matches the spacer between the labels. Changes animate
    // over 500 ms.
    val animationOffsetModel =
        animateDpAsState(
            if (state.value == PhotographModel.ScanCode) {
                375.dp / 2 - scanCodeItemWidth.value / 2
            } else {
                375.dp / 2 - (takePhotoItemWidth.value / 2f + scanCodeItemWidth.value + 20.dp)
            },
            animationSpec = tween(500)
        )

    // The row is pushed down 10 dp and shifted horizontally by the animated offset.
    Box(
        Modifier
            .height(80.dp)
            .fillMaxWidth()
            .offset(y = 10.dp)
            .offset(x = animationOffsetModel.value)
    ) {
        Row(
            Modifier.fillMaxHeight()
        ) {
            // scan
            Column(Modifier.fillMaxHeight()) {
                Spacer(modifier = Modifier.height(16.dp))
                Box(modifier = Modifier.height(24.dp), contentAlignment = Alignment.Center) {
                    Text(
                        "扫码查成分", Modifier.throttleClicks {
                            // This writes the same state that the swipe handler and
                            // PhotographScreen read, so a tap here also switches scanning on or
                            // off and swaps the shutter.
                            state.value = PhotographModel.ScanCode
                        },
                        if (state.value == PhotographModel.ScanCode) Color.White else color_595D5F,
                        16.sp
                    )
                }
                Spacer(modifier = Modifier.height(2.dp))
                // A 10 × 2 dp indicator is drawn only under the selected label.
                if (state.value == PhotographModel.ScanCode)
                    Box(
                        modifier = Modifier
                            .width(10.dp)
                            .height(2.dp)
                            .clip(RoundedCornerShape(1.dp))
                            .background(gray_0)
                            .align(Alignment.CenterHorizontally)
                    )
            }
            Spacer(modifier = Modifier.width(20.dp))
            // photograph
            Column(Modifier.fillMaxHeight()) {
                Spacer(modifier = Modifier.height(16.dp))
                Box(modifier = Modifier.height(24.dp), contentAlignment = Alignment.Center) {
                    Text(
                        "拍照查成分", Modifier.throttleClicks {
                            state.value = PhotographModel.TakePhoto
                        },
                        if (state.value == PhotographModel.TakePhoto) gray_0 else color_595D5F,
                        16.sp
                    )
                }
                Spacer(modifier = Modifier.height(2.dp))
                // Same indicator as above, shown under this label when TakePhoto is selected.
                if (state.value == PhotographModel.TakePhoto)
                    Box(
                        modifier = Modifier
                            .width(10.dp)
                            .height(2.dp)
                            .clip(RoundedCornerShape(1.dp))
                            .background(gray_0)
                            .align(Alignment.CenterHorizontally)
                    )
            }
        }

    }
}

/**
 * Shows a 48 dp bar with a back icon, a centred title and a help icon. Each icon only forwards its
 * click to the given callback.
 */
@Composable
fun FoodPhotographStatusBar(title: String, onBackCallback: () -> Unit, onHelpClick: () -> Unit) {
    Column(
        Modifier
            .background(gray_1000)
    ) {
        // Takes up the status-bar height, so the gray_1000 background also extends behind the
        // system status bar.
        Box(Modifier.statusBarsPadding())
        Row(
            Modifier.fillMaxWidth().height(48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(20.dp))
            Image(
                painterResource(
                    resource = Res.drawable.arrow_circle_left,
                ),
                null,
                modifier = Modifier.width(24.dp).height(24.dp).clip(
                    CircleShape
                ).throttleClicks {
                    onBackCallback()
                },
            )
            // The weight makes the title take all width left between the two icons and their 20 dp
            // margins, so the text stays centred.
            Text(
                title,
                Modifier.weight(1f),
                Color.White,
                16.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight(500)
            )
            Image(
                painterResource(
                    resource = Res.drawable.message_question,
                ),
                null,
                modifier = Modifier.width(24.dp).clip(
                    CircleShape
                ).height(24.dp).throttleClicks {
                    onHelpClick()
                },
            )
            Spacer(modifier = Modifier.width(20.dp))
        }
    }
}
