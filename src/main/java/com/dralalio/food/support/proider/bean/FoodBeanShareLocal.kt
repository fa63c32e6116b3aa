/*
 * Data holders for shared content. Each ShareItemBean pairs a ShareType with nullable payload
 * fields for headers, interpretation lists, instruction references and QR codes, and nothing here
 * ties a type to the payload that is filled. Every nested bean is a kotlinx.serialization class
 * whose fields have defaults, so fields missing from the input decode to empty strings, null or
 * true.
 */
package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

/**
 * The outer class holds no state and only groups the nested types. They are nested rather than
 * inner, so creating one needs no FoodBeanShareLocal instance.
 */
class FoodBeanShareLocal {
    /**
     * Each constant carries a distinct integer code. kotlinx.serialization writes enums by
     * constant name, so a LOGO item is encoded as "LOGO", not as 1.
     */
    enum class ShareType(val code: Int) {
        /**
         * This is the default type of ShareItemBean, so an item built or decoded without a type
         * reads as UNKNOWN instead of null.
         */
        UNKNOWN(-1),
        LOGO(1),
        HEADER_CAMERA_RESULT(2),
        HEADER_COMPONENT(3),
        HEADER_PRODUCT(4),
        COMPONENT_INTERPRET(5),
        COMPONENT_INSTRUCTION_REF(6),
        QR_CODE(7)
    }

    /**
     * The type field is nullable, so an explicit null in the input is kept as null rather than
     * replaced with UNKNOWN. With default Json settings, fields equal to their defaults are left
     * out when encoding.
     */
    @Serializable
    data class ShareItemBean(
        var type: ShareType? = ShareType.UNKNOWN,

        var cameraHeaderBean: CameraResultHeaderBean? = null,
        var productHeaderBean: ProductHeaderBean? = null,
        var componentHeaderAndAttributeBean: ComponentHeaderAndAttributeBean? = null,

        var interpretBean: ComponentInterpretBean? = null,
        var componentInsRefBean: ComponentInsRefBean? = null,

        var qrCodeBean: QrCodeBean? = null,
    )

    /*********************************************  classic camera result bean ******************************************* */
    @Serializable
    data class CameraResultHeaderBean(
        val id: String? = "",
        val img: String? = "",
        val levelImg: String? = "",
        val gradeLargeImageUrl: String? = ""
    )

    /*********************************************  for product header bean ******************************************* */
    @Serializable
    data class ProductHeaderBean(
        val largeImgUrl: String? = "",
        val id: String? = "",
        val img: String? = "",
        val code: String? = "",
        val title: String? = ""
    )

    /*********************************************  for component grade header bean ******************************************* */
    @Serializable
    data class ComponentHeaderAndAttributeBean(
        val id: String? = "",
        val levelImg: String? = "",
        val title: String? = "",
        val attribute: String? = ""
    )

    /*********************************************  for component interpret  ******************************************* */
    @Serializable
    data class ComponentInterpretBean(
        var total: String? = "",
        var levelList: List<ComponentItemBean>? = null
    )

    /*********************************************  for list item of component interpret  ******************************************* */
    @Serializable
    data class ComponentItemBean(
        val id: String? = "",
        val title: String? = "",
        val levelImg: String? = "",
        val attribute: String? = "",
        val bgWhite:Boolean?=true
    )

    /*********************************************  for qr code  ******************************************* */
    @Serializable
    data class QrCodeBean(
        val link: String? = "",
        val title:String?="",
        val subTitle:String?=""
    )

    /*********************************************  for component instruction reference ******************************************* */
    @Serializable
    data class ComponentInsRefBean(
        val ins: String? = "",
        val ref: String? = ""
    )
}
