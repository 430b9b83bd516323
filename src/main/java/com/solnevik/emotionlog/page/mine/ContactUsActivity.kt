/*
 * Shows a contact QR code loaded from the URL in the app settings and lets the user save it to the
 * gallery. Tapping save first checks that the URL is not empty. It then asks for storage
 * permissions, showing an explanation popup while the request is pending. Once permission is
 * granted, Glide fetches the image as a bitmap and the bitmap is written to the gallery. A
 * progress HUD covers the whole download and save, and a toast reports the result.
 */
package com.solnevik.emotionlog.page.mine

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.blankj.utilcode.util.ToastUtils
import app.prefs.AppSettings
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.loadUrlRounded
import com.solnevik.baselib.ext.requestPermissions
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.saveBitmapToGallery
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.databinding.ActivityContactUsBinding
import com.solnevik.emotionlog.page.pop.PopPermissionsRequire
import com.solnevik.foundation.report.ReportUtils

class ContactUsActivity : BaseVBActivity<ActivityContactUsBinding>() {
    companion object {
        /**
         * The intent carries no extras, because the screen reads its URL from the app settings
         * itself.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, ContactUsActivity::class.java))
        }
    }

    private fun downloadQrCode(url:String){
        // The HUD stays up until the save callback, onLoadFailed or onLoadCleared hides it.
        showHud(true)
        // Glide calls exactly one of the three target methods below for each outcome, and each one
        // hides the HUD so it cannot stay on screen.
        Glide.with(context).asBitmap().load(url).into(object :CustomTarget<Bitmap>(){
            override fun onResourceReady(resource:Bitmap,transition: Transition<in Bitmap>?) {
                // The callback gets true on success and false on failure. The HUD is hidden before
                // either toast is shown.
                saveBitmapToGallery(resource){
                    showHud(false)
                    if(it){
                        ToastUtils.showShort("保存成功，请到【相册】查看")
                    }else{
                        ToastUtils.showShort("保存出错，请重试")
                    }
                }
            }

            // The download failed (no network, bad URL): the HUD goes and the failure is told.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                showHud(false)
                ToastUtils.showShort("保存出错，请重试")
            }

            // Called when Glide clears the target, for example when the request's lifecycle ends
            // before a result arrives.
            override fun onLoadCleared(placeholder: Drawable?) {
                showHud(false)
            }
        })
    }

    override fun onCreateVB(binding: ActivityContactUsBinding) {
        binding.ivBack.onClickWithDelay {
            finish()
        }
        binding.ivQrcode.loadUrlRounded(AppSettings.getContactUs(),8)
        binding.tvSave.onClickWithDelay {
            ReportUtils.report("60011")
            val url = AppSettings.getContactUs()
            // With an empty URL the tap does nothing: there is no permission prompt and no toast.
            if (url.isEmpty())return@onClickWithDelay
            val permissionTips = resources.getString(R.string.perrmissions_require_message_storage)
            // The popup is created once per tap, so the granted and denied callbacks dismiss the
            // same instance that the third callback shows.
            val popPermissionsRequire = PopPermissionsRequire(this, permissionTips)
            // The URL read above is the one that is downloaded, even if the settings change while
            // the permission dialog is open.
            this.requestPermissions(listOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE),{
                //已授权，保存二维码
                downloadQrCode(url)
                popPermissionsRequire.dismiss()
            },{
                //未授权
                ToastUtils.showShort("保存二维码需要【存储读写】权限")
                popPermissionsRequire.dismiss()
            },{
                //显示权限说明弹窗
                PopupUtils.showPopup(popPermissionsRequire,true)
            })
        }
    }
}
