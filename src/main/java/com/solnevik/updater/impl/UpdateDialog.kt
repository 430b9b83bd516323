/*
 * Implements the update prompt that UpdateInterceptor drives through IUpdateDialog. onCreate
 * inflates the layout and the view fields resolve lazily from it, so show() must come before any
 * setter. After that the caller sets texts and listeners, swaps the update button for the progress
 * bar, feeds byte counts and finally reveals the install button.
 */
package com.solnevik.updater.impl

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solnevik.updater.R
import com.solnevik.updater.helpers.ApkInstaller
import com.solnevik.updater.views.NumberProgressBar
import com.solnevik.updater.contract.IUpdateDialog
import java.io.File

open class UpdateDialog(context: Context) : Dialog(context, R.style.UpdateDialog), IUpdateDialog {

    /**
     * Each lazy lookup runs once and keeps its result, null included, so the first access must
     * come after setContentView in onCreate.
     */
    private val titleView: TextView? by lazy { findViewById<TextView>(R.id.tvTitle) }
    private val contentView: TextView? by lazy { findViewById<TextView>(R.id.tvContent) }
    private val updateButton: View? by lazy { findViewById<View>(R.id.btnUpdate) }
    private val cancelView: TextView? by lazy { findViewById<TextView>(R.id.tvCancel) }
    private val progressBar: NumberProgressBar? by lazy { findViewById<NumberProgressBar>(R.id.pbDownload) }
    private val installButton: View? by lazy { findViewById<View>(R.id.btnInstall) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yl_dialog_update)
        window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * 显示弹窗
     */
    override fun showDialog() {
        show()
    }

    override fun setForceUpdate(isForce: Boolean) {
        if (isForce) {
            // This only ever turns cancelling off: a later call with false leaves cancelability as
            // it was rather than restoring it.
            setCancelable(false)
        }
        // The !! throws if the layout lacks tvCancel, while the other setters quietly skip missing
        // views.
        cancelView!!.visibility = if (isForce) View.GONE else View.VISIBLE
    }

    /**
     * 显示安装包底部弹窗
     */
    override fun showInstallButton(apkFile: File) {
        installButton?.visibility = View.VISIBLE
        // 提示用户安装
        installButton?.setOnClickListener {
            ApkInstaller.installApkWithCancel(context, apkFile)
        }
    }

    /**
     * 关闭弹窗
     */
    override fun dismissDialog() {
        dismiss()
    }

    override fun setTitleText(title: String?) {
        titleView?.text = title
    }

    override fun showProgress() {
        updateButton?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
    }

    /**
     * Total comes first here. The interceptor's progress callback gets (progress, total) and swaps
     * them, so 3,000 of 10,000 bytes arrives as updateProgress(10000, 3000).
     */
    override fun updateProgress(total: Long, progress: Long) {
        progressBar?.apply {
            setMax(total)
            setProgress(progress)
        }
    }

    override fun setUpdateClickListener(onUpdate: () -> Unit) {
        updateButton?.setOnClickListener {
            onUpdate.invoke()
        }
    }

    override fun setCancelClickListener() {
        cancelView?.setOnClickListener {
            dismiss()
        }
    }

    override fun setContentText(content: String?) {
        contentView?.text = content
    }

}
