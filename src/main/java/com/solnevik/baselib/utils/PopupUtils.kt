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
     * showPopup(view) resolves here through the default. A call with a literal or non-null Boolean
     * picks the Boolean overload below, and a Boolean? argument lands here.
     */
    fun showPopup(view: BasePopupView, b: Boolean? = true) {
        view.let {
            XPopup.Builder(it.context)
                .X(true)
                .g0(false)
                .H(false)
                .M(b)
                .L(b)
                .asCustom(it)
                .K()
        }
    }

    fun showPopup(view: BasePopupView, animation: PopupAnimation?) {
        view.let {
            XPopup.Builder(it.context)
                .X(true)
                .g0(false)
                .H(false)
                .popupAnimation(animation)
                .asCustom(it)
                .K()
        }
    }

    /**
     * Takes a non-null flag. Calls with plain true or false resolve to this overload, not the
     * Boolean? one.
     */
    fun showPopup(view: BasePopupView, b: Boolean) {
        view.let {
            XPopup.Builder(it.context)
                .X(true)
                .g0(false)
                .H(false)
                .N(b)
                .asCustom(it)
                .K()
        }
    }

    fun showPopupAt(
        view: BasePopupView,
        anchor: View?,
        offsetX: Int = 0,
        topOrBottom: Int = 0,
    ) {
        // Converts 10 dp to pixels before delegating, so the vertical offset scales with density.
        // The five-argument overload passes its offsetY through as given.
        val dp10 = 10.dpToPxInt()
        showPopupAt(view, anchor, offsetX, dp10, topOrBottom)
    }

    fun showPopupAtNo(
        view: BasePopupView,
        anchor: View?,
        offsetX: Int = 0,
        offsetY: Int = 10,
    ) {
        // Only BubbleAttachPopupView gets these settings. Other popup types are shown with the
        // builder settings alone.
        if (view is BubbleAttachPopupView) {
            view
                .X(0)
                .Z(0)
                .a0(20)
                .V(2.dpToPxInt())
                .T(7.dpToPxInt())
        }
        XPopup.Builder(view.context)
            .j0(offsetX)
            .k0(offsetY)
            .R(false)
            .F(anchor)
            .asCustom(view)
            .K()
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
                .X(0)
                .Z(0)
                .a0(20)
                .V(2.dpToPxInt())
                .T(7.dpToPxInt())
            view.R_2 = true
        }
        XPopup.Builder(view.context)
            .j0(offsetX)
            .k0(offsetY)
            .R(false)
            .popupPosition(PopupPosition.Top)
            .F(anchor)
            .setPopupCallback(object : XPopupCallback {
                // Only onDismiss forwards to the caller. The other members exist only because the
                // interface requires them.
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
            .K()
    }

    /**
     * Colors use the #AARRGGBB form, so the leading cc in the background is an alpha of 204 out of
     * 255, about 80% opacity.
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
                .X(bgColor)
                .U(25.dpToPxInt())
                .Z(
                    bubbleArrowColor
                )
        }
        XPopup.Builder(view.context)
            .j0(offsetX)
            .k0(offsetY)
            .R(false)
            .U(true)
            .F(anchor)
            .asCustom(view)
            .K()
    }

    fun showPopupAt(
        view: BasePopupView,
        anchor: View?,
        offsetX: Int = 0,
        offsetY: Int = 10,
        topOrBottom: Int = 0,
    ) {
        if (view is BubbleAttachPopupView) {
            view
                .X(Color.parseColor("#cc181818"))
                .U(topOrBottom)
                .Z(Color.parseColor("#26354A"))
                .a0(20)
                .V(2.dpToPxInt())
                .T(7.dpToPxInt())
        }
        XPopup.Builder(view.context)
            .j0(offsetX)
            .k0(offsetY)
            .R(false)
            .U(true)
            .F(anchor)
            .asCustom(view)
            .K()
    }


    fun showPopupNoBgDisableDismiss(view: BasePopupView?) {
        // A null view throws NullPointerException here rather than being ignored.
        view!!.let {
            XPopup.Builder(it.context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .R(false)
                .X(true)
                .g0(false)
                .M(false)
                .L(false)
                .asCustom(it)
                .K()
        }
    }

    fun showPopupDisableDismiss(view: BasePopupView?) {
        // A null view throws NullPointerException here rather than being ignored.
        view!!.let {
            XPopup.Builder(it.context)
                .X(true)
                .g0(false)
                .M(false)
                .L(false)
                .asCustom(it)
                .K()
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
        // The same color is passed to the builder and to the viewer, so the backdrop matches
        // throughout.
        XPopup.Builder(srcView.context)
            .h0(Color.parseColor("#02040D"))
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
                    val childAt = srcRecyclerView.getChildAt(pos)
                    // 如果当前childView不为null
                    if (childAt != null) {
                        // getChildAt indexes the currently attached children, not adapter
                        // positions. When no child or no view with srcViewId exists, the viewer
                        // keeps its previous source view.
                        val findViewById =
                            childAt.findViewById<ImageView>(srcViewId)
                        if (findViewById != null) {
                            // 找到srcView，更新到大图弹窗
                            popupView.k0(findViewById)
                        }
                    }
                },
                SmartGlideImageLoader(),
                null
            )
            .K()
    }


}
