/*
 * Runs the three-step flow for adding or editing a mood record: a ViewPager2 of step fragments,
 * with a shared AddRecordViewModel holding all of the record's state. The launch mode from the
 * intent decides whether the page opens and closes with the planet scene transition, which exit
 * texts and report codes apply, and whether finishing returns to the guide video page. onCreateVB
 * must read the mode before setting up the layout, and it must set moodRecord before observers
 * prefill the steps. The next button advances through the steps and, on the last one, hands off to
 * selectMainMood, which saves through the view model. The result observers then post bus events
 * and close the page.
 */
package com.solnevik.emotionlog.page.add

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.ChangeTransform
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.dayOfMonth
import com.solnevik.baselib.ext.getMonthNum
import com.solnevik.baselib.ext.getYearNum
import com.solnevik.baselib.ext.hideView
import com.solnevik.baselib.ext.isSameDay
import com.solnevik.baselib.ext.screenHeight
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.showTransparentPopup
import com.solnevik.baselib.ext.showView
import com.solnevik.baselib.ext.toDate
import com.solnevik.baselib.utils.ToastUtils
import com.solnevik.emotionlog.App
import com.solnevik.emotionlog.bean.MoodRecordData
import com.solnevik.emotionlog.bean.SelectDayLimit
import com.solnevik.emotionlog.bean.SelectPhoto
import com.solnevik.emotionlog.databinding.ActivityAddRecordBinding
import com.solnevik.emotionlog.page.add.pop.AddRecordExitPop
import com.solnevik.emotionlog.page.add.pop.ChooseMainMoodPopup
import com.solnevik.emotionlog.page.guide.GuideUserInfoByVideoActivity
import com.solnevik.emotionlog.store.MoodResources
import com.solnevik.emotionlog.utils.AndroidBug5497Workaround
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.UserHelper
import com.solnevik.foundation.utils.ViewModelProviderUtils
import app.prefs.AppSettings
import java.util.Calendar
import org.libpag.PAGFile

/**
 * Hosts the step pager and the decorative planet, cloud and bottle views, and drives their fade
 * and transform animations around the view model's LiveData.
 */
class AddRecordActivity : BaseVBActivity<ActivityAddRecordBinding>() {

    /**
     * Each starter puts its mode under PARAMS_FROM_KEY. onCreateVB reads that mode back and falls
     * back to MODE_DEFAULT when the extra is absent.
     */
    companion object Launcher {
        val PARAMS_DATA_KEY = "PARAMS_DATA"
        val PARAMS_FROM_KEY = "PARAMS_FROM"
        val PARAMS_SELECT_DATE_KEY = "PARAMS_SELECT_DATE"
        /**
         * MODE_DEFAULT and MODE_SELECT_DATE get the planet entrance and exit. MODE_GUIDE changes
         * the exit texts and report codes, and opens GuideUserInfoByVideoActivity on finish.
         * MODE_EDIT is set only together with the record under PARAMS_DATA_KEY.
         */
        const val MODE_DEFAULT = 1
        const val MODE_GUIDE = 2
        const val MODE_SELECT_DATE = 3
        const val MODE_EDIT = 4


        /**
         * Adds no date or record extra, so observeViewModel starts the record at the current time.
         */
        fun startForMode(context: Context, mode: Int = MODE_DEFAULT) {
            val intent = Intent(context, AddRecordActivity::class.java)
            intent.putExtra(PARAMS_FROM_KEY, mode)
            context.startActivity(intent)
        }

        /**
         * The reader treats -1 as "no date given", so passing -1 here behaves like startForMode.
         */
        fun startForSelectDate(context: Context, selectDate: Long) {
            val intent = Intent(context, AddRecordActivity::class.java)
            intent.putExtra(PARAMS_FROM_KEY, MODE_SELECT_DATE)
            intent.putExtra(PARAMS_SELECT_DATE_KEY, selectDate)
            context.startActivity(intent)
        }

        /**
         * Edit mode is not a planet layout, so both opening and closing skip the scene transition.
         */
        fun startForEdit(context: Context, data: MoodRecordData) {
            val intent = Intent(context, AddRecordActivity::class.java)
            intent.putExtra(PARAMS_DATA_KEY, data)
            intent.putExtra(PARAMS_FROM_KEY, MODE_EDIT)
            context.startActivity(intent)
        }

    }

    /**
     * Created on first access, which happens in onCreateVB before any observer is registered.
     */
    val viewModel by lazy {
        ViewModelProviderUtils.getViewModel(this, AddRecordViewModel::class.java)
    }

    /**
     * Filled once by initFragments. Its size sets the pager's item count and offscreen limit, and
     * it decides which page counts as last in onNextClicked.
     */
    var fragments = ArrayList<Fragment>()
    /**
     * Read by isPlanetLayout, finishPage, showExitDialog and reportExitEvent, so it must be set
     * before any of them runs.
     */
    var mode = MODE_DEFAULT

    /**
     * Turns off the system enter animation, so the planet transition is the only visible entrance.
     */
    override fun beforeOnCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
    }

    override fun onCreateVB(binding: ActivityAddRecordBinding) {
        ReportUtils.report("30000")
        lifeCycleOwner.bindEventBus()
        // Must come before setupPlanetLayout and the exit label, because both branch on the mode.
        mode = intent.getIntExtra(PARAMS_FROM_KEY, MODE_DEFAULT)
        mBinding.tvExit.text = if (mode == MODE_GUIDE) "离开" else "退出"

        // Sets the initial transforms synchronously and schedules the opening transition for 100
        // ms later.
        setupPlanetLayout()

        // Must run before observeViewModel, which reads moodRecord to prefill the steps.
        viewModel.moodRecord = intent.getParcelableExtra(PARAMS_DATA_KEY) as MoodRecordData?
        observeViewModel()
        // Runs after observeViewModel, so the prefill values are already posted when the fragments
        // attach.
        setupViewPager()
        bindClickListeners()

        // Uses the cached occurrence list when AppSettings has one. Otherwise it asks the view
        // model to load it. The list is needed to resolve selectedMoodOccur from an expression id.
        AppSettings.getMoodOccur()?.let { viewModel.moodOccurs.postValue(it) } ?: viewModel.getMoodOccur()

        AndroidBug5497Workaround.assistActivity(this, 220.dpToPxInt())
        // A positive height means the keyboard is open. The keyboardShown observer uses this to
        // hide the question text on the third step.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height > 0) {
                viewModel.keyboardShown.postValue(true)
            } else {
                viewModel.keyboardShown.postValue(false)
            }
        }
    }

    /**
     * Guide and edit modes return false and skip the planet transitions on entry and exit.
     */
    fun isPlanetLayout(): Boolean = mode == MODE_DEFAULT || mode == MODE_SELECT_DATE

    private fun observeViewModel() {
        // Called before the observers are attached and before any selectedTime value is posted.
        viewModel.initTimeStamp()
        // Every change of the chosen time, including the prefill, asks the view model to refresh
        // its per-day data.
        viewModel.selectedTime.observe(this) { viewModel.refreshSelectDate() }
        // Only the first element of the pair is used. A positive id selects the first occurrence
        // whose type matches it, or null when none matches. Any id, including 0, then reloads the
        // step animations.
        viewModel.expressionIds.observe(this) { (expressionId, _) ->
            if (expressionId > 0) {
                viewModel.moodOccurs.value?.let { occurs ->
                    viewModel.selectedMoodOccur.postValue(occurs.firstOrNull { item -> item.type == expressionId })
                }
            }
            refreshStepAssets()
        }

        // The first flag of the pair means "tag editing active". While it is true, the save button
        // shows and the next and top bars fade out together. Otherwise they fade back in. Both
        // fades start at the same time through play().with().
        viewModel.tagEditMode.observe(this) {
            val animators = if (it.first) {
                mBinding.tvSaveEdit.showView()
                Pair(fadeOut(mBinding.llNextContainer), fadeOut(mBinding.llTopContainer))
            } else {
                mBinding.tvSaveEdit.hideView()
                Pair(fadeIn(mBinding.llNextContainer), fadeIn(mBinding.llTopContainer))
            }
            AnimatorSet().apply {
                play(animators.first).with(animators.second)
                start()
            }
        }

        // A non-null add result is broadcast on the bus, and then the page closes through the
        // animated exit.
        viewModel.addMoodResult.observe(this) {
            it?.let {
                BusUtils.post("add_record_finish", it)
                BusUtils.post("MAIN_TRANSITION_SHOW_OR_NOT",true)
                exitWithAnimation(false)
            }
        }
        viewModel.editMoodResult.observe(this) {
            it?.let {
                // Carries the original record's aiReply onto the edited result before
                // broadcasting, so the edited record keeps that reply.
                it.aiReply = viewModel.moodRecord?.aiReply
                BusUtils.post("edit_mood_record_data", it)
                exitWithAnimation(false)
            }
        }

        // Applies only while the pager shows the third step (index 2). On the other steps the
        // question container's alpha is left alone.
        viewModel.keyboardShown.observe(this) { keyBordShow ->
            if (mBinding.addRecordVp.currentItem == 2) {
                if (keyBordShow) {
                    mBinding.llQuestionContainer.alpha = 0f
                } else {
                    mBinding.llQuestionContainer.alpha = 1f
                }
            }
        }


        // In edit mode, prefills every step from the record. postValue delivers on the main thread
        // later, so the observers registered above receive these values.
        viewModel.moodRecord?.let {
            viewModel.selectedTime.postValue(it.timeStamp)
            // The second element is set to 0. The observers here read only the first element.
            viewModel.expressionIds.postValue(Pair(it.expressionId, 0))
            viewModel.moods.postValue(it.getMoodList())
            viewModel.occurs.postValue(it.getEventList())

            viewModel.moodRecord?.apply {
                if (getPicList().isNotEmpty()) {
                    val picture = getPicList().map { SelectPhoto(it, false) }.toMutableList()
                    viewModel.photos.postValue(picture)
                }
            }
        } ?: run {
            // -1 marks a missing date and falls through to the current time.
            val selectDate = intent.getLongExtra(PARAMS_SELECT_DATE_KEY, -1)
            if (selectDate != -1L) {
                val date = selectDate.toDate()
                // Keeps the current time of day but moves the date to the chosen day. getMonthNum is
                // 1-based while Calendar.MONTH is 0-based, hence the -1. Choosing the 15th of
                // a month at 10:42 gives that day at 10:42.
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = System.currentTimeMillis()
                    set(Calendar.YEAR, date.getYearNum())
                    set(Calendar.MONTH, date.getMonthNum() - 1)
                    set(Calendar.DAY_OF_MONTH, date.dayOfMonth)
                }
                viewModel.selectedTime.postValue(calendar.timeInMillis)
            } else {
                viewModel.selectedTime.postValue(System.currentTimeMillis())
            }
        }
    }

    /**
     * Animates the planet scene between its two states using ChangeTransform. Property changes
     * made right after beginDelayedTransition become the end values. The first listener fires
     * onTransitionStart, and the second fires onTransitionEnd and then ends the running
     * transitions on sceneRoot. Because the method toggles, the first call opens the scene and the
     * second closes it.
     */
    private fun runSceneTransition(onTransitionStart: () -> Unit, onTransitionEnd: () -> Unit) {
        LogUtils.dTag("createTransition", screenHeight)
        val transition = ChangeTransform().apply {
            interpolator = AccelerateInterpolator()
            duration = AddRecordConfig.animDurationLong
            addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {
                    onTransitionStart.invoke()
                }

                override fun onTransitionEnd(transition: Transition) {

                }

                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            })

            addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {

                }

                override fun onTransitionEnd(transition: Transition) {
                    onTransitionEnd.invoke()
                    TransitionManager.endTransitions(mBinding.sceneRoot)
                }

                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            })
        }

        // Must run before the property changes below, or they would jump instead of animating.
        TransitionManager.beginDelayedTransition(mBinding.sceneRoot, transition)

        // Toggles on the planet's offset. setupPlanetLayout starts it at baseOffset, so the
        // opening call moves all four views to defaultSize. The exit call finds defaultSize, takes
        // the else branch, and restores baseOffset for the planet and adjustedOffset for the other
        // three.
        if (mBinding.ivPlanet.translationY == AddRecordConfig.baseOffset) {
            mBinding.ivPlanet.translationY = AddRecordConfig.defaultSize
            mBinding.llIpContainer.translationY = AddRecordConfig.defaultSize
            mBinding.rlContainer.translationY = AddRecordConfig.defaultSize
            mBinding.ivEarthLight.translationY = AddRecordConfig.defaultSize
        } else {
            mBinding.ivPlanet.translationY = AddRecordConfig.baseOffset
            mBinding.llIpContainer.translationY = AddRecordConfig.adjustedOffset
            mBinding.rlContainer.translationY = AddRecordConfig.adjustedOffset
            mBinding.ivEarthLight.translationY = AddRecordConfig.adjustedOffset
        }

        // Toggles on scale in the same way. The initial scaleMid by scaleMax is not scaleMin, so
        // opening shrinks the planet to scaleMin, and exiting restores scaleMid by scaleMax. The
        // exact float comparisons hold only because the values are assigned directly from these
        // constants.
        if (mBinding.ivPlanet.scaleX == AddRecordConfig.scaleMin && mBinding.ivPlanet.scaleY == AddRecordConfig.scaleMin) {
            mBinding.ivPlanet.scaleX = AddRecordConfig.scaleMid
            mBinding.ivPlanet.scaleY = AddRecordConfig.scaleMax
        } else {
            mBinding.ivPlanet.scaleX = AddRecordConfig.scaleMin
            mBinding.ivPlanet.scaleY = AddRecordConfig.scaleMin
        }
    }

    /**
     * In guide mode, opens the guide video page before closing this one.
     */
    private fun finishPage(clickBack: Boolean) {
        if (mode == MODE_GUIDE) {
            GuideUserInfoByVideoActivity.launch(context, true)
        }
        finish()
    }

    /**
     * Planet layouts reverse the opening scene. As the transition starts, the main views fade out.
     * When it ends, the container and earth light fade in and the ip container fades out. Only
     * after that fade does the page post true on the bus and finish. Other modes finish
     * immediately.
     */
    private fun exitWithAnimation(clickBack: Boolean) {
        if (isPlanetLayout()) {
            runSceneTransition(onTransitionStart = {
                fadeOutMainViews()
                BusUtils.post("MAIN_TRANSITION_SHOW_OR_NOT",false)
            }, onTransitionEnd = {
                AnimatorSet().apply {
                    start()
                    play(fadeIn(mBinding.rlContainer, AddRecordConfig.animDurationMid))
                        .with(fadeIn(mBinding.ivEarthLight, AddRecordConfig.animDurationMid))
                        .with(fadeOut(mBinding.llIpContainer, AddRecordConfig.animDurationMid))
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            BusUtils.post("MAIN_TRANSITION_SHOW_OR_NOT",true)
                            finishPage(clickBack)
                            // Called after finish to turn off the system exit animation.
                            overridePendingTransition(0, 0)
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    start()
                }
            })
        } else {
            finishPage(clickBack)
        }
    }

    /**
     * Planet layouts start in the closed scene state, with the planet at baseOffset and other
     * views at adjustedOffset. They then open it through runSceneTransition after 100 ms. Other
     * layouts set the final open state directly and only fade in the main views.
     */
    private fun setupPlanetLayout() {
        if (isPlanetLayout()) {
            mBinding.ivPlanet.scaleX = AddRecordConfig.scaleMid
            mBinding.ivPlanet.scaleY = AddRecordConfig.scaleMax
            mBinding.ivPlanet.translationY = AddRecordConfig.baseOffset
            mBinding.rlContainer.translationY = AddRecordConfig.adjustedOffset
            mBinding.ivEarthLight.translationY = AddRecordConfig.adjustedOffset
            mBinding.llIpContainer.translationY = AddRecordConfig.adjustedOffset

            //瓶子图标加载
            mBinding.ivBottle.setImageResource(
                MoodResources.getBottleIconRes(AddRecordConfig.selectedIndex)
            )

            // hedgehogPagPath is a downloaded file or, by default, an asset path (pag/raisehand1.pag)
            val guideBgPagFile = PAGFile.Load(AddRecordConfig.hedgehogPagPath) ?: PAGFile.Load(assets, AddRecordConfig.hedgehogPagPath)
            mBinding.pagView.setComposition(guideBgPagFile)
            mBinding.pagView.setRepeatCount(5)
            mBinding.pagView.play()

            // Delayed so the transition starts after the initial transforms above have been
            // applied, rather than in the same pass as onCreate.
            mBinding.sceneRoot.postDelayed({
                runSceneTransition(onTransitionStart = {}, onTransitionEnd = {
                    AnimatorSet().apply {
                        play(fadeIn(mBinding.llIpContainer, AddRecordConfig.animDurationMid))
                            .with(fadeOut(mBinding.ivEarthLight, AddRecordConfig.animDurationMid))
                            .with(fadeOut(mBinding.rlContainer, AddRecordConfig.animDurationMid))
                        start()
                    }
                    BusUtils.post("MAIN_TRANSITION_SHOW_OR_NOT",false)
                    fadeInMainViews()
                })
            }, 100)
        } else {
            // These are the same values the opening transition reaches in planet mode, so all
            // modes end up in the same layout.
            mBinding.ivPlanet.scaleX = AddRecordConfig.scaleMin
            mBinding.ivPlanet.scaleY = AddRecordConfig.scaleMin
            mBinding.ivPlanet.translationY = AddRecordConfig.defaultSize
            mBinding.llIpContainer.translationY = AddRecordConfig.defaultSize
            mBinding.rlContainer.alpha = 0f
            mBinding.ivEarthLight.alpha = 0f
            mBinding.llIpContainer.alpha = 1f
            fadeInMainViews()
        }
    }

    /**
     * Resets the question container's offset first, then fades all six main views from 0 to 1
     * together.
     */
    private fun fadeInMainViews() {
        val questionContainer = mBinding.llQuestionContainer
        questionContainer.translationY = AddRecordConfig.defaultSize

        AnimatorSet().apply {
            play(fadeIn(mBinding.llNextContainer, AddRecordConfig.animDurationShort))
                .with(fadeIn(mBinding.llQuestionContainer, AddRecordConfig.animDurationShort))
                .with(fadeIn(mBinding.addRecordVp, AddRecordConfig.animDurationShort))
                .with(fadeIn(mBinding.ivTopStar, AddRecordConfig.animDurationShort))
                .with(fadeIn(mBinding.ivBottomCloud, AddRecordConfig.animDurationShort))
                .with(fadeIn(mBinding.llTopContainer, AddRecordConfig.animDurationShort))
            start()
        }
    }

    /**
     * Always animates alpha from 0, whatever the view's current alpha. The update listener writes
     * the animated value to the view on every frame.
     */
    private fun fadeIn(view: View, duration: Long = 200): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            setDuration(duration)
            addUpdateListener { animation ->
                val fraction: Float = animation.animatedValue as Float
                view.setAlpha(fraction)
            }
        }
    }

    /**
     * Always animates alpha from 1 down to 0. The update listener writes each frame's value to the
     * view.
     */
    private fun fadeOut(view: View, duration: Long = 200): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            setDuration(duration)
            addUpdateListener { animation ->
                val fraction: Float = animation.animatedValue as Float
                view.setAlpha(fraction)
            }
        }
    }

    /**
     * Reverses fadeInMainViews over the same six views and the same duration.
     */
    private fun fadeOutMainViews() {
        AnimatorSet().apply {
            play(fadeOut(mBinding.llNextContainer, AddRecordConfig.animDurationShort))
                .with(fadeOut(mBinding.llQuestionContainer, AddRecordConfig.animDurationShort))
                .with(fadeOut(mBinding.addRecordVp, AddRecordConfig.animDurationShort))
                .with(fadeOut(mBinding.ivTopStar, AddRecordConfig.animDurationShort))
                .with(fadeOut(mBinding.ivBottomCloud, AddRecordConfig.animDurationShort))
                .with(fadeOut(mBinding.llTopContainer, AddRecordConfig.animDurationShort))
            start()
        }
    }

    /**
     * Ignored while tag editing is active. On the last page it hands over to selectMainMood.
     * Otherwise it prepares the next step's data and advances by one page.
     */
    private fun onNextClicked() {
        var status = viewModel.tagEditMode.value
        if(status != null && status.first){
            return
        }
        // With three fragments, index 2 and above count as the last step.
        if (mBinding.addRecordVp.currentItem >= fragments.size - 1) {
            ReportUtils.report("30028")
            selectMainMood()
        } else {
            if (mBinding.addRecordVp.currentItem == 0) {
                ReportUtils.report("30008")
                // True when adding, or when editing but the chosen day differs from the record's
                // own day. For example, moving a record from the 3rd to the 5th gives true, so the
                // 5th's limit is checked. Keeping the same day gives false, so the record already
                // counted there is not checked again.
                val isMakeUpRecord = viewModel.moodRecord == null ||
                        !(viewModel.selectedTime.value ?: System.currentTimeMillis())
                        .toDate()
                        .isSameDay(viewModel.moodRecord!!.timeStamp.toDate())
                if (isMakeUpRecord) {
                    // The elvis operator binds before >=, so a null list counts as 0 and passes.
                    // Six or more records on that day block the step.
                    if (viewModel.dayLimits.value?.size ?: 0 >= 6) {
                        ToastUtils.show("这一天的记录已达上限了，换一天吧")
                        return
                    }
                }

                if (viewModel.expressionIds.value == null) {
                    ToastUtils.show("请选择表情")
                    return
                }
                // Resolves selectedMoodOccur again, because moodOccurs may have loaded after the
                // expression was chosen.
                val expressionId = viewModel.expressionIds.value?.first ?: 0
                if (expressionId > 0) {
                    viewModel.moodOccurs.value?.let { occurs ->
                        viewModel.selectedMoodOccur.postValue(
                            occurs.firstOrNull { item -> item.type == expressionId }
                        )
                    }
                }
                // New records start the tag step empty. Edits keep the moods and occurrences
                // prefilled in observeViewModel.
                if (viewModel.moodRecord == null) {
                    viewModel.moods.postValue(ArrayList())
                    viewModel.occurs.postValue(ArrayList())
                }
            } else if (mBinding.addRecordVp.currentItem == 1) {
                ReportUtils.report("30020")
                // Clears the third step first and then, when editing, restores the record's photos
                // and content. postValue dispatches only the latest pending value, so the restored
                // values win.
                viewModel.photos.postValue(ArrayList())
                viewModel.message.postValue("")
                viewModel.presetContent.postValue("")

                viewModel.moodRecord?.apply {
                    if (getPicList().isNotEmpty()) {
                        val picture = getPicList().map { SelectPhoto(it, false) }.toMutableList()
                        viewModel.photos.postValue(picture)
                    }
                    viewModel.presetContent.postValue(content)
                }
            }
            mBinding.addRecordVp.currentItem = mBinding.addRecordVp.currentItem + 1
        }
    }

    /**
     * Every tap except exit first leaves tag editing. The next button also hides the keyboard
     * through exitEditMode.
     */
    private fun bindClickListeners() {
        mBinding.llNextContainer.onClickWithDelay {
            exitEditMode()
            onNextClicked()
        }
        mBinding.ivBack.onClickWithDelay {
            val status = viewModel.tagEditMode.value
            // Leaves tag editing with the second flag false. The save button instead posts true.
            if(status != null && status.first){
                ReportUtils.report("30034")
                viewModel.tagEditMode.postValue(Pair(false,false))
                return@onClickWithDelay
            }
            // On the first page this does nothing. Unlike the system back key, it never opens the
            // exit dialog.
            if (mBinding.addRecordVp.currentItem > 0) {
                when (mBinding.addRecordVp.currentItem) {
                    1 -> ReportUtils.report("30017")
                    2 -> ReportUtils.report("30025")
                }
                mBinding.addRecordVp.currentItem = mBinding.addRecordVp.currentItem - 1
            }
        }
        mBinding.tvExit.onClickWithDelay {
            showExitDialog()
        }

        mBinding.tvSaveEdit.onClickWithDelay {
            val status = viewModel.tagEditMode.value
            if(status != null && status.first){
                ReportUtils.report("30036")
                viewModel.tagEditMode.postValue(Pair(false,true))
            }
        }

        // Tapping the pager, the ip container or the cloud only closes tag editing and the
        // keyboard.
        mBinding.addRecordVp.onClickWithDelay {
            exitEditMode()
        }
        mBinding.llIpContainer.onClickWithDelay {
            exitEditMode()
        }
        mBinding.ivBottomCloud.onClickWithDelay {
            exitEditMode()
        }
    }

    /**
     * Always hides the keyboard. Returns true only when tag editing was active and has just been
     * turned off.
     */
    private fun exitEditMode(): Boolean {
        KeyboardUtils.hideSoftInput(this)

        val status = viewModel.tagEditMode.value
        if(status != null && status.first){
            ReportUtils.report("30035")
            viewModel.tagEditMode.postValue(Pair(false,false))
            return true
        }
        return false
    }

    /**
     * Swiping is disabled, so pages change only through next and back. The offscreen limit equals
     * the fragment count, which keeps every step alive. isSaveEnabled is false, so the pager does
     * not restore its own state.
     */
    private fun setupViewPager() {
        initFragments()
        mBinding.addRecordVp.isUserInputEnabled = false
        mBinding.addRecordVp.offscreenPageLimit = fragments.size
        mBinding.addRecordVp.isSaveEnabled = false
        mBinding.addRecordVp.adapter = object : FragmentStateAdapter(this) {
            // Returns the prebuilt instances instead of creating new ones.
            override fun createFragment(position: Int): Fragment = fragments[position]

            override fun getItemCount(): Int = fragments.size
        }
        mBinding.addRecordVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The top margin lifts the pager by a share of 275 dp, then adds defaultSize. At
                // density 2, 275 dp is 550 px: page 2 gets -165 px plus the offset, and the other
                // pages get -44 px plus the offset.
                val layoutParams = mBinding.addRecordVp.layoutParams as ConstraintLayout.LayoutParams
                val yOffset = AddRecordConfig.defaultSize.toInt()

                if (position == 2) {
                    layoutParams.topMargin = (-(275.dpToPxInt() * 0.3f)).toInt() + yOffset
                } else {
                    layoutParams.topMargin = (-(275.dpToPxInt() * 0.08f)).toInt() + yOffset
                }

                mBinding.addRecordVp.layoutParams = layoutParams

                // The back arrow is hidden only on the first page. Each page shows its own
                // question, prefixed with the user's nickname.
                when (position) {
                    0 -> {
                        mBinding.ivBack.hideView()
                        mBinding.llQuestionContainer.showView()
                        mBinding.tvQuestion.text =
                            "${UserHelper.getNickname()}，形容一下你的心情吧"
                    }

                    1 -> {
                        ReportUtils.report("30009")
                        mBinding.ivBack.showView()
                        mBinding.llQuestionContainer.showView()
                        mBinding.tvQuestion.text =
                            "${UserHelper.getNickname()}，为你的情绪打个标签吧"
                    }

                    2 -> {
                        ReportUtils.report("30021")
                        mBinding.ivBack.showView()
                        mBinding.llQuestionContainer.showView()
                        mBinding.tvQuestion.text =
                            "${UserHelper.getNickname()}，还有什么想说的呀"
                    }
                }
            }
        })
    }

    private fun initFragments() {
        // The guard keeps repeated calls from appending duplicate steps.
        if (fragments.isEmpty()) {
            fragments.apply {
                add(AddRecordStep1Fragment.newInstance())
                add(AddRecordStep2Fragment.newInstance())
                add(AddRecordStep3Fragment.newInstance())
            }
        }
    }

    /**
     * Uses the current expression id, or 0 when none is chosen. When a next-button or ip animation
     * path exists, the PAG animation is loaded from assets and shown in place of the static image;
     * otherwise the static image is shown. The bottom cloud icon is always replaced.
     */
    private fun refreshStepAssets() {
        var pagPath = MoodResources.getAddNextPagPath(viewModel.expressionIds.value?.first ?: 0)
        if (pagPath.isNullOrEmpty()) {
            mBinding.pagNext.hideView()
            mBinding.ivNext.showView()
        } else {
            mBinding.pagNext.showView()
            mBinding.ivNext.hideView()
            with(mBinding.pagNext) {
                val pag = PAGFile.Load(App.instance.assets, pagPath)
                setComposition(pag)
                setRepeatCount(0)
                play()
            }
        }
        pagPath = MoodResources.getBmpPagPath(viewModel.expressionIds.value?.first ?: 0)
        if (pagPath.isNullOrEmpty()) {
            mBinding.pagIp.hideView()
            mBinding.ivIpImage.showView()
        } else {
            with(mBinding.pagIp) {
                val pag = PAGFile.Load(App.instance.assets, pagPath)
                setComposition(pag)
                setRepeatCount(0)
                play()
            }
            mBinding.ivIpImage.hideView()
            mBinding.pagIp.showView()
        }
        val iconRes = MoodResources.getBottomIconRes(viewModel.expressionIds.value?.first ?: 0)
        mBinding.ivBottomCloud.setImageResource(iconRes)
    }

    /**
     * Does not call super, so the back key never closes the page directly. It first leaves tag
     * editing, then steps back a page, and on the first page opens the exit dialog.
     */
    override fun onBackPressed() {
        var editStatus = viewModel.tagEditMode.value
        if(editStatus != null && editStatus.first){
            viewModel.tagEditMode.postValue(Pair(false,false))
            return
        }
        if (mBinding.addRecordVp.currentItem > 0) {
            mBinding.addRecordVp.currentItem = mBinding.addRecordVp.currentItem - 1
        } else {
            showExitDialog()
        }
    }

    /**
     * Reports that the dialog was shown. Confirming reports the confirmation and runs the same
     * animated exit as a successful save.
     */
    private fun showExitDialog() {
        reportExitEvent(false)
        val msg = if (mode == MODE_GUIDE) "故事还没结束，真的要离开吗?" else "精彩还未保存，真的要让记忆飞走吗？"
        AddRecordExitPop(this, msg) {
            reportExitEvent(true)
            exitWithAnimation(true)
        }.showTransparentPopup(true)
    }

    /**
     * The event code depends on both the mode and the current page. MODE_SELECT_DATE and MODE_EDIT
     * report nothing.
     */
    private fun reportExitEvent(isBackOrExit: Boolean) {
        if (mode == MODE_DEFAULT) {
            when (mBinding.addRecordVp.currentItem) {
                0 -> ReportUtils.report(if (isBackOrExit) "30007" else "30006")
                1 -> ReportUtils.report(if (isBackOrExit) "30019" else "30018")
                2 -> ReportUtils.report(if (isBackOrExit) "30027" else "30026")
            }
        } else if (mode == MODE_GUIDE) {
            when (mBinding.addRecordVp.currentItem) {
                0 -> ReportUtils.report(if (isBackOrExit) "11013" else "11010")
                1 -> ReportUtils.report(if (isBackOrExit) "11014" else "11011")
                2 -> ReportUtils.report(if (isBackOrExit) "11015" else "11012")
            }
        }
    }

    private fun selectMainMood() {
        // expressionIds is non-null here because step 1 refuses to advance without it.
        val expressionId = viewModel.expressionIds.value!!.first
        // With no records on that day, the current expression is saved as is. A null record means
        // add and a present one means edit.
        if (viewModel.dayLimits.value.isNullOrEmpty()) {
            if (viewModel.moodRecord == null) {
                viewModel.addMood(expressionId)
            } else {
                viewModel.editMood(expressionId)
            }
        } else {
            // Takes the first entry with a non-zero main expression as the day's current main
            // mood.
            val mainExpressionLimit =
                viewModel.dayLimits.value!!.first { it.mainExpressionId != 0 }
            // When the new expression differs from the day's main one, the user chooses the main
            // mood from the day's expressions plus the new one.
            if (mainExpressionLimit.mainExpressionId != expressionId) {
                viewModel.dayLimits.value!!.add(
                    SelectDayLimit(0, expressionId, 0)
                )
                // distinctBy keeps the first entry per expressionId, so the appended entry is
                // dropped when that expression is already listed. For ids [5, 3] plus 7, the popup
                // shows [3, 5, 7].
                val limits = viewModel.dayLimits.value!!.distinctBy {
                    it.expressionId

                }.toList()
                ChooseMainMoodPopup(this, limits.sortedBy { it.expressionId }.toList(), expressionId) {

                    // Saves with the expression chosen in the popup, not necessarily the one from
                    // step 1.
                    if (viewModel.moodRecord == null) {
                        viewModel.addMood(it)
                    } else {
                        viewModel.editMood(it)
                    }

                }.showTransparentPopup(true)
            } else {
                if (viewModel.moodRecord == null) {
                    viewModel.addMood(expressionId)
                } else {
                    viewModel.editMood(expressionId)
                }
            }
        }
    }

    override fun onDestroy() {
        // Removes the keyboard listener registered in onCreateVB before the window goes away.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        super.onDestroy()
    }
}
