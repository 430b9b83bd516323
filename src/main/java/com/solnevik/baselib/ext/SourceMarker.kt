package com.solnevik.baselib.ext

/**
 * 仅保留在源码中的标记注解
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SourceMarker
