/*
 * Shows mood history as a vertical list of months, each drawn as a seven-column grid of days where
 * a day with a record shows a mood icon instead of its number. buildMonthList builds the months
 * locally, two at a time. The moodCalendar response then fills in record ids and expression ids
 * through bindMoodRecords, and the result is prepended or appended to monthAdapter. Load-more
 * walks back into older months from the last item. Pull-to-refresh is off until a date is picked
 * in the year popup, and walks forward from the first item. The list is kept newest month first,
 * and add, edit and delete events clear it and reload from the current month.
 */
package com.solnevik.emotionlog.page.recall

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appstate.AppState
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.baselib.ext.addMonths
import com.solnevik.baselib.ext.format2
import com.solnevik.baselib.ext.dayOfMonth
import com.solnevik.baselib.ext.getMonthNum
import com.solnevik.baselib.ext.getYearNum
import com.solnevik.baselib.ext.hideView
import com.solnevik.baselib.ext.isNotAfterNow
import com.solnevik.baselib.ext.isSameDay
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.parseDate
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.showTransparentPopup
import com.solnevik.baselib.ext.showView
import com.solnevik.baselib.ext.startOfDayMillis
import com.solnevik.baselib.ext.subtractMonths
import com.solnevik.baselib.ext.toDate
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.baselib.utils.DateUtils
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.MoodRecordCalendar
import com.solnevik.emotionlog.bean.MoodRecordData
import com.solnevik.emotionlog.bean.RecallCalendarDay
import com.solnevik.emotionlog.bean.RecallCalendarMonth
import com.solnevik.emotionlog.databinding.FragmentRecallCalendarBinding
import com.solnevik.emotionlog.databinding.ItemRecallCalendarBinding
import com.solnevik.emotionlog.databinding.ItemRecallCalendarDayBinding
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.add.AddRecordActivity
import com.solnevik.emotionlog.page.pop.SelectYearMonthPopup
import com.solnevik.emotionlog.store.MoodResources
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.UserHelper
import com.solnevik.foundation.utils.ViewModelProviderUtils
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class RecallCalendarFragment : BaseVBFragment<FragmentRecallCalendarBinding>() {
    companion object {
        fun newInstance(): RecallCalendarFragment {
            return RecallCalendarFragment()
        }
    }

    /**
     * Obtained with the hosting activity; tapping a recorded day hands its date to observers of
     * dateLiveData.
     */
    val mainViewModel: RecallMainViewModel by lazy {
        ViewModelProviderUtils.getViewModel(activity, RecallMainViewModel::class.java)
    }

    /**
     * Starts as now, is changed by the year popup and by the scroll listener, and is passed back
     * into the popup as its initial value.
     */
    var selectedDate = Date()

    /**
     * 一次查询2个月的数据
     */
    private val monthRange = 2

    private val monthAdapter by lazy {
        MonthAdapter().apply {
            setOnItemClickListener { adapter, view, position ->

            }
        }
    }

    override fun onCreateVB(binding: FragmentRecallCalendarBinding) {
        lifeCycleOwner.bindEventBus()

        // Picking a date clears the list and requests the picked month and the one before it, the
        // same way load-more does, so the list restarts at that month.
        mBinding.tvYear.onClickWithDelay {
            ReportUtils.report("41001")
            SelectYearMonthPopup(requireContext(), selectedDate, RecallCalendarFragment::class.java.simpleName) {
                ReportUtils.reportSingle("41004", it.format2("yyyy-MM-dd"))
                selectedDate = it
                //选中日期大于当前日期，关闭刷新功能
                mBinding.SmartRefreshLayout.setEnableRefresh(selectedDate.time < System.currentTimeMillis())
                monthAdapter.setList(arrayListOf())
                mBinding.tvYear.text = selectedDate.getYearNum().toString() + "年"
                requestData(selectedDate, false)
            }.showTransparentPopup(true)
        }

        // Refresh starts disabled because the first load begins at the current month and there is
        // nothing newer to pull; only the year popup turns it back on, and only for a date before
        // now.
        mBinding.SmartRefreshLayout.apply {
            //允许加载更多
            setEnableLoadMore(true)
            //禁止下滑刷新
            setEnableRefresh(false)
            //具体事件监听
            setOnRefreshListener { onRefreshListener(this, it) }
            setOnLoadMoreListener { onLoadMoreListener(it) }
        }
        mBinding.recyclerCalendar.apply {
            // Each month row builds its own day grid in convert, so keeping up to 100 detached
            // rows cached lets scrolling back reuse them without rebinding.
            setItemViewCacheSize(100)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = monthAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only once scrolling stops does the month at the top become selectedDate and
                    // set the year label, so a list that crosses a year boundary shows the year of
                    // whichever month is on top.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val firstVisibleItemPosition =
                            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        selectedDate = monthAdapter.getItem(firstVisibleItemPosition).date
                        mBinding.tvYear.text = monthAdapter.getItem(firstVisibleItemPosition).date.getYearNum().toString() + "年"
                    }
                }
            })
        }
        // First load: the current month and the one before it.
        requestData(Date(), false)
        mBinding.tvYear.text = Date().getYearNum().toString() + "年"
    }

    private fun onRefreshListener(refreshLayout: SmartRefreshLayout, layout: RefreshLayout) {
        ReportUtils.report("41007")
        // The first item is the newest month, so the request starts one month after it; an empty
        // list falls back to today.
        val firstMonth = if (monthAdapter.itemCount > 0) {
            monthAdapter.getItem(0).date.addMonths(1)
        } else {
            Date()
        }
        // Months after now can't be shown, so instead of a request the user gets a toast and the
        // spinner closes after 100 ms.
        if (firstMonth.isNotAfterNow()) {
            requestData(firstMonth, true)
        } else {
            ToastUtils.showShort("不能查看未来的时间")
            refreshLayout.finishRefresh(100)
        }
    }

    private fun onLoadMoreListener(layout: RefreshLayout) {
        ReportUtils.report("41006")
        // The last item is the oldest month; stepping back one month from it continues the list
        // into the past, with today as the fallback for an empty list.
        val firstMonth = if (monthAdapter.itemCount > 0) {
            monthAdapter.getItem(monthAdapter.itemCount - 1).date.subtractMonths(1)
        } else {
            Date()
        }
        requestData(firstMonth, false)
    }

    private fun requestData(startDate: Date, isRefresh: Boolean) {
        // slideType 1 asks for months going back from startDate and 2 for months going forward;
        // the same value drives buildMonthList, so the local months match what the server is asked
        // for.
        val slideType = if (isRefresh) 2 else 1
        // Built before the request, so the months are still shown when the call fails, just
        // without records.
        val monthList = buildMonthList(startDate, slideType)
        val uniqueCode = UserHelper.getUniqueCode()
        // With no unique code, no request is sent and nothing is added.
        uniqueCode?.let {
            lifecycleScope.launchWhenCreated {
                val response = try {
                    withContext(Dispatchers.IO) {
                    val result = try {
                        // A thrown error is logged and turned into an error response by
                        // ApiException, so it reaches the same status handling as a failed call
                        // instead of escaping the coroutine.
                        ApiGateways.getApiGateway().moodCalendar(
                            uniqueCode, startDate.getYearNum(), startDate.getMonthNum(), slideType
                        )
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.from(e).toResponse()
                    }
                    if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        // Any status outside the three known ones cancels the coroutine, so
                        // only the finally after this block runs and no months are bound.
                        cancel()
                    }
                    // cancel() only marks the job, so the block keeps running and the popup code
                    // below still executes; withContext then throws a cancellation that skips the
                    // binding after finally.
                    if (result.returnCode == "LOGIN_ERROR") {
                        cancel()
                        //登录失效弹窗只弹一次
                        if (!AppState.instance.isLoginErrorShowing) {
                            // The flag is set on the IO thread before posting, so a second request
                            // failing the same way sees it and shows no second popup.
                            AppState.instance.isLoginErrorShowing = true
                            // The popup has to be shown from the main thread, while this block
                            // runs on Dispatchers.IO.
                            ThreadUtils.runOnUiThread {
                                PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                            }
                        }
                    }
                    result
                    }
                } finally {
                    // Runs on success, error and cancellation alike; both indicators are closed
                    // because the request does not track which gesture started it.
                    mBinding.SmartRefreshLayout.finishRefresh()
                    mBinding.SmartRefreshLayout.finishLoadMore()
                }
                // Any non-success response, including one made from a caught exception, still
                // binds the months with no records, so plain day numbers appear.
                if (response.isSuccess()) {
                    bindMoodRecords(isRefresh, monthList, response.data)
                } else {
                    bindMoodRecords(isRefresh, monthList, null)
                }

            }
        }
    }

    /**
     * 根据起始月份生成月份数据
     * @param slideType 1向前刷新，2 向后刷新
     */
    private fun buildMonthList(startDate: Date, slideType: Int): List<RecallCalendarMonth> {
        val monthList = mutableListOf<RecallCalendarMonth>()
        // The calendar starts at startDate including its time of day, and set(DAY_OF_MONTH) keeps
        // that time, so every day date carries the same clock time; matching later uses isSameDay,
        // so the time does not matter there.
        val calendar = Calendar.getInstance();
        calendar.time = startDate
        // The calendar is not reset between passes, so each add is relative to the month built in
        // the previous pass, which the day loop leaves on its last day. For example, with
        // slideType 1 and a start in the middle of a 31-day month, pass 0 only moves to day 1.
        // Pass 1 adds -1 month to day 31, which Calendar clamps to the previous month's last day,
        // then moves to day 1.
        for (i in 0 until monthRange) {
            if (slideType == 1) {
                calendar.add(Calendar.MONTH, -i)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
            } else {
                calendar.add(Calendar.MONTH, i)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
            }
            val month = calendar.time
            // The check runs on the first day of the month, so the current month is kept and any
            // later month is dropped; a forward request from the current month yields just that
            // month.
            if (month.isNotAfterNow()) {
                val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                val dayList = mutableListOf<RecallCalendarDay>()
                for (day in 1..maxDay) {
                    calendar.set(Calendar.DAY_OF_MONTH, day)
                    val date = calendar.time
                    dayList.add(RecallCalendarDay(date = date))
                }
                // The day loop ends on the last day, so each month's date is its last day, which
                // is what the refresh, load-more and scroll code later read.
                val currentMonth = calendar.time
                monthList.add(RecallCalendarMonth(currentMonth, dayList))
            }
        }
        // Forward months are built oldest first; reversing turns months N, N+1 into N+1, N,
        // matching the newest-first order at the top of the list where they are inserted.
        if (slideType == 2) {
            monthList.reverse()
        }

        return monthList
    }

    /**
     * 数据更新回显
     */
    private fun bindMoodRecords(
        isRefresh: Boolean,
        monthList: List<RecallCalendarMonth>,
        recordList: List<MoodRecordCalendar>?
    ) {
        // Each record's dayFlag is parsed as yyyyMMdd, and its ids are copied onto the matching
        // day in whichever built month holds it; records outside these months change nothing.
        recordList?.forEach { calendar ->
            monthList.forEach { month ->
                //找到相同日期的天
                val targetDay = month.dayList.find {
                    it.date.isSameDay(calendar.dayFlag.toString().parseDate("yyyyMMdd"))
                }
                targetDay?.let {
                    it.id = calendar.id
                    it.mainExpressionId = calendar.mainExpressionId
                }
            }
        }
        // An empty list is replaced outright; otherwise refreshed months go on top and loaded-more
        // months at the bottom, keeping the list newest first.
        if (monthAdapter.itemCount > 0) {
            if (isRefresh) {
                monthAdapter.addData(0, monthList)
            } else {
                monthAdapter.addData(monthAdapter.itemCount, monthList)
            }
        } else {
            monthAdapter.setList(monthList)
        }

        if (isRefresh) {
            mBinding.recyclerCalendar.smoothScrollToPosition(0)
        } else {
            // The new months are the last monthRange items, so this scrolls to the first of them;
            // with 4 items after a load, that is position 2.
            mBinding.recyclerCalendar.smoothScrollToPosition(monthAdapter.itemCount - monthRange)
        }
    }

    /**
     * Add, delete and edit all do the same thing: clear the list, reload from the current month
     * and reset the year label. selectedDate and the refresh switch are left as they were.
     */
    @BusUtils.Bus(tag = "add_record_finish", threadMode = BusUtils.ThreadMode.MAIN)
    fun onAddMoodRecord(recordData: MoodRecordData) {
        monthAdapter.setList(arrayListOf())
        requestData(Date(), false)
        mBinding.tvYear.text = Date().getYearNum().toString() + "年"
    }

    @BusUtils.Bus(tag = "del_mood_record_data", threadMode = BusUtils.ThreadMode.MAIN)
    fun onDelMoodRecord(id: Int) {
        monthAdapter.setList(arrayListOf())
        requestData(Date(), false)
        mBinding.tvYear.text = Date().getYearNum().toString() + "年"
    }

    //编辑记录后刷新日历
    @BusUtils.Bus(tag = "edit_mood_record_data", threadMode = BusUtils.ThreadMode.MAIN)
    fun onEditMoodRecord(recordData: MoodRecordData) {
        //清空数据后调用刷新
        monthAdapter.setList(arrayListOf())
        requestData(Date(),false)
        mBinding.tvYear.text = Date().getYearNum().toString() + "年"
    }

    inner class MonthAdapter : BaseQuickAdapter<RecallCalendarMonth, BaseViewHolder>(
        R.layout.item_recall_calendar
    ) {
        override fun convert(holder: BaseViewHolder, item: RecallCalendarMonth) {
            val binding = ItemRecallCalendarBinding.bind(holder.itemView)
            // The month number is padded to two digits, so 3 becomes "03".
            binding.tvMonth.text = String.format("%02d", item.date.getMonthNum())
            // A fresh DayAdapter is made on each bind, so its click listener always reads this
            // month's days.
            val dayAdapter = DayAdapter().apply {
                setOnItemClickListener { adapter, view, position ->
                    if(getItem(position).mainExpressionId > 0) {
                        ReportUtils.reportSingle("41005", "有记录")
                        mainViewModel.dateLiveData.postValue(getItem(position).date)
                    } else {
                        //未来的时间不记录
                        if(DateUtils.dayDiff(Date().startOfDayMillis().toDate(), getItem(position).date) > 0L) {
                            ToastUtils.showShort("不能记录未来的情绪")
                            return@setOnItemClickListener
                        }

                        ReportUtils.reportSingle("41005", "无记录")
                        //新增情绪
                        AddRecordActivity.Launcher.startForSelectDate(requireContext(), getItem(position).date.time)
                    }
                }
            }

            binding.recyclerDay.apply {
                // Seven columns with no leading blanks, so day 1 always sits in the first column
                // whatever its weekday.
                layoutManager = GridLayoutManager(requireContext(), 7)
                adapter = dayAdapter
            }
            dayAdapter.setList(item.dayList)
        }
    }

    inner class DayAdapter : BaseQuickAdapter<RecallCalendarDay, BaseViewHolder>(
        R.layout.item_recall_calendar_day
    ) {
        override fun convert(holder: BaseViewHolder, item: RecallCalendarDay) {
            val binding = ItemRecallCalendarDayBinding.bind(holder.itemView)
            // Both branches show one view and hide the other because holders are recycled between
            // days with and without records.
            if (item.mainExpressionId > 0) {
                binding.tvDay.hideView()
                binding.ivMood.showView()
                binding.ivMood.setImageResource(MoodResources.getMoodIconRes(item.mainExpressionId))
            } else {
                binding.ivMood.hideView()
                binding.tvDay.showView()
                binding.tvDay.text = item.date.dayOfMonth.toString()
            }
        }
    }
}
