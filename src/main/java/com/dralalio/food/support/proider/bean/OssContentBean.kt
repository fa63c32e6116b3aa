package com.dralalio.food.support.proider.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * OSS令牌信息
 */
@Serializable
data class OssContentBean(
    //密钥ID
    @SerialName("accessKeyId")
    val accessKeyId: String? = "",
    //密钥
    @SerialName("accessKeySecret")
    val accessKeySecret: String? = "",
    //安全token
    @SerialName("securityToken")
    val securityToken: String? = "",
    //地域ID
    @SerialName("regionId")
    val regionId: String? = "",
    //上传空间名称
    @SerialName("bucket")
    val bucket: String? = "",
    //上传的前缀路径
    @SerialName("uploadPath")
    val uploadPath: String? = "",
)
