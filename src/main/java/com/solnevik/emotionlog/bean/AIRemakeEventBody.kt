/*
 * Carries a message id and its text through an Android Parcel, writing id then content.
 */
package com.solnevik.emotionlog.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parcelable.ClassAnnotation

@Keep
@ClassAnnotation
data class AIRemakeEventBody(

    var id: Int,

    var content: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(content)
    }

    companion object CREATOR : Parcelable.Creator<AIRemakeEventBody> {
        /**
         * Reads the fields in the order writeToParcel wrote them, int first and then string.
         */
        override fun createFromParcel(parcel: Parcel): AIRemakeEventBody {
            return AIRemakeEventBody(
                    parcel.readInt(),
                    parcel.readString()!!
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<AIRemakeEventBody?> {
            return arrayOfNulls(size)
        }

    }
}
