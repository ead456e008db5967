package com.dratalio.xbkc

import app.api.UrlConfig
import app.bridge.GradeUtils
import app.bridge.PointManager
import app.launch.ReleaseManager
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alnevel.libary.jetpack.base.BaseApplication
import okhttp3.OkHttpClient
import rk.ProcessKiller
import rk.SpUtils
import rxhttp.RxHttpPlugins
import java.util.concurrent.TimeUnit

/**
 * The application: the open-screen stack, the server address chosen by the stored environment,
 * the HTTP client that sends the stored token, the router's tables, push (pre-initialised, and
 * started once the teacher has consented) and the analytics timer.
 */
class App : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        ProcessKiller.register(this)
        UrlConfig.init()
        // Connects time out after 15 seconds and reads after 30.
        RxHttpPlugins.init(
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        ).setDomain { UrlConfig.baseUrl }.setOnParamAssembly {
            // The token is read on every request, so a new login's token applies without
            // rebuilding the client. With no token, no Authorization header is sent.
            val token = SpUtils.getString("NEW_TOKEN")
            if (token.isNotEmpty()) it.addHeader("Authorization", token)
        }
        initRouter()
        com.liulishuo.filedownloader.FileDownloader.setup(this)
        ReleaseManager.preInit(this)
        // preInit always runs, but push starts only once the privacy agreement has been accepted.
        if (GradeUtils.isPrivacyAgreed()) ReleaseManager.initUmeng(this)
        PointManager.instance.startTimer()
    }

    /**
     * ARouter finds its tables by scanning the APK's dex files; here the roots are named, and
     * loaded before init so that ARouter's own services (the interceptor service) resolve.
     */
    private fun initRouter() {
        for (name in ROUTE_ROOTS) {
            val root = try {
                // A root class is looked up for each module name in ROUTE_ROOTS.
                Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$$name").getDeclaredConstructor().newInstance() as IRouteRoot
            } catch (e: ClassNotFoundException) {
                // A module whose root class is not in the APK is skipped.
                continue
            }
            val groups = HashMap<String, Class<out IRouteGroup>>()
            root.loadInto(groups)
            for ((group, type) in groups) {
                // Each group is instantiated and registered before init, so routes and ARouter's
                // own services resolve at init.
                LogisticsCenter.addRouteGroupDynamic(group, type.getDeclaredConstructor().newInstance())
            }
        }
        ARouter.init(this)
    }

    companion object {
        val ROUTE_ROOTS = listOf("arouterapi", "app", "paper")
    }
}
