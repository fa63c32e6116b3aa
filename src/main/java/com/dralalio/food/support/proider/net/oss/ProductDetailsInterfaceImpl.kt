/*
 * Fetches a product's detail and submits a correction through a Ktor HttpClient, turning the
 * server's wrapped response into Result values. For details, a request body built from the goods
 * id and bar code is posted. An unsuccessful response becomes a FoodException. Otherwise the
 * payload is mapped into one ProductBean twice, once into its display productList and once into
 * its shareList, and then the raw payload is handed to the history DAO. Each step runs inside
 * runCatching or mapCatching, so any thrown error becomes a failure, which recoverCatching prints
 * and replaces with the result of handleException before the caller sees it.
 */
package com.dralalio.food.support.proider.net.oss

import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanNet
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.bean.FoodBeanRequestBody
import com.dralalio.food.support.proider.bean.FoodBeanShareLocal
import com.dralalio.food.support.proider.log.Log
import com.dralalio.food.support.proider.net.BaseResponse
import com.dralalio.food.support.proider.net.exceptions.FoodApiException
import com.dralalio.food.support.proider.net.exceptions.FoodException
import com.dralalio.food.support.proider.net.exceptions.handleException

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/**
 * Implements ProductDetailsInterface over the injected client and keeps no other state, so each
 * call builds fresh beans.
 */
class ProductDetailsInterfaceImpl(private val client: HttpClient) :
    ProductDetailsInterface {

    /**
     * Resolves to a ProductBean whose productList and shareList are filled from the response data;
     * a null data field still succeeds, giving an empty productList and leaving shareList
     * untouched.
     */
    override suspend fun requestProductDetail(
        id: String, code: String
    ): Result<FoodBeanProductLocal.ProductBean> = kotlin.runCatching {
        // The request body is the receiver of run, so this@run hands that body, not the
        // HttpRequestBuilder, to setBody.
        FoodBeanRequestBody.FoodRequestBody(goodsId = id, barCode = code).run {
            client.post("ingredients-tool/goodsApi/v1/details") {
                setBody(this@run)
            }.body<BaseResponse<FoodBeanNet.ProductDetailBeanNet>>()
        }.also {
            // A parsed but unsuccessful response is turned into a thrown FoodException wrapping
            // the server's errCode and errMessage, with null ones replaced by empty strings, so it
            // reaches recoverCatching the same way a network error does.
            if (!it.isSuccessful()) {
                throw FoodException("requestProductDetail 请求失败", FoodApiException(it.errCode ?: "", it.errMessage ?: ""))
            }
        }
    }.mapCatching {
        // Both mappers write into the same new bean, and the history entry is recorded only after
        // both return; an exception from any of the three steps makes the whole call fail.
        FoodBeanProductLocal.ProductBean().run {
            mapProductDetailNetToLocal(it.data, this)
            // 同时做成分享的本地结构
            mapProductDetailNetToLocalShare(it.data, this)
            // 更新历史信息
            ModelManager.dao().history().addHistory(it.data)
            this
        }
    }.recoverCatching {
        // Any failure, whether from the request, the success check or the mapping, is printed and
        // rethrown as handleException's result, so the returned failure carries that converted
        // exception.
        it.printStackTrace()
        // 针对错误情况，需要做进一步的判断找出原因
        throw it.handleException()
    }

    /**
     * As in requestProductDetail, a non-successful response is a failure carrying the server's
     * error.
     */
    override suspend fun correct(
        body: FoodBeanRequestBody.FoodRequestBody,
    ): Result<Boolean> = kotlin.runCatching {
        body.run {
            client.post("ingredients-tool/goodsApi/v1/issue") {
                setBody(this@run)
            }.body<BaseResponse<String>>()
        }
    }.mapCatching {
        // The success check sits in mapCatching here, so its FoodException is caught and passes
        // through recoverCatching just as in requestProductDetail.
        if (!it.isSuccessful()) throw FoodException("correct 请求失败", FoodApiException(it.errCode ?: "", it.errMessage ?: ""))
        // Success carries no payload: the String data of the response is ignored and true is
        // returned.
        true
    }.recoverCatching {
        it.printStackTrace()
        // 针对错误情况，需要做进一步的判断找出原因
        throw it.handleException()
    }

    /**
     * Builds the ordered list of detail sections and replaces productList on every call; each
     * section is added only when its source data is present, so the order is fixed but any
     * optional section may be missing.
     */
    private fun mapProductDetailNetToLocal(
        data: FoodBeanNet.ProductDetailBeanNet?,
        productBean: FoodBeanProductLocal.ProductBean
    ): FoodBeanProductLocal.ProductBean = productBean.apply {
        productList = mutableListOf<FoodBeanProductLocal.ProductDetailItem>().apply {
            // A null payload, or one with a null or empty id, yields an empty productList rather
            // than a failure.
            if (data != null && !data.id.isNullOrEmpty()) {
                // 标题
                add(
                    FoodBeanProductLocal.ProductDetailItem(
                        FoodBeanProductLocal.ProductDetailViewType.PACKAGE,
                        headerBean = FoodBeanProductLocal.ProductDetailHeaderBean(
                            title = data.name,
                            img = data.imageUrl,
                            scanCode = data.barCode,
                            levelLargeImg = data.gradeLargeImageUrl
                        )
                    )
                )
                // 热点信息
                if (data.hotNews != null) {
                    
                    Log.e("ccc","cccccc hotNews " +data.hotNews)
                    add(
                        FoodBeanProductLocal.ProductDetailItem(
                            FoodBeanProductLocal.ProductDetailViewType.HOT_NEWS,
                            hotNewsBean = FoodBeanProductLocal.HotspotBeanLocal(
                                id = data.hotNews.id,
                                title = data.hotNews.title,
                                subtitle = data.hotNews.subtitle,
                                createTime = data.hotNews.createTime,
                                updateTime = data.hotNews.updateTime
                            )
                        )
                    )
                }
                // 组分判定
                if (data.ingredientList != null && data.ingredientList.size > 0) {
                    // totalNum counts every ingredient, including any whose grade is not A, B, C
                    // or D and so lands in no group below.
                    var totalNum = data.ingredientList.size
                    // 组分等级
                    val levelAList = mutableListOf<FoodBeanNet.IngredientBeanNet>()
                    val levelBList = mutableListOf<FoodBeanNet.IngredientBeanNet>()
                    val levelCList = mutableListOf<FoodBeanNet.IngredientBeanNet>()
                    val levelDList = mutableListOf<FoodBeanNet.IngredientBeanNet>()
                    data.ingredientList.forEach {
                        // Grouping keeps the server's order inside each grade, and grades outside
                        // these four cases are dropped from the groups.
                        when (it.grade) {
                            "A" -> {
                                levelAList.add(it)
                            }
                            "B" -> {
                                levelBList.add(it)
                            }
                            "C" -> {
                                levelCList.add(it)
                            }
                            "D" -> {
                                levelDList.add(it)
                            }
                        }
                    }
                    add(
                        FoodBeanProductLocal.ProductDetailItem(
                            FoodBeanProductLocal.ProductDetailViewType.COMPONENT,
                            componentInterpretBean = FoodBeanProductLocal.ComponentInterpretBean(
                                total = totalNum.toString(),
                                levelList = mutableListOf<FoodBeanProductLocal.ComponentLevelBean>().apply {
                                    // Groups are appended in the order D, C, B, A, and empty
                                    // groups add nothing; for grades [A, D, X, D], total is "4"
                                    // and levelList holds a D entry with num "2" followed by an A
                                    // entry with num "1".
                                    generateDetailIngredientLocalList(levelDList, this)
                                    generateDetailIngredientLocalList(levelCList, this)
                                    generateDetailIngredientLocalList(levelBList, this)
                                    generateDetailIngredientLocalList(levelAList, this)
                                }
                            )
                        )
                    )
                }
                // 主要成分
                if (data.mainIngredients != null && data.mainIngredients.isNotEmpty()) {
                    add(
                        FoodBeanProductLocal.ProductDetailItem(
                            FoodBeanProductLocal.ProductDetailViewType.INGREDIENTS,
                            mainIngredientsBean = FoodBeanProductLocal.MainIngredientsBean(
                                content = data.mainIngredients,
                                sensitiveList = mutableListOf<FoodBeanProductLocal.SensitiveBean>().apply {
                                    // A null sensitiveIngredientList leaves sensitiveList empty
                                    // while the ingredients section is still shown.
                                    data.sensitiveIngredientList?.forEach {
                                        add(
                                            FoodBeanProductLocal.SensitiveBean(
                                                title = it.attribute,
                                                subTitle = it.ingredients
                                            )
                                        )
                                    }
                                }
                            )
                        )
                    )
                }
                // 热值
                if (data.energy != null && !data.energy.kcal.isNullOrEmpty() && !data.energy.kj.isNullOrEmpty()) {
                    // The heat section needs both kcal and kj to be non-empty; the description
                    // embeds stepCount as given.
                    add(
                        FoodBeanProductLocal.ProductDetailItem(
                            FoodBeanProductLocal.ProductDetailViewType.HEAT,
                            heatBean = FoodBeanProductLocal.HeatBean(
                                ka = data.energy.kcal,
                                kJ = data.energy.kj,
                                des = "大约需要走 " + data.energy.stepCount + " 步"
                            )
                        )
                    )
                }
                // 营养成分表
                if (data.nutritionList != null && data.nutritionList.size > 0) {
                    // nutritionUnit is passed through as is, and each row copies element, content
                    // and nrv without change, in server order.
                    add(
                        FoodBeanProductLocal.ProductDetailItem(
                            FoodBeanProductLocal.ProductDetailViewType.SUPPLEMENT_FACTS,
                            supplementFactsBean = FoodBeanProductLocal.SupplementFactsBean(
                                nutritionUnit = data.nutritionUnit,
                                supplementList = mutableListOf<FoodBeanProductLocal.SupplementFactsItemBean>().apply {
                                    data.nutritionList?.forEach {
                                        add(
                                            FoodBeanProductLocal.SupplementFactsItemBean(
                                                title = it.element,
                                                count = it.content,
                                                nrv = it.nrv
                                            )
                                        )
                                    }
                                }
                            )
                        )
                    )
                }
                // This title row is added for every payload that passed the id check, always
                // between the nutrition table and the similar products.
                add(
                    FoodBeanProductLocal.ProductDetailItem(
                        FoodBeanProductLocal.ProductDetailViewType.TITLE,
                        titleBean = FoodBeanProductLocal.TitleBean("配料狗评定的等级，只针对食品添加剂，而非产品本身")
                    )
                )
                // 高分猜你喜欢
                if (data.similarProducts != null && data.similarProducts.size > 0) {
                    add(
                        FoodBeanProductLocal.ProductDetailItem(
                            FoodBeanProductLocal.ProductDetailViewType.HIGH_SCORE_PRODUCTS,
                            highScoreProductBean = FoodBeanProductLocal.HighScoreProductBean(
                                itemlist = mutableListOf<FoodBeanProductLocal.ProductOrComponentItemBean>().apply {
                                    // Each similar product becomes one item in server order,
                                    // copying id, image, name and grade image.
                                    data.similarProducts.forEach {
                                        add(
                                            FoodBeanProductLocal.ProductOrComponentItemBean().apply {
                                                id = it.id
                                                imgUrl = it.imageUrl
                                                title = it.name
                                                // subTitleList holds at most one entry, the
                                                // standards text, and stays empty when standards is
                                                // null or empty.
                                                subTitleList = mutableListOf<String>().apply {
                                                    if (!it.standards.isNullOrEmpty()) {
                                                        add(it.standards)
                                                    }
                                                }
                                                levelImg = it.gradeImageUrl
                                            }
                                        )
                                    }
                                }
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds the share card sections in a fixed frame: a logo, the product header, an optional
     * ingredient list, and a QR code item last.
     */
    private fun mapProductDetailNetToLocalShare(
        data: FoodBeanNet.ProductDetailBeanNet?,
        productBean: FoodBeanProductLocal.ProductBean
    ): FoodBeanProductLocal.ProductBean = productBean.apply {
        // Unlike the detail mapper, only a null payload is skipped here. An empty id still
        // produces a shareList, and on null the existing shareList is left as it was.
        if (data == null) {
            // 直接返回
            return@apply
        }
        shareList = mutableListOf<FoodBeanShareLocal.ShareItemBean>().apply {
            add(
                FoodBeanShareLocal.ShareItemBean(
                    type = FoodBeanShareLocal.ShareType.LOGO
                )
            )
            add(
                FoodBeanShareLocal.ShareItemBean(
                    type = FoodBeanShareLocal.ShareType.HEADER_PRODUCT,
                    productHeaderBean = FoodBeanShareLocal.ProductHeaderBean(
                        largeImgUrl = data.gradeLargeImageUrl,
                        id = data.id,
                        img = data.imageUrl,
                        code = data.barCode,
                        title = data.name
                    )
                )
            )
            // Ingredients are listed here in server order without grouping by grade, and total
            // counts them all.
            if (data.ingredientList != null && data.ingredientList.size > 0) {
                add(
                    FoodBeanShareLocal.ShareItemBean(
                        type = FoodBeanShareLocal.ShareType.COMPONENT_INTERPRET,
                        interpretBean = FoodBeanShareLocal.ComponentInterpretBean(
                            total = data.ingredientList.size.toString(),
                            levelList = mutableListOf<FoodBeanShareLocal.ComponentItemBean>().apply {

                                // bgWhite alternates by position, true for indexes 0, 2 and 4 and
                                // false for 1 and 3, so neighbouring rows differ.
                                data.ingredientList.forEachIndexed { index, item ->
                                    add(
                                        FoodBeanShareLocal.ComponentItemBean(
                                            id = item.id,
                                            title = item.name,
                                            levelImg = item.gradeImageUrl,
                                            attribute = item.attribute,
                                            bgWhite = index % 2 == 0
                                        )
                                    )
                                }
                            }
                        )
                    )
                )
            }
            // 最后的
            add(
                FoodBeanShareLocal.ShareItemBean(
                    type = FoodBeanShareLocal.ShareType.QR_CODE
                )
            )
        }
    }

    /**
     * Appends one ComponentLevelBean for a single grade group to localList, and nothing for an
     * empty group, so the order of the caller's calls sets the display order.
     */
    private fun generateDetailIngredientLocalList(
        netList: List<FoodBeanNet.IngredientBeanNet>, localList: MutableList<FoodBeanProductLocal.ComponentLevelBean>
    ) {
        if (netList.size > 0) {
            localList.add(
                FoodBeanProductLocal.ComponentLevelBean().apply {
                    // Only the first ingredient's gradeImageUrl is used for the whole group; num
                    // is the group size as a string, for example "3" for three ingredients.
                    img = netList[0].gradeImageUrl
                    num = netList.size.toString()
                    componentList = mutableListOf<FoodBeanProductLocal.ComponentItemBean>().apply {
                        netList.forEach { item ->
                            add(
                                FoodBeanProductLocal.ComponentItemBean(
                                    id = item.id, title = item.name, subTitle = item.attribute
                                )
                            )
                        }
                    }
                }
            )
        }
    }

}
