/*
 * A Fragment base that lazily creates a generic ViewBinding. It returns the binding's root as the
 * fragment view and passes the same binding to onCreateVB during initView.
 */
package com.solnevik.baselib.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.solnevik.baselib.utils.WeUtils

abstract class BaseVBFragment<VB : ViewBinding> : BaseFragment() {
    val mBinding: VB by lazy {
        WeUtils.createViewBinding(
            javaClass, BaseVBFragment::class.java,
            0, getLayoutInflater()
        )
    }

    /**
     * The given inflater, container and attach flag are ignored. The root comes from the lazy
     * binding, which was inflated with the fragment's own getLayoutInflater.
     */
    override fun bindingRoot(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View? {
        return mBinding.root
    }

    override fun initView(view: View?) {
        onCreateVB(mBinding)

    }

    override fun initData(context: Context?) {

    }

    abstract fun onCreateVB(binder: VB)

}
