package com.dralalio.food.ui.correction

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dralalio.food.support.Routers
import com.dralalio.food.support.proider.JsonHelper
import com.dralalio.food.support.proider.bean.FoodBeanLocal
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.log.Log
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.extHideKeyboard
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.sideQuit
import com.dralalio.food.view.ToastData
import com.dralalio.food.view.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable

// Screen for reporting a correction of a product; jsonData holds the product header as JSON.
@Composable
fun correctionScreen(foodViewModel: FoodViewModel, navController: NavController, jsonData: String? = "") {
    if (jsonData.isNullOrEmpty()) {
        navController.navigateUp()
        return
    }
    val bean = try {
        JsonHelper.baseJsonConf.decodeFromString(
            FoodBeanProductLocal.ProductDetailHeaderBean.serializer().nullable,
            jsonData
        )
    } catch (e: Exception) {
        navController.navigateUp()
        return
    }
    // A JSON "null" decodes to null, so nothing is drawn and the route stays open.
    bean ?: return
    val quit = remember { mutableStateOf(false) }
    // Type and reason survive recreation via rememberSaveable; the photo and the picker flag do
    // not.
    val data = rememberSaveable { mutableStateOf(FoodBeanLocal.CorrectType.UNKNOWN) }
    val data1 = rememberSaveable { mutableStateOf("") }
    val image = remember { mutableStateOf<ImageBitmap?>(null) }
    val cla = viewModel<CorrectionViewModel>(initializer = { CorrectionViewModel() })
    val status = cla.correctStatus.collectAsState()

    // Runs once per CorrectionViewModel instance, clearing a photo cached from an earlier visit
    // before this screen reads takePicture.
    if (cla.first) {
        foodViewModel.saveTakePicture(null)
        cla.first = false
        Log.e("ccc", "cccccc 清空图片缓存")
    }
    Log.e(
        "ccc",
        "cccccc Correction currentType " + data.value
    )

    // The constant key means this runs once; on leaving the screen the cached photo is cleared so
    // the next entry starts empty.
    DisposableEffect("key") {
        onDispose {
            Log.e("ccc", "cccccc onDispose()")
            foodViewModel.saveTakePicture(null)
        }
    }
    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) {
            // The photo taken on the SinglePhotograph route arrives here and replaces the image
            // state.
            foodViewModel.takePicture.collect { bitmap ->
                image.value = bitmap
            }
        }
    }

    var themeType : FoodTheme = FoodTheme.Light
    if(quit.value){
        themeType = FoodTheme.CorrectType
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .foodTheme(themeType)
            .sideQuit {
                navController.navigateUp()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        val selectType = data.value
        val s = status.value// 纠正状态
        val result = image.value// 纠正图片

        mainContentView(navController, bean = bean, selectType,
            data1,
            status = s,
            image = result, onSinglePhoto = {
                if (it) {
                    navController.navigate(Routers.SinglePhotographRouter.route)
                } else {
                    image.value = null
                }
            },
            onClear = {
                quit.value = true
            },
            onSubmit = remember(cla, foodViewModel, data, data1, bean) {
                {
                    // 提交信息
                    bean.let { header ->
                        val correctType = data.value
                        val img = image.value
                        val reason = data1.value.let {
                            // Reason text is sent only for OTHER, so text typed before switching
                            // to another type is dropped.
                            if(correctType == FoodBeanLocal.CorrectType.OTHER) it else ""
                        }
                        val res = correctType to img
                        // Submits when the type is UNKNOWN, when a non-OTHER type has a photo, or
                        // when OTHER has a non-empty reason; anything else is only logged.
                        if (
                            correctType == FoodBeanLocal.CorrectType.UNKNOWN ||
                            (correctType != FoodBeanLocal.CorrectType.OTHER && res.second != null) ||
                            (correctType == FoodBeanLocal.CorrectType.OTHER && reason.isNotEmpty())
                        ){
                            cla.correctionProduct(
                                header.header.code,
                                correctType,
                                reason,
                                img
                            )
                        }else{
                            Log.e("ccc", "cccccc 当前$correctType 缺少照片")
                        }
                    }
                }
            })
    }

    // Drawn after the Box so the type picker overlays the form.
    if (quit.value) {
        val theme = data.value
        mainCorrectionView(
            theme,
        ) { flag, type ->
            if (!flag) {
                quit.value = false
            } else {
                quit.value = false
                // A type is applied only when confirmed and non-null.
                type?.run {
                    data.value = this
                }
            }
        }
    }

    when(status.value){
        FoodBeanProductLocal.CorrectStatus.ING ->{
            // ING is not reset, so this toast is requested on every recomposition while the
            // request runs.
            showToast(data = ToastData("反馈中..."))
        }
        FoodBeanProductLocal.CorrectStatus.SUCCESS ->{
            showToast(data = ToastData("反馈成功"))
            // Reset to INIT so the toast and navigateUp do not repeat on the next recomposition.
            cla.correctStatus.value = FoodBeanProductLocal.CorrectStatus.INIT
            navController.navigateUp()
        }
        FoodBeanProductLocal.CorrectStatus.FAILED ->{
            showToast(data = ToastData("出错啦,请稍后重试..."))
            cla.correctStatus.value = FoodBeanProductLocal.CorrectStatus.INIT
        }
        else -> {}
    }

    extHideKeyboard()

}
