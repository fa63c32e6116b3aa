/*
 * Holds app-wide constants in nested holders: server domains, the preferences data store file
 * name, a shared elevation, web page addresses, permission explanation texts and preference keys.
 */
package com.dralalio.food.support

import androidx.compose.ui.unit.dp

class FoodConstant {

    companion object {
        /**
         * preDomain and productDomain hold the same value; testDomain uses http and ends with a
         * slash.
         */
        const val preDomain = "https://api.foodapp.example"
        const val productDomain = "https://api.foodapp.example"
        const val testDomain = "http://api-test.foodapp.example/"

        const val dataStoreFileName = "setting.preferences_pb"

        /**
         * A Dp value cannot be a const, so it is a plain val created when the companion loads.
         */
        val mElevation = 3.dp

        const val TAG = "food"
    }

    class Url {
        companion object {
            // 用户协议
            const val URL_USER = "http://www.foodapp.example/agreement/use.html"

            // 隐私政策
            const val URL_PRIVACY = "http://www.foodapp.example/agreement/privacy.html"

            // 帮助
            const val URL_HELP = "https://www.foodapp.example/#/help"

            // 二维码
            const val URL_APP_QR = "https://www.foodapp.example/#/download"

            // 反馈
            const val URL_FEED_BACK = "https://www.foodapp.example/#/feedback"

        }
    }

    // 权限描述
    class PermissionDes {
        companion object {
            // 存储权限
            const val PERMISSION_STORAGE_WRITE = "写入存储空间：用于保存需要分享的图片"
            const val PERMISSION_STORAGE_READ = "读取存储空间：用于读取需要分享的图片"
            const val PERMISSION_CAMERA = "使用摄像头：用于配料狗app扫码识别物品信息"
        }
    }

    object Sp {

        /**
         * These are keys for stored preferences: renaming one stops reads of values saved under
         * the old name.
         */
        object KEY {
            // 协议是否同意
            const val PROTOCOL_AGREED = "protocol_agree"
            const val WEB_MODEL = "Web_Model"

        }
    }

}
