/*
 * Finds the stack frame that called into a given class by scanning the current thread's stack from
 * the most recent frame.
 */
package com.solnevik.baselib.utils

object StackTraceUtils {

    /**
     * 获取调用这个类的堆栈元素
     */
    fun getTargetStackTraceElement(clazz: Class<*>): StackTraceElement? {
        return getTargetStackTraceElement(clazz.name)
    }


    /**
     * 获取调用这个类的堆栈元素（该类最后一帧之后的第一帧）
     */
    fun getTargetStackTraceElement(className: String): StackTraceElement? {
        val currentThread = Thread.currentThread()
        val stackTrace = currentThread.stackTrace
        var inClassFrames = false
        // Returns the first frame right after a run of className frames, so [getStackTrace, X, X,
        // Caller] gives Caller. Matching is exact, so X$1 is not X, and null means no such frame.
        for (element in stackTrace) {
            val isClassFrame = element.className.equals(className)
            if (inClassFrames && !isClassFrame) {
                return element
            }
            inClassFrames = isClassFrame
        }
        return null
    }
}
