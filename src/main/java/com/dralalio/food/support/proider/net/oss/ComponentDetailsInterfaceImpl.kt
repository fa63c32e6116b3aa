/*
 * Fetches one ingredient's detail by posting its id, then turns the network bean into two display
 * lists on one local bean: a detail page list and a share card list. requestComponentDetail runs
 * both mappers on the same bean and then records the raw response in history. Every thrown error,
 * including an unsuccessful server reply, is printed and then returned as a failed Result.
 */
package com.dralalio.food.support.proider.net.oss

import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanLocal
import com.dralalio.food.support.proider.bean.FoodBeanNet
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.bean.FoodBeanRequestBody
import com.dralalio.food.support.proider.bean.FoodBeanShareLocal
import com.dralalio.food.support.proider.net.BaseResponse
import com.dralalio.food.support.proider.net.exceptions.FoodApiException
import com.dralalio.food.support.proider.net.exceptions.FoodException
import com.dralalio.food.support.proider.net.exceptions.handleException

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class ComponentDetailsInterfaceImpl(private val client: HttpClient) : ComponentDetailsInterface {

    override suspend fun requestComponentDetail(id: String): Result<FoodBeanLocal.ComponentBean> {
        // runCatching catches any exception from the request, body decoding, mapping or history
        // write. A failure is printed and passed through handleException before it is returned,
        // while a success is rewrapped unchanged.
        return runCatching {
            val response = client.post("ingredients-tool/ingredientApi/v1/details") {
                setBody(FoodBeanRequestBody.FoodRequestBody(ingredientId = id))
            }.body<BaseResponse<FoodBeanNet.ComponentDetailBean>>()

            // An unsuccessful reply becomes a FoodException carrying the server's code and
            // message, with nulls replaced by empty strings, so it takes the same failure path as
            // network or decoding errors.
            if (!response.isSuccessful()) throw FoodException("requestComponentDetail 请求失败", FoodApiException(response.errCode ?: "", response.errMessage ?: ""))

            val bean = FoodBeanLocal.ComponentBean()

            // Both mappers fill the same bean. With null data they return it untouched, so the
            // caller still gets a success holding an unfilled ComponentBean.
            mapComponentDetailNetToLocal(response.data, bean)

            mapComponentDetailNetToLocalShare(response.data, bean)

            // History is written only after mapping, and any exception it throws turns the whole
            // call into a failure even though the bean was already built.
            ModelManager.dao().history().addHistory(response.data)

            bean
        }.onFailure { it.printStackTrace() }
            .fold(
                onSuccess = { Result.success(it) },
                onFailure = { Result.failure(it.handleException()) }
            )

    }

    /**
     * Builds the detail list in a fixed order: a NAME item always, then an INSTRUCTION item only
     * when describe is non-empty, then a PRODUCTS item only when similarProducts has at least one
     * entry.
     */
    private fun mapComponentDetailNetToLocal(netBean: FoodBeanNet.ComponentDetailBean?, bean: FoodBeanLocal.ComponentBean): FoodBeanLocal.ComponentBean {

        if (netBean == null) return bean

        val componentList = mutableListOf<FoodBeanLocal.ComponentDetailItemBeanLocal>()

        // The list is attached before it is filled; because it is the same mutable object, the
        // later additions still show up on the bean.
        bean.componentList = componentList

        componentList += FoodBeanLocal.ComponentDetailItemBeanLocal(
            type = FoodBeanLocal.ComponentTypeLocal.NAME,
            name = netBean.name,
            levelImage = netBean.gradeImageUrl,
            label = netBean.attribute
        )

        val describeStr = netBean.describe
        // Joins literature entries with a blank line between them, so entries A, B, C become A,
        // blank line, B, blank line, C. A null list gives an empty string.
        val literatureStr =
            netBean.literatureList?.fold("") { a, b -> if (a == "") b else "$a\n\n$b" } ?: ""

        // References are only shown together with a description, so literature without a describe
        // value is dropped.
        if (!describeStr.isNullOrEmpty()) {
            componentList += FoodBeanLocal.ComponentDetailItemBeanLocal(
                type = FoodBeanLocal.ComponentTypeLocal.INSTRUCTION,
                desc = describeStr,
                referenceStr = literatureStr
            )
        }

        if ((netBean.similarProducts?.size ?: 0) > 0) {
            // The !! is covered by the size check just above.
            val info = netBean.similarProducts!!.map {

                val item = FoodBeanProductLocal.ProductOrComponentItemBean()
                item.id = it.id
                item.imgUrl = it.imageUrl
                item.title = it.name
                // The subtitle list holds the standards text as its single entry, or stays empty
                // when standards is null or empty.
                item.subTitleList = mutableListOf<String>().apply {
                    if (!it.standards.isNullOrEmpty()) add(it.standards)
                }
                item.levelImg = it.gradeImageUrl
                item

            }

            componentList += FoodBeanLocal.ComponentDetailItemBeanLocal(
                type = FoodBeanLocal.ComponentTypeLocal.PRODUCTS,
                highScoreProductBean = FoodBeanProductLocal.HighScoreProductBean(info)
            )
        }

        return bean
    }

    /**
     * Builds the share card list with LOGO first and QR_CODE last, the component header between
     * them, and the instruction and reference item only when describe is non-empty. With null
     * data, shareList is left as it was.
     */
    private fun mapComponentDetailNetToLocalShare(netBean: FoodBeanNet.ComponentDetailBean?, bean: FoodBeanLocal.ComponentBean): FoodBeanLocal.ComponentBean {

        if (netBean == null) return bean

        val shareList = mutableListOf<FoodBeanShareLocal.ShareItemBean>()

        bean.shareList = shareList

        shareList += FoodBeanShareLocal.ShareItemBean(
            type = FoodBeanShareLocal.ShareType.LOGO,
        )

        shareList += FoodBeanShareLocal.ShareItemBean(
            type = FoodBeanShareLocal.ShareType.HEADER_COMPONENT,
            componentHeaderAndAttributeBean = FoodBeanShareLocal.ComponentHeaderAndAttributeBean(
                id = netBean.id,
                levelImg = netBean.gradeImageUrl,
                title = netBean.name,
                attribute = netBean.attribute
            )
        )

        val describeStr = netBean.describe
        val literatureStr =
            netBean.literatureList?.fold("") { a, b -> if (a == "") b else "$a\n\n$b" } ?: ""
        if (!describeStr.isNullOrEmpty()) {
            shareList += FoodBeanShareLocal.ShareItemBean(
                type = FoodBeanShareLocal.ShareType.COMPONENT_INSTRUCTION_REF,
                componentInsRefBean = FoodBeanShareLocal.ComponentInsRefBean(
                    ins = describeStr,
                    ref = literatureStr
                )
            )
        }

        shareList += FoodBeanShareLocal.ShareItemBean(
            type = FoodBeanShareLocal.ShareType.QR_CODE,
        )

        return bean
    }
}
