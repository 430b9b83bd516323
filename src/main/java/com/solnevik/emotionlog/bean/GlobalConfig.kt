/*
 * Converts a configuration to and from an Android Parcel; the configuration holds an optional
 * channel list, two strings, a string list and a movement list. writeToParcel and createFromParcel
 * must handle the same fields in the same order. Each nested entry is written and read by its own
 * type's parcel code, placed inline within this stream.
 */
package com.solnevik.emotionlog.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import parcelable.ClassAnnotation

@Keep
@ClassAnnotation
data class GlobalConfig(
    var appThroughList: MutableList<GlobalConfigAppThrough>?,
    var contactUs: String?,
    var backgroundMusicUrl: String?,
    var hedgehogLanguage : MutableList<String>,
    var hedgehogMovements:MutableList<HedgeMovementInfo>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0/1 flag keeps null apart from empty. Null writes only 0, while an empty list
        // writes 1 followed by a size of 0, so each comes back as it went in.
        if(appThroughList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // With two entries the stream holds 1, then 2, then each entry's four fields in turn.
            dest.writeInt(appThroughList?.size ?: 0)
            appThroughList?.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(contactUs)
        dest.writeString(backgroundMusicUrl)
        dest.writeStringList(hedgehogLanguage)
        // The count goes first so the reader knows how many movements to rebuild.
        dest.writeInt(hedgehogMovements.size)
        hedgehogMovements.forEach {
            it.writeToParcel(dest,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GlobalConfig> {
        override fun createFromParcel(parcel: Parcel): GlobalConfig {
            val appThroughListExist = parcel.readInt()
            var appThroughList : MutableList<GlobalConfigAppThrough>? = null
            if(appThroughListExist != 0) {
                val size = parcel.readInt()
                appThroughList = mutableListOf()
                for(i in 0 until  size) {
                    appThroughList.add(GlobalConfigAppThrough.CREATOR.createFromParcel(parcel))
                }
            }
            val contactUs = parcel.readString()
            val backgroundMusicUrl = parcel.readString()
            // A non-null list is always written here, so this read gets a list back rather than
            // the null that a written null list would give.
            val hedgehogLanguage = parcel.createStringArrayList()!!
            val movementSize = parcel.readInt()
            val movements = mutableListOf<HedgeMovementInfo>()
            for(i in 0 until movementSize){
                movements.add(HedgeMovementInfo.createFromParcel(parcel))
            }
            return GlobalConfig(appThroughList, contactUs,backgroundMusicUrl,hedgehogLanguage,movements)
        }

        override fun newArray(size: Int): Array<GlobalConfig?> {
            return arrayOfNulls(size)
        }
    }
}
