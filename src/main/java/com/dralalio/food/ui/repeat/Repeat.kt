/*
 * Shows permission explanation cards and runs the camera and storage permission flows in Compose,
 * reporting results as the int code of a FoodBeanProductLocal.PermissionAction.
 * busPermissionCameraView and busPermissionStorageView first check the permission and report
 * GET_PERMISSION_SUCCESS at once if it is held; otherwise they hand their PermissionDesBean rows
 * to requestPermissionDes. An agree answer sets a remembered flag, and the next composition calls
 * the platform request. A decline or a denial sets a second flag that shows busPermissionKnowView,
 * whose button reports KNOWN_CLICK. permissionDesView draws one permissionItemView per bean and
 * returns the user's choice through onClick.
 */
package com.dralalio.food.ui.repeat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenderex.permissions.Permissions
import com.zenderex.permissions.providePermissions
import com.dralalio.food.requestPermissionDes
import com.dralalio.food.setStatusBarContentColor
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.color_000000_a80
import com.dralalio.food.theme.gray_0
import com.dralalio.food.theme.gray_80
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_second
import com.dralalio.food.theme.text_third
import com.dralalio.food.utils.AndroidPlatformTheme
import com.dralalio.food.utils.hideKeyBoard
import com.dralalio.food.utils.throttleClicks

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.permission_des_camera
import food.composeapp.generated.resources.permission_des_export_box
import food.composeapp.generated.resources.permission_des_import_box

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.painterResource

/**
 * Card that explains why permissions are needed. It draws nothing for an empty list. Either button
 * sets the remembered visible flag to false, so the card stays dismissed while this call remains
 * in composition.
 */
@Composable
fun permissionDesView(
    list: List<FoodBeanProductLocal.PermissionDesBean>,
    onClick: (agree: Boolean) -> Unit
) {
    if (list.isEmpty()) return
    val visible = remember { mutableStateOf(true) }
    if (!visible.value) return
    // Runs on every composition while the card is visible and sets a transparent status bar with
    // dark icons.
    setStatusBarContentColor(
        AndroidPlatformTheme(
            barColor = Color.Transparent,
            darkIcons = true,
        )
    )
    // Outer layer fills the screen, stays clear of the navigation bar and keeps 27.5 dp on each
    // side, so the card is centered with those margins.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .padding(horizontal = 27.5.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color = gray_0, shape = RoundedCornerShape(16.dp))
                .throttleClicks {
                    // Consumes clicks on the card
                },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.fillMaxWidth().height(32.dp))
                Text(
                    modifier = Modifier.fillMaxWidth().height(24.dp).padding(0.dp),
                    text = "权限请求",
                    color = text_primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // The two 16 dp spacers together leave a 32 dp gap between the title and the
                // permission rows.
                Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
                Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
                // Rows keep the order of list, one permissionItemView each, and the column scrolls
                // vertically.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .wrapContentHeight()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    list.forEach { bean -> permissionItemView(bean) }
                }
                Spacer(modifier = Modifier.height(32.dp))
                // A 0.5 dp divider separates the rows from the button bar.
                Box(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(gray_80))
                // The two boxes have equal weight, so each takes half of the 56 dp bar. The left
                // box declines and the right box agrees.
                Row(
                    modifier = Modifier.fillMaxWidth().height(56.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier.fillMaxHeight().weight(1f).throttleClicks {
                            // The card is hidden before onClick runs, so it is dismissed whatever
                            // the caller does with false.
                            visible.value = false
                            onClick.invoke(false)
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "暂不开启",
                            color = text_third,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Box(
                        modifier = Modifier.fillMaxHeight().weight(1f).throttleClicks {
                            // Same order as the decline button, but it reports true.
                            visible.value = false
                            onClick.invoke(true)
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "立即开启",
                            color = brand_300,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun permissionItemView(bean: FoodBeanProductLocal.PermissionDesBean) {
    // Each row is 56 dp tall with 24 dp side padding and 8 dp vertical padding. That leaves 40 dp
    // of content, which matches the icon size.
    Box(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 24.dp, vertical =
            8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ){
            // The 40 dp icon box has 8 dp inner padding, so the drawable renders at 24 dp.
            Image(
                painter = painterResource(bean.resId),
                contentDescription = "",
                modifier = Modifier.width(40.dp).height(40.dp).padding(8.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(modifier = Modifier.height(20.dp), contentAlignment = Alignment.CenterStart) {
                    // A null title shows as empty text, and a null subTitle is handled the same
                    // way.
                    Text(
                        text = bean.title ?: "",
                        color = text_primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                Box(modifier = Modifier.height(16.dp), contentAlignment = Alignment.CenterStart) {
                    Text(
                        modifier = Modifier,
                        text = bean.subTitle ?: "",
                        color = text_second,
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}

/**
 * Camera flow. For example, the user agrees, so permissionOpenView becomes true and
 * requestCameraPermission runs; a grant reports GET_PERMISSION_SUCCESS. If the user declines, or
 * the system denies, showKnowView becomes true and the notice appears; tapping its button reports
 * KNOWN_CLICK.
 */
@Composable
fun busPermissionCameraView(callBack: (action: Int) -> Unit) {
    // This check runs again on every composition. When the permission is held, the function
    // reports success and returns before any state or dialog is set up.
    if (hasCameraPermission()) {
        callBack.invoke(
            FoodBeanProductLocal.PermissionAction.GET_PERMISSION_SUCCESS.code
        )
        return
    }
    // showKnowView controls the notice, and permissionOpenView triggers the system request. Both
    // are remembered across recompositions.
    val showKnowView = remember { mutableStateOf(false) }
    val permissionOpenView = remember { mutableStateOf(false) }
    val list = mutableListOf(
        FoodBeanProductLocal.PermissionDesBean(
            title = "使用摄像头",
            subTitle = "用于配料狗app扫码识别物品信息",
            resId = Res.drawable.permission_des_camera
        )
    )
    // Each flag is written inside a MainScope coroutine, so the update happens on the main
    // dispatcher and triggers a recomposition.
    requestPermissionDes(list) { agree ->
        if (agree) MainScope().launch { permissionOpenView.value = true }
        else MainScope().launch { showKnowView.value = true }
    }
    if (showKnowView.value) {
        busPermissionKnowView {
            callBack.invoke(FoodBeanProductLocal.PermissionAction.KNOWN_CLICK.code)
        }
    }
    // The request is made from composition only while permissionOpenView is true. The callback
    // sets the flag back to false after reporting, so later compositions skip this branch.
    if (permissionOpenView.value) {
        requestCameraPermission { granted ->
            if (granted)
                callBack.invoke(FoodBeanProductLocal.PermissionAction.GET_PERMISSION_SUCCESS.code)
            else MainScope().launch { showKnowView.value = true }
            permissionOpenView.value = false
        }
    }
}

/**
 * Reads the camera grant from the object returned by providePermissions().
 */
@Composable
fun hasCameraPermission(): Boolean {
    return providePermissions().hasCameraPermission()
}

/**
 * Turns the onGranted/onDenied pair into one Boolean callback: true when granted, false when
 * denied.
 */
@Composable
fun requestCameraPermission(onResult: ((granted: Boolean) -> Unit)) {
    val permissions = providePermissions()
    permissions.requestCameraPermission(
        onGranted = {
            onResult.invoke(true)
        },
        onDenied = {
            onResult.invoke(false)
        }
    )
}

/**
 * Same flow as the camera version. It uses storage permission checks and requests, and its
 * explanation has two rows.
 */
@Composable
fun busPermissionStorageView(callBack: (action: Int) -> Unit) {
    if (hasStoragePermission()) {
        callBack.invoke(
            FoodBeanProductLocal.PermissionAction.GET_PERMISSION_SUCCESS.code
        )
        return
    }
    val showKnowView = remember { mutableStateOf(false) }
    val permissionOpenView = remember { mutableStateOf(false) }
    // Two beans, so the explanation card shows the read row above the write row, and one agree
    // answer covers both.
    val list = mutableListOf(
        FoodBeanProductLocal.PermissionDesBean(
            title = "读取存储空间",
            subTitle = "用于读取需要分享的图片",
            resId = Res.drawable.permission_des_export_box
        ),
        FoodBeanProductLocal.PermissionDesBean(
            title = "写入存储空间",
            subTitle = "用于保存需要分享的图片",
            resId = Res.drawable.permission_des_import_box
        )
    )
    requestPermissionDes(list) { agree ->
        if (agree) MainScope().launch { permissionOpenView.value = true }
        else MainScope().launch { showKnowView.value = true }
    }
    if (showKnowView.value) {
        busPermissionKnowView {
            callBack.invoke(FoodBeanProductLocal.PermissionAction.KNOWN_CLICK.code)
        }
    }
    if (permissionOpenView.value) {
        // Both rows are covered by this single storage request, which gives one granted result for
        // the pair.
        requestStoragePermission { granted ->
            if (granted)
                callBack.invoke(FoodBeanProductLocal.PermissionAction.GET_PERMISSION_SUCCESS.code)
            else MainScope().launch { showKnowView.value = true }
            permissionOpenView.value = false
        }
    }
}

/**
 * Reads the storage grant from the object returned by providePermissions().
 */
@Composable
fun hasStoragePermission(): Boolean {
    return providePermissions().hasStoragePermission()
}

/**
 * Storage counterpart of requestCameraPermission, with the same true and false mapping.
 */
@Composable
fun requestStoragePermission(onResult: ((granted: Boolean) -> Unit)) {
    val permissions = providePermissions()
    permissions.requestStoragePermission(
        onGranted = {
            onResult.invoke(true)
        },
        onDenied = {
            onResult.invoke(false)
        }
    )
}

/**
 * Full-screen notice over an 80% black backdrop, with hideKeyBoard(true) applied to the backdrop.
 * The button runs onKnownClick when it is non-null, then hides the notice.
 */
@Composable
fun busPermissionKnowView(onKnownClick: (() -> Unit)?) {
    // Once hidden, later compositions return here early. The caller's showKnowView stays true
    // after the tap, but this flag keeps the notice from coming back.
    val visible = remember { mutableStateOf(true) }
    if (!visible.value) return
    Box(
        modifier = Modifier.fillMaxSize().background(color_000000_a80).hideKeyBoard(true),
        contentAlignment = Alignment.Center
    ) {
        // The card has a fixed size of 320 by 248 dp and does not grow with its text.
        Box(
            modifier = Modifier.width(320.dp).height(248.dp)
                .background(gray_0, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(32.dp))
                Box(modifier = Modifier.fillMaxWidth().height(24.dp), contentAlignment = Alignment
                    .Center) {
                    Text(
                        text = "应用程序权限不足",
                        color = text_primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // The two spacers add up to 32 dp between the heading and the message.
                Spacer(modifier = Modifier.height(16.dp))
                Spacer(modifier = Modifier.height(16.dp))
                // The message area is fixed at 72 dp, which fits three 24 sp lines at the default
                // font scale.
                Column(
                    modifier = Modifier.fillMaxWidth().height(72.dp).padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "该功能需要特定权限才能使用，而您尚未授予。请前往 [设置] 开启相应权限，" +
                                "以便正常使用此功能",
                        color = text_second,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                }
                Spacer(modifier = Modifier.height(32.dp))
                Box(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(gray_80))
                // 16 dp sits between the divider and the 24 dp button, and the button row is the
                // last item in the fixed-height card.
                Spacer(modifier = Modifier.height(16.dp))
                Box(
                    modifier = Modifier.fillMaxWidth().height(24.dp).throttleClicks {
                        onKnownClick?.invoke()
                        visible.value = false
                    },
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "我知道了", color = brand_300, fontSize = 16.sp, fontWeight =
                        FontWeight.Bold)
                }
            }
        }
    }
}
