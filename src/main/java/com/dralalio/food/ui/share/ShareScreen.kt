/*
 * A module-level state holds the pending share request. showShareScreen sets it. While it is
 * non-null, ShareScreen decodes the Base64 payload into share rows, draws the screenshot layout
 * chosen by the type into a GraphicsLayer, and offers two WeChat shares and an image save on that
 * layer. Back or cancel clears the state, which removes the overlay on the next recomposition.
 */
package com.dralalio.food.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dralalio.food.BackPressHandler
import com.dralalio.food.dlcrypto.decodeBase64
import com.dralalio.food.support.proider.JsonHelper
import com.dralalio.food.support.proider.bean.FoodBeanLocal
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.share_bg_color
import com.dralalio.food.theme.share_bg_end_color
import com.dralalio.food.theme.share_bg_start_color
import com.dralalio.food.utils.throttleClicks
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_save_pic
import food.composeapp.generated.resources.icon_share_line
import food.composeapp.generated.resources.icon_wechat
import food.composeapp.generated.resources.icon_wechat_friend
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

// The pending share request (controller, type, Base64 JSON of the bean); null hides the overlay.
private val shareRequest = mutableStateOf<Triple<NavController, String, String>?>(null)

/**
 * A new request replaces any pending one. ShareScreen reads this state, so it recomposes to show
 * the new request.
 */
fun showShareScreen(controller: NavController, shareType: String, shareData: String) {
    shareRequest.value = Triple(controller, shareType, shareData)
}

/** 分享界面: drawn above the NavHost while a share request is pending. */
@Composable
fun ShareScreen() {
    // Reading .value subscribes this composable, and with no request it draws nothing.
    val request = shareRequest.value ?: return
    val (controller, type, data) = request
    // Decoding is remembered per request. Triple compares by its fields, so an equal request
    // reuses the decoded list. Any exception from decoding or parsing gives a null list rather
    // than a crash.
    val list = remember(request) {
        try {
            val json = data.decodeBase64()
            // Only "component" decodes as ComponentBean. Every other type, including "commodity"
            // and "scanresult", decodes as ProductBean.
            if (type == "component") {
                JsonHelper.baseJsonConf.decodeFromString(FoodBeanLocal.ComponentBean.serializer(), json).shareList
            } else {
                JsonHelper.baseJsonConf.decodeFromString(FoodBeanProductLocal.ProductBean.serializer(), json).shareList
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    // The same layer goes to the screenshot layout, which draws into it, and to each share action,
    // which reads it as a bitmap.
    val graphicsLayer = rememberGraphicsLayer()
    val scope = rememberCoroutineScope()
    // Back clears the request instead of popping the NavController.
    BackPressHandler(true) { shareRequest.value = null }
    Column(
        modifier = Modifier.fillMaxSize().background(share_bg_color).throttleClicks { }.statusBarsPadding()
    ) {
        Box(
            modifier = Modifier.weight(1f).padding(20.dp)
                .background(Brush.verticalGradient(listOf(share_bg_start_color, share_bg_end_color)))
        ) {
            // Any other type leaves the box empty.
            when (type) {
                "commodity" -> CommodityDetailsShotScreen(controller, list, graphicsLayer)
                "scanresult" -> ScanResultsScreenshotScreen(controller, list, graphicsLayer)
                "component" -> ComponentDetailsShotScreen(list, graphicsLayer)
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth().background(Color.White).navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // These actions run on the composition's scope, so leaving ShareScreen cancels a
                // share that is still running.
                shareAction(Res.drawable.icon_wechat, "微信好友") {
                    scope.launch(ShareExceptionHandler(CoroutineExceptionHandler), block = ShareLayerToFriend(graphicsLayer))
                }
                shareAction(Res.drawable.icon_wechat_friend, "朋友圈") {
                    scope.launch(ShareExceptionHandler(CoroutineExceptionHandler), block = ShareLayerToCircle(graphicsLayer))
                }
                // Saving reads the same graphics layer as the two WeChat shares.
                shareAction(Res.drawable.icon_save_pic, "保存图片") {
                    scope.launch(block = SaveLayerImage(graphicsLayer))
                }
            }
            Image(painter = painterResource(Res.drawable.icon_share_line), contentDescription = null)
            Text(
                text = "取消",
                fontSize = 16.sp,
                modifier = Modifier.fillMaxWidth().throttleClicks { shareRequest.value = null }.padding(16.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Draws a 48 dp icon above a label. The label is also the icon's content description.
 */
@Composable
private fun shareAction(icon: DrawableResource, text: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.throttleClicks { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(icon), contentDescription = text, modifier = Modifier.size(48.dp))
        Text(text = text, fontSize = 12.sp)
    }
}
