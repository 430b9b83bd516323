package util.annotations

import kotlin.collections.w_2
import kotlin.reflect.jvm.internal.impl.load.java.z_2
import kotlin.reflect.jvm.internal.impl.name.b
import kotlin.reflect.jvm.internal.impl.name.c_2

object SpecialAnnotationNames {
    /**
     * Initialized once on first access to the object; toSet drops entries that map to equal
     * values.
     */
    val annotationNames: Set<b> =
        w_2
            .M(
                arrayOf(
                    z_2.a,
                    z_2.i,
                    z_2.j,
                    z_2.d,
                    z_2.e,
                    z_2.g
                )
            ).map { b.m(it) }
            .toSet()
}
