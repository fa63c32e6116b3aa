/*
 * Shows the app-update download as a bottom sheet drawn over a dimmed screen, driven by a single
 * shared state that holds the current update event. Callers open the sheet with showDownProgress
 * and hide it with closeDownProgress, and loadDownApkProgress must be placed in a composition so
 * it can read that state. While an event is present, the composable starts the download through
 * FoodViewModel and shows a title, a tip, a progress bar, a percentage and buttons that follow the
 * view model's downState. A successful download with a file path clears the state, and the sheet
 * then draws nothing.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralalio.food.BackPressHandler
import com.dralalio.food.setStatusBarContentColor
import com.dralalio.food.support.proider.log.Log
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.brand_50
import com.dralalio.food.theme.color_000000_a80
import com.dralalio.food.theme.color_410002
import com.dralalio.food.theme.color_background
import com.dralalio.food.theme.gray_40
import com.dralalio.food.theme.level_D
import com.dralalio.food.theme.level_D_on
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_second
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.utils.AndroidPlatformTheme
import com.dralalio.food.utils.IosPlatformTheme
import com.dralalio.food.utils.throttleClicks
import com.dralalio.food.view.assembly.FoodButton
import com.dralalio.food.view.assembly.FoodLinearProgressIndicator

/**
 * Holds the event behind the sheet: null means hidden, and a non-null event's data is what gets
 * passed to startDown. Because it is Compose state, any composable that reads it recomposes when
 * it changes.
 */
private val showAppProgress = mutableStateOf<AppProgressEvent?>(null)

/**
 * Replaces any event already shown, so the sheet always shows the latest one.
 */
fun showDownProgress(data : AppProgressEvent){
    showAppProgress.value = data
}

/**
 * Hides the sheet. Whether the download keeps running depends on the caller: back press and the
 * first cancel button call cancelDown as well, but tapping the scrim does not.
 */
fun closeDownProgress(){
    showAppProgress.value = null
}

/**
 * Draws nothing and only restores the status bar colours when there is no event or its data is
 * null.
 */
@Composable
fun loadDownApkProgress(mFoodViewModel: FoodViewModel){
    // Returning here removes the rest of this composition, including the LaunchedEffect below. So
    // the next time the sheet is shown, that effect enters again and starts a new download.
    val data = showAppProgress.value?.data ?: run {
        setStatusBarContentColor(
            AndroidPlatformTheme(
                barColor = color_background,
                darkIcons = true
            ),
            IosPlatformTheme(
                statusBarColor = Color.White,
                navBarColor = Color.White
            ),
        )
        return
    }
    // Reads the current download state on every recomposition and triggers one when the flow
    // emits.
    val states = mFoodViewModel.downState.collectAsState().value
    val (downTitle,downTip) = states.appDownStateToString()
    // The last displayed percentage, from 0 to 100, kept across recompositions. States other than
    // start and downloading keep showing where the bar stopped.
    var downProgress by remember { mutableStateOf(0f) }
    // The fraction from 0 to 1 that the bar draws. While downloading it comes straight from the
    // state, so the bar does not wait for downProgress to be written further down.
    val value = when(states){
        is AppDownState.AppDownloading -> {
            states.value
        }
        is AppDownState.AppDownStart -> {
            0f
        }
        else -> {
            // For example, if the download failed after downProgress reached 45f, the bar stays at
            // 0.45.
            downProgress / 100
        }
    }
    // Back press both cancels the download and hides the sheet.
    BackPressHandler {
        mFoodViewModel.cancelDown()
        closeDownProgress()
    }
    // Same Android colours as the hidden case, but a different iOS status bar colour while the
    // sheet is up.
    setStatusBarContentColor(
        AndroidPlatformTheme(
            barColor = color_background,
            darkIcons = true
        ),
        IosPlatformTheme(
            statusBarColor = color_000000_a80,
            navBarColor = Color.White
        ),
    )
    // Tapping the dim area outside the sheet hides it, throttled against repeat taps, without
    // cancelling the download.
    Box(
        modifier = Modifier.throttleClicks{
            closeDownProgress()
        }.fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .wrapContentSize(Alignment.BottomCenter)
    ){
        Column(
            modifier = Modifier.clickable(enabled = false, onClick = { /* 阻止点击事件传播到父节点 */ })
                .navigationBarsPadding()
                .background(
                    color = Color.White,
                    shape =  RoundedCornerShape (
                        topStart = 20.dp, // 左上角圆角半径
                        topEnd = 20.dp, // 右上角圆角半径
                    )
                ), // 背景颜色和圆角,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Spacer(Modifier.height(16.dp))
            Text(
                modifier = Modifier.padding(start = 32.dp, end = 32.dp, top = 0.dp, bottom = 0.dp),
                text = downTitle,
                color = text_primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                maxLines = 1
            )
            Spacer(Modifier.height(16.dp))
            Spacer(Modifier.height(14.dp))
            Text(
                modifier = Modifier.padding(start = 32.dp, end = 32.dp, top = 0.dp, bottom = 0.dp),
                text = downTip,
                color = text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                maxLines = 1
            )
            Spacer(Modifier.height(12.dp))
            Log.e("sssssssssssssss",value.toString())
            // A failed download turns the bar to the level_D colour pair. Every other state uses
            // the brand pair.
            val downColor = if(states is AppDownState.AppDownFail) level_D_on else brand_300
            val downBack = if(states is AppDownState.AppDownFail) level_D else brand_50
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ){
                // Equal 67dp insets on both sides; the bar's weight gives it all the width that
                // remains.
                Spacer(Modifier.width(67.dp))
                FoodLinearProgressIndicator(
                    value = value,
                    modifier = Modifier
                        .height(4.dp)
                        .fillMaxWidth()
                        .weight(1f),
                    progressColor = downColor,
                    backgroundColor = downBack
                )
                Spacer(Modifier.width(67.dp))
            }
            Spacer(Modifier.height(4.dp))
            // This percentage text writes downProgress during composition, which schedules one
            // more recomposition with the stored value.
            when(states){
                is AppDownState.AppDownStart -> {
                    // A new download starts from zero, as the bar does.
                    downProgress = 0f
                    // downProgress is a Float here, so the text reads "0.0%", not "0%".
                    Text(
                        text = "${downProgress}%",
                        color = brand_300,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.W400
                    )
                }
                is AppDownState.AppDownloading -> {
                    // Truncates rather than rounds. For example, 0.457 becomes 45.7, then 45, and
                    // the text shows "45%".
                    downProgress = (states.value*100).toInt().toFloat()
                    Text(
                        text = "${downProgress.toInt()}%",
                        color = brand_300,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.W400
                    )
                }
                else -> {
                    // Shows the stored Float with a space before the sign, for example "45.0 %",
                    // in the failure text colour.
                    Text(
                        text = "$downProgress %",
                        color = color_410002,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.W400
                    )
                }
            }

            Spacer(Modifier.height(28.dp))
            // Start, idle and downloading show one wide cancel button that stops the download and
            // hides the sheet. A failure shows cancel, which only hides, and retry, which restarts
            // with the same data. Success and any other state show no buttons.
            when(states){
                is AppDownState.AppDownStart,
                is AppDownState.AppDownIde ,
                is AppDownState.AppDownloading-> {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ){
                        Spacer(Modifier.width(58.dp))
                        FoodButton(
                            text = "取消",
                            modifier = Modifier.fillMaxWidth().weight(1f).height(40.dp),
                            textColor = text_second,
                            backgroundColor = gray_40,
                            contentPadding = PaddingValues(0.dp),
                            onClick = {
                                mFoodViewModel.cancelDown()
                                closeDownProgress()
                            }
                        )
                        Spacer(Modifier.width(58.dp))
                    }
                }
                is AppDownState.AppDownFail -> {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ){
                        FoodButton(
                            text = "取消",
                            modifier = Modifier.width(120.dp).height(40.dp),
                            textColor = text_second,
                            backgroundColor = gray_40,
                            contentPadding = PaddingValues(0.dp),
                            onClick = {
                                closeDownProgress()
                            }
                        )
                        Spacer(Modifier.width(20.dp))
                        FoodButton(
                            text = "重新下载",
                            modifier = Modifier.width(120.dp).height(40.dp),
                            contentPadding = PaddingValues(0.dp),
                            onClick = {
                                mFoodViewModel.startDown(data)
                            }
                        )
                    }
                }
                else -> {
                }
            }
            Spacer(Modifier.height(20.dp))

        }
    }
    // The Unit key runs this once per entry into composition, not on each recomposition, so
    // changes in state do not restart the download.
    LaunchedEffect(Unit){
        mFoodViewModel.startDown(data)
    }
    // On success the sheet is hidden; the download itself has asked for the install.
    when(states){
        is AppDownState.AppDownSuccess -> {
            // A null or empty path leaves the sheet open.
            if(states.filePath.isNullOrEmpty())return
            // Clearing the state makes the next recomposition take the early return at the top,
            // which also restores the status bar colours.
            closeDownProgress()
        }

        else -> {
        }
    }
}
