/*
 * Shows a popup with a year header and a four-column grid of the twelve months, and returns the
 * first day of the tapped month through conf. selectYear and selectMonth are shared by the arrow
 * handlers, the click handler and MonthAdapter.convert, so every change is followed by a full
 * rebind. Years after the current one are not reachable with the next arrow, and months after the
 * current one in the current year are refused with a toast.
 */
package com.solnevik.emotionlog.page.pop

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.getMonthNum
import com.solnevik.baselib.ext.getYearNum
import com.solnevik.baselib.ext.parseDate
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.screenWidth
import com.solnevik.baselib.pop.BaseCenterPopup
import com.solnevik.baselib.utils.ToastUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.databinding.ItemSelectYearMonthBinding
import com.solnevik.emotionlog.databinding.PopSelectYearMonthBinding
import com.solnevik.emotionlog.page.recall.RecallCalendarFragment
import com.solnevik.foundation.report.ReportUtils
import java.util.Date

class SelectYearMonthPopup(
    context: Context,
    val selectDate: Date = Date(),
    var fromPage: String = "",
    var conf: (Date) -> Unit
) : BaseCenterPopup(context) {

    val mBinding by lazy {
        PopSelectYearMonthBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
    }

    /**
     * selectMonth is 1 to 12 for the highlighted cell, or 0 when none is highlighted.
     */
    var selectYear = 0
    var selectMonth = 0
    val monthList = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)
    /**
     * Captured once at construction, so these compare against the date the popup was built.
     */
    val currentYear = Date().getYearNum()
    val currentMonth = Date().getMonthNum()

    override fun onCreate() {
        super.onCreate()
        selectYear = selectDate.getYearNum()
        selectMonth = selectDate.getMonthNum()
        mBinding.recyclerMonth.run {
            layoutManager = GridLayoutManager(context, 4)
            adapter = monthAdapter
            monthAdapter.setList(monthList)
        }
        mBinding.ivNext.onClickWithDelay {
            reportNextClick()
            // Stops at the current year; the previous arrow has no lower bound.
            if (selectYear < currentYear) {
                selectYear++
                if (selectYear >= Date().getYearNum()) {
                    // Clears the highlight on entering the current year.
                    selectMonth = 0
                }
                updateYearLabel()
            } else {
                ToastUtils.show("未来篇章正在编写，暂不对外开放~")
            }
        }
        mBinding.ivPre.onClickWithDelay {
            reportPrevClick()
            selectYear--
            updateYearLabel()
        }
        updateYearLabel()
    }

    override fun getMaxWidth(): Int {
        return context.screenWidth - dpToPxInt(84)
    }

    /**
     * Only reports when fromPage matches RecallCalendarFragment's simple name; any other value
     * sends nothing.
     */
    private fun reportNextClick() {
        when (fromPage) {
            RecallCalendarFragment::class.java.simpleName -> {
                ReportUtils.report("41003")
            }
        }
    }

    private fun reportPrevClick() {
        when (fromPage) {
            RecallCalendarFragment::class.java.simpleName -> {
                ReportUtils.report("41002")
            }
        }
    }

    /**
     * A full rebind is needed because every cell's highlight depends on selectYear.
     */
    fun updateYearLabel() {
        mBinding.tvYear.text = "${selectYear}年"
        monthAdapter.notifyDataSetChanged()
    }

    private val monthAdapter by lazy {
        MonthAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                if (selectYear == currentYear && getItem(position) > currentMonth) {
                    ToastUtils.show("未来篇章正在编写，暂不对外开放~")
                    return@setOnItemClickListener
                }
                selectMonth = getItem(position)
                notifyDataSetChanged()
                // Builds a yyyyMMdd string: year 2023 and month 3 give "20230301", parsed as 1
                // March 2023.
                val dateF = "%02d".format(selectYear) + "%02d".format(getItem(position)) + "01"
                val date = dateF.parseDate("yyyyMMdd")
                conf.invoke(date)
                dismiss()
            }
        }
    }

    inner class MonthAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_select_year_month) {

        /**
         * Cells are reused, so each branch sets both text colour and background. Otherwise a cell
         * could keep a stale highlight.
         */
        override fun convert(helper: BaseViewHolder, item: Int) {
            ItemSelectYearMonthBinding.bind(helper.itemView).run {
                tvMonth.text = "%02d".format(item)
                if (selectMonth == item) {
                    //选中的设置选中背景
                    tvMonth.setBackgroundResource(R.drawable.ic_calendar_selector)
                    tvMonth.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    tvMonth.setTextColor(Color.parseColor("#02040D"))
                    // Marks the current month only when its year is showing and it is not the
                    // selected month.
                    if (selectYear == currentYear && item == currentMonth) {
                        //当前月设置当前月背景
                        tvMonth.setBackgroundResource(R.drawable.ic_calendar_current)
                    } else {
                        tvMonth.setBackground(null)
                    }
                }
            }
        }
    }

    override fun getBindingRoot(): View {
        return mBinding.root
    }
}
