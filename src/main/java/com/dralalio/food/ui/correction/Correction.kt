/*
 * Builds the product correction screen in Compose and sends the correction through
 * CorrectionViewModel. correctionScreen decodes the product header from JSON and keeps the chosen
 * type, the reason text and the image as state. It passes them, with callbacks, into
 * mainContentView, which stacks headerView, typeSelectView, inputCorrectView and imageCorrectView
 * above a fixed submit bar. Tapping the type row opens mainCorrectionView as an overlay; it edits
 * a draft type and returns it through a (confirmed, type) callback. The photo lives in
 * FoodViewModel.mTakePicture and is mirrored into local image state, while correctStatus drives
 * the toasts, the button label and leaving the screen.
 */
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.gray_0
import com.dralalio.food.theme.gray_300
import com.dralalio.food.theme.gray_5
import com.dralalio.food.theme.gray_80
import com.dralalio.food.view.FoodStatusBar
import com.dralalio.food.view.assembly.FoodButton
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_third
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.throttleClicks
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_arrow_small_right
import food.composeapp.generated.resources.setting_bottom_line
import food.composeapp.generated.resources.icon_add
import food.composeapp.generated.resources.close_circle
import food.composeapp.generated.resources.icon_default
import coil3.compose.AsyncImage
import org.jetbrains.compose.resources.painterResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import com.dralalio.food.theme.color_000000_a02
import com.dralalio.food.theme.color_000000_a05
import com.dralalio.food.theme.text_second
import androidx.compose.foundation.border
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.navigationBarsPadding
import com.dralalio.food.support.proider.bean.FoodBeanLocal.CorrectType
import com.dralalio.food.theme.color_000000_a80
import com.dralalio.food.theme.gray_40
import food.composeapp.generated.resources.correct_check

// Screen for reporting a correction of a product; jsonData holds the product header as JSON.
@Composable
fun correctionScreen(foodViewModel: FoodViewModel, navController: NavController, jsonData: String? = "") {
    // Without a payload there is no product to correct, so the screen pops itself and emits
    // nothing.
    if (jsonData.isNullOrEmpty()) {
        navController.navigateUp()
        return
    }
    // The serializer is made nullable, so the JSON literal null decodes to a null bean and does
    // not throw.
    val bean = try {
        JsonHelper.baseJsonConf.decodeFromString(
            FoodBeanProductLocal.ProductDetailHeaderBean.serializer().nullable,
            jsonData
        )
    } catch (e: Exception) {
        // Malformed JSON is handled like a missing payload: the screen pops before any state is
        // created.
        navController.navigateUp()
        return
    }
    // A null bean (the payload was the JSON null) returns without navigating up, so the route
    // stays open with no content.
    bean ?: return
    // Plain remember: the picker closes again after recreation, while the type and the reason
    // below use rememberSaveable and keep their values.
    val showTypePicker = remember { mutableStateOf(false) }
    // UNKNOWN marks that no type has been picked yet; mainContentView greys the submit button and
    // blocks it while this holds.
    val correctTypeState = rememberSaveable { mutableStateOf(FoodBeanLocal.CorrectType.UNKNOWN) }
    val reasonInput = rememberSaveable { mutableStateOf("") }
    // Local copy of the picture for display; it is set only through loadCorrectionImage and
    // cleared by the remove button.
    val image = remember { mutableStateOf<ImageBitmap?>(null) }
    // The initializer runs only when the owner has no CorrectionViewModel yet, so the first flag
    // and correctStatus outlive recompositions.
    val correctionViewModel = viewModel<CorrectionViewModel>(initializer = { CorrectionViewModel() })
    val status = correctionViewModel.correctStatus.collectAsState()

    // This runs during composition but only once per CorrectionViewModel, because the flag is
    // lowered right away. It resets the shared picture to null, so a photo saved before this
    // screen opened is not shown or submitted here.
    if (correctionViewModel.first) {
        foodViewModel.saveTakePicture(null)
        correctionViewModel.first = false
        Log.e("ccc", "cccccc 清空图片缓存")
    }
    Log.e(
        "ccc",
        "cccccc Correction currentType " + correctTypeState.value
    )

    // The constant key means the effect is set up once and disposed only when the screen leaves
    // composition; the shared picture is then nulled again.
    DisposableEffect("key") {
        onDispose {
            Log.e("ccc", "cccccc onDispose()")
            foodViewModel.saveTakePicture(null)
        }
    }
    // Collection runs on the IO dispatcher for as long as the screen is composed. Each emission of
    // mTakePicture, including the first current value, calls loadCorrectionImage with the local
    // image state.
    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) {
            foodViewModel.mTakePicture.collect {
                loadCorrectionImage(foodViewModel, image)
            }
        }
    }

    // The overlay theme is applied to the whole screen only while the type picker is showing.
    var themeType : FoodTheme = FoodTheme.Light
    if(showTypePicker.value){
        themeType = FoodTheme.CorrectType
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .foodTheme(themeType)
            .sideQuit {
                // A side-swipe quit pops the route, the same as the status-bar back button.
                navController.navigateUp()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The value is read here, inside the Box content, so changing the type recomposes this
        // content.
        val selectType = correctTypeState.value
        mainContentView(navController, bean = bean, selectType,
            reasonInput,
            status = status.value,// 纠正状态
            bitmap = image.value,// 纠正图片
            onImageClick = {
                if (it) {
                    // true comes from the empty add tile: it opens the photograph route. The photo
                    // taken there comes back through mTakePicture and the collector above.
                    navController.navigate(Routers.SinglePhotographRouter.route)
                } else {
                    // false comes from the close badge: it clears both the displayed bitmap and
                    // the shared picture, so the next submit has no photo.
                    image.value = null
                    foodViewModel.saveTakePicture(null)
                }
            },
            onTypeClick = {
                showTypePicker.value = true
            },
            onSubmitClick = remember(correctionViewModel, foodViewModel, correctTypeState, reasonInput, bean) {
                {
                    // 提交信息
                    bean.let { header ->
                        val correctType = correctTypeState.value
                        // img is used only as the gate that a photo was loaded; the request itself
                        // sends foodViewModel.mTakePicture.value.
                        val img = image.value
                        // The reason is kept only for OTHER. For example, text typed while IMAGE
                        // is chosen is sent as an empty string.
                        val reason = reasonInput.value.let {
                            if(correctType == FoodBeanLocal.CorrectType.OTHER) it else ""
                        }
                        // Submits when a non-OTHER type (UNKNOWN, which the picker shows as IMAGE,
                        // included) has a photo, or when OTHER has a non-empty reason; anything
                        // else is only logged.
                        if (
                            (correctType != FoodBeanLocal.CorrectType.OTHER && img != null) ||
                            (correctType == FoodBeanLocal.CorrectType.OTHER && reason.isNotEmpty())
                        ){
                            // header.scanCode is passed as it stands, so a null barcode reaches
                            // requestCorrect unchanged.
                            correctionViewModel.requestCorrect(
                                foodViewModel.mTakePicture.value,
                                correctType,
                                reason,
                                header.scanCode
                            )
                        }else{
                            // Nothing is shown to the user here. A non-OTHER type with no photo,
                            // or OTHER with empty text, only logs.
                            Log.e("ccc", "cccccc 当前$correctType 缺少照片")
                        }
                    }
                }
            })
    }

    // The picker is drawn after the main Box, so it sits on top of the screen content.
    if (showTypePicker.value) {
        mainCorrectionView(
            correctTypeState.value,
        ) { confirmed, type ->
            if (!confirmed) {
                showTypePicker.value = false
            } else {
                showTypePicker.value = false
                type?.run {
                    correctTypeState.value = this
                }
            }
        }
    }

    // The effect is keyed on the status value, so it reruns on every status change.
    LaunchedEffect(status.value) { when(status.value){
        FoodBeanProductLocal.CorrectStatus.ING ->{
            showToast(data = ToastData("反馈中..."))
        }
        // After SUCCESS the status goes back to INIT before popping, so the ViewModel does not
        // hold SUCCESS.
        FoodBeanProductLocal.CorrectStatus.SUCCESS ->{
            showToast(data = ToastData("反馈成功"))
            correctionViewModel.correctStatus.value = FoodBeanProductLocal.CorrectStatus.INIT
            navController.navigateUp()
        }
        // Resetting to INIT after FAILED changes the key again. A later failure is then a new
        // change and shows its toast again, while the rerun for INIT falls into the empty else
        // branch.
        FoodBeanProductLocal.CorrectStatus.FAILED ->{
            showToast(data = ToastData("出错啦,请稍后重试..."))
            correctionViewModel.correctStatus.value = FoodBeanProductLocal.CorrectStatus.INIT
        }
        else -> {}
    } }

    // This is called on every composition of the screen, not just once.
    extHideKeyboard()

}

/**
 * A second correctionScreen overload registered as a dialog destination. It takes the ViewModels
 * and the decoded header directly instead of JSON, and holds its own picture flag, type (starting
 * at SAME rather than UNKNOWN) and remark.
 */
@Destination(style = DestinationStyle.Dialog::class)
@Composable
fun correctionScreen(
    viewModel: CorrectionViewModel,
    navigator: DestinationsNavigator,
    foodViewModel: FoodViewModel,
    bean: FoodBeanProductLocal.ProductDetailHeaderBean
) {
    // Used only as a flag: null means no picture is attached, and any non-null value attaches
    // mTakePicture.value.
    val picture = remember {
        mutableStateOf<Boolean?>(null)
    }
    var type by remember {
        mutableStateOf(FoodBeanLocal.CorrectType.SAME)
    }
    var loading by remember {
        mutableStateOf<Boolean>(false)
    }
    val remark = remember {
        mutableStateOf<String>("")
    }
    // Sends the correction; the taken picture is only attached when one was chosen
    val submit = {
        viewModel.requestCorrect(
            if (picture.value == null) null else foodViewModel.mTakePicture.value,
            type,
            remark.value,
            bean.scanCode
        )
    }

}

// Main content of the correction screen: status bar, header, correction type
// and input fields, image area and the bottom submit button.
@Composable
fun mainContentView(navController: NavController, bean: FoodBeanProductLocal.ProductDetailHeaderBean, type: FoodBeanLocal.CorrectType, input: MutableState<String>, status: FoodBeanProductLocal.CorrectStatus, bitmap: ImageBitmap?, onImageClick: (Boolean) -> Unit, onTypeClick: () -> Unit, onSubmitClick: () -> Unit) {
    // A scrolling form with a fixed bottom bar laid over it; the button both shows and reacts to
    // the selected type and the status.
    Column(modifier = Modifier.fillMaxSize()) {
        // The title bar's back arrow pops the route, like sideQuit on the caller.
        FoodStatusBar("产品纠错", onBackCallback = { navController.navigateUp() })
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())) {
                Spacer(Modifier
                    .height(20.dp)
                    .fillMaxWidth())
                headerView(bean)
                Spacer(Modifier
                    .height(12.dp)
                    .fillMaxWidth())
                // 类型
                typeSelectView(type, onTypeClick)
                Spacer(Modifier
                    .height(12.dp)
                    .fillMaxWidth())
                // 输入
                inputCorrectView(input)
                Spacer(Modifier
                    .height(12.dp)
                    .fillMaxWidth())
                // The bitmap decides whether the image tile shows the add tile or the photo with a
                // remove badge; clicks are forwarded to the caller.
                imageCorrectView(bitmap, onImageClick)
                Spacer(Modifier
                    .height(12.dp)
                    .fillMaxWidth())
                // The bottom overlay is 20dp of gradient plus a 60dp bar, so 80dp. This spacer
                // lets the last card scroll clear of it.
                Spacer(Modifier.height(80.dp))
            }
            // Aligned to the bottom of the Box and drawn after the scrolling Column, so it covers
            // the content and does not push it.
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                // Fades from transparent into gray_5, so content scrolling under the bar blends
                // into the bar's solid gray_5.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(
                        Brush.verticalGradient(
                            0.0f to Color.Transparent,
                            1.0f to gray_5,
                        )
                    ))
                // Types are compared by code, not by identity. A type whose code equals UNKNOWN's
                // gets the grey disabled look.
                val bgColor =
                    if (type.code == FoodBeanLocal.CorrectType.UNKNOWN.code) gray_80 else brand_300
                val textColor =
                    if (type.code == FoodBeanLocal.CorrectType.UNKNOWN.code) gray_300 else gray_0
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(gray_5)
                    .padding(horizontal = 60.dp)) {
                    // The label switches to the in-progress text while the status code equals ING.
                    // The button stays clickable then, so onSubmitClick can run again.
                    FoodButton(
                        text = if (status.code == FoodBeanProductLocal.CorrectStatus.ING.code) "反馈中..." else "提交反馈",
                        Modifier
                            .width(255.dp)
                            .height(40.dp),
                        textColor = textColor,
                        backgroundColor = bgColor,
                        PaddingValues(top = 0.dp, bottom = 0.dp),
                        onClick = {
                            if (type.code == FoodBeanLocal.CorrectType.UNKNOWN.code) {
                                // Without a chosen type only a toast is shown; onSubmitClick is
                                // reached only for non-UNKNOWN codes.
                                showToast(ToastData("请先选择纠错类型"))
                            } else {
                                onSubmitClick()
                            }
                        }
                    )
                }
            }
        }

    }
}

// Product card at the top: image, name and barcode.
@Composable
fun headerView(bean: FoodBeanProductLocal.ProductDetailHeaderBean) {
    // A read-only card; it holds no state and needs only the decoded header.
    Card(modifier = Modifier.padding(horizontal = 20.dp).CustomShade(), shape = RoundedCornerShape(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
            // If loading bean.img fails, Coil draws icon_default instead, cropped into the same
            // 80dp rounded square.
            AsyncImage(
                model = bean.img,
                contentDescription = null,
                modifier = Modifier.size(80.dp).clip(RoundedCornerShape(8.dp)),
                error = painterResource(Res.drawable.icon_default),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(8.dp))
            Column {
                // A null title or barcode shows as an empty string, so the card keeps its layout.
                Text(text = bean.title ?: "", color = text_primary, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 2)
                Spacer(Modifier.height(4.dp))
                Text(text = "条形编码:" + (bean.scanCode ?: ""), color = text_third, fontSize = 10.sp, maxLines = 1)
            }
        }
    }
}

/**
 * The whole 48dp row is the click target. throttleClicks wraps it so rapid taps do not reopen the
 * picker in a burst.
 */
@Composable
fun typeSelectView(type: FoodBeanLocal.CorrectType, onTypeClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 20.dp)
            .throttleClicks { onTypeClick() },
        contentAlignment = Alignment.TopStart
    ) {
        Card(
            modifier = Modifier.CustomShade()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, end = 12.dp, top = 14.dp, bottom = 14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Layers the title over a 6dp underline image that sits 1dp above the bottom of a
                // 64dp-wide slot.
                Box(Modifier.width(64.dp).fillMaxHeight()) {
                    Box(modifier = Modifier.fillMaxSize().padding(bottom = 1.dp)) {
                        Image(
                            modifier = Modifier
                                .width(64.dp)
                                .height(6.dp)
                                .align(Alignment.BottomCenter),
                            contentDescription = null,
                            painter = painterResource(Res.drawable.setting_bottom_line)
                        )
                    }
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            text = "纠错类型",
                            color = text_primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // Shows the label of the type passed in, which is UNKNOWN's label until a type
                    // has been confirmed.
                    Text(
                        text = type.label,
                        color = text_third,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(modifier = Modifier.width(4.dp).fillMaxHeight())
                Image(
                    painter = painterResource(Res.drawable.icon_arrow_small_right),
                    modifier = Modifier.size(20.dp),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(text_third),
                )
            }
        }
    }
}

/**
 * Edits the caller's MutableState directly, so the text survives wherever the caller saves it;
 * correctionScreen uses rememberSaveable.
 */
@Composable
fun inputCorrectView(
    input: MutableState<String>
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(188.dp)
            .padding(horizontal = 20.dp)
    ) {
        Card(
            modifier = Modifier.CustomShade()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(start = 16.dp, top = 14.dp, end = 12.dp, bottom = 14.dp)
                ) {
                    //正文标题
                    Box(
                        modifier = Modifier
                            .width(64.dp)
                            .fillMaxHeight()
                    ) {
                        Box(modifier = Modifier.fillMaxSize()
                            .padding(bottom = 1.dp)) {
                            Image(
                                painter = painterResource(resource = Res.drawable.setting_bottom_line),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(64.dp)
                                    .height(6.dp)
                                    .align(Alignment.BottomCenter)
                            )

                        }

                        Box(modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center) {
                            Text(
                                text = "纠错内容",
                                color = text_primary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }

                    }

                    Spacer(modifier = Modifier.weight(1f))

                    //纠错内容计数
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .wrapContentWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The counter reads the live text length against the cap, for example
                        // 37/500; after truncation it shows 500/500.
                        Text(
                            text = "${input.value.length}/500",
                            color = text_third,
                            fontSize = 14.sp
                        )
                    }
                }

                //输入框
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp)
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                        .background(color = gray_5)
                        .clip(shape = RoundedCornerShape(8.dp)),
                ) {
                    //添加背景两段渐变
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        color_000000_a05,
                                        color_000000_a02
                                    )
                                )
                            )
                    )

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The controller can be null where no software keyboard is available, so
                        // Done uses a safe call.
                        val controller = LocalSoftwareKeyboardController.current

                        // The field is fixed at 108dp inside a vertically scrolling Column with a
                        // remembered scroll state.
                        BasicTextField(
                            value = input.value,
                            onValueChange = {
                                // 超过 500 字时截断
                                if (it.length > 500) {
                                    // For example, pasting text that would make 520 characters
                                    // keeps the first 500 and drops the rest. It never rejects the
                                    // whole edit.
                                    input.value = it.subSequence(0, 500).toString()
                                } else {
                                    input.value = it
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(
                                    108.dp
                                ),
                            textStyle = TextStyle(
                                color = text_second,
                                fontSize = 12.sp,
                                lineHeight = 18.sp
                            ),
                            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(onDone = {
                                controller?.hide()
                            }),
                            cursorBrush = SolidColor(brand_300)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stateless tile: the caller's bitmap alone selects between the add tile and the preview, and
 * onImageClick reports which one was tapped.
 */
@Composable
fun imageCorrectView(imageBitmap: ImageBitmap?, onImageClick: (isAdd: Boolean) -> Unit) {
    /**
     * 纠错图片
     * */
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(144.dp)
            .padding(horizontal = 20.dp), contentAlignment = Alignment.TopStart
    ) {
        Card(
            modifier = Modifier.CustomShade()
        )
        {
            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .height(48.dp)
                        .padding(start = 0.dp, top = 14.dp, end = 12.dp, bottom = 14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier
                            .width(64.dp)
                            .fillMaxHeight(), contentAlignment = Alignment.TopStart
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 1.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Image(
                                painter = painterResource(Res.drawable.setting_bottom_line),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(64.dp).height(6.dp)
                                    .align(Alignment.BottomCenter),
                            )
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxSize(), contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "纠错图片",
                                color = text_primary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .size(80.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // No bitmap yet: the bordered empty tile asks the caller to add a photo by
                    // passing true.
                    if (imageBitmap == null) {
                        Box(modifier = Modifier.fillMaxSize().border(
                                1.5.dp, gray_80, RoundedCornerShape(8.dp)
                            ).throttleClicks {
                                onImageClick(true)
                            },
                            contentAlignment = Alignment.Center,
                        ) {
                            Image(
                                painter = painterResource(Res.drawable.icon_add),
                                contentDescription = null,
                                modifier = Modifier.size(22.dp)
                            )
                        }
                    } else {
                        // The preview is cropped to the 80dp square, with a close badge in the
                        // top-end corner.
                        Box(
                            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Image(
                                bitmap = imageBitmap,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                                contentScale = ContentScale.Crop,
                            )
                            Image(
                                painter = painterResource(Res.drawable.close_circle),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(20.dp)
                                    .align(Alignment.TopEnd)
                                    .throttleClicks {
                                        // The close badge passes false, which the caller treats as
                                        // removing the photo.
                                        onImageClick(false)
                                    },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * 页面
 */
@Composable
fun mainCorrectionView(currentType: CorrectType, click: (Boolean, CorrectType?) -> Unit) {
    // A full-screen scrim with the CorrectType theme and a translucent black colour. Tapping
    // anywhere on it outside the sheet cancels with (false, null).
    Box(
        modifier = Modifier.fillMaxSize().foodTheme(FoodTheme.CorrectType, false, color_000000_a80)
            .navigationBarsPadding().throttleClicks {
                click(false, null)
            }, contentAlignment = Alignment.TopStart
    ) {
        // The four types offered in this order. UNKNOWN is never offered, so it cannot be picked.
        val types = mutableListOf(CorrectType.IMAGE, CorrectType.COMPONENT, CorrectType.INGREDIENT, CorrectType.OTHER)
        // A draft copy seeded from the current type. Taps change only this draft; the caller sees
        // it only on confirm, and cancelling drops it.
        val correctTypeState = remember { mutableStateOf(currentType) }
        // The sheet is a 360dp panel pinned to the bottom with rounded top corners.
        Column(
            modifier = Modifier.fillMaxWidth().height(360.dp)
                .align(Alignment.BottomCenter)
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                .background(gray_0)
                .padding(20.dp, 0.dp, 20.dp, 16.dp)
                .throttleClicks { }
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            //上
            Box(Modifier.fillMaxWidth().height(56.dp), contentAlignment = Alignment.Center) {
                Text(
                    text = "纠错类型", color = text_primary, fontSize = 16.sp, fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.fillMaxWidth().height(16.dp))
            //item
            types.forEach {
                // A state write during composition. When the draft is UNKNOWN it becomes IMAGE, so
                // the first row shows checked and the write triggers one more recomposition.
                if (correctTypeState.value.code == CorrectType.UNKNOWN.code) {
                    correctTypeState.value = CorrectType.IMAGE
                }
                // Rows are matched by code, so exactly one of the four is checked; tapping a row
                // makes it the draft.
                correctionTypeItemView(it, correctTypeState.value.code == it.code) { correctTypeState.value = it }
            }
            Spacer(Modifier.fillMaxWidth().height(16.dp))
            //底button
            Row(
                modifier = Modifier.fillMaxWidth().height(80.dp).padding(horizontal = 37.5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Cancel reports (false, null), which the caller handles like a scrim tap.
                FoodButton(
                    text = "取消",
                    modifier = Modifier.width(120.dp).height(40.dp).align(Alignment.CenterVertically),
                    textColor = text_second,
                    backgroundColor = gray_40,
                    contentPadding = PaddingValues(top = 0.dp, bottom = 0.dp)
                ) {
                    click(false, null)
                }
                Spacer(Modifier.weight(1f))
                FoodButton(
                    text = "确认",
                    modifier = Modifier.width(120.dp).height(40.dp).align(Alignment.CenterVertically),
                    textColor = gray_0,
                    backgroundColor = brand_300,
                    contentPadding = PaddingValues(top = 0.dp, bottom = 0.dp)
                ) {
                    // This repeats the UNKNOWN-to-IMAGE mapping, so a confirmation never returns
                    // UNKNOWN and the caller's button turns active.
                    if (correctTypeState.value.code == CorrectType.UNKNOWN.code) {
                        correctTypeState.value = CorrectType.IMAGE
                    }
                    click(true, correctTypeState.value)
                }
            }
        }
    }
}

// One selectable correction type row; shows a check mark when selected.
@Composable
fun correctionTypeItemView(
    type: FoodBeanLocal.CorrectType,
    selected: Boolean? = false,
    onItemClick: (FoodBeanLocal.CorrectType) -> Unit,
) {
    // The click lambda is kept across recompositions for the same type and handler, and rebuilt if
    // either changes.
    val onItemClickLocal = remember(type, onItemClick) {
        { onItemClick(type) }
    }

    // The whole padded row is the throttled click target, not just the label.
    Row(
        modifier = Modifier.fillMaxWidth().height(48.dp)
            .padding(start = 16.dp, top = 14.dp, end = 12.dp, bottom = 14.dp).throttleClicks {
                onItemClickLocal()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center
        ) {
            androidx.compose.material.Text(
                text = type.label,
                color = text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.weight(1f))


        // selected is nullable. Only an explicit true shows the check; null and false look the
        // same.
        if (selected == true) {
            Image(
                painterResource(Res.drawable.correct_check), null, modifier = Modifier.size(20.dp)
            )
        }
    }

}

/**
 * Writes the given type, or null, into a nullable type holder.
 */
private fun selectCorrectType(
    correctType: MutableState<FoodBeanLocal.CorrectType?>,
    type: FoodBeanLocal.CorrectType?
) {
    correctType.value = type
}

/**
 * Always confirms (true), passing whatever the holder contains, which can be null.
 */
private fun confirmCorrection(
    onConfirmClick: (correct: Boolean, type: FoodBeanLocal.CorrectType?) -> Unit,
    correctType: MutableState<FoodBeanLocal.CorrectType?>
) {
    onConfirmClick(true, correctType.value)
}
