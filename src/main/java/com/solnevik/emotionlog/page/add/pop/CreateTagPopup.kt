/*
 * Shows a centered dialog for typing a new tag of at most six characters, with a hint chosen by
 * isMood. A TextWatcher keeps the count label in step with the input. Confirm passes isMood and
 * the text to conf and closes only when the text is not blank.
 */
package com.solnevik.emotionlog.page.add.pop

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.screenWidth
import com.solnevik.baselib.pop.BaseCenterPopup
import com.solnevik.emotionlog.databinding.PopAddRecordTagCreateBinding

/**
 * 创建标签
 */
class CreateTagPopup(context: Context, val isMood: Boolean, var conf: (isMood: Boolean, text: String) -> Unit) :
    BaseCenterPopup(context) {


    val mBinding: PopAddRecordTagCreateBinding by lazy {
        PopAddRecordTagCreateBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.edtInput.hint = if (isMood) {
            "心情怎么样"
        } else {
            "发生了什么"
        }

        // Assigning the array replaces any filters already on the view. The 6 must stay equal to
        // the one in the counter text.
        mBinding.edtInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))

        mBinding.edtInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // For example, typing three characters shows "3/6". length counts UTF-16 chars,
                // just like LengthFilter.
                mBinding.tvInputCount.text = "${s?.length ?: 0}/6"
            }

        })


        mBinding.tvCancel.onClickWithDelay {
            dismiss()
        }

        mBinding.tvConfirm.onClickWithDelay {
            val content = mBinding.edtInput.text.toString()
            // isBlank is also true for empty text, so input like "   " is rejected and the dialog
            // stays open.
            if (content.isNotEmpty() && !content.isBlank()) {
                conf(isMood, content)
                dismiss()
            }

        }
    }

    override fun getMaxWidth(): Int {
        // This leaves a 42dp inset on each side. On a 360dp-wide screen, the dialog is at most
        // 276dp wide.
        return context.screenWidth - 84.dpToPxInt()
    }

    override fun getBindingRoot(): View {
        return mBinding.root
    }


}
