/*
 * Int constants for gradient kinds; the annotation is kept only in source.
 */
package app.shape

@Retention(AnnotationRetention.SOURCE)
public annotation class GradientType {
    public companion object {
        public const val LINEAR: Int = 0
        public const val RADIAL: Int = 1
    }
}
