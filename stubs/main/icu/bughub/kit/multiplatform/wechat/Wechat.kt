// Stands in for the Wechat object and MediaObject of icu.bughub.kit.multiplatform.wechat (not served), over the served WeChat SDK.
package icu.bughub.kit.multiplatform.wechat

import android.app.Application
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

interface MediaObject

object Wechat {
    var api: IWXAPI? = null
        private set

    fun register(app: Application, appId: String) {
        api = WXAPIFactory.createWXAPI(app, appId, true).apply { registerApp(appId) }
    }
}
