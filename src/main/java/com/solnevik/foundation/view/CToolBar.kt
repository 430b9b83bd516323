/*
 * A toolbar view that inflates ToolBarLayoutBinding into itself and configures it once, inside
 * initAttr, from the CustomToolBar XML attributes. The back button calls mBackListener, or calls
 * onBackPressed when the host context is an Activity. The right icon calls mRightListener. Both
 * listeners are read when the click happens, so they can be set after construction. After
 * construction, the setters change the already-bound views.
 */
package com.solnevik.foundation.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.solnevik.baselib.ext.hideView
import com.solnevik.baselib.ext.invisibleView
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.setDrawableResources
import com.solnevik.baselib.ext.showView
import com.solnevik.foundation.R
import com.solnevik.foundation.databinding.ToolBarLayoutBinding

class CToolBar : FrameLayout {

    private var mTitleColor: Int = Color.BLACK

    private var mBgColor: Int = Color.WHITE

    /**
     * A value of -1 means there is no right icon, and initAttr then hides ivRight.
     */
    private var mRightIcon = -1

    private var mShowBack = true

    /**
     * When the title or rightTitle attribute is absent, getString returns null and the text view
     * shows nothing.
     */
    private var mTitle: String? = ""

    private var mTitleRight: String? = ""

    private var mTitleRightColor: Int = Color.BLACK

    /**
     * This stays null only when the view is built without attrs; the layout's own back icon is
     * then left untouched. With attrs, it defaults to ctool_back.
     */
    private var mBackIcon: Int? = null

    var mBackListener: BackListener? = null

    var mRightListener: RightListener? = null

    var mBinding: ToolBarLayoutBinding? = null

    /**
     * In code-only construction the field defaults apply: a black title, a white background, no
     * right icon and a visible back button.
     */
    constructor(context: Context) : super(context) {
        initAttr(null)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttr(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttr(attrs)
    }


    /**
     * Attributes are read first and the TypedArray is recycled. Only after that are the views
     * inflated and populated, so the fields already hold their final values.
     */
    private fun initAttr(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(
                it,
                R.styleable.CustomToolBar
            ).run {
                mShowBack = getBoolean(R.styleable.CustomToolBar_showBack, true)
                mTitle = getString(R.styleable.CustomToolBar_title)
                // This default differs from the field's Color.BLACK, so the title color depends on
                // whether attrs were passed.
                mTitleColor = getColor(R.styleable.CustomToolBar_titleColor, Color.parseColor("#333333"))
                mBgColor = getColor(R.styleable.CustomToolBar_bgColor, Color.WHITE)
                mTitleRight = getString(R.styleable.CustomToolBar_rightTitle)
                mBackIcon =
                    getResourceId(R.styleable.CustomToolBar_left_icon, R.drawable.ctool_back)
                mRightIcon = getResourceId(R.styleable.CustomToolBar_right_icon, -1)
                mTitleRightColor = getColor(R.styleable.CustomToolBar_rightTitleColor, Color.BLACK)
                recycle()
            }
        }

        mBinding = ToolBarLayoutBinding.inflate(LayoutInflater.from(context)).apply {
            // If any step throws, the stack trace is printed and the remaining steps are skipped.
            // The binding is still kept and attached below.
            runCatching {
                this.title.text = mTitle
                this.title.setTextColor(mTitleColor)
                this.llTopContainer.setBackgroundColor(mBgColor)
                this.tvRight.text = mTitleRight
                this.tvRight.setTextColor(mTitleRightColor)
                // In the layout editor preview, only texts and colors are applied; icons, click
                // handlers and back visibility are skipped.
                if (isInEditMode) {
                    return@runCatching
                }
                mBackIcon?.let {
                    this.ivBack.setImageResource(it)
                }
                if (mRightIcon != -1) {
                    this.ivRight.showView()
                    this.ivRight.setImageResource(mRightIcon)
                } else {
                    this.ivRight.hideView()
                }
                // A listener set through setBackListener replaces the default back action. Without
                // one, an Activity host gets onBackPressed and any other context does nothing.
                this.ivBack.onClickWithDelay {
                    if (mBackListener != null) {
                        mBackListener?.onBack()
                    } else {
                        if (context is Activity) {
                            (context as Activity).onBackPressed()
                        }
                    }
                }
                this.ivRight.onClickWithDelay {
                    mRightListener?.onRight()
                }
                if (mShowBack) {
                    this.ivBack.showView()
                } else {
                    this.ivBack.invisibleView()
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
        // The binding was assigned just above, so the root is always added, even when population
        // failed.
        addView(mBinding?.root)
    }

    fun setBackListener(listener: BackListener) {
        mBackListener = listener
    }

    fun setRightListener(listener: RightListener) {
        mRightListener = listener
    }
    /**
     * These accessors are non-null once construction has finished.
     */
    val leftIcon: ImageView?
        get() = mBinding?.ivBack
    val rightTitle: TextView?
        get() = mBinding?.tvRight

    /**
     * 标题
     */
    fun setTitle(titleStr: String) {
        // Like the setters below, this does nothing if mBinding is null.
        mBinding?.let {
            it.title.text = titleStr
        }

    }

    fun setLeftIcon(iconRes: Int) {
        mBinding?.let {
            it.ivBack.setImageResource(iconRes)
        }
    }

    fun setRightTitle(str: String) {
        mBinding?.let {
            it.tvRight.text = str
        }
    }

    /**
     * This and setRightTitleStartIcon both pass the id unchanged to setDrawableResources.
     */
    fun setRightTitleStart(start: Int) {
        mBinding?.let {
            it.tvRight.setDrawableResources(start)
        }
    }

    fun setRightTitleStartIcon(iconRes: Int) {
        mBinding?.let {
            it.tvRight.setDrawableResources(iconRes)
        }
    }

    fun setRightTitleSize(size: Float) {
        mBinding?.let {
            it.tvRight.textSize = size
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse, and this call
     * does not catch it.
     */
    fun setRightTitleColor(textColor: String) {
        mBinding?.let {
            it.tvRight.setTextColor(Color.parseColor(textColor))
        }
    }

    fun setRightbg(bgRes: Int) {
        mBinding?.let {
            it.tvRight.setBackgroundResource(bgRes)
        }
    }

    /**
     * Setting a BackListener replaces the default Activity back behavior.
     */
    interface BackListener {
        fun onBack()
    }

    interface RightListener {
        fun onRight()
    }
}
