/*
 * Turns a photo analysis request into a product detail model and a share model for display.
 * requestCameraResult posts the file path, then hands the same response data to the detail mapper
 * and then to the share mapper. Each mapper fills its own list on one ProductBean, so the returned
 * object carries both productList and shareList. Ingredients are grouped by grade for the detail
 * view, while the share view keeps them in response order. Failures of any step are caught and
 * returned as a failed Result rather than thrown.
 */
package com.dralalio.food.support.proider.net.oss

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import com.dralalio.food.support.proider.bean.FoodBeanNet
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.MainIngredientsBean
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.ProductBean
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.ProductDetailHeaderBean
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.ProductDetailItem
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.ProductDetailViewType
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.SensitiveBean
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.TitleBean
import com.dralalio.food.support.proider.bean.FoodBeanRequestBody
import com.dralalio.food.support.proider.bean.FoodBeanShareLocal
import com.dralalio.food.support.proider.net.BaseResponse
import com.dralalio.food.support.proider.net.exceptions.FoodApiException
import com.dralalio.food.support.proider.net.exceptions.FoodException
import com.dralalio.food.support.proider.net.exceptions.handleException
import com.dralalio.food.theme.color_FF7B00
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/**
 * Holds no state besides the injected client, so calls do not share data between requests.
 */
class ResultDetailsInterfaceImpl(
    private val client: HttpClient
) : DetailsInterface {

    /**
     * Every exception, whether from the network, deserialization or the thrown FoodException, ends
     * up as Result.failure after being passed through handleException.
     */
    override suspend fun requestCameraResult(filePath: String): Result<ProductBean> =
        runCatching {

            // The relative path is resolved against whatever base URL the client was configured
            // with; the file path is sent inside the request body, not as a query parameter.
            val response = client.post("ingredients-tool/ingredientApi/v1/analysisImage") {
                setBody(FoodBeanRequestBody.FoodRequestBody(filePath))
            }.body<BaseResponse<FoodBeanNet.IngredientGroupBean>>()

            // Only a successful response is mapped; the detail mapper runs first and the share
            // mapper then adds to the bean it returned.
            if (response.isSuccessful()) {
                mapCameraResultNetToLocal(response.data, ProductBean()).let {
                    mapCameraResultNetToLocalShare(response.data, it)
                }
            } else {
                // Missing error code or message fall back to empty strings so the FoodApiException
                // can still be built.
                throw FoodException(errorMsg = "requestOssContentBean 请求失败", FoodApiException(response.errCode ?: "", response.errMessage ?: ""))
            }
        }.onFailure {
            // Logs the failure before it is converted, so the stack trace is printed even though
            // the caller only sees a Result.
            it.printStackTrace()
        }.fold(
            onSuccess = { Result.success(it) },
            onFailure = { Result.failure(it.handleException()) }
        )

    /**
     * Leaves productList untouched when data is null or has no ingredients, so the caller then
     * gets whatever ProductBean holds by default.
     */
    private fun mapCameraResultNetToLocal(
        data: FoodBeanNet.IngredientGroupBean?,
        productBean: ProductBean
    ): ProductBean {
        data?.let { net ->
            if (net.ingredientList != null && net.ingredientList!!.isNotEmpty()) {
                // Items are appended in display order: header, grade breakdown, main ingredients
                // when present, and a closing title notice.
                val localProductList = ArrayList<ProductDetailItem>()

                //1.cameraResultHeader
                localProductList.add(ProductDetailItem(
                    ProductDetailViewType.PRODUCT, ProductDetailHeaderBean(
                        img = net.imageUrl,
                        levelImg = net.gradeImageUrl,
                        levelLargeImg = net.gradeLargeImageUrl
                    )
                ))

                //2.componentInterpret
                if (net.ingredientList != null && net.ingredientList!!.isNotEmpty()) {
                    // The total counts every ingredient, including ones whose grade is null or not
                    // one of A to D, which are left out of every grade group. For example grades
                    // D, A, A, null, E give a total of "5" but groups of 1 D and 2 A.
                    val size = net.ingredientList!!.size

                    val ingredientBeanNetListA = ArrayList<FoodBeanNet.IngredientBeanNet>()
                    val ingredientBeanNetListB = ArrayList<FoodBeanNet.IngredientBeanNet>()
                    val ingredientBeanNetListC = ArrayList<FoodBeanNet.IngredientBeanNet>()
                    val ingredientBeanNetListD = ArrayList<FoodBeanNet.IngredientBeanNet>()

                    // Matching is exact and case sensitive, so a lowercase grade falls into no
                    // group.
                    net.ingredientList?.forEach { ingredientBeanNet ->
                        ingredientBeanNet.grade?.let { grade ->
                            when (grade) {
                                "A" -> ingredientBeanNetListA.add(ingredientBeanNet)
                                "B" -> ingredientBeanNetListB.add(ingredientBeanNet)
                                "C" -> ingredientBeanNetListC.add(ingredientBeanNet)
                                "D" -> ingredientBeanNetListD.add(ingredientBeanNet)
                            }
                        }
                    }

                    // Levels are listed from D down to A
                    val levelList = ArrayList<FoodBeanProductLocal.ComponentLevelBean>()
                    // Call order fixes the list order; a grade with no ingredients adds no entry,
                    // so levelList can hold fewer than four groups.
                    generateDetailIngredientLocalList(ingredientBeanNetListD, levelList)
                    generateDetailIngredientLocalList(ingredientBeanNetListC, levelList)
                    generateDetailIngredientLocalList(ingredientBeanNetListB, levelList)
                    generateDetailIngredientLocalList(ingredientBeanNetListA, levelList)

                    localProductList.add(ProductDetailItem(ProductDetailViewType.COMPONENT,
                        componentInterpretBean = FoodBeanProductLocal.ComponentInterpretBean(size.toString(), levelList)))
                }

                // 3.mainIngredients
                if (!net.mainIngredients.isNullOrEmpty()) {
                    // A missing sensitive ingredient list becomes an empty list, so the highlight
                    // loop below simply does nothing.
                    val mainIngredientsBean = MainIngredientsBean(
                        net.mainIngredients,
                        sensitiveList = net.sensitiveIngredient?.map { sensitiveIngredientNet ->
                            SensitiveBean(
                                sensitiveIngredientNet.attribute,
                                sensitiveIngredientNet.ingredients
                            )
                        }?.toMutableList() ?: mutableListOf()
                    )

                    val productDetailItem = ProductDetailItem(
                        ProductDetailViewType.INGREDIENTS,
                        mainIngredientsBean = mainIngredientsBean
                    )

                    // The full main ingredient text is the base string; styles are added on top of
                    // it by character range.
                    val builder = AnnotatedString.Builder()

                    // 赋值
                    builder.append(net.mainIngredients!!)

                    // Highlight each sensitive ingredient found in the main ingredients text
                    productDetailItem.mainIngredientsBean?.sensitiveList?.forEach {
                        // Each sensitive entry's subTitle is split on the "、" separator and each
                        // part is searched for in the text.
                        it.subTitle?.split("、")?.forEach { key ->
                            val startIndex = net.mainIngredients!!.indexOf(key)
                            // indexOf finds only the first occurrence, so later repeats of the
                            // same ingredient are not highlighted. For text "water、sugar" and key
                            // "sugar", the range is 6 to 11.
                            if (startIndex >= 0) {
                                builder.addStyle(
                                    SpanStyle(color_FF7B00),
                                    startIndex,
                                    startIndex + key.length
                                )
                            }
                        }
                    }
                    // The styled text is stored as changeContent on the bean already placed in the
                    // item.
                    productDetailItem.mainIngredientsBean?.changeContent = builder.toAnnotatedString()

                    localProductList.add(productDetailItem)
                }

                // This notice is added whenever ingredients exist, even when the main ingredients
                // section was skipped.
                localProductList.add(ProductDetailItem(
                    ProductDetailViewType.TITLE, titleBean = TitleBean("配料狗评定的等级，只针对食品添加剂，而非产品本身")))
                productBean.productList = localProductList
            }
        }
        return productBean
    }

    private fun mapCameraResultNetToLocalShare(
        data: FoodBeanNet.IngredientGroupBean?,
        productBean: ProductBean
    ): ProductBean {

        // The list is attached before it is filled; items added below reach the bean through this
        // same reference.
        val productShareList = ArrayList<FoodBeanShareLocal.ShareItemBean>()
        productBean.shareList = productShareList

        // Logo first and QR code last are added even when data is null, giving a share list of at
        // least three entries.
        productShareList.add(FoodBeanShareLocal.ShareItemBean(FoodBeanShareLocal.ShareType.LOGO))

        productShareList.add(FoodBeanShareLocal.ShareItemBean(
            FoodBeanShareLocal.ShareType.HEADER_CAMERA_RESULT, FoodBeanShareLocal.CameraResultHeaderBean(
                img = data?.imageUrl,
                levelImg = data?.gradeImageUrl,
                gradeLargeImageUrl = data?.gradeLargeImageUrl
            )
        ))

        if (data != null) {
            if (data.ingredientList != null && data.ingredientList!!.isNotEmpty()) {
                // Unlike the detail view, this lists every ingredient in response order regardless
                // of grade.
                productShareList.add(FoodBeanShareLocal.ShareItemBean(
                    FoodBeanShareLocal.ShareType.COMPONENT_INTERPRET, interpretBean = FoodBeanShareLocal.ComponentInterpretBean(
                        data.ingredientList!!.size.toString(),
                        levelList = data.ingredientList?.mapIndexed { index, ingredientBeanNet ->
                            FoodBeanShareLocal.ComponentItemBean(
                                id = ingredientBeanNet.id,
                                title = ingredientBeanNet.name,
                                levelImg = ingredientBeanNet.gradeImageUrl,
                                attribute = ingredientBeanNet.attribute,
                                bgWhite = index % 2 == 0
                            )
                        } ?: mutableListOf()
                    )
                ))
            }
        }

        // Closes the share layout after any optional component section.
        productShareList.add(FoodBeanShareLocal.ShareItemBean(FoodBeanShareLocal.ShareType.QR_CODE))

        return productBean
    }

    /**
     * Appends one group for a non-empty list and nothing for an empty one; it mutates localList in
     * place instead of returning a value.
     */
    private fun generateDetailIngredientLocalList(netList: List<FoodBeanNet.IngredientBeanNet>, localList: MutableList<FoodBeanProductLocal.ComponentLevelBean>) {
        if (netList.isNotEmpty()) {
            val componentLevelBean = FoodBeanProductLocal.ComponentLevelBean()
            // The group image is taken from the first ingredient, relying on all items in the list
            // sharing one grade.
            componentLevelBean.img = netList[0].gradeImageUrl
            componentLevelBean.num = netList.size.toString()
            // Each ingredient's attribute becomes the item subtitle in the detail view.
            componentLevelBean.componentList = netList.map { ingredientBeanNet ->
                FoodBeanProductLocal.ComponentItemBean(
                    id = ingredientBeanNet.id,
                    title = ingredientBeanNet.name,
                    subTitle = ingredientBeanNet.attribute
                )
            }
            localList.add(componentLevelBean)
        }
    }


}
