/*
 * Defines the app's navigation destinations as a sealed set of singleton objects, each carrying
 * its route pattern string. Patterns mark arguments with {name} placeholders, either as path
 * segments or as query parameters. Destinations that take arguments also offer builder functions
 * that return a concrete route of the same shape as their pattern, ready to navigate to.
 */
package com.dralalio.food.support

import com.dralalio.food.dlcrypto.encodeBase64
import com.dralalio.food.ui.photograph.PhotographModel

/**
 * route holds the pattern to register with the navigation host, not a filled-in address.
 */
sealed class Routers(
    var route: String
) {
    // 欢迎页面
    data object Welcome : Routers(route = "router_welcome")

    // 主页面
    data object HomeRouter : Routers(route = "router_home")

    // 搜索页面
    data object SearchRouter : Routers(route = "router_search")
    // 历史记录
    data object HistoryRouter : Routers(route = "router_history")
    // 设置
    data object SettingsRouter : Routers(route = "router_settings")
    // 拍摄结果
    data object PhotographResultRouter : Routers(route = "router_photograph_result")

    // 拍摄页面
    data object PhotographRouter : Routers(route = "router_photograph_screen/{model}") {

        fun addData(model: PhotographModel): String {
            // The model's des value fills the {model} segment.
            return "router_photograph_screen/${model.des}"
        }
    }

    // 测试页面
    data object TEST : Routers(route = "router_test")

    // 分享页面
    data object ShareRouter : Routers(route = "share_screen?type={type}&data={data}") {
        fun addData(type: String, data: String): String {
            return "share_screen?type=${type}&data=${data}"
        }
    }
    // 刷新测试页面
    data object TEST_REFRESH : Routers(route = "router_refresh_test")
    // 刷新测试页面2
    data object TEST_REFRESH2 : Routers(route = "router_refresh2_test")
    // 新手页面
    data object BeginnerGuidanceRouter : Routers(route = "router_beginner_guidance")
    // 状态管理Router
    data object StateRouterRouter : Routers(route = "StateRouterScreen")
    // 热点
    data object HotspotRouter : Routers(route = "router_hotspot")
    // 热点详情页
    data object HotspotDetailRouter : Routers(route = "router_hotspot_detail/{id}") {
        fun addData(id: String): String {
            return "router_hotspot_detail/${id}"
        }
    }
    // web页面
    data object WEB : Routers(route = "router_web?title={title}&url={url}") {
        fun addUrl(title: String, url: String): String {
            // Only the url goes through encodeBase64; the title is inserted as given. The target
            // screen must decode the url before use.
            return "router_web?title=${title}&url=${url.encodeBase64()}"
        }
    }
    // 成分结果页面
    data object ComponentSuccessRouter : Routers(route = "router_component_result/{id}") {
        fun addData(id: String): String {
            return "router_component_result/${id}"
        }
    }

    // 商品详情页
    data object CommodityRouter : Routers(route = "commodity_details?id={id}&code={code}") {
        fun addData(id: String): String {
            // Fills only id and leaves code empty. For example, addData("42") gives
            // "commodity_details?id=42&code=".
            return "commodity_details?id=${id}&code="
        }
        fun addScanCodeData(id: String): String {
            // The scanned value goes into code and id stays empty. For example,
            // addScanCodeData("690") gives "commodity_details?id=&code=690".
            return "commodity_details?id=&code=${id}"
        }
    }

    // 预览大图
    data object PhotoViewRouter: Routers("PhotoViewRouter/{photoUrl}") {
        fun addData(imageUrl: String): String {
            // The image URL is Base64-encoded before it becomes the {photoUrl} segment.
            return "PhotoViewRouter/${imageUrl.encodeBase64()}"
        }

        fun addNoPhotoData(): String {
            // The literal segment NULL stands in for an encoded URL when there is no image.
            return "PhotoViewRouter/NULL"
        }
    }
    // UserHelpRouter
    data object UserHelpRouter: Routers("router_user_help")
    // SinglePhotographRouter   单品拍摄页面
    data object SinglePhotographRouter: Routers("router_single_photograph")
    // SingleTakePhototDemoRouter   单品拍摄页面Demo
    data object SingleTakePhototDemoRouter: Routers("router_demo_photograph")
    // CorrectRouter
    data object CorrectRouter: Routers("correct_screen?json={json}") {
        fun addData(json: String): String {
            // The json text is appended to the query string as given, with no encoding.
            return "correct_screen?json=${json}"
        }
    }

}
