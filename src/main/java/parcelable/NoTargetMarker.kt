/*
 * A property marker with source retention, so the compiler discards it and it never reaches class
 * files.
 */
package parcelable

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY)
annotation class NoTargetMarker
