/*
 * Source-only annotation whose companion holds gradient type codes, with -1 meaning unset.
 */
package app.shape

@Retention(AnnotationRetention.SOURCE)
annotation class GradientType2 {

    companion object {
        const val UNSET = -1
        const val LINEAR = 0
        const val RADIAL = 1
        const val SWEEP = 2
    }
}
