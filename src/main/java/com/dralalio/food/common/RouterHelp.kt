/*
 * NavController extensions that open the success or commodity screen, each single-top and first
 * popping the commodity entry, inclusive, from the back stack.
 */
package com.dralalio.food.common

import androidx.navigation.NavController
import com.dralalio.food.support.Routers

/**
 * Because the commodity entry is popped, Back from the success screen does not return to it.
 */
fun NavController.startComponentScreen(id: String,) {
    this.navigate(Routers.ComponentSuccessRouter.addData(id)) {
        launchSingleTop = true
        popUpTo(Routers.CommodityRouter.route){
            inclusive = true
        }
    }
}

/**
 * Popping the existing commodity entry means a new id replaces it rather than stacking a second
 * copy.
 */
fun NavController.startCommodityScreen(id: String) {
    this.navigate(Routers.CommodityRouter.addData(id)) {
        launchSingleTop = true
        popUpTo(Routers.CommodityRouter.route){
            inclusive = true
        }
    }
}

/**
 * Same navigation as startCommodityScreen, but the route carries the scanned QR code instead of an
 * id.
 */
fun NavController.startCommodityScreenByScan(qrCode: String) {
    this.navigate(Routers.CommodityRouter.addScanCodeData(qrCode)) {
        launchSingleTop = true
        popUpTo(Routers.CommodityRouter.route){
            inclusive = true
        }
    }
}
