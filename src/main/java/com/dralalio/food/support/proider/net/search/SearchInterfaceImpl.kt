/*
 * Posts search requests through a Ktor HttpClient and turns each reply into a Result for the
 * caller. Each public method posts to a path with no scheme or host, reads the reply as a
 * BaseResponse, and throws a FoodException wrapping a FoodApiException when isSuccessful() is
 * false. Otherwise it returns the data, either as is or after a private mapper. The mappers build
 * ProductOrComponentItemBean rows tagged with a SearchViewType. Whatever is thrown in a method's
 * try block is caught there, passed through handleException and returned as Result.failure, so
 * callers read errors from the Result.
 */
package com.dralalio.food.support.proider.net.search

import com.dralalio.food.support.proider.bean.FoodBeanNet.ProductItemBeanNet
import com.dralalio.food.support.proider.bean.FoodBeanNet.ProductSearchResultNet
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.ProductOrComponentItemBean
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.SearchProductOrComponentResult
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.SearchViewType
import com.dralalio.food.support.proider.bean.FoodBeanRequestBody.FoodRequestBody
import com.dralalio.food.support.proider.net.BaseResponse
import com.dralalio.food.support.proider.net.exceptions.FoodApiException
import com.dralalio.food.support.proider.net.exceptions.FoodException
import com.dralalio.food.support.proider.net.exceptions.handleException

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/**
 * The injected client is the only state kept. Calls share nothing else, so they can run in any
 * order.
 */
class SearchInterfaceImpl(private val client: HttpClient) : SearchInterface {

    //region 搜索推荐逻辑

    /**
     * 搜索商品热门推荐
     */
    override suspend fun requestSearchProductRecommend(): Result<List<ProductOrComponentItemBean>> {
        try {
            // The empty request block sends no body, because the hot-list endpoints take no search
            // key or page.
            val result = client.post(urlString = "ingredients-tool/goodsApi/v1/searchHot") {}
            // body() decodes the reply with the client's configured serialization. A decoding
            // error is thrown here and ends in the catch below like any other failure.
            val body: BaseResponse<List<ProductItemBeanNet>> = result.body()
            if (!body.isSuccessful()) {
                // A null errCode or errMessage becomes an empty string, so the FoodApiException
                // always gets non-null values.
                throw FoodException(
                    errorMsg = "requestSearchProductRecommend 请求失败", e = FoodApiException(
                        code = body.errCode.orEmpty(), errorMsg = body.errMessage.orEmpty()
                    )
                )
            }
            // A null data field becomes an empty list, which the mapper turns into an empty result
            // with no title row.
            return Result.success(
                mapSearchRecommendProductToLocal(
                    data = body.data.orEmpty()
                )
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any Throwable but a cancellation, including a non-success response thrown above, is
            // passed through handleException and returned as a failure.
            return Result.failure(e.handleException())
        }
    }

    /**
     * 热门商品转成列表项，非空时首项为标题
     */
    private fun mapSearchRecommendProductToLocal(data: List<ProductItemBeanNet>): List<ProductOrComponentItemBean> {
        // Gives one TITLE row followed by one BASE_ITEM row per network item. For example, two hot
        // products give three rows: the "热门推荐" title, then the two products in server order.
        return mutableListOf<ProductOrComponentItemBean>().apply {
            if (data.isEmpty()) {
                // apply is inline, so this return leaves mapSearchRecommendProductToLocal itself
                // and yields the still empty list. A title row is never shown above nothing.
                return this
            }
            add(ProductOrComponentItemBean(searchViewType = SearchViewType.TITLE, title = "热门推荐"))
            data.forEach {
                add(
                    ProductOrComponentItemBean(
                        id = it.id,
                        searchViewType = SearchViewType.BASE_ITEM,
                        title = it.name,
                        subTitleList = mutableListOf<String?>().apply {
                            // subTitleList holds at most one entry. A null or empty standards value gives
                            // an empty list rather than a blank entry.
                            if (!it.standards.isNullOrEmpty()) {
                                add(it.standards)
                            }
                        },
                        levelImg = it.gradeImageUrl,
                        imgUrl = it.imageUrl
                    )
                )
            }
        }
    }


    /**
     * 搜索成分推荐
     */
    override suspend fun requestSearchComponentRecommend(): Result<List<String>> {
        try {
            // Component hot words are plain strings and go back unmapped. No title row is added,
            // unlike the product hot list.
            val result = client.post(urlString = "ingredients-tool/ingredientApi/v1/searchHot") {}
            val body: BaseResponse<List<String>> = result.body()
            if (!body.isSuccessful()) {
                throw FoodException(
                    errorMsg = "requestSearchProductRecommend 请求失败", e = FoodApiException(
                        code = body.errCode.orEmpty(), errorMsg = body.errMessage.orEmpty()
                    )
                )
            }
            return Result.success(body.data.orEmpty())
        } catch (e: Throwable) {
            e.printStackTrace()
            return Result.failure(e.handleException())
        }
    }
    //endregion

    //region 搜索关键字逻辑
    override suspend fun requestSearchProductHotKey(key: String): Result<List<String>> {
        try {
            // The key is sent unchanged in the search field. Neither this method nor its twins
            // check it for empty or blank input.
            val result = client.post(urlString = "ingredients-tool/goodsApi/v1/searchKeyword") {
                setBody<FoodRequestBody>(FoodRequestBody(search = key))
            }
            val body: BaseResponse<List<String>> = result.body()
            if (!body.isSuccessful()) {
                throw FoodException(
                    errorMsg = "requestSearchProductHotKey 请求失败", e = FoodApiException(
                        code = body.errCode.orEmpty(), errorMsg = body.errMessage.orEmpty()
                    )
                )
            }
            // A successful reply with null data counts as success with an empty list, not as
            // failure.
            return Result.success(body.data.orEmpty())
        } catch (e: Throwable) {
            e.printStackTrace()
            return Result.failure(e.handleException())
        }
    }

    override suspend fun requestSearchComponentHotKey(key: String): Result<List<String>> {
        try {
            // Same flow as requestSearchProductHotKey. Only the ingredient path and the error text
            // differ.
            val result = client.post(urlString = "ingredients-tool/ingredientApi/v1/searchKeyword") {
                setBody<FoodRequestBody>(FoodRequestBody(search = key))
            }
            val body: BaseResponse<List<String>> = result.body()
            if (!body.isSuccessful()) {
                throw FoodException(
                    errorMsg = "requestSearchComponentHotKey 请求失败", e = FoodApiException(
                        code = body.errCode.orEmpty(), errorMsg = body.errMessage.orEmpty()
                    )
                )
            }
            return Result.success(body.data.orEmpty())
        } catch (e: Throwable) {
            e.printStackTrace()
            return Result.failure(e.handleException())
        }
    }
    //endregion

    //region 搜索商品或者成分结果逻辑
    override suspend fun requestSearchProductResult(key: String, page: String): Result<SearchProductOrComponentResult> {
        try {
            // page is passed through as a String in pageIndex without parsing, so its format and
            // starting number are left to the server.
            val result = client.post(urlString = "ingredients-tool/goodsApi/v1/search") {
                setBody<FoodRequestBody>(FoodRequestBody(search = key, pageIndex = page))
            }
            val body: BaseResponse<ProductSearchResultNet> = result.body()
            if (!body.isSuccessful()) {
                throw FoodException(
                    errorMsg = "requestSearchProductResult 请求失败", e = FoodApiException(
                        code = body.errCode.orEmpty(), errorMsg = body.errMessage.orEmpty()
                    )
                )
            }
            // body.data may be null here. The mapper handles that, so a successful reply with no
            // data still succeeds.
            return Result.success(
                mapSearchProductResultToLocal(
                    bean = body.data, key = key
                )
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            return Result.failure(e.handleException())
        }
    }

    private fun mapSearchProductResultToLocal(bean: ProductSearchResultNet?, key:String): SearchProductOrComponentResult {
        // When bean is null, the inline return gives a SearchProductOrComponentResult with all its
        // properties at their defaults.
        return SearchProductOrComponentResult().apply {
            if (bean == null) {
                return this
            }
            // index and pages are copied straight from current and pages. Deciding whether more
            // pages follow is left to the caller.
            index = bean.current
            pages = bean.pages
            val resultList = mutableListOf<ProductOrComponentItemBean>()
            // The list is set before it is filled. Rows added below go into that same object, so
            // null records give an empty list rather than the default one.
            list = resultList
            // Each row carries the key it was found with in searchKey, which the hot-product rows
            // do not set.
            bean.records?.forEach {
                resultList.add(
                    ProductOrComponentItemBean(
                        id = it.id,
                        imgUrl = it.imageUrl,
                        searchViewType = SearchViewType.BASE_ITEM,
                        title = it.name,
                        subTitleList = mutableListOf<String?>().apply {
                            if (!it.standards.isNullOrEmpty()) {
                                add(it.standards)
                            }
                        },
                        levelImg = it.gradeImageUrl,
                        searchKey = key
                    )
                )
            }
        }
    }

    /**
     * Mirrors requestSearchProductResult on the ingredient path. Its rows come from
     * mapSearchComponentResultToLocal instead.
     */
    override suspend fun requestSearchComponentResult(key: String, page: String): Result<SearchProductOrComponentResult> {
        try {
            val result = client.post(urlString = "ingredients-tool/ingredientApi/v1/search") {
                setBody<FoodRequestBody>(FoodRequestBody(search = key, pageIndex = page))
            }
            val body: BaseResponse<ProductSearchResultNet> = result.body()
            if (!body.isSuccessful()) {
                throw FoodException(
                    errorMsg = "requestSearchComponentResult 请求失败", e = FoodApiException(
                        code = body.errCode.orEmpty(), errorMsg = body.errMessage.orEmpty()
                    )
                )
            }
            return Result.success(
                mapSearchComponentResultToLocal(
                    bean = body.data,
                     key = key
                )
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            return Result.failure(e.handleException())
        }
    }

    /**
     * Same structure as mapSearchProductResultToLocal, including the null and empty handling. Rows
     * use COMPONENT_BASE_ITEM and set no imgUrl.
     */
    private fun mapSearchComponentResultToLocal(bean: ProductSearchResultNet?, key: String): SearchProductOrComponentResult {
        return SearchProductOrComponentResult().apply {
            if (bean == null) {
                return this
            }
            index = bean.current
            pages = bean.pages
            val resultList = mutableListOf<ProductOrComponentItemBean>()
            list = resultList
            bean.records?.forEach {
                resultList.add(
                    ProductOrComponentItemBean(
                        id = it.id,
                        searchViewType = SearchViewType.COMPONENT_BASE_ITEM,
                        title = it.name,
                        subTitleList = mutableListOf<String?>().apply {
                            // For components subTitleList is taken from attribute, not standards. It
                            // holds at most one entry, and a null or empty attribute gives an
                            // empty list.
                            if (!it.attribute.isNullOrEmpty()) {
                                add(it.attribute)
                            }
                        },
                        levelImg = it.gradeImageUrl,
                        searchKey = key
                    )
                )
            }
        }
    }
//endregion
}
