/*
 * Keeps app preferences in the default MMKV store. Plain values are stored and read directly under
 * fixed keys, each with its own default. Lists and objects are stored as JSON text and parsed back
 * with TypeToken subclasses. saveGlobalConfig splits one GlobalConfig across several keys, which
 * findAppThrough and isLoginSwitchOn later read back. Readers return null when the JSON is
 * missing, empty or fails to parse. upsertHedgehogMovement reads, changes and rewrites the whole
 * movement list while holding the object's lock.
 */
package app.prefs

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.gson
import com.solnevik.emotionlog.bean.AIChatRecord
import com.solnevik.emotionlog.bean.GlobalConfig
import com.solnevik.emotionlog.bean.GlobalConfigAppThrough
import com.solnevik.emotionlog.bean.HedgeMovementInfo
import com.solnevik.emotionlog.bean.MoodOccur

/**
 * 情绪版数据存取
 */
object AppSettings {
    /**
     * Single shared store behind every accessor here, so clearAll also erases values written
     * through mmkv by other code.
     */
    private val store = MMKV.defaultMMKV()
    /**
     * Gives callers the same instance, for keys this object does not wrap.
     */
    val mmkv: MMKV
        get() = store
    /**
     * True only when an entry with signName "login_switch" exists and its switchOff is 1. A
     * missing list, missing entry or any other value gives false.
     */
    val isLoginSwitchOn: Boolean
        get() {
            val through = findAppThrough("login_switch")
            return (through?.switchOff == 1)
        }

    /**
     * MMKV 直接存取对象用GsonUtils工具转化成json
     * Gson反序列化有类型擦除问题，获取List<GlobalConfigAppThrough>对象会变成List，必须用typeToken才可以解决
     */
    private class AppThroughListToken : TypeToken<List<GlobalConfigAppThrough>>()
    private class HedgehogLanguageListToken : TypeToken<List<String>>()
    private class HedgeMovementListToken : TypeToken<List<HedgeMovementInfo>>()
    private class AIChatRecordToken : TypeToken<AIChatRecord>()
    private class MoodOccurListToken : TypeToken<List<MoodOccur>>()
    /**
     * Holds the same type as HedgeMovementListToken. The upsert path reads through this one and
     * treats the result as a MutableList.
     */
    private class HedgeMovementUpsertToken : TypeToken<List<HedgeMovementInfo>>()


    /**
     * A null list writes nothing, so the earlier stored list stays in place rather than being
     * cleared.
     */
    private fun saveAppThroughList(list: List<GlobalConfigAppThrough>?) {
        if (list == null) return
        store.putString("GlobalConfigAppThrough", GsonUtils.toJson(list)).apply()
    }

    /**
     * Parses the stored JSON again on every access; nothing is cached. Parse errors come back as
     * null, just like a missing key.
     */
    val appThroughList: List<GlobalConfigAppThrough>?
        get() {
            try {
                val json = store.getString("GlobalConfigAppThrough", "")
                if (json.isNullOrEmpty()) return null
                return gson.fromJson(json, AppThroughListToken().type)
            } catch (e: Exception) {
                return null
            }
        }

    private fun saveHedgehogLanguage(list: List<String>?) {
        if (list == null) return
        store.putString("hedgehogLanguage", GsonUtils.toJson(list)).apply()
    }

    fun getHedgehogLanguage(): List<String>? {
        try {
            val json = store.getString("hedgehogLanguage", "")
            if (json.isNullOrEmpty()) return null
            return gson.fromJson(json, HedgehogLanguageListToken().type)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * The getter returns -1 until this has been called once.
     */
    @JvmStatic
    fun setHaveClickMainAiReplyId(haveClickMainAiReplyId: Int) {
        store.putInt("haveClickMainAiReplyId", haveClickMainAiReplyId).apply()

    }

    @JvmStatic
    fun getHaveClickMainAiReplyId(): Int {
        return store.getInt("haveClickMainAiReplyId", -1)
    }

    @JvmStatic
    fun setJoinAiChatRecordId(recordId: Int) {
        store.putInt("joinAiChatRecordId", recordId).apply()
    }

    @JvmStatic
    fun getJoinAiChatRecordId(): Int {
        return store.getInt("joinAiChatRecordId", -1)
    }

    /**
     * Passing null removes the key, so getJoinAiChatRecord then returns null instead of stale
     * data.
     */
    fun setJoinAiChatRecord(bean: AIChatRecord?) {
        if (bean == null) {
            store.removeValueForKey("joinAiChatRecordBean")
        } else {
            store.putString("joinAiChatRecordBean", GsonUtils.toJson(bean)).apply()
        }
    }

    fun getJoinAiChatRecord(): AIChatRecord? {
        try {
            val json = store.getString("joinAiChatRecordBean", "")
            if (json.isNullOrEmpty()) return null
            return gson.fromJson(json, AIChatRecordToken().type)
        } catch (e: Exception) {
            return null
        }
    }

    @JvmStatic
    fun setLoginType(loginType: Int) {
        store.putInt("loginType", loginType).apply()

    }

    @JvmStatic
    fun getLoginType(): Int {
        return store.getInt("loginType", -1)
    }

    @JvmStatic
    fun setKeyboardHeight(keyboardHeight: Int) {
        // The key is spelled "keybordHeight" in both setter and getter. Both must keep the same
        // string, or values already stored will no longer be found.
        store.putInt("keybordHeight", keyboardHeight).apply()

    }

    @JvmStatic
    fun getKeyboardHeight(): Int {
        // When nothing is stored, the default is 500 dp converted to pixels by dpToPxInt.
        return store.getInt("keybordHeight", dpToPxInt(500))
    }

    @JvmStatic
    fun setUserAgent(userAgent: String) {
        store.putString("userAgent", userAgent).apply()

    }

    @JvmStatic
    fun getUserAgent(): String {
        // getString can return null, so this falls back to the empty string, the same as the
        // default.
        return store.getString("userAgent", "") ?: ""
    }

    @JvmStatic
    fun setBackgroundMusicUrl(musicUrl: String) {
        store.putString("backgroundMusicUrl", musicUrl).apply()
    }

    @JvmStatic
    fun getBackgroundMusicUrl(): String {
        return store.getString("backgroundMusicUrl", "") ?: ""
    }

    @JvmStatic
    fun setBackgroundMusicViewPlaying(isPlaying: Boolean) {
        store.putBoolean("backgroundMusicViewPlaying", isPlaying).apply()
    }

    @JvmStatic
    fun getBackgroundMusicViewPlaying(): Boolean {
        // Defaults to true when the flag was never written.
        return store.getBoolean("backgroundMusicViewPlaying", true)
    }


    @JvmStatic
    fun setNeedShowOnceOpenAppPolicy(need: Boolean) {
        store.putBoolean("needShowOnceOpenAppPolicy", need).apply()
    }

    @JvmStatic
    fun needShownOnceOpenAppPolicy(): Boolean {
        // Stays true until setNeedShowOnceOpenAppPolicy(false) is stored.
        return store.getBoolean("needShowOnceOpenAppPolicy", true)
    }

    @JvmStatic
    fun setContactUs(contactUs: String) {
        store.putString("contactUs", contactUs).apply()
    }

    @JvmStatic
    fun getContactUs(): String {
        return store.getString("contactUs", "") ?: ""
    }

    /**
     * 获取某一项具体配置项
     */
    fun findAppThrough(signName: String): GlobalConfigAppThrough? {
        // Collects every entry whose signName matches, then returns the first. With duplicates,
        // the earliest entry in stored order wins.
        val all = appThroughList
        if (all.isNullOrEmpty()) return null
        val temp = arrayListOf<GlobalConfigAppThrough>()
        all.forEach {
            if (it.signName == signName) {
                temp.add(it)
            }
        }
        if (temp.isNotEmpty()) return temp.first()
        return null
    }

    /**
     *
     * 存储所有其他附加信息
     * 保存一次，把其中的配置信息都存储起来
     */

    fun saveGlobalConfig(data: GlobalConfig) {
        // A null list in data keeps the older saved list. A null music URL or contactUs is saved
        // as an empty string, replacing any older value.
        saveAppThroughList(data.appThroughList)
        saveHedgehogLanguage(data.hedgehogLanguage)
        setBackgroundMusicUrl(data.backgroundMusicUrl ?: "")
        setContactUs(data.contactUs ?: "")
    }

    /**
     * 保存当前主页刺猬是默认动画还是什么锦上添花的动画
     */
    fun saveHedgehogMovements(list: List<HedgeMovementInfo>?) {
        if (list == null) return
        // The whole list is saved as one JSON string under "putHedgehogMovements", the key that
        // upsertHedgehogMovement and getHedgehogMovements also use.
        store.putString("putHedgehogMovements", GsonUtils.toJson(list)).apply()
    }

    /**
     * 更新动画内容
     */
    @Synchronized
    fun upsertHedgehogMovement(info: HedgeMovementInfo) {
        // Entries are matched by name. For a stored [A, B], an info named B replaces index 1,
        // while one named C is appended, giving [A, B, C]. Any exception is printed and the stored
        // list is left unchanged.
        try {
            val json = store.getString("putHedgehogMovements", "") ?: ""
            if (json.isNotEmpty()) {
                // Gson builds a mutable list for a List type, which is why add and set work on the
                // result. If the JSON parses to null, the branch below is skipped and nothing is
                // saved.
                val all = gson.fromJson<MutableList<HedgeMovementInfo>>(json, HedgeMovementUpsertToken().type)
                if (all != null) {
                    val index = all.indexOfFirst { it.name == info.name }
                    if (index == -1) {
                        all.add(info)
                        saveHedgehogMovements(all)
                        return
                    }
                    all.set(index, info)
                    saveHedgehogMovements(all)
                }
            } else {
                // No stored JSON yet, so the saved list starts with just this one entry.
                val all = arrayListOf<HedgeMovementInfo>()
                all.add(info)
                saveHedgehogMovements(all)
            }
        } catch (e: Exception) {
           // Writes the exception to standard output only; the caller gets no signal that the
           // update failed.
           print(e)
        }
    }

    /**
     * 获取当前主页刺猬是默认动画还是什么锦上添花的动画
     */
    fun getHedgehogMovements(): List<HedgeMovementInfo>? {
        try {
            val json = store.getString("putHedgehogMovements", "")
            if (json.isNullOrEmpty()) return null
            return gson.fromJson(json, HedgeMovementListToken().type)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 保存当前情绪都有那些
     */
    fun saveMoodOccur(data: List<MoodOccur>?) {
        // Like the other savers, null is ignored rather than clearing the stored moods.
        if (data == null) return
        store.putString("putMoodOccur", GsonUtils.toJson(data)).apply()
    }

    fun getMoodOccur(): List<MoodOccur>? {
        try {
            val json = store.getString("putMoodOccur", "")
            if (json.isNullOrEmpty()) return null
            return gson.fromJson(json, MoodOccurListToken().type)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 清空所有内容
     */
    fun clearAll() {
        // Removes every key in the default MMKV store, not only the keys named in this object.
        store.clearAll()
    }

}
