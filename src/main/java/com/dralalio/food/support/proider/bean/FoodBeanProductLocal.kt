/*
 * Data model for a product detail page and for product or component search results. ProductBean
 * holds ProductDetailItem rows plus share rows. Each row carries a ProductDetailViewType next to
 * several optional bean fields, one for each kind of section. SearchProductOrComponentResult
 * adapts one page of search results to PageResponse for the paging layer. The remaining enums
 * carry integer codes: HistoryBeanType codes are compared against the stored history type, and the
 * others cover correction status and permission prompts.
 */
package com.dralalio.food.support.proider.bean

import androidx.compose.ui.text.AnnotatedString
import com.dralalio.food.ui.search.result.paging.PageResponse
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.jetbrains.compose.resources.DrawableResource

class FoodBeanProductLocal {

    @Serializable
    data class ProductBean(
        var productList: List<ProductDetailItem>? = null,
        var shareList: List<FoodBeanShareLocal.ShareItemBean>? = null
    )

    /**
     * A missing "type" key decodes as UNKNOWN; an explicit null stays null.
     */
    @Serializable
    data class ProductDetailItem(
        var type: ProductDetailViewType? = ProductDetailViewType.UNKNOWN,
        var headerBean: ProductDetailHeaderBean? = null,
        var hotNewsBean: HotspotBeanLocal? = null,
        var componentInterpretBean: ComponentInterpretBean? = null,
        var mainIngredientsBean: MainIngredientsBean? = null,
        var heatBean: HeatBean? = null,
        var supplementFactsBean: SupplementFactsBean? = null,
        var titleBean: TitleBean? = null,
        var highScoreProductBean: HighScoreProductBean? = null
    )

    enum class ProductDetailViewType {
        UNKNOWN,
        PRODUCT,
        PACKAGE,
        HOT_NEWS,
        COMPONENT,
        INGREDIENTS,
        HEAT,
        SUPPLEMENT_FACTS,
        TITLE,
        HIGH_SCORE_PRODUCTS;

        /**
         * HEADER and COMPONENT_INTERPRET are aliases, not extra entries. HEADER == PACKAGE and
         * COMPONENT_INTERPRET == COMPONENT, so they compare and serialize as those entries, and
         * values() still lists ten constants.
         */
        companion object {
            val HEADER = PACKAGE
            val COMPONENT_INTERPRET = COMPONENT
        }
    }

    @Serializable
    data class ProductDetailHeaderBean(
        val title: String? = "",
        val img: String? = "",
        val scanCode: String? = "",
        val levelImg: String? = "",
        val levelLargeImg: String? = ""
    )

    @Serializable
    data class HotspotBeanLocal(
        val id: String? = "",
        val title: String? = "",
        val subtitle: String? = "",
        val createTime: String? = "",
        val updateTime: String? = ""
    )

    @Serializable
    data class ComponentInterpretBean(
        val total: String? = "",
        val levelList: List<ComponentLevelBean>? = null
    )

    @Serializable
    data class ComponentLevelBean(
        var img: String? = "",
        var num: String? = "",
        var componentList: List<ComponentItemBean>? = null
    )

    @Serializable
    data class ComponentItemBean(
        val id: String? = "",
        val title: String? = "",
        val subTitle: String? = ""
    )

    @Serializable
    data class MainIngredientsBean(
        val content: String? = "",
        val sensitiveList: List<SensitiveBean>? = null,
        @Transient var changeContent: AnnotatedString? = null
    )

    @Serializable
    data class SensitiveBean(
        val title: String? = "",
        val subTitle: String? = ""
    )

    @Serializable
    data class HeatBean(
        val ka: String? = "",
        val kJ: String? = "",
        val des: String? = ""
    )

    @Serializable
    data class SupplementFactsBean(
        val nutritionUnit: String? = "",
        val supplementList: List<SupplementFactsItemBean>? = null
    )

    @Serializable
    data class SupplementFactsItemBean(
        val title: String? = "",
        val count: String? = "",
        val nrv: String? = ""
    )

    @Serializable
    data class TitleBean(
        val title: String? = ""
    )

    @Serializable
    data class HighScoreProductBean(
        val itemlist: List<ProductOrComponentItemBean>? = null
    )

    /**
     * A missing searchViewType decodes as BASE_ITEM. subTitleList may contain null entries as well
     * as being null itself.
     */
    @Serializable
    data class ProductOrComponentItemBean(
        var id: String? = "",
        var searchViewType: SearchViewType? = SearchViewType.BASE_ITEM,
        var title: String? = "",
        var subTitleList: List<String?>? = null,
        var levelImg: String? = "",
        var imgUrl: String? = "",
        var searchKey: String? = ""
    )

    enum class SearchViewType {
        TITLE,
        BASE_ITEM,
        COMPONENT_BASE_ITEM,
        SEARCHING_ITEM
    }

    /**
     * Not serializable; it only adapts results for paging. Nulls fall back to 0 pages, page 0 and
     * an empty list. For example, pages = null with index = 3 reports 0 total pages and current
     * page 3.
     */
    data class SearchProductOrComponentResult(
        var index: Int? = 0,
        var pages: Int? = 0,
        var list: List<ProductOrComponentItemBean>? = null
    ) : PageResponse<ProductOrComponentItemBean> {
        override fun totalPages(): Int = pages ?: 0
        override fun currentPage(): Int = index ?: 0
        override fun items(): List<ProductOrComponentItemBean> = list.orEmpty()
    }

    /**
     * HistoryResultSuccess compares these codes with DBHistoryBean.type. TITLE (3) rows draw as
     * section headers, COMPONENT (2) rows open the component screen, and any other type opens the
     * commodity screen.
     */
    enum class HistoryBeanType(val code: Int) {
        PRODUCT(1),
        COMPONENT(2),
        TITLE(3)
    }

    enum class CorrectStatus(val code: Int) {
        INIT(0),
        ING(1),
        SUCCESS(2),
        FAILED(3)
    }

    /**
     * Not serializable because resId is a compose-resources DrawableResource, and resId has no
     * default, so it must always be passed.
     */
    data class PermissionDesBean(
        val title: String? = "",
        val subTitle: String? = "",
        val resId: DrawableResource
    )

    enum class PermissionAction(val code: Int) {
        KNOWN_CLICK(1),
        GET_PERMISSION_SUCCESS(2)
    }
}
