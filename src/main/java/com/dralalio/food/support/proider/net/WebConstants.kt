/*
 * Holds the current service mode and maps it to a WebApiUrl environment. initWeb picks the test
 * mode in debug builds or when the file-level test flag is true, and the formal mode otherwise. It
 * then stores that mode through ModelManager.web() rather than by assigning this instance's field.
 * getServiceUrl falls back to the test environment for any mode it does not recognise, and
 * switchServiceMode only computes the next mode without storing it.
 */
package com.dralalio.food.support.proider.net

import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.log.Log

//是否是测试模式
val test = false

class WebConstants : IWebInterface {
    /**
     * Holds HttpInterface.KEY_SERVICE_DEFAULT until setServiceMode runs; if that value matches
     * none of the three modes, getServiceUrl returns WebApiTest.
     */
    private var serviceMode: Int = HttpInterface.KEY_SERVICE_DEFAULT

    override suspend fun initWeb() {
        val isDebug = ModelManager.providerApplicationInfo().isDebug()

        // This local shadows the field, so this method changes the field only through the
        // setServiceMode call below.
        var serviceMode=ServiceModel.KEY_SERVICE_TEST
        if (!isDebug && !test) {
            serviceMode=ServiceModel.KEY_SERVICE_FORMAL
        }
        Log.i("food", "当前的服务模式是，serviceMode=${serviceMode}")
        ModelManager.web().setServiceMode(serviceMode)
    }
    override suspend fun setServiceMode(@ServiceModel serviceMode: Int) {
        this.serviceMode = serviceMode
    }

    override fun getServiceUrl(): WebApiUrl {
        return when (serviceMode) {
            ServiceModel.KEY_SERVICE_FORMAL -> {
                WebApiUrl.WebApiFormal
            }
            ServiceModel.KEY_SERVICE_PRELOAD -> {
                WebApiUrl.WebApiPreRelease
            }
            ServiceModel.KEY_SERVICE_TEST -> {
                WebApiUrl.WebApiTest
            }
            else -> {
                WebApiUrl.WebApiTest
            }
        }
    }
    /**
     * Always returns the formal environment, whatever the current mode.
     */
    override fun getDomain(): WebApiUrl = WebApiUrl.WebApiFormal
    override fun getServiceMode(): Int {
        return serviceMode
    }
    override fun isTestMode(): Boolean {
        return serviceMode == ServiceModel.KEY_SERVICE_TEST
    }
    override fun exchangeHost() {
    }
    /**
     * 返回下一个服务模式，不修改当前模式
     */
    override fun switchServiceMode(): Int {
        // Cycles FORMAL(0) → TEST(1) → PRELOAD(2) → FORMAL; any other value, such as an
        // unrecognised default, also maps to FORMAL.
        return when(serviceMode) {
            ServiceModel.KEY_SERVICE_FORMAL -> ServiceModel.KEY_SERVICE_TEST
            ServiceModel.KEY_SERVICE_TEST -> ServiceModel.KEY_SERVICE_PRELOAD
            else -> ServiceModel.KEY_SERVICE_FORMAL
        }
    }
}
