/*
 * Shows the user's profile summary and a set of entry points to settings, profile editing, store
 * rating, contact and feedback screens. Each entry reports an event before it navigates. A switch
 * stores the background-music preference in AppSettings and plays or pauses music through a
 * service-bound ViewModel. The activity binds to that service on create and unbinds on destroy. A
 * bus event sent after a profile edit reloads the avatar and nickname.
 */
package com.solnevik.emotionlog.page.mine

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.prefs.AppSettings
import com.blankj.utilcode.util.BusUtils
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.loadResourceDirect
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.openAppStoreRatingSafely
import com.solnevik.emotionlog.databinding.ActivityMineBinding
import com.solnevik.emotionlog.store.bgmusic.BackgroundMusicViewModel
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.UserHelper

class PersonalActivity: BaseVBActivity<ActivityMineBinding>()  {
    /**
     * The ViewModel is created lazily on first use and scoped to this activity, so it lives across
     * configuration changes.
     */
    val viewModel: BackgroundMusicViewModel by lazy {
        ViewModelProvider(this).get(BackgroundMusicViewModel::class.java)
    }

    private fun refreshUserInfo(){
        val binding = mBinding
        // With no stored user, the avatar and nickname keep their layout defaults.
        UserHelper.getUser()?.let {
            binding.ivAvatar.loadResourceDirect(it.mineSexSource)
            binding.tvNickname.text = it.nickName
        }
    }

    override fun onCreateVB(binding: ActivityMineBinding) = mBinding.run {
        // bindEventBus is called here so that the BusUtils handler below can receive the
        // profile-change event.
        lifeCycleOwner.bindEventBus()

        // Binding happens only when connected is false; a null value skips it.
        if(viewModel.connected.value == false){
            viewModel.bindToService(this@PersonalActivity)
        }

        ivBack.onClickWithDelay {
            finish()
        }

        ivSetting.onClickWithDelay {
            ReportUtils.report("60017")
            SettingActivity.start(this@PersonalActivity)
        }

        // The saved state is set before the listener is attached, so this initial setup does not
        // report an event or start or pause music.
        switchMusic.isChecked = AppSettings.getBackgroundMusicViewPlaying()
        switchMusic.setOnCheckedChangeListener { _, isChecked ->
            ReportUtils.reportSingle("60001",if(isChecked) "开启" else "关闭")
            AppSettings.setBackgroundMusicViewPlaying(isChecked)
            if (isChecked){
                viewModel.playMusic()
            }else{
                viewModel.pauseMusic()
            }
        }

        tvNickname.onClickWithDelay {
            ReportUtils.report("60000")
            PersonalProfileActivity.start(this@PersonalActivity)
        }

        // The avatar row opens the same profile screen as the nickname and reports the same event.
        llAvatar.onClickWithDelay {
            ReportUtils.report("60000")
            PersonalProfileActivity.start(this@PersonalActivity)
        }

        llLikeContainer.onClickWithDelay {
            ReportUtils.report("60002")
            openAppStoreRatingSafely()
        }

        llContactContainer.onClickWithDelay {
            ReportUtils.report("60003")
            ContactUsActivity.launch(this@PersonalActivity)
        }
        llFeedbackContainer.onClickWithDelay {
            ReportUtils.report("60004")
            FeedbackActivity.start(this@PersonalActivity)
        }

        refreshUserInfo()
    }

    @BusUtils.Bus(tag = "change_personal_profile_finish",threadMode = BusUtils.ThreadMode.MAIN)
    fun onChangePersonalProfileFinish(){
        refreshUserInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This call pairs with bindToService in onCreateVB. It runs even when onCreateVB skipped
        // binding because the service was already connected.
        viewModel.unbindFromService(this)
    }

    companion object {
        fun start(context:Context){
            context.startActivity(Intent(context,PersonalActivity::class.java))
        }
    }
}
