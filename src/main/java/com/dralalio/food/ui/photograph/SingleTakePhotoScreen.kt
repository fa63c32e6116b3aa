/*
 * Shows a single-photo capture screen that renders nothing while FoodViewModel's
 * cameraScreenVisibility is false. Until the permission bus reports success it shows only a gray
 * status bar; afterwards it shows black camera content with a status bar over it. The shot mode,
 * torch and capture states are created here and passed to cameraContentView and
 * photographContentView, so both views act on the same values. The exits through the status bar
 * and the content callbacks call doBeforeJump with the controller holder around navigation.
 */
package com.dralalio.food.ui.photograph

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import com.weltatra.cameraK.controller.CameraController
import com.dralalio.food.support.Routers
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.gray_1000
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.ui.repeat.busPermissionCameraView
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.IosPlatformTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.sideQuit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@Composable
internal fun SingleTakePhotoScreen(
    navController: NavController,
    title: String,
    mFoodViewModel: FoodViewModel
) {
    // Starts false, so the first composition shows the gray fallback; only the permission bus
    // callback below sets it.
    val allowPermission = remember {
        mutableStateOf(false)
    }
    //初始超短拍照
    val takePhotoState = remember {
        mutableStateOf(PhotographModel.TakePhoto)
    }
    val cameraVisible by mFoodViewModel.cameraScreenVisibility.collectAsState()

    // Holds null until something assigns a controller; every call on it uses ?. and is skipped
    // while it is null.
    val cameraController = remember {
        mutableStateOf<CameraController?>(null)
    }

    //灯光效果
    val torch = remember {
        mutableStateOf(false)
    }

    // Capture state passed to both cameraContentView and photographContentView, so a change made
    // by one is seen by the other.
    val capture = remember {
        mutableStateOf(0)
    }

    // All remember calls run before this return, so their states keep their values while the
    // screen is hidden and shown again.
    if (!cameraVisible) {
        return
    }

    if (allowPermission.value) {
        // Runs on every recomposition of this branch, pushing the current torch flag to the
        // controller whenever a torch change recomposes the screen.
        cameraController.value?.toggleTorchMode(torch.value)
        Box(
            modifier = Modifier.foodTheme(
                FoodTheme.Transparent_White(
                    IosPlatformTheme(
                        Color.Black,
                        Color.Black,
                    )
                )
            ).sideQuit {
                // This exit stops the session before doBeforeJump and navigating up, whereas the
                // content callback below navigates first and then calls doBeforeJump.
                cameraController.value?.stopSession()
                doBeforeJump(mutableCameraController = cameraController, mFoodViewModel = mFoodViewModel)
                navController.navigateUp()
            }.background(color = Color.Black).fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            cameraContentView(
                takePhotoState,
                capture,
                cameraController,
                mFoodViewModel,
            ) {
                navController.navigateUp()
                doBeforeJump(mutableCameraController = cameraController, mFoodViewModel = mFoodViewModel)
            }
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FoodPhotographStatusBar(title = title, onBackCallback = {
                    cameraController.value?.stopSession()
                    doBeforeJump(mutableCameraController = cameraController, mFoodViewModel = mFoodViewModel)
                    navController.navigateUp()
                }) {
                    // runCatching discards any exception from doBeforeJump or the help navigation,
                    // leaving the user on this screen if either fails.
                    runCatching {
                        doBeforeJump(mutableCameraController = cameraController, mFoodViewModel = mFoodViewModel)
                        navController.navigate(Routers.WEB.addUrl("使用帮助", "https://www.foodapp.example/#/help"))
                    }
                }
            }
        }
    } else {
        Box(
            modifier = Modifier.foodTheme(
                FoodTheme.Transparent_White(
                    IosPlatformTheme(
                        Color.Black,
                        Color.Black,
                    )
                )
            ).fillMaxWidth().fillMaxHeight().background(gray_1000),
            contentAlignment = Alignment.TopStart
        ) {
            FoodPhotographStatusBar(title = title, onBackCallback = {
                doBeforeJump(mutableCameraController = cameraController, mFoodViewModel = mFoodViewModel)
                navController.navigateUp()
            }) {
                runCatching {
                    doBeforeJump(mutableCameraController = cameraController, mFoodViewModel = mFoodViewModel)
                    navController.navigate(Routers.WEB.addUrl("使用帮助", "https://www.foodapp.example/#/help"))
                }
            }
        }
    }
    // Composed in both permission branches on top of the previous box, with the model selector
    // hidden; a successful shot navigates up and then runs doBeforeJump.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        photographContentView(
            takePhotoState,
            torch,
            capture, mFoodViewModel = mFoodViewModel,
            hideModelSelector = true,
            onTakePhotoSuccess = {
                navController.navigateUp()
                doBeforeJump(mutableCameraController = cameraController, mFoodViewModel = mFoodViewModel)
            })
    }
    // Only the two permission codes below are handled; any other code from the bus is ignored.
    busPermissionCameraView {
        when {
            it == FoodBeanProductLocal.PermissionAction.GET_PERMISSION_SUCCESS.code -> {
                // A new MainScope is created per success event, so the flag is set on the main
                // dispatcher but the job is not tied to this composable's lifetime.
                MainScope().launch {
                    allowPermission.value = true
                }
            }

            // This exit navigates up without calling doBeforeJump or stopping any session.
            it == FoodBeanProductLocal.PermissionAction.KNOWN_CLICK.code -> {
                navController.navigateUp()
            }
        }
    }
}
