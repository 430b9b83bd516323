/*
 * Collects standalone Android helpers: lifecycle-bound event-bus registration, saving and
 * capturing bitmaps, a typing animation, a coroutine countdown, reflection-based deep copying,
 * compound-drawable and text helpers, store and package checks, click debouncing and permission
 * requests. Most functions stand alone. saveBitmapToGallery calls getRealPathFromUri on versions
 * below Q. deepCopy drives the mutually recursive deepCopyValue and copyWithMap through one map
 * from original objects to their copies. isFastDoubleClick keeps its state in top-level vars that
 * every caller in the process shares.
 */
package com.solnevik.baselib.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import java.io.File
import java.util.Date
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

// 每次读取时按当前线程求值
val isOnMainThread: Boolean
    get() = Looper.myLooper() == Looper.getMainLooper()

/**
 * Ties BusUtils registration to the owner's lifetime. If the observer is added after the owner is
 * already created, LifecycleRegistry replays the missed ON_CREATE, so registration still happens.
 */
fun LifecycleOwner.bindEventBus() {
    val observer = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_CREATE) {
                BusUtils.register(this@bindEventBus)
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                BusUtils.unregister(this@bindEventBus)
                // After unregistering, the observer removes itself, so the registry no longer
                // holds this one-shot object.
                lifecycle.removeObserver(this)
            }
        }
    }
    lifecycle.addObserver(observer)
}


fun Context.saveBitmapToGallery(bitmap: Bitmap, func: (Boolean) -> Unit) {
    //图片文件名称，唯一
    val fileName = "Picture_" + System.currentTimeMillis() + ".jpg"
    runCatching {
        // Starts true and is set to false only by a caught exception or an empty path. Each branch
        // reports it to func once, from its finally block.
        var save = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //android10以上使用MediaStore API
            val values = ContentValues()
            values.apply {
                put(MediaStore.Images.Media.DESCRIPTION, "This is se tu")
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.TITLE, "Image.jpg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/")
            }

            val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

            // A null result from insert makes the uri!! below throw inside the try, so the
            // callback receives false.
            val uri = contentResolver.insert(external, values)
            try {
                val outputStream = contentResolver.openOutputStream(uri!!)
                // Quality 100 is the maximum JPEG quality and gives the least compression loss.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream!!)
                outputStream.close()
            } catch (e: Exception) {
                save = false
                LogUtils.d("saveToGallery", "android Q 保存失败")
            } finally {
                func(save)
                LogUtils.d("saveToGallery", "android Q 保存完毕")
            }
        } else {
            try {
                //将图片插入到系统图库
                val uriString = MediaStore.Images.Media.insertImage(
                    contentResolver,
                    bitmap,
                    fileName,
                    null
                )
                // insertImage returns null when it fails, and Uri.parse(null) throws. The catch
                // below turns that into false.
                val uri = Uri.parse(uriString)
                val realPathFromUri = getRealPathFromUri(uri)
                // getRealPathFromUri returns "" when the query yields no cursor. That case counts
                // as a failed save.
                if (realPathFromUri == "") {
                    save = false
                    LogUtils.d("saveToGallery", "android Q以下 保存失败")
                } else {
                    val file = File(realPathFromUri)
                    //通知图库更新
                    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))

                }

            } catch (e: Exception) {
                save = false
                LogUtils.d("saveToGallery", "android Q以下 保存失败")
                e.printStackTrace()
            } finally {
                func(save)
                LogUtils.d("saveToGallery", "android Q以下 保存完毕")
            }
        }
    }
}

/**
 * View 转 Bitmap
 */
fun View.captureView(): Bitmap {
    val w = width
    val h = height

    // createBitmap throws IllegalArgumentException when either dimension is 0. A view that has not
    // been laid out yet therefore cannot be captured here.
    val bitmap: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

    // Get the canvas
    val canvas = Canvas(bitmap)

    // Draw the view on the canvas
    layout(0, 0, w, h)
    // The layout call just before this places the view at (0,0) with its current size, so it fills
    // the bitmap exactly. It also overwrites the view's own left and top.
    draw(canvas)

    return bitmap
}

/**
 * 使用测绘的方法获取bitmap达到支持view滚动区域截屏
 */
fun View.captureMeasuredView(): Bitmap {
    // UNSPECIFIED in both directions lets the view report its full content size rather than a size
    // clipped by its parent. This is how the scrolled-out part of the view gets into the capture.
    measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

    layout(0, 0, measuredWidth, measuredHeight)

    // After the layout call, width and height equal measuredWidth and measuredHeight.
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val c = Canvas(bitmap)
    // The white fill goes down first so that transparent parts of the view come out white rather
    // than transparent.
    c.drawColor(Color.WHITE)
    this.draw(c)

    return bitmap
}

fun View.captureViewWithBackground(backgroundColor: Int): Bitmap {
    val w = width
    val h = height

    // This works like captureView, except the canvas is filled with backgroundColor before the
    // view draws over it.
    val bitmap: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

    // Get the canvas
    val canvas = Canvas(bitmap)

    // Draw the background color
    canvas.drawColor(backgroundColor)

    // Draw the view on the canvas
    layout(0, 0, w, h)
    draw(canvas)

    return bitmap
}


/**
 * Base64 转 Bitmap
 */
fun String.decodeBase64Bitmap(base64Flags: Int = 0): Bitmap {
    // base64Flags takes android.util.Base64 flags; 0 is Base64.DEFAULT. Base64.decode throws
    // IllegalArgumentException for malformed input.
    val decodedBytes = Base64.decode(this, base64Flags)
    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
}


/**
 * 使用 Handler 实现打字效果
 *
 * @param text     要显示的文本
 * @param delay    每次显示一个字符的延迟时间（毫秒）
 * @param finish   打字完成后的回调
 */
fun TextView.typeText(text: String, delay: Long = 20L, finish: () -> Unit) {
    this.text = ""  // 初始化文本为空
    // Each character is posted to the main looper, so the TextView is touched only on the UI
    // thread.
    val handler = Handler(Looper.getMainLooper())  // 获取主线程的Handler

    // This counter is captured by the runnable and shared across its runs. It is the index of the
    // next character to append.
    var index = 0

    val runnable = object : Runnable {
        override fun run() {
            if (index < text.length) {
                // 追加当前索引位置的字符，避免每次都整体刷新
                this@typeText.append(text[index].toString())
                index++
                if (index < text.length) handler.postDelayed(this, delay)  // 安排下一次显示字符
                if (index >= text.length) {
                    finish()  // 打字完成后触发回调
                }
            } else {
                // This branch is reached only when text is empty. The first run then calls finish
                // at once without appending anything.
                finish()  // 如果已经显示完所有字符，也需要触发回调
            }
        }
    }
    handler.post(runnable)  // 开始打字效果
}

/**
 * 类型匹配时返回转换后的值，否则返回 null
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> castOrNull(result: Any?): T? {
    // Because T is reified, the is check tests the real type argument at each inlined call site.
    if (result is T) {
        return result
    }
    return null
}

/**
 * 倒计时
 * [max] 总倒计时
 * [onTick] 回调
 * [onFinish] 结束
 */
fun CoroutineScope.countDownByFlow(
        max: Int,
        onTick: (Int) -> Unit,
        onFinish: (() -> Unit)? = null
):Job{
    // Emits max, max-1, down to 0, which is max+1 ticks. The delay of 150 ms falls between ticks,
    // so max=3 gives 3,2,1,0 over about 450 ms. A negative max emits nothing and finishes at once.
    return flow {
        for (i in max downTo 0) {
            emit(i)
            if (i != 0) {
                // There is no delay after 0, so completion follows the last tick immediately.
                delay(150)
            }
        }
    }
            .flowOn(Dispatchers.Main)
            .onEach {
                // flowOn affects only the upstream flow block. onTick therefore runs in the
                // context of the scope that launchIn uses.
                onTick(it)
            }
            .onCompletion {
                // The cause is null only on normal completion. If the returned Job is cancelled,
                // the cause is a CancellationException and onFinish is skipped.
                if(it == null) onFinish?.invoke()
            }
            .launchIn(this)
}

/**
 * Copies the receiver through reflection. Ordinary classes need a no-arg constructor, both for
 * createInstance in copyWithMap and for newInstance in deepCopyValue.
 */
@Throws(CloneNotSupportedException::class, IllegalAccessException::class, InstantiationException::class)
fun <T : Any> T.deepCopy(): T {
    // Keys are original objects, matched by equals and hashCode. A value seen again returns
    // whatever copy the map holds for it, which stops infinite recursion on cycles.
    val copiedReferences = mutableMapOf<Any, Any>()
    // Registered even when copyWithMap makes no copy (a collection, an array), so the map is never
    // empty once the elements are copied.
    copiedReferences[this] = copyWithMap(this, copiedReferences)
    return deepCopyValue(this, copiedReferences)
}

/**
 * Handles one value by kind. Strings, arrays, lists, maps and sets are rebuilt with their elements
 * passed through copyWithMap. Every other class gets a new instance whose backing fields are
 * copied one by one.
 */
@Suppress("UNCHECKED_CAST")
@Throws(CloneNotSupportedException::class, IllegalAccessException::class, InstantiationException::class)
private fun <T : Any> deepCopyValue(original: T, copiedReferences: MutableMap<Any, Any>): T {
    val clazz = original::class.java
    val kClazz = original::class

    when {
        // 特殊处理基本类型和String
        clazz.isPrimitive -> return original
        // This matches boxed values such as Int or Boolean, whose KClass maps to a JVM primitive.
        // They are immutable, so they are returned unchanged.
        kClazz.javaPrimitiveType != null -> return original
        original is String -> {
            // Building from a char array forces a distinct String instance. That instance is
            // recorded as the copy of the original.
            return String(original.toCharArray()).apply { copiedReferences[original] = this } as T
        }
        original is Array<*> -> {
            val result = ArrayList<Any?>().apply {
                original.forEach {
                    if (it == null) this.add(it) else this.add(copyWithMap(it, copiedReferences))
                }
            }
            // clone gives an array of the same runtime component type and length. toArray then
            // overwrites its slots with the copied elements.
            val copy = original.clone()
            result.toArray(copy as Array<Any?>)
            copiedReferences[original] = copy
            return copy as T
        }
        original is List<*> -> {
            val result = mutableListOf<Any?>()
            original.forEach {
                if (it == null) result.add(it) else result.add(copyWithMap(it, copiedReferences))
                // This entry is written once per element. An empty list therefore returns a new
                // empty list without a map entry.
                copiedReferences[original] = result
            }
            return result as T
        }
        original is Map<*, *> -> {
            val result = mutableMapOf<Any?, Any?>().apply {
                original.forEach {
                    val key = it.key
                    val value = it.value
                    when {
                        // A null key is kept as null, and only its value is copied.
                        key == null -> if (value == null) this[key] = value else this[key] = copyWithMap(value, copiedReferences)
                        value == null -> this[copyWithMap(key, copiedReferences)] = value
                        else -> this[copyWithMap(key, copiedReferences)] = copyWithMap(value, copiedReferences)
                    }
                }
            }
            copiedReferences[original] = result
            return result as T
        }
        original is Set<*> -> {
            val result = mutableSetOf<Any?>().apply {
                original.forEach {
                    when {
                        it == null -> this.add(it)
                        else -> this.add(copyWithMap(it, copiedReferences))
                    }
                }
            }
            copiedReferences[original] = result
            return result as T
        }
        // A Date is rebuilt from its millisecond time and is not recorded in the map.
        original is Date -> {
            return Date(original.time) as T
        }
    }

    // 处理其他对象
    println("deepCopy, class name: ${kClazz.simpleName}")
    // memberProperties includes inherited properties. Those without a backing field have a null
    // javaField and are skipped below.
    val fields = kClazz.memberProperties
    // Class.newInstance needs an accessible no-arg constructor. Otherwise it throws the
    // InstantiationException or IllegalAccessException declared above.
    return clazz.newInstance().apply {
        fields.forEach {
            val field = it.javaField
            if (field != null) {
                field.isAccessible = true
                val fieldValue = field.get(original)
                if (fieldValue == null) {
                    field.set(this, fieldValue)
                } else {
                    field.set(this, copyWithMap(fieldValue, copiedReferences))
                }
            }
        }
        // The fresh instance is recorded only after all its fields are filled in.
        copiedReferences[original] = this
    }
}


/**
 * Returns the map's copy if one exists. Otherwise it produces a copy and records it, and it falls
 * back to the original itself when no copy is produced.
 */
@Suppress("UNCHECKED_CAST")
@Throws(CloneNotSupportedException::class, IllegalAccessException::class, InstantiationException::class)
private fun <T : Any> copyWithMap(original: T, copiedReferences: MutableMap<Any, Any>): T {
    // This lookup is what makes shared references point to one copy. It also ends the recursion on
    // cycles.
    if (copiedReferences.containsKey(original)) {
        return copiedReferences[original] as T
    }

    // Primitives, boxed primitives, arrays and collections yield null here. Any other class gets
    // an empty instance from createInstance.
    var copy: Any? = when {
        // 处理基本类型及其包装类
        original::class.java.isPrimitive -> null
        original::class.javaPrimitiveType != null -> null
        original::class.java.isArray -> null
        original is Collection<*> -> null
        else -> original::class.createInstance()  // 对于非基本类型和非集合类型
    }

    // Recursion into deepCopyValue happens only once the map holds an entry; deepCopy adds the
    // first one with the result of its own copyWithMap call.
    if (copiedReferences.isNotEmpty()) {
        // With a non-empty map, the result of deepCopyValue replaces whatever createInstance
        // produced above.
        copy = deepCopyValue(original, copiedReferences)
    }

    if (copy != null) {
        copiedReferences[original] = copy
        return copy as T
    }

    // This is reached only when the map is empty and no instance was created. Primitives, arrays
    // and collections passed as the root return here unchanged.
    return original
}

/**
 * 设置TextView设置drawableLeft, Top, Right, or Bottom
 * 默认空表示不设置
 */
fun TextView.setDrawableResources(
    @DrawableRes leftDrawableRes: Int? = null,
    @DrawableRes topDrawableRes: Int? = null,
    @DrawableRes rightDrawableRes: Int? = null,
    @DrawableRes bottomDrawableRes: Int? = null) {
    // setCompoundDrawables draws nothing for a drawable without bounds. Each drawable therefore
    // gets bounds from its minimum size.
    val leftDrawable = leftDrawableRes
        ?.let { ResourceUtils.getDrawable(it) }?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    val topDrawable = topDrawableRes
        ?.let { ResourceUtils.getDrawable(it) }?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    val rightDrawable = rightDrawableRes
        ?.let { ResourceUtils.getDrawable(it) }?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    val bottomDrawable = bottomDrawableRes
        ?.let { ResourceUtils.getDrawable(it) }?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    // All four sides are replaced together, so a null argument clears any drawable already on that
    // side.
    setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable)
}

/**
 * So it is easy to compare even three or more instances.
 *
 * 1. Using the == operator with three or more variables is not possible without a temporary variable.
 * (a == b == c)  //Expression type Boolean is not allowed on the left-hand side of a comparison
 * 2. kotlin's `==` is equivalent to `Objects.equals (Object, Object);`
 * 3. The difference from == is that `===` compares only the references
 */
fun <T> allEqual(target: T, vararg args: T): Boolean {
    // With no args the result is true, because all on an empty array holds.
    return args.all {
        it == target
    }
}

/**
 * Context find AppCompatActivity
 */
fun Context.findAppCompatActivity(): AppCompatActivity? {
    if (this is AppCompatActivity) {
        return this
    }
    var context = this
    // Walks the baseContext chain through wrappers. It returns null once it reaches a context that
    // is not a ContextWrapper.
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun Context.getRealPathFromUri(contentUri: Uri): String {
    // Reads the file-system path from the MediaStore DATA column of the row that the uri names.
    val projection = arrayOf( MediaStore.Images.Media.DATA)
    val cursor  = contentResolver.query(contentUri,projection,null,null,null)
    cursor?.let {
        val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        it.moveToFirst()
        val realPath = it.getString(columnIndex)
        it.close()
        return realPath
    }
    // This is returned only when query gives a null cursor. Callers treat "" as no path.
    return ""
}

fun maskPhoneNumber(phoneNumber: String): String {
    // Example: "13812345678" becomes "138****5678", with characters 3 to 6 hidden. Strings shorter
    // than 11 characters come back unchanged.
    return if (phoneNumber.length >= 11) {
        val start = phoneNumber.substring(0, 3)
        val end = phoneNumber.substring(7)

        "$start****$end"
    } else {
        phoneNumber
    }
}

fun Context.isAlipayInstalled(): Boolean {
    val uri = Uri.parse("alipays://platformapi/startApp")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // The result is true when some installed activity resolves this VIEW intent for that custom
    // scheme.
    val componentName = intent.resolveActivity(packageManager)
    return componentName != null
}

fun Context.isWeChatInstalled(): Boolean {
    // Scans every package visible to the app for one fixed package name.
    val packageInfoList = packageManager.getInstalledPackages(0)
    return packageInfoList.any { it.packageName == "com.tencent.mm" }
}

/**
 * 是否快速双击
 */

var minClickInterval: Long = 1000
/**
 * A value of 0 means no click has been accepted yet. The check below needs a positive value before
 * it can report a double click.
 */
var lastClickTime: Long = 0
var lastClickId = -1

/**
 * Example with minClickInterval 1000: id 5 at t=1000 gives false, id 5 at t=1500 gives true, and
 * id 5 at t=2100 gives false. A different id always gives false.
 */
fun isFastDoubleClick(clickId: Int): Boolean {
    val currentTime = System.currentTimeMillis()
    val timeInterval = currentTime - lastClickTime
    if (lastClickId == clickId && lastClickTime > 0 && timeInterval < minClickInterval) {
        LogUtils.v("onClick", "isFastDoubleClick短时间内按钮多次触发")
        return true
    }
    // The time and id are updated only for accepted clicks. The interval is therefore measured
    // from the last click that returned false.
    lastClickTime = currentTime
    lastClickId = clickId
    return false
}

fun String.isHttpUrl(): Boolean {
   // This is a plain prefix test. It matches both "http" and "https" URLs, as well as any other
   // string that starts with these four letters.
   return startsWith("http")
}

@SuppressLint("QueryPermissionsNeeded")
fun Context.openAppStoreRating() {
    // Prefers an app that handles the market scheme. If none resolves, the same intent gets the
    // web store URL instead.
    var marketIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=${packageName}"))
    val componentName: ComponentName? = if (packageManager != null) marketIntent.resolveActivity(packageManager) else null
    if (componentName != null) {
        startActivity(marketIntent)
    } else {// 没有应用商店的话就跳转外部的浏览器
        marketIntent = marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=${packageName}"))
        startActivity(marketIntent)
    }
}

fun Context.openAppStoreRatingSafely() {
    try {
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context. If no activity
        // handles the intent, startActivity throws ActivityNotFoundException, and the catch shows
        // a toast.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(goToMarket)
    } catch (e: Exception) {
        ToastUtils.showShort("您的手机没有安装Android应用市场")
        e.printStackTrace()
    }
}


/**
 * 请求权限扩展方法
 * @param permissions 权限列表
 * @param onGranted 权限全部同意回调
 * @param onDenied 权限被拒绝回调
 * @param onInterceptor 权限拦截器回调
 */
fun Context.requestPermissions(
    permissions: List<String>,
    onGranted: () -> Unit,
    onDenied: () -> Unit,
    onInterceptor: () -> Unit = {}
) {

    // When XXPermissions.isGranted returns true for these permissions, onGranted runs at once and no request is
    // built.
    if (!XXPermissions.isGranted(this, permissions)) {
        XXPermissions.with(this)
            .permission(permissions)
            .interceptor(object : com.hjq.permissions.IPermissionInterceptor {
                override fun requestPermissions(
                    activity: Activity?,
                    callback: OnPermissionCallback?,
                    allPermissions: MutableList<String>?
                ) {
                    // The library's default request runs first, then onInterceptor is called.
                    super.requestPermissions(activity, callback, allPermissions)
                    onInterceptor()
                }
            })
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>?,
                    allGranted: Boolean
                ) {
                    // With only some granted, onDenied follows for the rest.
                    if (allGranted) onGranted()
                }

                override fun onDenied(
                    permissions: MutableList<String>?,
                    doNotAskAgain: Boolean
                ) {
                    // onDenied fires after the library's default denial handling.
                    super.onDenied(permissions, doNotAskAgain)
                    onDenied()
                }
            })
    } else {
        onGranted()
    }
}

/**
 * T is erased here, so the cast is not checked at runtime. A wrong T fails only later, where the
 * value is used as that type.
 */
fun <T> Any.unsafeCast(): T {
    @Suppress("UNCHECKED_CAST")
    return this as T
}
