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
    // Each call writes its own food_<time>.jpg in the app files dir, so uploads close together
    // neither overwrite nor delete each other's file.
    val file = File(Utils.getApp().filesDir.absolutePath, "food_${System.nanoTime()}.jpg")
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
