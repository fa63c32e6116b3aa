/*
 * Holds at most one pending update event in module-level Compose state and draws it as a bottom
 * sheet over a dimmed backdrop. showAppUpdate stores the event and compares version codes.
 * loadUpdate reads that state each time it recomposes, so setting or clearing the state shows or
 * hides the sheet. The sheet closes on back press, on a tap on the backdrop, on either button, or
 * when the lifecycle owner stops. Both branches set the status bar colors, so the colors switch
 * whenever the sheet appears or disappears.
 */
package com.dralalio.food.support.proider.update

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.dralalio.food.BackPressHandler
import com.dralalio.food.BuildKonfig
import com.dralalio.food.setStatusBarContentColor
import com.dralalio.food.theme.color_000000_a80
import com.dralalio.food.theme.color_background
import com.dralalio.food.theme.gray_20
import com.dralalio.food.theme.gray_40
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_second
import com.dralalio.food.updateChecker
import com.dralalio.food.utils.AndroidPlatformTheme
import com.dralalio.food.utils.IosPlatformTheme
import com.dralalio.food.utils.throttleClicks
import com.dralalio.food.view.assembly.FoodButton

/**
 * Private backing state, where null means no sheet is shown; only showAppUpdate and closeAppUpdate
 * write it.
 */
private val showAppUpdate = mutableStateOf<AppUpdateEvent?>(null)


/**
 * Keeps the result of the last comparison, because closeAppUpdate never resets it.
 */
val needUpdate = mutableStateOf(false)

fun showAppUpdate(data: AppUpdateEvent) {
    showAppUpdate.value = data
    // A missing event versionCode and a non-numeric build versionCode both fall back to 0. For
    // example, event 12 against build "11" gives true, and a null event code against build "5"
    // gives false.
    needUpdate.value =
        (data.data?.versionCode ?: 0) > (BuildKonfig.versionCode.toIntOrNull() ?: 0)
}

fun closeAppUpdate() {
    showAppUpdate.value = null
}

@Composable
fun loadUpdate() {
    // The sheet appears whenever the event carries data, whatever the value of needUpdate.
    val data = showAppUpdate.value?.data
    if (data != null) {
        val lifecycleOwner = LocalLifecycleOwner.current
        // Clearing the state here removes the sheet on the next recomposition.
        BackPressHandler { closeAppUpdate() }

        // 应用进入后台时关闭更新弹窗
        DisposableEffect(lifecycleOwner) {
            // The effect is keyed on lifecycleOwner, so a new owner gets a fresh observer, and
            // onDispose unregisters the observer once the sheet leaves composition.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_STOP) {
                    closeAppUpdate()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        setStatusBarContentColor(
            AndroidPlatformTheme(color_background, true),
            IosPlatformTheme(color_000000_a80, Color.White)
        )
        // This full-screen half-transparent layer dismisses the sheet on throttled taps, and
        // wrapContentSize pins the sheet to the bottom edge.
        Box(
            modifier = Modifier
                .throttleClicks { closeAppUpdate() }
                .fillMaxSize()
                .background(Color.Black.copy(0.5f))
                .wrapContentSize(align = Alignment.BottomCenter)
        ) {
            // The background comes after navigationBarsPadding, so the white rounded area stops
            // above the navigation bar inset.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = false) {}
                    .navigationBarsPadding()
                    .background(
                        Color.White,
                        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "发现新版本",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    color = text_primary
                )
                Spacer(modifier = Modifier.height(16.dp))
                Column(
                    modifier = Modifier
                        .padding(start = 32.dp, top = 16.dp, end = 32.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null describe shows an empty text block, and the surrounding padding is
                    // kept.
                    Text(
                        text = data.describe ?: "",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        color = text_primary
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    FoodButton(
                        "取消",
                        modifier = Modifier
                            .width(120.dp)
                            .height(40.dp),
                        textColor = text_second,
                        backgroundColor = gray_40,
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        closeAppUpdate()
                    }
                    Spacer(modifier = Modifier.width(20.dp))
                    FoodButton(
                        "立即更新",
                        modifier = Modifier
                            .width(120.dp)
                            .height(40.dp),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        closeAppUpdate()
                        // The state is cleared first, but data is a local captured at composition,
                        // so it is still valid for the update request.
                        updateChecker().requestUpdate(data)
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    } else {
        // Without a sheet, the iOS status bar uses gray_20 instead of the dark overlay color.
        setStatusBarContentColor(
            AndroidPlatformTheme(color_background, true),
            IosPlatformTheme(gray_20, Color.White)
        )
    }
}
