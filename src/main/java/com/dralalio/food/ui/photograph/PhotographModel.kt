/*
 * Lists the two photograph modes, each with a label and a description text.
 */
package com.dralalio.food.ui.photograph

enum class PhotographModel(val des: String, val describe: String) {
    TakePhoto("拍照", "请拍摄清楚配料表"), ScanCode("扫码", "请扫描食品条形码")
}
