/*
 * Carries a Date in LiveData; RecallMainFragment observes it to return to its list page.
 */
package com.solnevik.emotionlog.page.recall

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.solnevik.baselib.base.BaseViewModel
import java.util.Date

class RecallMainViewModel(application: Application) : BaseViewModel(application) {
    val dateLiveData = MutableLiveData<Date>()
}
