/*
 * Implements the IUpdateDialog contract as a full-width dialog that the caller drives in steps:
 * fill in title and content, wire the buttons, show it, swap the update button for a progress bar,
 * report progress, then reveal an install button for the downloaded APK. Each view is found lazily
 * and the first read caches the result. These calls therefore need to come after onCreate has set
 * the layout, which Dialog runs on the first show.
 */
package com.solnevik.emotionlog.page.pop

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solnevik.emotionlog.R
import com.solnevik.updater.helpers.ApkInstaller
import com.solnevik.updater.views.NumberProgressBar
import com.solnevik.updater.contract.IUpdateDialog
import java.io.File

class UpdateDialog(context: Context) : Dialog(context, R.style.UpdateDialog), IUpdateDialog {

    private val titleText: TextView? by lazy {
        this.findViewById<TextView>(R.id.tvTitle)
    }
    private val contentText: TextView? by lazy {
        this.findViewById<TextView>(R.id.tvContent)
    }
    private val updateButton: View? by lazy {
        this.findViewById<View>(R.id.btnUpdate)
    }
    private val cancelButton: TextView? by lazy {
        this.findViewById<TextView>(R.id.tvCancel)
    }
    private val progressBar: NumberProgressBar? by lazy {
        this.findViewById<NumberProgressBar>(R.id.pbDownload)
    }

    private val installButton: View? by lazy {
        this.findViewById<View>(R.id.btnInstall)
    }


    override fun dismissDialog() {
        this.dismiss()
    }

    override fun setTitleText(title: String?) {
        titleText?.text = title
    }

    override fun showProgress() {
        updateButton?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
    }

    override fun setUpdateClickListener(onClick: () -> Unit) {
        updateButton?.setOnClickListener {
            onClick()
        }
    }

    /**
     * Forcing blocks back-press and outside-touch dismissal and hides cancel. A later call with
     * false shows cancel again but leaves the dialog non-cancelable.
     */
    override fun setForceUpdate(isForce: Boolean) {
        if (isForce) {
            setCancelable(false)
        }
        cancelButton?.visibility =
            if (isForce) { View.GONE } else { View.VISIBLE }
    }

    override fun setCancelClickListener() {
        cancelButton?.setOnClickListener {
            this.dismiss()
        }
    }

    override fun setContentText(content: String?) {
        contentText?.text = content
    }

    override fun showDialog() {
        this.show()
    }

    /**
     * Max is set before progress on every call, so the bar follows the latest total.
     */
    override fun updateProgress(total: Long, current: Long) {
        progressBar?.also {
            it.max = total
            it.progress = current
        }
    }

    /**
     * Each call replaces the click listener, so a press installs whichever file was passed last.
     */
    override fun showInstallButton(apkFile: File) {
        installButton?.visibility = View.VISIBLE
        installButton?.setOnClickListener {
            ApkInstaller.installApkWithCancel(context, apkFile)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yl_dialog_update_custom)

        window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
