/*
 * Gathers string constants that name app events, such as mood record edits and likes, book page
 * actions, replay progress, login and profile updates. Code that posts an event and code that
 * handles it can then share one value.
 */
package app.prefs

object EventNames {
    const val reloadPurchaseMembers: String = "reload_purchase_members"
    //微信登录成功
    const val wechatLoginSuccess: String = "wechat_login_success"
    //用户信息重新加载
    const val reloadUserInfo: String = "reload_user_info"
    const val mainTransitionShowOrNot: String = "MAIN_TRANSITION_SHOW_OR_NOT"
    //删除一条情绪记录
    const val delMoodRecordData: String = "del_mood_record_data"
    //编辑一条情绪记录
    const val editMoodRecordData: String = "edit_mood_record_data"
    //书返回动画
    const val bookBackAni: String = "BOOK_BACK_ANI"
    const val addRecordFinish: String = "add_record_finish"
    //书点击页数跳转到指定index
    const val bookJumpToIndex: String = "BOOK_JUMP_TO_INDEX"
    //书前翻动画
    const val bookRead: String = "BOOK_READ"
    /**
     * Separate from replayIng below. The two values differ, so a finished replay can be told apart
     * from one still in progress.
     */
    const val replayFinish: String = "REPLAY_FINISH"
    //回放过程中的事件监听
    const val replayIng: String = "REPLAY_ING"
    //修改个人信息请求完成
    const val changePersonalProfileFinish: String = "change_personal_profile_finish"
    //对某一条情绪记录点了赞或取消赞
    const val doLikeMoodRecordData: String = "do_like_mood_record_data"
    //重新制作了某一条情绪记录的AI回放视频
    const val remakeAiReplayMoodRecord: String = "REMAKE_AI_REPLAY_MOOD_RECORD"
}
