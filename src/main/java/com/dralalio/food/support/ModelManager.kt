/*
 * Serves as a process-wide registry for the app's shared services: preferences, business cache,
 * web settings, user database access, HTTP, device info and an IO coroutine scope. Most services
 * are created lazily on first access, and the cache wraps the same preferences instance that sp()
 * returns. init must run first. It stores the debug and log flags, sets the platform, and starts
 * web setup, HTTP setup and device info loading in the background.
 */
package com.dralalio.food.support

import com.dralalio.food.Platform
import com.dralalio.food.getPlatform
import com.dralalio.food.common.DevicesInfo
import com.dralalio.food.support.proider.data.IBusinessCache
import com.dralalio.food.support.proider.data.IBusinessCacheImpl
import com.dralalio.food.support.proider.data.ISP
import com.dralalio.food.support.proider.data.SPImpl
import com.dralalio.food.support.proider.database.operation.DaoUserInterface
import com.dralalio.food.support.proider.database.operation.DaoUserInterfaceImpl
import com.dralalio.food.support.proider.net.HttpInterface
import com.dralalio.food.support.proider.net.HttpManagerImpl
import com.dralalio.food.support.proider.net.IWebInterface
import com.dralalio.food.support.proider.net.WebConstants
import com.dralalio.umeng.UMHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/*
 * project: 所有继承关系的初始化
 */
object ModelManager {

    /**
     * CoroutineScope adds a plain Job here, so an uncaught failure in a coroutine launched
     * directly in this scope would cancel the whole scope.
     */
    private val mScope = CoroutineScope(Dispatchers.IO)
    var debug: Boolean = false

    //应用信息
    private val mIProviderApplicationInfo: ProviderApplicationInfo by lazy {
        ProviderApplicationInfo()
    }

    //取得基础操作
    private lateinit var mPlatform: Platform

    //取得数据缓存
    private val mSPImpl: ISP by lazy {
        SPImpl()
    }

    private val mCacheInterface: IBusinessCache by lazy {
        IBusinessCacheImpl(mSPImpl)
    }

    private val mWebConstants : IWebInterface by lazy {
        WebConstants()
    }

    private val mDaoUserInterface: DaoUserInterface by lazy {
        DaoUserInterfaceImpl()
    }

    private val mHttpInterface: HttpInterface by lazy {
        HttpManagerImpl()
    }


    /**
     * Set by init's background job or on demand by deviceInfo(). Either may assign first, and each
     * assigns a freshly fetched value.
     */
    private var mDevicesInfo: DevicesInfo? = null

    private val umeng: UMHelper by lazy {
        UMHelper()
    }

    fun init(
        isDebug: Boolean,
        isOutLog: Boolean
    ) {
        debug = isDebug
        mIProviderApplicationInfo.setDebug(isDebug)
        mIProviderApplicationInfo.setOutputLog(isOutLog)
        // mPlatform is lateinit, so calling platform() before init throws
        // UninitializedPropertyAccessException.
        mPlatform = getPlatform()
        mPlatform.useScreenInfo()
        // A SupervisorJob replaces the scope's Job as parent, so a failure in this block does not
        // cancel mScope.
        mScope.launch(SupervisorJob()) {
            // These steps run in order inside one coroutine; if initWeb throws, HTTP init and the
            // device info load are skipped.
            web().initWeb()
            http().init()
            mDevicesInfo = getPlatform().deviceInfo()
        }
    }

    fun platform(): Platform {
        return mPlatform
    }

    fun providerApplicationInfo(): ProviderApplicationInfo {
        return mIProviderApplicationInfo
    }

    fun deviceInfo(): DevicesInfo {
        // If called before the background job has filled it, this fetches device info on the
        // calling thread.
        if (mDevicesInfo == null) {
            mDevicesInfo = getPlatform().deviceInfo()
        }
        return mDevicesInfo!!
    }

    fun http(): HttpInterface {
        return mHttpInterface
    }

    fun sp(): ISP {
        return mSPImpl
    }

    fun dao(): DaoUserInterface {
        return mDaoUserInterface
    }

    fun cache(): IBusinessCache {
        return mCacheInterface
    }

    fun web(): IWebInterface {
        return mWebConstants
    }

    fun umeng(): UMHelper {
        return umeng
    }

    fun scope(): CoroutineScope {
        return mScope
    }
}
