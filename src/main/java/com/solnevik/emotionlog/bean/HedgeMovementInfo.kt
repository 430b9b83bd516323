/*
 * Sends one movement entry through a Parcel field by field and rebuilds it in the same order. The
 * Boolean flag is stored as an int.
 */
package com.solnevik.emotionlog.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import parcelable.ClassAnnotation

@Keep
@ClassAnnotation
data class HedgeMovementInfo(val name:String, var iconUrl:String, var version :Int, var filePath : String?, var fileName: String?, var enable: Boolean = false): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        parcel.writeInt(version)
        parcel.writeString(filePath)
        parcel.writeString(fileName)
        // True is stored as 1 and false as 0. The reader treats any nonzero value as true.
        parcel.writeInt(if (enable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HedgeMovementInfo> {
        override fun createFromParcel(parcel: Parcel): HedgeMovementInfo {
            // The read order must match writeToParcel. The enable value read here replaces the
            // constructor default of false.
            return HedgeMovementInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HedgeMovementInfo?> {
            return arrayOfNulls(size)
        }
    }
}
