/*
 * An Activity base that lazily creates a generic ViewBinding. Its root is supplied as the content
 * through bindingRoot, and initView hands the same binding to the subclass's onCreateVB.
 */
package com.solnevik.baselib.base

import android.view.View
import androidx.viewbinding.ViewBinding
import com.solnevik.baselib.utils.WeUtils

abstract class BaseVBActivity<VB : ViewBinding> : BaseActivity() {
    /**
     * Built on first access, so bindingRoot and initView share one binding instance.
     */
    val mBinding: VB by lazy {
        WeUtils.createViewBinding(
            javaClass, BaseVBActivity::class.java,
            0, getLayoutInflater()
        )
    }

    override fun initData() {

    }

    override fun bindingRoot(): View? {
        return mBinding.root
    }

    override fun initView() {
        onCreateVB(mBinding)

    }

    abstract fun onCreateVB(binder: VB)
}
