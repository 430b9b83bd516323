/*
 * Turns the player library's BaseVideoController into a controller whose only visible part is a
 * cover image. setThumbnailResource clears the current control components, builds a new
 * PrepareView, puts the given drawable in its thumb image and attaches that view.
 */
package com.solnevik.emotionlog.page.guide

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.solnevik.emotionlog.R
import xyz.doikki.videocontroller.component.PrepareView
import xyz.doikki.videoplayer.controller.BaseVideoController

class VideoController: BaseVideoController {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setThumbnailResource(resId:Int){
        // Clearing first means repeated calls replace the cover view instead of stacking several
        // PrepareViews.
        removeAllControlComponent()
        val prepareView = PrepareView(context)
        //设置视频的封面
        val thumb = prepareView.findViewById<ImageView>(R.id.thumb)//封面图
        // The safe call means a PrepareView without that id just shows no cover instead of
        // crashing.
        thumb?.setImageResource(resId)

        addControlComponent(prepareView)
    }

    override fun getLayoutId(): Int {
       return 0
    }

    override fun showNetWarning(): Boolean {
        return false
    }
}
