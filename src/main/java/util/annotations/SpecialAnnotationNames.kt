/*
 * Builds, once when the object is first used, a fixed set of annotation class identifiers that
 * callers can test an annotation's ClassId against.
 */
package util.annotations

import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.name.ClassId

object SpecialAnnotationNames {
    /**
     * Each qualified name is wrapped as a top-level ClassId, and toSet drops any duplicates.
     */
    val annotationNames: Set<ClassId> =
        listOf(
            JvmAnnotationNames.METADATA_FQ_NAME,
            JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
            JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
            JvmAnnotationNames.TARGET_ANNOTATION,
            JvmAnnotationNames.RETENTION_ANNOTATION,
            JvmAnnotationNames.DOCUMENTED_ANNOTATION
        ).map { ClassId.topLevel(it) }
            .toSet()
}
