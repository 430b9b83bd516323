/*
 * Opens a screen whose planet image is posed with the mid and max scales and the base offset from
 * AddRecordConfig. Tapping the image launches TestTwoActivity.
 */
package com.solnevik.emotionlog.page.test

import android.content.Context
import android.content.Intent
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.emotionlog.databinding.ActivityTestOneBinding
import com.solnevik.emotionlog.page.add.AddRecordConfig

class TestOneActivity : BaseVBActivity<ActivityTestOneBinding>() {
    /**
     * Named companion, so callers write TestOneActivity.start(context).
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, TestOneActivity::class.java))
        }

    }

    override fun onCreateVB(binding: ActivityTestOneBinding) {
        // Inside run, the bare scaleX is the planet image's property, the same view the next lines
        // name in full.
        mBinding.planetImage.run {
            scaleX = AddRecordConfig.scaleMid
            mBinding.planetImage.scaleY = AddRecordConfig.scaleMax
            mBinding.planetImage.translationY = AddRecordConfig.baseOffset
            onClickWithDelay {
                TestTwoActivity.start(this@TestOneActivity)
            }
        }
    }

}
