/*
 * Shows a centred calendar popup for picking a single day no later than today, and hands the
 * chosen day to conf. onCreate seeds selectedCalendar with selectDate plus the current clock time,
 * limits the calendar's range, and wires the header label, arrows and selection listener. A tapped
 * day is written into selectedCalendar, so the result keeps today's hour and minute. reportType
 * picks which report codes the arrows and the selection send, and TYPE_NONE sends none.
 */
package com.solnevik.emotionlog.page.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.haibin.calendarview.CalendarView
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.format2
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.screenWidth
import com.solnevik.baselib.pop.BaseCenterPopup
import com.solnevik.baselib.utils.ToastUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.databinding.PopSelectDateBinding
import com.solnevik.foundation.report.ReportUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SelectDatePopup(
    context: Context,
    val selectDate: Date = Date(),
    val reportType: Int = TYPE_NONE,
    var conf: (Date) -> Unit
) : BaseCenterPopup(context) {

    /**
     * The type values stay private; callers pass the getter results as reportType.
     */
    companion object {
        private const val TYPE_NONE = 0
        private const val TYPE_MAIN = 1
        private const val TYPE_SECONDARY = 2

        fun getDefaultType() = TYPE_NONE
        fun getPrimaryType() = TYPE_MAIN
        fun getSecondaryType() = TYPE_SECONDARY
    }

    val mBinding by lazy {
        PopSelectDateBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
    }
    /**
     * Holds the result: the chosen day combined with the time captured in onCreate.
     */
    private val selectedCalendar = Calendar.getInstance()
    private var selectedHour: Int = 0
    private var selectedMinute: Int = 0

    override fun onCreate() {
        super.onCreate()
        val curD = Date()
        // Reads the current time as "HH:mm", e.g. "09:05" splits into hour 9 and minute 5.
        val times = curD.format2("HH:mm").split(":")
        selectedHour = times[0].toInt()
        selectedMinute = times[1].toInt()
        selectedCalendar.time = selectDate
        selectedCalendar.set(Calendar.HOUR_OF_DAY, selectedHour)
        selectedCalendar.set(Calendar.MINUTE, selectedMinute)
        mBinding.tvYearMonth.text = selectDate.format2("yyyy年M月")
        // Days after today are out of range: a tap on one goes to onCalendarOutOfRange.
        mBinding.calendarView.setRange(1971, 1, 1, mBinding.calendarView.curYear, mBinding.calendarView.curMonth,
            Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        // Java Calendar months are 0-based and the view's are 1-based, hence the + 1.
        mBinding.calendarView.scrollToCalendar(
            selectedCalendar.get(Calendar.YEAR),
            selectedCalendar.get(Calendar.MONTH) + 1,
            selectedCalendar.get(Calendar.DAY_OF_MONTH)
        )

        // The listener's month is 1-based, but set() takes a 0-based month, so day 0 of that index
        // rolls back to the last day of the intended month: year 2023 and month 3 give April 0,
        // which is 31 March, shown as March.
        mBinding.calendarView.setOnMonthChangeListener { year, month ->
            mBinding.tvYearMonth.text =
                Calendar.getInstance(Locale.getDefault()).run {
                    set(year, month, 0)
                    time
                }.format2("yyyy年M月")

            // Greys out the next arrow while the current month is showing.
            if (mBinding.calendarView.curYear == year && mBinding.calendarView.curMonth == month) {
                mBinding.ivNext.setImageResource(R.drawable.ic_calendar_next_disable)
            } else {
                mBinding.ivNext.setImageResource(R.drawable.ic_calendar_next)
            }
        }

        mBinding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
                // Only a click delivers a result; other selections leave the popup open.
                if (isClick) {
                    // set(year, month, day) leaves the hour and minute fields alone, so the time
                    // from onCreate survives; month - 1 converts back to 0-based.
                    selectedCalendar.set(
                        calendar.year,
                        calendar.month - 1,
                        calendar.day
                    )
                    // The callback runs before reporting and dismiss, with the same date that is
                    // reported.
                    conf.invoke(selectedCalendar.time)
                    //上报选中的日期
                    if (reportType == getPrimaryType()) {
                        ReportUtils.reportSingle("40005",selectedCalendar.time.format2("yyyy-MM-dd"))
                    } else if (reportType == getSecondaryType()) {
                        ReportUtils.reportSingle("30003", selectedCalendar.time.format2("yyyy-MM-dd"))
                    }
                    // Closing here means one tap yields at most one callback.
                    dismiss()
                }
            }

            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar) {
                ToastUtils.show("未来篇章正在编写，暂不对外开放~")
            }
        })
        // onClickWithDelay wraps each arrow, and scrolling only fires the month listener, which
        // updates the label and arrow icon.
        mBinding.ivPre.onClickWithDelay {
            if (reportType == getPrimaryType()) {
                ReportUtils.report("40003")
            } else if (reportType == getSecondaryType()) {
                ReportUtils.report("30004")
            }
            mBinding.calendarView.scrollToPre(true)
        }
        mBinding.ivNext.onClickWithDelay {
            if (reportType == getPrimaryType()) {
                ReportUtils.report("40004")
            } else if (reportType == getSecondaryType()) {
                ReportUtils.report("30005")
            }
            mBinding.calendarView.scrollToNext(true)
        }
    }

    /**
     * Keeps the popup 84 dp narrower than the screen.
     */
    override fun getMaxWidth(): Int {
        return context.screenWidth - dpToPxInt(84)
    }

    override fun getBindingRoot(): View {
        return mBinding.root
    }
}
