/*
 * Reads a Parcelable class's static CREATOR field by reflection. It throws
 * IllegalArgumentException when the field's value is not a Creator.
 */
@file:JvmName("CreatorAccessor")

package parcelable

import android.os.Parcelable

inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> = T::class.java.getDeclaredField("CREATOR").get(null) as? Parcelable.Creator<T> ?: throw IllegalArgumentException("Could not access CREATOR field in class " + T::class.qualifiedName)
