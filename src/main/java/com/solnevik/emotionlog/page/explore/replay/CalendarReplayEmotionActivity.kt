/*
 * Shows one year's months as a scrolling list, each with a 7-column grid of days drawn lit or dark
 * by replay status, and opens a day's chat replay when a day is tapped. initData makes the first
 * replayCalendar request for the cached year and month and replaces the list. After that,
 * pull-down refresh and pull-up load-more ask for the months next to the first or last loaded
 * month and insert them at that end. The day grid and position of the last tapped day are kept so
 * the REPLAY_FINISH and REPLAY_ING bus events can restyle that cell when replay progress is
 * reported back.
 */
package com.solnevik.emotionlog.page.explore.replay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import appstate.AppState

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.findAppCompatActivity
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.baselib.utils.ToastUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.CalendarInfo
import com.solnevik.emotionlog.databinding.ActivityCalendarReplayEmotionBinding
import com.solnevik.emotionlog.databinding.ItemReplayDayBinding
import com.solnevik.emotionlog.databinding.ItemReplayMonthBinding
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.store.BookContentCache
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.UserHelper
import com.solnevik.foundation.view.decoration.CustomItemDecoration
import com.solnevik.foundation.view.decoration.GridSpaceItemDecoration

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

import org.libpag.PAGFile

/**
 * 日历复盘
 */
class CalendarReplayEmotionActivity : BaseVBActivity<ActivityCalendarReplayEmotionBinding>() {

    /**
     * These values are sent to the server as slideType. The same values, kept in loadType, decide
     * whether new months go at the top or the bottom of the list.
     */
    companion object {
        val TYPE_REFRESH = 2
        val TYPE_LOAD_MORE = 1

        val EXTRA_FROM_PAGE = "FROM_PAGE"

        /**
         * When no page name is passed, the simple class name of the activity reached from the
         * context is used as the default.
         */
        fun start(context: Context, pageClassName: String = context.findAppCompatActivity()?.javaClass?.simpleName ?: "") {
            val intent = Intent(context, CalendarReplayEmotionActivity::class.java)
            intent.putExtra(EXTRA_FROM_PAGE, pageClassName)
            context.startActivity(intent)
        }
    }

    var date: Date = Date()

    var fromPage: String = ""

    @SuppressLint("SetTextI18n")
    override fun onCreateVB(binding: ActivityCalendarReplayEmotionBinding) {
        // The bus is bound first, so the @Bus handlers further down can get events while this
        // screen is alive.
        lifeCycleOwner.bindEventBus()

        fromPage = intent.getStringExtra(EXTRA_FROM_PAGE) ?: ""

        // The year label and the first request in initData both come from BookContentCache, so the
        // label matches the months loaded first.
        mBinding.tvYear.text = BookContentCache.year.toString() + "年"
        mBinding.ivBack.onClickWithDelay {
            finish()
        }

        setupViews()

        // load pag
        val pag = PAGFile.Load(assets, "pag/replay_calendar_bmp.pag")
        // The PAG animation loaded from assets plays behind the top area of the screen.
        mBinding.pgTopBg.setComposition(pag)
        mBinding.pgTopBg.setRepeatCount(-1)
        mBinding.pgTopBg.play()

    }

    /**
     * Each row is a pair of a month number and that month's days, in the order the server or mock
     * data gives them.
     */
    private val monthAdapter by lazy {
        MonthAdapter()
    }

    /**
     * dayAdapter and selectedPosition are set only by a day tap. selectedPosition indexes the
     * tapped month's grid, not the month list. Both stay null until the first tap, and the bus
     * handlers do nothing while they are null.
     */
    private var dayAdapter: DayAdapter? = null
    private var selectedPosition: Int? = null
    /**
     * loadData reads this after the request returns to choose append or prepend. It is set just
     * before each pull starts.
     */
    private var loadType: Int = TYPE_LOAD_MORE

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        mBinding.apply {
            rl.layoutManager = LinearLayoutManager(rl.context)
            rl.adapter = monthAdapter

            // This adds 25dp of spacing between month blocks.
            rl.addItemDecoration(CustomItemDecoration(25.dpToPxInt()))

            tvYear.onClickWithDelay {

            }

            refreshLayout.apply {

                setEnableRefresh(true)
                setEnableLoadMore(true)

                setOnLoadMoreListener {
                    loadMoreData()
                }

                setOnRefreshListener {
                    refreshData()
                }
            }

        }

    }

    private fun loadMoreData() {
        loadType = TYPE_LOAD_MORE
        if (monthAdapter.data.isNotEmpty()) {
            // Load-more anchors on the first day of the last month entry. Each month entry must hold
            // at least one day, or first() throws NoSuchElementException. With no months loaded,
            // no request is made.
            val info = monthAdapter.data.asReversed().first().second.first()
            loadData(info.nowYear, info.nowMonth, loadType)
        }
    }

    private fun refreshData() {
        loadType = TYPE_REFRESH
        if (monthAdapter.data.isNotEmpty()) {
            // Refresh anchors on the first day of the first month entry, the opposite end from
            // load-more.
            val info = monthAdapter.data.first().second.first()
            loadData(info.nowYear, info.nowMonth, loadType)
        }
    }

    /**
     * Example: a refresh whose first row starts with a day of year 2024, month 5 calls
     * replayCalendar(code, 2024, 5, 2), and any non-empty result is inserted at index 0. With no
     * unique code nothing is requested, and a visible pull spinner is only stopped.
     */
    private fun loadData(year: Int, month: Int, slideType: Int?) {
        lifecycleScope.launchWhenCreated {
            val uniqueCode = UserHelper.getUniqueCode() ?: run {
                // A pull already showing its spinner is finished.
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
                return@launchWhenCreated
            }
            showHud(true)
            // The finally block hides the HUD and stops the spinners both when the call returns
            // normally and when it is cancelled. Without it a cancelled request would leave the
            // HUD showing.
            val response = try {
                withContext(Dispatchers.IO) {
                val result = try {
                    ApiGateways.getApiGateway().replayCalendar(uniqueCode, year, month, slideType)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // A thrown network error becomes a response object instead of an exception. It
                    // then goes through the same isSuccess check and toast as a server reply.
                    return@withContext ApiException.from(e).toResponse()
                }
                // Any status other than these three cancels the request coroutine; withContext
                // then throws CancellationException, so nothing after it runs but the finally
                // that hides the HUD and finishes the pull: no list change and no toast.
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                // LOGIN_ERROR is cancelled the same way, but the login popup is shown first. The
                // global isLoginErrorShowing flag keeps it to one popup across screens, and
                // runOnUiThread is needed because this block runs on Dispatchers.IO.
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // 登录失效弹窗只弹一次
                    if (!AppState.instance.isLoginErrorShowing) {
                        AppState.instance.isLoginErrorShowing = true
                        ThreadUtils.runOnUiThread {
                            PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                        }
                    }
                }
                result
                }
            } finally {
                showHud(false)
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
            }
            // A null slideType marks the first load, which replaces everything. For pulls, a null
            // or empty result leaves the list unchanged, so pulling past the last available month
            // does nothing to the list.
            if (response.isSuccess()) {
                when {
                    slideType == null -> {
                        // toList turns the response data into the month and day-list pairs that
                        // MonthAdapter rows use.
                        monthAdapter.setList(response.data?.toList())
                    }

                    // This branch tests loadType, not slideType, to decide the direction. The two
                    // agree only while no other pull has changed loadType before this response
                    // arrives.
                    loadType == TYPE_LOAD_MORE -> {
                        response.data?.takeIf { it.isNotEmpty() }?.let {
                            monthAdapter.addData(it.toList())
                        }
                    }

                    else -> {
                        response.data?.takeIf { it.isNotEmpty() }?.let {
                            monthAdapter.addData(0, it.toList())
                        }
                    }
                }
            } else {
                ToastUtils.show(response.msg.toString())
            }

        }
    }

    /**
     * A null slideType here makes the result replace the month list and not add to it.
     */
    override fun initData() {
        super.initData()
        loadData(BookContentCache.year, BookContentCache.month, null)
    }

    /**
     * This runs on the main thread. It marks the cell only if the tapped day still has the same
     * nowDayFlag as the reported one. This guards against the grid having been rebound to another
     * month. Status 1 is drawn by DayAdapter as a lit star.
     */
    @BusUtils.Bus(tag = "REPLAY_FINISH", threadMode = BusUtils.ThreadMode.MAIN)
    fun onReplayFinish(replyPs: CalendarInfo) {
        // 找到选中的日期，并更新复盘状态
        dayAdapter?.let { dayAdapter ->
            selectedPosition?.let { selectedPosition ->
                dayAdapter.getItemOrNull(selectedPosition)?.let { calendarInfo ->
                    if (replyPs.nowDayFlag == calendarInfo.nowDayFlag) {
                        calendarInfo.replayStatus = 1
                        this.dayAdapter?.notifyItemChanged(selectedPosition)
                    }
                }
            }
        }
    }

    /**
     * Status 2 is drawn the same as status 0: a dark star and dim text. It is still kept apart
     * from 0 on the data item.
     */
    @BusUtils.Bus(tag = "REPLAY_ING", threadMode = BusUtils.ThreadMode.MAIN)
    fun onReplayIng(replyPs: CalendarInfo) {
        // 找到选中的日期，并更新复盘状态
        dayAdapter?.let { dayAdapter ->
            selectedPosition?.let { selectedPosition ->
                dayAdapter.getItemOrNull(selectedPosition)?.let { calendarInfo ->
                    if (replyPs.nowDayFlag == calendarInfo.nowDayFlag) {
                        calendarInfo.replayStatus = 2
                        this.dayAdapter?.notifyItemChanged(selectedPosition)
                    }
                }
            }
        }
    }


    /**
     * Each bind creates a new DayAdapter for the month grid. A day tap stores that instance, so
     * later bus updates reach the grid that was tapped.
     */
    inner class MonthAdapter : BaseQuickAdapter<Pair<Int, List<CalendarInfo>>, BaseViewHolder>(R.layout.item_replay_month) {

        /**
         * One decoration instance is shared by every month grid. The remove before the add keeps a
         * recycled view from stacking the same spacing twice.
         */
        var spaceDecoration = GridSpaceItemDecoration(7, 17.dpToPxInt(), false)

        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: Pair<Int, List<CalendarInfo>>) {
            val itemMonthBinding = ItemReplayMonthBinding.bind(holder.itemView)
            itemMonthBinding.run {
                tvMonthTitle.text = item.first.toString() + "月"
                rl.layoutManager = GridLayoutManager(rl.context, 7)
                val dayAdapter = DayAdapter()
                rl.adapter = dayAdapter

                rl.removeItemDecoration(spaceDecoration)
                rl.addItemDecoration(spaceDecoration)

                // The report treats status 2 like 0, as not yet replayed, matching how DayAdapter
                // draws it.
                dayAdapter.setOnItemClickListener { adapter, view, position ->
                    this@CalendarReplayEmotionActivity.dayAdapter = dayAdapter
                    this@CalendarReplayEmotionActivity.selectedPosition = position
                    ReportUtils.reportSingle(
                        "50006",
                        if ((adapter.data[position] as CalendarInfo).replayStatus == 0 || (adapter.data[position] as CalendarInfo).replayStatus == 2) "未复盘"
                        else "已复盘"
                    )
                    ChatReplayEmotionActivity.start(
                        rl.context, adapter.data[position] as CalendarInfo
                    )
                }

                dayAdapter.setList(item.second)

            }

        }
    }

    /**
     * Status 0 or 2 gets the dark star and dimmer text. Any other status, such as 1 set by
     * REPLAY_FINISH, gets the light star. The label is the nowDay number.
     */
    inner class DayAdapter : BaseQuickAdapter<CalendarInfo, BaseViewHolder>(R.layout.item_replay_day) {

        override fun convert(holder: BaseViewHolder, item: CalendarInfo) {
            val itemDayBinding = ItemReplayDayBinding.bind(holder.itemView)
            itemDayBinding.run {
                if (item.replayStatus == 0 || item.replayStatus == 2) {
                    ivStar.setImageResource(R.drawable.star_star_dark)
                    tvDayTitle.setTextColor(Color.parseColor("#5effffff"))
                } else {
                    ivStar.setImageResource(R.drawable.star_star_light)
                    tvDayTitle.setTextColor(Color.parseColor("#b3f3f3f3"))
                }
                tvDayTitle.text = item.nowDay.toString()
            }
        }
    }

    /**
     * This replaces the list with fixed months 3 through 8 and makes no request. buildMap keeps
     * insertion order, so the months appear in ascending order.
     */
    fun loadMockData() {
        val result = buildMap {
            put(3, buildList {
                add(CalendarInfo(4, 20240401, 0, 1, 1, 2023))
                add(CalendarInfo(4, 20240408, 1, 1, 1, 2023))
                add(CalendarInfo(4, 20240409, 0, 1, 1, 2023))
            })
            put(4, buildList {
                add(CalendarInfo(4, 20240401, 0))
                add(CalendarInfo(4, 20240408, 1))
                add(CalendarInfo(4, 20240409, 0))
            })
            put(5, buildList {
                add(CalendarInfo(5, 20240501, 1))
                add(CalendarInfo(5, 20240508, 1))
                add(CalendarInfo(5, 20240509, 0))
                add(CalendarInfo(5, 20240509, 1))
                add(CalendarInfo(5, 20240509, 0))
                add(CalendarInfo(5, 20240509, 0))
                add(CalendarInfo(5, 20240509, 0))
                add(CalendarInfo(5, 20240509, 0))
                add(CalendarInfo(5, 20240509, 1))
                add(CalendarInfo(5, 20240509, 0))
                add(CalendarInfo(5, 20240509, 1))
                add(CalendarInfo(5, 20240509, 0))
                add(CalendarInfo(5, 20240509, 0))
                add(CalendarInfo(5, 20240509, 0))
            })
            put(6, buildList {
                add(CalendarInfo(6, 20240601, 0))
                add(CalendarInfo(6, 20240608, 1))
                add(CalendarInfo(6, 20240609, 0))
            })
            put(7, buildList {
                add(CalendarInfo(7, 20240701, 0))
            })
            put(8, buildList {
                add(CalendarInfo(8, 20240801, 0))
                add(CalendarInfo(8, 20240808, 0))
                add(CalendarInfo(8, 20240809, 1))
                add(CalendarInfo(8, 20240810, 0))
            })
        }
        monthAdapter.setList(result.toList())
    }
}
