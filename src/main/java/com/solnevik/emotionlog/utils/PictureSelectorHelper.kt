/*
 * Opens an image-only gallery with a camera entry, lets the user pick up to maxSize items, and
 * hands the picked LocalMedia list to the caller's callback; getSelectedPicturePath then chooses
 * which stored path of one item to use. The builder chain sets up a sandbox copy engine, a
 * permission interceptor and a dark UI style before forResult starts the picker. The interceptor
 * checks grants through XXPermissions on the fragment's context. When asked to request
 * permissions, it goes through the activity while a PopPermissionsRequire popup explains the need,
 * and dismisses that popup on either outcome before reporting back to the picker.
 */
package com.solnevik.emotionlog.utils

import android.Manifest
import android.content.Context
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.solnevik.baselib.ext.requestPermissions
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.showTransparentPopup
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.page.pop.PopPermissionsRequire
import com.solnevik.emotionlog.store.GlideImageEngine

object PictureSelectorHelper {
    /**
     * 获取选择的返回路径
     * @param media LocalMedia
     */
    fun getSelectedPicturePath(media: LocalMedia): String {
        // The compression flag decides first: any compressed item returns compressPath, so an item
        // with isCut=true and isCompressed=true skips both branches and lands in else; only an
        // uncompressed item uses cutPath or path, chosen by isCut.
        return when {
            media.isCut && !media.isCompressed -> {
                // 裁剪过
                media.cutPath
            }

            !media.isCut && !media.isCompressed -> {
                // 原图
                media.path
            }

            else -> {
                // 压缩过,或者裁剪并压缩过
                media.compressPath
            }
        }
    }

    fun selectorImage(
        context: Context,
        maxSize: Int = 3,
        callback: (ArrayList<LocalMedia>) -> Unit
    ) {
        // maxSize defaults to 3, so callers that omit it allow up to three images.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(true)
            .setImageEngine(GlideImageEngine.getLazyInstance())
            .setMaxSelectNum(maxSize)
            .setSandboxFileEngine { context, srcPath, defineName, call ->
                if (call != null) {
                    // Copies the source into the app sandbox under defineName and reports the
                    // source and sandbox paths back; with a null call nothing is copied.
                    val outPath = SandboxTransformUtils.copyPathToSandbox(context, srcPath, defineName)
                    call.onCallback(srcPath, outPath)
                }
            }
            .setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
                override fun hasPermissions(fragment: Fragment?, permissionArray: Array<String>?): Boolean {
                    // A null fragment yields false, so the picker treats the permissions as not
                    // granted.
                    return fragment?.run { XXPermissions.isGranted(requireContext(), permissionArray) } ?: false
                }

                override fun requestPermission(
                    fragment: Fragment?,
                    permissionArray: Array<String>?,
                    call: OnRequestPermissionListener?
                ) {
                    // With a null fragment nothing is requested and call is never answered.
                    if (fragment != null) {
                        val activity = fragment.requireActivity()
                        val message = activity.resources.getString(R.string.perrmissions_require_message_camera)
                        val popPermissionsRequire = PopPermissionsRequire(activity, message)
                        // A null permission array falls back to CAMERA alone, and the popup
                        // message is the camera one whatever permissions are asked.
                        val listArray = permissionArray?.toList() ?: listOf(Manifest.permission.CAMERA)
                        activity.requestPermissions(
                            listArray,
                            {
                                // Granted: the popup is dismissed before the selector is told true.
                                popPermissionsRequire.dismiss()
                                // The original permissionArray is passed back, which can be null
                                // even though listArray was what was requested.
                                call?.onCall(permissionArray, true)
                            },
                            {
                                // Denied: the popup is dismissed before the selector is told false.
                                popPermissionsRequire.dismiss()
                                call?.onCall(permissionArray, false)
                            },
                            {
                                // The popup is shown only from this third callback, and both
                                // outcome callbacks dismiss it.
                                popPermissionsRequire.showTransparentPopup()
                            }
                        )
                    }
                }
            })
            .setSelectorUIStyle(
                PictureSelectorStyle().apply {
                    titleBarStyle = TitleBarStyle().apply {
                        titleBackgroundColor = "#02040D".toColorInt()
                        titleBarHeight = 50.dpToPxInt()
                        titleLeftBackResource = R.drawable.ic_back_recall_details
                        isHideCancelButton = true
                        titleTextSize = 18
                    }
                    selectMainStyle = SelectMainStyle().apply {
                        isDarkStatusBarBlack = false
                        adapterItemSpacingSize = 2.dpToPxInt()
                        selectTextSize = 14
                        selectTextColor = "#F3F3F3".toColorInt()
                        selectText = "确认"
                    }
                    bottomBarStyle = BottomNavBarStyle().apply {
                        // Same background color as the title bar, so both bars match.
                        setBottomNarBarBackgroundColor("#02040D".toColorInt())
                        setBottomNarBarHeight(76.dpToPxInt())
                        bottomPreviewSelectTextColor = "#F3F3F3".toColorInt()
                        bottomPreviewNormalTextSize = 14
                        isCompleteCountTips = false
                    }
                }
            )
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    callback(result)
                }

                // Left empty, so backing out of the picker never invokes callback.
                override fun onCancel() {

                }
            })
    }
}
