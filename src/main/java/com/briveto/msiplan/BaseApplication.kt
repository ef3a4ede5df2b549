/*
 * Initialises the app process: it sets up the Sugar ORM and the Rx Retrofit layer, records this
 * device's id, app version and model as an AppInfoModel row, then starts the X5 web core in the
 * background with a logging callback. MultiDex is installed before onCreate runs, and the ORM is
 * shut down in onTerminate.
 */
package com.briveto.msiplan

import android.app.Application
import android.content.Context
import android.os.Build
import android.support.multidex.MultiDex
import android.util.Log
import com.orm.SugarContext
import com.tencent.smtt.sdk.QbSdk
import com.briveto.msiplan.model.sugar.app.AppInfoModel
import com.briveto.selfservice.app.AppInfo
import retrofit_rx.RxRetrofitApp

class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // This must run before the save() below, which writes through the Sugar ORM.
        SugarContext.init(this)
        RxRetrofitApp.init(this)

        val infoModel = AppInfoModel()
        infoModel.deviceId = AppInfo.getDeviceId(applicationContext)
        infoModel.appVersion = AppInfo.getVersionName(applicationContext)
        infoModel.devModuleID = Build.MODEL
        infoModel.save()

        val cb = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(p0: Boolean) {
                Log.e("@@", "加载内核是否成功:" + p0)
            }

            override fun onCoreInitFinished() {

            }
        }
        //x5內核初始化接口
        QbSdk.initX5Environment(this, cb)

    }

    override fun onTerminate() {
        super.onTerminate()
        SugarContext.terminate()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this);
    }

}
