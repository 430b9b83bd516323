/*
 * A ViewModel base that holds four one-shot event channels, for loading, error page, empty page
 * and toast. They start out null. A view wires them up in a chain: startBind, then any of hud,
 * errorPage, emptyPage or toast, then bindFinish. Each step creates its channel if it is missing
 * and observes it with the view's lifecycle owner, passing values on to IBaseView. toast and
 * loading stay silent until their channel has been created by binding.
 */
package com.solnevik.baselib.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Observer
import com.solnevik.baselib.utils.ThreadUtils
import com.solnevik.baselib.utils.Threads

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    //显示加载框
    var mShowLoading: SingleLiveEvent<Boolean>? = null

    //显示错误视图
    var mShowErrorView: SingleLiveEvent<Boolean>? = null

    //显示数据为空视图
    var mShowEmptyView: SingleLiveEvent<Boolean>? = null

    //显示Toast信息
    var mShowToast: SingleLiveEvent<String>? = null

    /**
     * Every step dereferences both constructor values with !!, so a null view or view model throws
     * NullPointerException at the first step.
     */
    class ViewBinder<T : BaseViewModel>(private val mView: IBaseView?, private val mViewModel: T?) {
        fun bindFinish(): T? {
            return mViewModel
        }

        fun emptyPage(): ViewBinder<T> {
            if (null == mViewModel!!.mShowEmptyView) {
                mViewModel.mShowEmptyView = SingleLiveEvent()
            }
            mViewModel.mShowEmptyView!!.observe(
                mView!!.getLifeCycleOwner(),
                Observer<Boolean?> { showEmpty: Boolean? ->
                    if (java.lang.Boolean.TRUE == showEmpty) {
                        mView.showEmptyPage(true)
                    } else if (java.lang.Boolean.FALSE == showEmpty) {
                        mView.showEmptyPage(false)
                    }
                })
            return this
        }

        fun errorPage(): ViewBinder<T> {
            if (null == mViewModel!!.mShowErrorView) {
                mViewModel.mShowErrorView = SingleLiveEvent()
            }
            mViewModel.mShowErrorView!!.observe(
                mView!!.getLifeCycleOwner(),
                Observer<Boolean?> { showError: Boolean? ->
                    if (java.lang.Boolean.TRUE == showError) {
                        mView.showErrorPage(true)
                    } else if (java.lang.Boolean.FALSE == showError) {
                        mView.showErrorPage(false)
                    }
                })

            return this
        }

        fun hud(): ViewBinder<T> {
            if (null == mViewModel!!.mShowLoading) {
                mViewModel.mShowLoading = SingleLiveEvent()
            }

            mViewModel.mShowLoading!!.observe(
                mView!!.getLifeCycleOwner(),
                Observer<Boolean?> { showLoading: Boolean? ->
                    if (null == showLoading) {
                        return@Observer
                    }
                    mView?.showHud(showLoading)
                })

            return this
        }

        fun toast(): ViewBinder<T> {
            if (null == mViewModel!!.mShowToast) {
                mViewModel.mShowToast = SingleLiveEvent()
            }
            mViewModel.mShowToast!!.observe(
                mView!!.getLifeCycleOwner(),
                Observer<String?> { message: String? ->
                    mView?.showToast(message)
                })

            return this
        }

    }


    /**
     * 将 ViewModel 和 View 绑定在一起
     */
    fun <T : BaseViewModel> startBind(view: IBaseView?): ViewBinder<T> {
        // The cast to T is unchecked. If T does not match this view model's real class, the error
        // only shows up where the bindFinish result is used as T.
        return ViewBinder(view, this as T)
    }

    fun toast(msg: String) {
        if (null == mShowToast) {
            return
        }
        // Setting value directly is allowed only on the main thread. postValue hands the update to
        // the main thread from any other thread.
        if (ThreadUtils.isMainThread()) {
            mShowToast!!.value = msg
        } else {
            mShowToast!!.postValue(msg)
        }
    }

    fun loading(isLoading: Boolean) {
        if (null == mShowLoading) {
            return
        }
        if (Threads.isMainThread()) {
            mShowLoading!!.value = isLoading
        } else {
            mShowLoading!!.postValue(isLoading)
        }
    }

    public override fun onCleared() {
        super.onCleared()
    }


}
