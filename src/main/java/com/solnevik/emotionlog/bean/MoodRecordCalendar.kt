/*
 * A Parcelable calendar entry made of three ints: an id, a day flag and a main expression id. They
 * are written and read back in exactly that order.
 */
package com.solnevik.emotionlog.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parcelable.ClassAnnotation

@Keep
@ClassAnnotation
data class MoodRecordCalendar(
    var id: Int,
    var dayFlag: Int,
    var mainExpressionId: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(dayFlag)
        out.writeInt(mainExpressionId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoodRecordCalendar> = Creator()
    }

    class Creator : Parcelable.Creator<MoodRecordCalendar> {
        /**
         * The ints are read by position, so reordering the fields here or in writeToParcel
         * silently swaps their values.
         */
        override fun createFromParcel(parcel: Parcel): MoodRecordCalendar {
            return MoodRecordCalendar(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MoodRecordCalendar?> {
            return arrayOfNulls(size)
        }
    }
}
