/*
 * Shows a launch screen with a logo and the build's version name, then decides how to continue
 * from the stored protocol-agreement flag. WelcomeScreen reads the flag from the cache once. Until
 * that read finishes, nothing else is shown. Once it is loaded, WelcomeScreen hands the flag and a
 * completion callback to agreement. agreement either draws a bottom sheet with two links and
 * decline/agree buttons, or, if the flag is already true, fires the callback itself after one
 * second. Both paths end in the same callback, which saves the flag, replaces this screen with the
 * home route, calls ModelManager.umeng().init and schedules an update check.
 */
package com.dralalio.food.ui.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.dralalio.food.BuildKonfig
import com.dralalio.food.platform
import com.dralalio.food.setStatusBarContentColor
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.Routers
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.color_000000_a80
import com.dralalio.food.theme.color_background
import com.dralalio.food.theme.gray_0
import com.dralalio.food.theme.gray_200
import com.dralalio.food.theme.gray_40
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_second
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.utils.AndroidPlatformTheme
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.IosPlatformTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.view.assembly.FoodButton
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_welcome_logo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.painterResource

/**
 * Takes the ViewModel so the follow-up work can run in its scope rather than in this composable's,
 * which leaves composition as soon as navigation moves away.
 */
@Composable
fun WelcomeScreen(navController: NavController, mFoodViewModel: FoodViewModel) {
    // Fills the screen with the Main theme. The logo column stays at the top centre, and the
    // version column is pinned to the bottom by its own align.
    Box(
        Modifier.fillMaxWidth()
            .fillMaxHeight()
            .foodTheme(FoodTheme.Main, false),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier, verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The fixed 150dp offset places the 129×173dp logo at the same distance from the top
            // edge whatever the screen height.
            Spacer(Modifier.height(150.dp))
            Image(
                painter = painterResource(Res.drawable.icon_welcome_logo),
                contentDescription = null,
                modifier = Modifier.width(129.dp).height(173.dp)
            )
        }
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The version comes from generated build config, so it follows each build without
            // edits here.
            Text(
                "版本号: ${BuildKonfig.versionName}",
                color = gray_200,
                fontSize = 14.sp,
                maxLines = 1,
            )
            Spacer(Modifier.height(20.dp))
        }
    }
    // Holds three states: null while the cache read is pending, false when the user has not
    // agreed, true when they have.
    val protocolAgreed = remember { mutableStateOf<Boolean?>(null) }

    // Keyed on Unit, so the cache is read once when this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { protocolAgreed.value = ModelManager.cache().getProtocolAgree() }

    // Read on each composition. No sheet and no timer exist until the cache read sets a non-null
    // value.
    var agreed = protocolAgreed.value
    // Set by the first agreement, so a second tap before it is done starts nothing.
    val agreeing = remember { mutableStateOf(false) }

    // The trailing lambda is agreeCallback, reached either from the agree button or from the
    // one-second timer in agreement.
    if (agreed != null) agreement(
        agreed,
        navController
    ) {
        // Nothing here resets the flag, so the body below runs at most once while this remembered
        // state lives.
        if (agreeing.value) return@agreement
        agreeing.value = true
        // viewModelScope is used because the navigation below removes this screen. A
        // composition-scoped coroutine would be cancelled at that point, and the init and update
        // steps would not run.
        mFoodViewModel.viewModelScope.launch {
            // The flag is written before navigating, so the next launch takes the already-agreed
            // path even if the app is closed right after.
            withContext(Dispatchers.IO) { ModelManager.cache().saveProtocolAgree(true) }
            // Popping the current top entry first means Home replaces this screen, and Back from
            // Home does not come back to it.
            navController.popBackStack(); navController.navigate(Routers.HomeRouter.route)
            // Runs only after agreement, so whatever it sets up never starts before the user
            // accepts.
            ModelManager.umeng().init(ModelManager.debug)
            withContext(Dispatchers.IO) {
                //延迟1s 后检查更新
                delay(1000)
                // Runs on the IO dispatcher after the one-second wait, so the home route is shown
                // before the update request starts.
                mFoodViewModel.requestAppUpdate()
            }
        }
    }
}

/**
 * LinkAnnotation and addLink need the ExperimentalTextApi opt-in.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun agreement(agreed: Boolean, navController: NavController, agreeCallback: () -> Unit) {
    // agreement is also called when agreed is true. That branch draws nothing and only schedules
    // the callback.
    if (!agreed) {
        // Sets the status bar colours to match the dim overlay while the sheet is shown.
        setStatusBarContentColor(
            AndroidPlatformTheme(color_background, true),
            IosPlatformTheme(color_000000_a80, Color.White)
        )
        // The 50% black layer covers the whole screen, and navigationBarsPadding keeps the sheet
        // above the system navigation bar.
        Box(
            modifier = Modifier.fillMaxSize().navigationBarsPadding()
                .background(Color(0f, 0f, 0f, 0.5f)),
            contentAlignment = Alignment.TopStart
        ) {
            // wrapContentHeight(Bottom) with BottomCenter makes the sheet only as tall as its
            // content and anchors it to the bottom. Only the top corners are rounded.
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(Alignment.Bottom)
                    .align(Alignment.BottomCenter).background(
                        gray_0, RoundedCornerShape(
                            topStart = 20.dp, topEnd = 20.dp,
                            bottomStart = 0.dp, bottomEnd = 0.dp
                        )
                    )
                    .padding(32.dp, 0.dp, 32.dp, 0.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.fillMaxWidth().height(20.dp))
                    Text(
                        "请先阅读并同意协议", modifier = Modifier.fillMaxWidth().height(24.dp).padding(0.dp),
                        color = text_primary,
                        fontSize = 16.sp, fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.fillMaxWidth().height(32.dp))
                    Text(
                        "欢迎您选择配料狗",
                        modifier = Modifier.fillMaxWidth().height(24.dp).padding(0.dp),
                        color = text_primary,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start
                    )
                    Spacer(Modifier.fillMaxWidth().height(6.dp))
                    // Builds the body text with two tappable ranges. The rest of the string stays
                    // plain.
                    val clickableText = buildAnnotatedString {
                        append("请您认真阅读《使用协议》、《隐私政策》的全部条款，接受后可开始使用我们的服务。")
                        // The appended text and the searched literal must stay identical, since
                        // the start index comes from searching it. 《 follows the six characters
                        // before it, so linkStart is 6.
                        var linkStart = "请您认真阅读《使用协议》、《隐私政策》的全部条款，接受后可开始使用我们的服务。".indexOf("《使用协议》")
                        // 6 is the length of the bracketed title including both brackets. The end
                        // is exclusive, so the USE link covers indices 6 up to 12.
                        var linkEnd = linkStart + 6
                        addLink(LinkAnnotation.Clickable("USE", styles = TextLinkStyles(
                            style = SpanStyle(
                                color = brand_300,
                                fontWeight = FontWeight.Bold
                            )
                        ), remember(navController) {
                            // remember keyed on navController keeps the same listener across
                            // recompositions and builds a new one only when the controller
                            // changes.
                            LinkInteractionListener {
                                navController.navigate(
                                    Routers.WEB.addUrl(
                                        "用户协议",
                                        "http://www.app.example/agreement/use.html"
                                    )
                                )
                            }
                        }), linkStart, linkEnd)
                        // The same search finds the second title: 、 sits at 12, so the PRIVACY
                        // link covers 13 up to 19.
                        linkStart = "请您认真阅读《使用协议》、《隐私政策》的全部条款，接受后可开始使用我们的服务。".indexOf("《隐私政策》")
                        linkEnd = linkStart + 6
                        addLink(LinkAnnotation.Clickable("PRIVACY", styles = TextLinkStyles(
                            style = SpanStyle(
                                color = brand_300,
                                fontWeight = FontWeight.Bold
                            )
                        ), remember(navController) {
                            LinkInteractionListener {
                                navController.navigate(
                                    Routers.WEB.addUrl(
                                        "隐私协议",
                                        "http://www.app.example/agreement/privacy.html"
                                    )
                                )
                            }
                        }), linkStart, linkEnd)
                    }

                    // The body is capped at 75dp and scrolls vertically, so longer text does not
                    // push the buttons off the sheet.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .height(75.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            clickableText,
                            modifier = Modifier.fillMaxSize().padding(0.dp),
                            color = text_primary,
                            fontSize = 14.sp,
                            lineHeight = 18.sp
                        )
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .height(80.dp)
                        .padding(start = 25.5.dp, top = 20.dp, end = 25.5.dp, bottom = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // Declining exits through platform.exit() and saves nothing, so the sheet
                    // appears again on the next launch.
                    FoodButton(
                        "不同意", Modifier.size(width = 120.dp, height = 40.dp),
                        text_second, gray_40, PaddingValues(
                            top = 0.dp,
                            bottom = 0.dp
                        ), onClick = { platform.exit() }
                    )
                    // The weighted spacer takes all free width and pushes the agree button to the
                    // right end of the row.
                    Spacer(Modifier.fillMaxHeight().weight(1f))
                    FoodButton(
                        "同意并继续", Modifier.size(width = 120.dp, height = 40.dp),
                        contentPadding = PaddingValues(
                            top = 0.dp,
                            bottom = 0.dp
                        )
                    ) {
                        // Only forwards the tap. Saving, navigation and the later steps all happen
                        // in WelcomeScreen's callback, which ignores repeat calls.
                        agreeCallback()
                    }
                }

            }
        }
    } else {
        // The constant key starts the timer once, when this branch enters composition, and
        // recompositions do not restart it. A user who already agreed therefore sees the welcome
        // screen for about one second before moving on.
        LaunchedEffect(key1 = "delay") {
            //延迟1s 后执行同意回调
            delay(1000)
            agreeCallback()
        }
    }
}
