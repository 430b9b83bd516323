/*
 * Int constants for shape kinds, with NONE at -1; the annotation is kept only in source.
 */
package app.shape

@Retention(AnnotationRetention.SOURCE)
public annotation class ShapeType {
    public companion object {
        public const val NONE: Int = -1
        public const val RECTANGLE: Int = 0
        public const val OVAL: Int = 1
        public const val LINE: Int = 2
    }
}
