/*
 * Checks that UserHelper's user and login state come back from MMKV after the in-memory copy is
 * dropped, and that logout works before the user has been loaded. MMKV is initialised and
 * clearUser called before each test, so every test starts with no user in memory, and clearUser is
 * called again wherever a value must be read from the store.
 */
package com.solnevik.foundation.store

import com.solnevik.foundation.mmkv.CoreMkv
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserHelperTest {

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        UserHelper.clearUser()
    }

    private fun loginUser() = User().apply {
        uniqueCode = "u-1"
        token = "token-1"
        nickName = "Ann"
        sex = UserHelper.GENDER_WOMAN
        guideFlag = true
    }

    @Test
    fun userAndTokenAreReadBackFromTheStore() {
        UserHelper.putUser(loginUser())
        // The token is stored apart from the user through CoreMkv, and it is checked below as the
        // raw userToken entry of the core store.
        CoreMkv.userToken = "token-1"

        // A new process starts with nothing in memory and reads the "core" store again.
        UserHelper.clearUser()
        val user = UserHelper.getUser()!!
        assertEquals("u-1", user.uniqueCode)
        assertEquals("Ann", user.nickName)
        assertEquals(UserHelper.GENDER_WOMAN, UserHelper.getGender())
        assertTrue(user.guideFlag)
        assertTrue(UserHelper.isLogin())
        assertEquals("token-1", MMKV.mmkvWithID("core").getString("userToken", ""))
    }

    @Test
    fun logoutBeforeTheUserIsLoadedStillLogsOut() {
        UserHelper.putUser(loginUser())
        // The in-memory user is dropped right after storing it, so logout runs with only the
        // stored copy.
        UserHelper.clearUser()

        UserHelper.logout()

        // Cleared once more, so isLogin has to read the store and sees what logout left there.
        UserHelper.clearUser()
        assertFalse(UserHelper.isLogin())
    }
}
