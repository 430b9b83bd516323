/*
 * Chooses the first screen. On first launch, a policy popup that cannot be dismissed must be
 * accepted, and declining it finishes this activity. After acceptance, the code fetches the global
 * configuration, stores it and starts the animation downloads. It then opens the main page for a
 * logged-in user and the login page otherwise, and finishes itself.
 */
package com.solnevik.emotionlog.page

import androidx.lifecycle.lifecycleScope
import app.prefs.AppSettings
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.net.apiCall
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.databinding.ActivitySplashBinding
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.login.LoginActivity
import com.solnevik.emotionlog.page.login.pop.PolicyOnePop
import com.solnevik.emotionlog.store.IpAniManager
import com.solnevik.foundation.store.UserHelper

/**
 * 启动页: 首次打开的隐私政策, 全局配置, 然后登录页或主页
 */
class SplashActivity : BaseVBActivity<ActivitySplashBinding>() {

    override fun onCreateVB(binding: ActivitySplashBinding) {
        if (AppSettings.needShownOnceOpenAppPolicy()) {
            PopupUtils.showPopupDisableDismiss(PolicyOnePop(this) { accept ->
                if (accept) {
                    AppSettings.setNeedShowOnceOpenAppPolicy(false)
                    loadConfigAndGo()
                } else {
                    finish()
                }
            })
        } else {
            loadConfigAndGo()
        }
    }

    private fun loadConfigAndGo() {
        lifecycleScope.launchWhenCreated {
            // When the configuration call returns no data, saving and downloading are skipped, but
            // navigation still happens.
            apiCall { ApiGateways.getApiGateway().getAllConfig() }.data?.let {
                AppSettings.saveGlobalConfig(it)
                // The hedgehog's animations: new or newer ones are downloaded (once) to play from disk
                IpAniManager.startDownLoad(context, it.hedgehogMovements)
            }
            if (UserHelper.isLogin()) {
                MainBaseActivity.launch(context)
            } else {
                LoginActivity.launch(context)
            }
            // Finished so that going back from the next page does not return here.
            finish()
        }
    }
}
