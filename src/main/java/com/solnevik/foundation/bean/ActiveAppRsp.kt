/*
 * Four ad identifiers as strings. @Keep stops shrinking from renaming the fields.
 */
package com.solnevik.foundation.bean

import androidx.annotation.Keep

@Keep
data class ActiveAppRsp(
        var adAccountId: String,
        var adGroupId: String,
        var adPlanId: String,
        var adCreativeId: String)
