/*
 * Keeps the current User in memory, backed by an MMKV parcelable under one key. Reads go through
 * getUser and writes go through putUser, which keeps both copies in step. The login, VIP and
 * profile helpers all read that one User, and the setters change it and write it back. clearUser
 * empties only the memory copy, so the next getUser reloads it from storage.
 */
package com.solnevik.foundation.store

import androidx.annotation.Keep

import com.tencent.mmkv.MMKV
import com.solnevik.foundation.mmkv.CoreMkv

/**
 * 用户信息
 */
@Keep
object UserHelper {


    private const val TAG_USER = "user"

    // 性别-限定范围
    const val GENDER_X = 0
    const val GENDER_MAN = 1
    const val GENDER_WOMAN = 2

    //VIP-限定范围
    const val VIP_STATUS_UN = 0 //非会员
    const val VIP_STATUS_MONTH = 1// 月会员
    const val VIP_STATUS_QUARTER = 2// 季会员
    const val VIP_STATUS_YEAR = 3 // 年会员
    const val VIP_STATUS_LIFE = 4// 终身会员
    const val VIP_STATUS_WEEK = 5// 周会员

    private val mKv: MMKV = CoreMkv.getMmkv()
    private var mUser: User? = null
    private var mUniqueCode: String? = null
    /**
     * 获取Nickname
     */
    fun getNickname(): String {
        return getUser()?.getNickName() ?: ""
    }

    /**
     * 获取用户唯一码
     */
    fun getUniqueCode(): String? {
        return getUser()?.getUniqueCode()
    }

    /**
     * 重新设置生日
     */
    fun newBirthday(birthday: String) {
        getUser()?.let {
            it.setBirthday(birthday)
            putUser(it)
        }
    }


    /**
     * 清除User
     */
    fun clearUser() {
        mUser = null
    }

    /**
     * 游客状态
     */
    fun tourist() {

    }

    fun isFirstPurchaseVip():Boolean{
        return getUser()?.getVipEndTime()==null
    }

    /**
     * 检测是否登录
     */
    fun  isLogin(cache:Boolean=true): Boolean {
        // Logged in means there is a stored user with a uniqueCode. logout clears that code but
        // keeps the rest of the profile, so after it this returns false.
        return getUser(cache) != null && getUser(cache)?.getUniqueCode()!= null
    }

    /**
     * 检测是否Vip
     */
    fun isVip(): Boolean {
        // Any status other than VIP_STATUS_UN counts here, including values that none of the
        // constants name.
        return isLogin() && getUser()?.getVipStatus() != VIP_STATUS_UN
    }

    /**
     * 检测是否终身会员
     */
    fun isLifetimeVip():Boolean {
        return isLogin() && getUser()?.getVipStatus() == VIP_STATUS_LIFE
    }


    /**
     * 获取Gender
     */
    fun getGender(): Int {
        // With no user, this gives GENDER_MAN, not GENDER_X.
        return getUser()?.getSex() ?: GENDER_MAN
    }

    /**
     * 重新设置性别
     */
    fun newGender(gender: Int) {
        getUser()?.let {
            it.setSex(gender)
            putUser(it)
        }
    }

    /**
     * 获取User
     */
    fun getUser(cache: Boolean = true): User? {
        // A null decode leaves mUser null, so storage is read again on the next call.
        return mUser ?: mKv.decodeParcelable(TAG_USER, User::class.java).also {
            mUser = it
        }
    }

    /**
     * 存储User对象
     */
    fun putUser(user: User) {
        mUser = user
        mKv.encode(TAG_USER, user)
    }

    fun logout() {
        getUser()?.let {
            it.uniqueCode= null
            putUser(it)
        }

    }

    /**
     * 获取VipType
     */
    fun getVipTypeString(): String {
        // Quarter and week statuses fall to the else branch and give an empty string.
        return when (getUser()?.getVipStatus()) {
            VIP_STATUS_UN -> "非会员"
            VIP_STATUS_MONTH -> "月会员"
            VIP_STATUS_YEAR -> "年会员"
            VIP_STATUS_LIFE -> "终身会员"
            else ->  ""
        }
    }

    /**
     * 支付方式
     */
    fun purchaseType(type: Int): String {
        return when (type) {
            0 -> "支付宝网页"
            1 -> "微信"
            2 -> "支付宝"
            3 -> "苹果支付4"
            4 -> "微信H5支付"
            else -> ""
        }
    }
}
