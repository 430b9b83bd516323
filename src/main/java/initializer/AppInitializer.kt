/*
 * Runs once per process from init. It first registers the bus subscribers, including this object
 * for the session-expired tag. It then starts the device identifier, event reports, update check
 * and WeChat services in that order.
 */
package initializer

import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BusRegistrar
import com.blankj.utilcode.util.BusUtils
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.emotionlog.wxapi.WxConfig
import com.solnevik.foundation.store.CoreHelper
import com.solnevik.foundation.store.UserHelper
import com.solnevik.foundation.utils.YlDeviceUtil
import com.solnevik.updater.SolneVikUpdater
import com.solnevik.updater.helpers.DeviceInfo2
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app's start-up wiring, run from App.onCreate after MMKV is initialised.
 */
object AppInitializer {

    fun init(app: Application) {
        // The @BusUtils.Bus subscribers, as blankj's bus plugin registers them in a Gradle build.
        BusRegistrar.register("com.solnevik")
        // The second prefix covers subscribers in this package, onLoginError among them, which lie
        // outside the com.solnevik prefix.
        BusRegistrar.register("initializer")
        // Registering this object is what lets onLoginError receive LOGIN_ERROR_CODE posts.
        BusUtils.register(this)
        // Device identifier SDK and the event reports.
        CoreHelper.init(app, app, DeviceInfo2.getVersionName(app))
        // Stores the user agent and the OAID that the login bodies and requests carry.
        YlDeviceUtil.getOaid(app) {}
        // The update check (MainBaseActivity) needs an app key and a channel.
        SolneVikUpdater.register(app.packageName, YlDeviceUtil.getChannel(app) ?: "solnevik")
        // WeChat login (WeChatLoginLauncher, WXEntryActivity).
        WXAPIFactory.createWXAPI(app, WxConfig.APP_ID, true).registerApp(WxConfig.APP_ID)
    }

    // 重新登录 on baselib's session-expired popup (LogInErrorPop): log out and restart at the launcher,
    // which opens the login screen.
    @BusUtils.Bus(tag = LogInErrorPop.LOGIN_ERROR_CODE, threadMode = BusUtils.ThreadMode.MAIN)
    fun onLoginError() {
        // Logging out before the relaunch means the restarted process starts with no signed-in
        // user.
        UserHelper.logout()
        AppUtils.relaunchApp()
    }
}
