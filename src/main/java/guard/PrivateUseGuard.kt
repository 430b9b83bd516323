/*
 * JvmName names the generated class PrivateUseGuard. Neither function uses its argument or ever
 * returns normally.
 */
@file:JvmName("PrivateUseGuard")

package guard

// 两个函数只在文件内可见，被调用时直接抛出异常
private fun denyDirectCall(obj: Any?) {
    throw UnsupportedOperationException("This function can only be used privately")
}

private fun denyDirectInvoke(obj: Any?) {
    throw UnsupportedOperationException("This function can only be used privately")
}
