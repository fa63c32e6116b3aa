package com.dralalio.food.ossplugin

import com.dangbei.utils.FileIOUtils
import com.dangbei.utils.Utils
import java.io.File

// byteArray 截图
fun uploadOss(
    byteArray: ByteArray,
    regionId: String,
    accessKeyId: String,
    accessKeySecret: String,
    securityToken: String,
    uploadPath: String,
    bucket: String,
    cb: ScreenShotCB
) {
    // Every call writes to the same food.jpg in the app files dir, so the object key always ends
    // in "/food.jpg".
    val file = File(Utils.getApp().filesDir.absolutePath, "food.jpg")
    val result = FileIOUtils.writeFileFromBytesByStream(
        file,
        byteArray
    )
    // 保存文件成功
    if (result) {
        val path = file.absolutePath
        uploadInner(
            path,
            regionId,
            accessKeyId,
            accessKeySecret,
            securityToken,
            uploadPath,
            bucket,
            cb
        )
    } else {
        // 保存文件失败
        cb.onResult(
            false,
            "保存文件失败"
        )
    }
}
