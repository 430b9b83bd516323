/*
 * Enables the SMS login button only while the phone field is non-empty, and dims it to half
 * opacity otherwise.
 */
package com.solnevik.emotionlog.page.login

import android.text.Editable
import android.text.TextWatcher

import com.solnevik.emotionlog.databinding.ActivityLoginBinding

/**
 * 手机号文本监听
 */
class PhoneTextWatcher(private val binding: ActivityLoginBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as length 0; the 11-digit rule is checked later, at click time,
        // so typing "1" already enables the button.
        if (s?.length ?: 0 == 0) {
            binding.tvLoginPhone.isEnabled = false
            binding.tvLoginPhone.alpha = 0.5f
        } else {
            binding.tvLoginPhone.isEnabled = true
            binding.tvLoginPhone.alpha = 1f
        }
    }
}
