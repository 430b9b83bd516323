/*
 * Sends one channel entry through a Parcel as two strings, an int and a string, and reads them
 * back in that same order.
 */
package com.solnevik.emotionlog.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import parcelable.ClassAnnotation

@Keep
@ClassAnnotation
data class GlobalConfigAppThrough(
    var signName : String, // 应用渠道标识名称
    var explainName : String, // 渠道显示名称
    var switchOff : Int, // 信息流开关 0=打开 1 = 关闭
    var picUrl : String // 几何图形图片 URL
) : Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(signName)
        dest.writeString(explainName)
        dest.writeInt(switchOff)
        dest.writeString(picUrl)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GlobalConfigAppThrough> {
        override fun createFromParcel(parcel: Parcel): GlobalConfigAppThrough {

            // Arguments must follow the order used in writeToParcel. The non-null property types
            // keep null strings out of the parcel, which these !! reads rely on.
            return GlobalConfigAppThrough(parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GlobalConfigAppThrough?> {
            return arrayOfNulls(size)
        }
    }
}
