/*
 * Holds a type with two string lists and implements Parcelable by hand. writeToParcel and
 * Creator.createFromParcel must keep the same field order: type, then mood, then occur.
 */
package com.solnevik.emotionlog.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parcelable.ClassAnnotation

@Keep
@ClassAnnotation
data class MoodOccur(var type: Int, var mood: List<String>, var occur: List<String>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeStringList(mood)
        out.writeStringList(occur)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoodOccur> = Creator()
    }

    class Creator : Parcelable.Creator<MoodOccur> {
        /**
         * Both lists are force-unwrapped. A parcel that holds a null list at either position
         * throws NullPointerException instead of producing a null field.
         */
        override fun createFromParcel(parcel: Parcel): MoodOccur {
            return MoodOccur(
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<MoodOccur?> {
            return arrayOfNulls(size)
        }
    }
}
