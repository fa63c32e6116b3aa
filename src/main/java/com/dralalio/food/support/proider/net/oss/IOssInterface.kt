/*
 * Merges the three detail interfaces with one fetch of OssContentBean into a single service
 * contract.
 */
package com.dralalio.food.support.proider.net.oss

import com.dralalio.food.support.proider.bean.OssContentBean

interface IOssInterface : DetailsInterface, ComponentDetailsInterface, ProductDetailsInterface {

    suspend fun requestOssContentBean(): Result<OssContentBean>
}
