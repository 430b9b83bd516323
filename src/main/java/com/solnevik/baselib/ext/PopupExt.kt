/*
 * Builds and shows XPopup dialogs around an existing popup view. The two BasePopupView functions
 * set up a dialog that is destroyed on dismiss, with a tinted navigation bar, no keyboard
 * handling, and touch-outside and back-press dismissal both tied to one flag. They differ only in
 * status bar and shadow background setup. The bubble function first styles the bubble on the view
 * itself, then shows it anchored to a view and reports dismissal through a callback.
 */
package com.solnevik.baselib.ext

import android.graphics.Color
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.interfaces.XPopupCallback

/**
 * 显示对话框，可以自己传递颜色参数
 */
fun BasePopupView.showDarkPopup(
    isCancelable: Boolean = true,
    popupColor: Int = Color.parseColor("#02040D")
) {
    // isCancelable drives both outside-touch and back-press dismissal, so passing false leaves the
    // dialog to be closed from code.
    XPopup.Builder(context).isDestroyOnDismiss(true)
        .hasStatusBar(false)
        .hasShadowBg(true)
        .navigationBarColor(popupColor)
        .moveUpToKeyboard(false)
        .autoOpenSoftInput(false)
        .dismissOnTouchOutside(isCancelable)
        .dismissOnBackPressed(isCancelable)
        .asCustom(this)
        .show()
}

/**
 * 透明Popup，背景半透明
 */
fun BasePopupView.showTransparentPopup(
    isCancelable: Boolean = true,
    popupColor: Int = Color.parseColor("#02040D"),
) {
    // An explicit shadow colour replaces hasShadowBg here, and the status bar setting is left at
    // the builder default.
    XPopup.Builder(context).isDestroyOnDismiss(true)
        .shadowBgColor(Color.parseColor("#B302040D"))
        .navigationBarColor(popupColor)
        .moveUpToKeyboard(false)
        .autoOpenSoftInput(false)
        .dismissOnTouchOutside(isCancelable)
        .dismissOnBackPressed(isCancelable)
        .asCustom(this)
        .show()
}

/**
 * 显示气泡提示弹窗，弹窗关闭时回调dismissFunc
 */
fun BubbleAttachPopupView.showBubblePopup(
    attachView: View?,
    offsetX: Int =0,
    offsetY: Int = 10,
    contentMargin : Int =0,
    popupColor : Int = Color.parseColor("#FFFFFF"),
    arrowColor : Int = Color.parseColor("#FFFFFF"),
    dismissFunc: () -> Unit = {}
) {
    // The bubble is styled before being handed to the builder; radius and arrow sizes go through
    // dpToPxInt, while shadow size 20 is passed unconverted.
    this.setBubbleBgColor(popupColor)
        .setBubbleRadius(dpToPxInt(20))
        .setArrowOffset(contentMargin)
        .setBubbleShadowColor(arrowColor)
        .setBubbleShadowSize(20)
        .setArrowRadius(dpToPxInt(1))
        .setArrowHeight(dpToPxInt(8))

    // atView anchors the bubble, and offsetX and offsetY shift it from that anchor.
    XPopup.Builder(context)
        .offsetX(offsetX)
        .offsetY(offsetY)
        .hasShadowBg(false)
        .hasNavigationBar(false)
        .isCenterHorizontal(true)
        .setPopupCallback(object : XPopupCallback {
            // Only dismissal is forwarded, so dismissFunc runs each time this popup closes.
            override fun onDismiss(popupView: BasePopupView?) {
                dismissFunc.invoke()
            }

            override fun beforeShow(popupView: BasePopupView?) {
            }

            override fun onShow(popupView: BasePopupView?) {
            }

            override fun beforeDismiss(popupView: BasePopupView?) {
            }

            // Returning false does not claim the back press.
            override fun onBackPressed(popupView: BasePopupView?): Boolean {
                return false
            }

            override fun onDrag(
                popupView: BasePopupView?,
                value: Int,
                percentX: Float,
                downX: Boolean
            ) {

            }

            override fun onCreated(popupView: BasePopupView?) {
            }

            override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {

            }

        })
        .atView(attachView)
        .asCustom(this)
        .show()

}
