/*
 * Shows XPopup popups with preset builder options. Plain showPopup variants differ in dismissal,
 * animation or drag settings. Anchored variants add bubble styling when the popup is a
 * BubbleAttachPopupView, and one method opens an image viewer tied to a RecyclerView. Each method
 * builds a fresh XPopup.Builder from the popup view's own context, configures it and shows the
 * popup at once, so nothing is kept between calls.
 */
package com.solnevik.baselib.utils

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.solnevik.baselib.ext.dpToPxInt

object PopupUtils {

    /**
     * Because an overload with a non-null Boolean exists, a call such as showPopup(view, false)
     * binds to the enableDrag version. This one is reached by showPopup(view) or by a Boolean?
     * argument.
     */
    fun showPopup(view: BasePopupView, isCancelable: Boolean? = true) {
        view.let {
            // The popup is destroyed when dismissed and neither moves up for nor opens the soft
            // keyboard. The next two overloads use the same three options.
            XPopup.Builder(it.context)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .autoOpenSoftInput(false)
                .dismissOnTouchOutside(isCancelable)
                .dismissOnBackPressed(isCancelable)
                .asCustom(it)
                .show()
        }
    }

    /**
     * Outside-touch and back-press dismissal keep the builder defaults here, and the given
     * animation is passed to popupAnimation as is.
     */
    fun showPopup(view: BasePopupView, animation: PopupAnimation?) {
        view.let {
            XPopup.Builder(it.context)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .autoOpenSoftInput(false)
                .popupAnimation(animation)
                .asCustom(it)
                .show()
        }
    }

    fun showPopup(view: BasePopupView, enableDrag: Boolean) {
        view.let {
            XPopup.Builder(it.context)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .autoOpenSoftInput(false)
                .enableDrag(enableDrag)
                .asCustom(it)
                .show()
        }
    }

    /**
     * Delegates to the five-argument showPopupAt with offsetY set to 10 dp converted to pixels.
     * That overload's own default offsetY of 10 is passed to XPopup unconverted.
     */
    fun showPopupAt(
        view: BasePopupView,
        anchor: View?,
        offsetX: Int = 0,
        arrowOffset: Int = 0,
    ) {
        val dp10 = 10.dpToPxInt()
        showPopupAt(view, anchor, offsetX, dp10, arrowOffset)
    }

    fun showPopupAtNo(
        view: BasePopupView,
        anchor: View?,
        offsetX: Int = 0,
        offsetY: Int = 10,
    ) {
        // Styling applies only to bubble popups, and colour 0 makes the bubble background and
        // shadow fully transparent. Other popup types get only the offsets and the anchor.
        if (view is BubbleAttachPopupView) {
            view
                .setBubbleBgColor(0)
                .setBubbleShadowColor(0)
                .setBubbleShadowSize(20)
                .setArrowRadius(2.dpToPxInt())
                .setArrowHeight(7.dpToPxInt())
        }
        XPopup.Builder(view.context)
            .offsetX(offsetX)
            .offsetY(offsetY)
            .hasShadowBg(false)
            .atView(anchor)
            .asCustom(view)
            .show()
    }

    fun showPopupAtNo(
        view: BasePopupView,
        anchor: View?,
        offsetX: Int = 0,
        offsetY: Int = 10,
        onDismiss: () -> Unit,
    ) {
        if (view is BubbleAttachPopupView) {
            view
                .setBubbleBgColor(0)
                .setBubbleShadowColor(0)
                .setBubbleShadowSize(20)
                .setArrowRadius(2.dpToPxInt())
                .setArrowHeight(7.dpToPxInt())
            // Marks the bubble as shown above the anchor, matching PopupPosition.Top below.
            view.isShowUp = true
        }
        XPopup.Builder(view.context)
            .offsetX(offsetX)
            .offsetY(offsetY)
            .hasShadowBg(false)
            .popupPosition(PopupPosition.Top)
            .atView(anchor)
            .setPopupCallback(object : XPopupCallback {
                override fun beforeDismiss(view: BasePopupView?) {

                }

                override fun onDismiss(view: BasePopupView?) {
                    onDismiss.invoke()
                }

                override fun beforeShow(view: BasePopupView?) {

                }

                override fun onShow(view: BasePopupView?) {

                }

                override fun onDrag(
                    view: BasePopupView?,
                    value: Int,
                    percent: Float,
                    upOrLeft: Boolean,
                ) {
                }

                override fun onCreated(view: BasePopupView?) {
                }

                override fun onBackPressed(view: BasePopupView?): Boolean {
                    return false
                }

                override fun onKeyBoardStateChanged(view: BasePopupView?, height: Int) {

                }
            })
            .asCustom(view)
            .show()
    }

    /**
     * bgColor fills the bubble, and its default has alpha 0xcc, about 80% opaque. bubbleArrowColor
     * is applied as the bubble's shadow colour, and the arrow offset is fixed at 25 dp.
     */
    fun showPopupAtView(
        view: BasePopupView,
        anchor: View?,
        offsetX: Int = 0,
        offsetY: Int = 10,
        bgColor: Int = Color.parseColor("#cc181818"),
        bubbleArrowColor: Int = Color.parseColor("#26354A"),
    ) {
        if (view is BubbleAttachPopupView) {
            view
                .setBubbleBgColor(bgColor)
                .setArrowOffset(25.dpToPxInt())
                .setBubbleShadowColor(
                    bubbleArrowColor
                )
        }
        XPopup.Builder(view.context)
            .offsetX(offsetX)
            .offsetY(offsetY)
            .hasShadowBg(false)
            .isCenterHorizontal(true)
            .atView(anchor)
            .asCustom(view)
            .show()
    }

    /**
     * Uses the same dark bubble colours as the showPopupAtView defaults, plus the shadow and arrow
     * sizes of showPopupAtNo, with arrowOffset as given. offsetY defaults to 10 pixels, not 10 dp.
     */
    fun showPopupAt(
        view: BasePopupView,
        anchor: View?,
        offsetX: Int = 0,
        offsetY: Int = 10,
        arrowOffset: Int = 0,
    ) {
        if (view is BubbleAttachPopupView) {
            view
                .setBubbleBgColor(Color.parseColor("#cc181818"))
                .setArrowOffset(arrowOffset)
                .setBubbleShadowColor(Color.parseColor("#26354A"))
                .setBubbleShadowSize(20)
                .setArrowRadius(2.dpToPxInt())
                .setArrowHeight(7.dpToPxInt())
        }
        XPopup.Builder(view.context)
            .offsetX(offsetX)
            .offsetY(offsetY)
            .hasShadowBg(false)
            .isCenterHorizontal(true)
            .atView(anchor)
            .asCustom(view)
            .show()
    }


    /**
     * view!! throws NullPointerException for a null popup. Neither outside touches nor the back
     * key close it, so it stays open until code dismisses it, with no animation and no dimmed
     * background.
     */
    fun showPopupNoBgDisableDismiss(view: BasePopupView?) {
        view!!.let {
            XPopup.Builder(it.context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(it)
                .show()
        }
    }

    /**
     * Same non-dismissable behaviour and null check as showPopupNoBgDisableDismiss, but with the
     * builder's default animation and background shadow.
     */
    fun showPopupDisableDismiss(view: BasePopupView?) {
        view!!.let {
            XPopup.Builder(it.context)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(it)
                .show()
        }
    }


    /**
     * 大图预览弹窗
     * <p>
     * 图片内部滑动的时候更新[RecyclerView] 滑动到指定的位置，实现联动 function [updatePositionFunc]
     */
    fun showPopupBigImage(
        srcRecyclerView: RecyclerView,
        srcView: ImageView,
        srcViewId: Int,
        imageUrls: MutableList<String>,
        position: Int,
        updatePositionFunc: (Int) -> Unit = {},
    ) {
        // The page index pos reported by the viewer is also used as the RecyclerView adapter
        // position, so imageUrls must follow the adapter's item order. srcViewId must be the id of
        // the ImageView inside each item layout. updatePositionFunc runs on every page change,
        // even when that item is not laid out.
        XPopup.Builder(srcView.context)
            .navigationBarColor(Color.parseColor("#02040D"))
            .asImageViewer(
                srcView,
                position,
                imageUrls,
                false,
                false,
                -1,
                -1,
                -1,
                false,
                Color.parseColor("#02040D"),
                { popupView, pos ->
                    //-------------------这段代码的作用 --------------------------
                    //---滑动大图后，底下的RV跟着滑动--
                    //更新进度
                    updatePositionFunc.invoke(pos)

                    // 查找rv中的childView
                    val itemView = srcRecyclerView.layoutManager?.findViewByPosition(pos)
                    // 如果当前childView不为null
                    if (itemView != null) {
                        // The item at adapter position pos, if it is laid out. When it is not, or
                        // has no view with srcViewId, the viewer keeps its previous source view.
                        val imageView =
                            itemView.findViewById<ImageView>(srcViewId)
                        if (imageView != null) {
                            // 找到srcView，更新到大图弹窗
                            popupView.updateSrcView(imageView)
                        }
                    }
                },
                SmartGlideImageLoader(),
                null
            )
            .show()
    }


}
