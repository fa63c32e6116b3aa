/*
 * Backend endpoint paths kept as top-level constants, given as relative paths with no scheme or
 * host; the WebApi class itself declares no members.
 */
package com.dralalio.food.support.proider.net

class WebApi

// 接口区
const val WebApi_update = "ingredients-tool/otaApi/checkUpdate" //获取app最新版本

const val WebApi_hotTop ="ingredients-tool/hotNewsApi/v1/latest" //热点
const val WebApi_hotNewsPage ="ingredients-tool/hotNewsApi/v1/pageQuery" //news列表分页
const val WebApi_hotNewsDetail ="ingredients-tool/hotNewsApi/v1/details" //热点

const val WebApi_searchHot ="ingredients-tool/goodsApi/v1/searchHot" // 查询热搜
/**
 * Same purpose as the line above, but under the ingredient API instead of the goods API.
 */
const val WebApi_searchHot_ingredient ="ingredients-tool/ingredientApi/v1/searchHot" // 查询热搜
const val WebApi_searchKeyword = "ingredients-tool/goodsApi/v1/searchKeyword" // 搜索接口
