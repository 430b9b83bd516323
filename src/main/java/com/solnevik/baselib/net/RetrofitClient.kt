/*
 * Builds Retrofit builders on top of an OkHttpClient that has a 50 MB disk cache in the context's
 * cache directory, 30-second timeouts and a Gson converter that takes field names from the
 * FieldName annotation. The singleton instance needs setContext before createRetrofitBuilder,
 * because the client is built from that context. createRetrofitBuilder stores the caller's
 * interceptors and then builds the client from them. The nested interceptors can be passed in that
 * list: they retry failed calls, save Set-Cookie values to MMKV and send them back as a Cookie
 * header, rewrite Cache-Control headers by connectivity, and read request and response bodies.
 */
package com.solnevik.baselib.net

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.FieldNamingPolicy
import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络客户端
 */
class RetrofitClient {
    /**
     * Set through setContext and must be non-null before createRetrofitBuilder runs;
     * buildHttpClient dereferences it with !!, and the resulting exception reaches the caller
     * wrapped in a RuntimeException.
     */
    private var context: Context? = null
    /**
     * Holds only the interceptors from the most recent createRetrofitBuilder call; buildHttpClient
     * reads it, so it has to be filled first.
     */
    private val interceptors: MutableList<Interceptor> = ArrayList()
    /**
     * 构建Retrofit.Builder
     */
    fun createRetrofitBuilder(baseUrl: String?, interceptors: List<Interceptor> = ArrayList()): Retrofit.Builder {

        val builder = Retrofit.Builder()
        // Clearing before adding makes each call replace the list rather than add to it, and this
        // must happen before buildHttpClient below reads the field.
        this.interceptors.clear()
        this.interceptors.addAll(interceptors)
        // Each call builds a new OkHttpClient. Retrofit asks converter factories in the order they
        // were added, so NullableBodyConverterFactory is consulted before Gson.
        builder.client(buildHttpClient())
            .baseUrl(baseUrl)
            .addConverterFactory(NullableBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(getGson()))
        return builder
    }

    private fun buildHttpClient(): OkHttpClient {
        return try {
            //设置缓存路径
            val cacheFile = File(context!!.cacheDir, "responses")
            //设置缓存50M
            val cache = Cache(cacheFile, 1024L * 1024 * 50)
            val builder = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
            // Application interceptors run in the order they are added: CacheControlInterceptor is
            // outermost, the caller's interceptors follow in list order, and the logging
            // interceptor sits nearest the network.
            builder
                .addInterceptor(CacheControlInterceptor(context))
                .cache(cache)
            for (interceptor in interceptors) {
                builder.addInterceptor(interceptor)
            }
            builder
               .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            builder
                .build()
        } catch (e: Exception) {
            // Any failure while building, including a missing context, surfaces as an unchecked
            // RuntimeException.
            throw RuntimeException(e)
        }
    }

    /**
     * 请求失败时按最大次数重试
     */
    inner class RetryInterceptor(var maxRetry: Int) : Interceptor {
        // 当前已重试次数
        private var retryNum = 0

        /**
         * Makes up to maxRetry attempts and swallows any Throwable from each one, then makes one
         * last attempt whose exception propagates. For example, maxRetry = 2 allows at most three
         * calls to proceed, and maxRetry <= 0 gives exactly one. retryNum is instance state, reset
         * at the start of every call, and every attempt sends the same rebuilt request.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Chain): Response {
            retryNum = 0
            val builder = chain.request().newBuilder()
            while (retryNum < maxRetry) {
                try {
                    return chain.proceed(builder.build())
                } catch (e: Throwable) {
                    retryNum++
                }
            }
            return chain.proceed(builder.build())
        }
    }

    /**
     * 读取Cookie
     */
    class CookieSaveInterceptor(private val context: Context?) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Chain): Response {
            // Cookies are read only after the response arrives, and the response itself is
            // returned unchanged.
            val originalResponse = chain.proceed(chain.request())
            //这里获取请求返回的cookie
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                val cookies = originalResponse.headers("Set-Cookie")
                //cookie不为空时才写入
                if (!TextUtils.isEmpty(cookies.toString())) {
                    // Storage is an MMKV instance named after the process, with a single "cookie"
                    // string key that CookieAddInterceptor reads from the same ID.
                    val mmkv = MMKV.mmkvWithID(context?.applicationInfo?.processName)
                        val localCookie = mmkv.decodeString("cookie", "")
                        val cookieList = HashMap<String, String>()
                        if (!TextUtils.isEmpty(localCookie)) {
                            // The stored format is "name=value;name;". Entries without "=" are
                            // kept with an empty value; a value keeps any "=" of its own.
                            val localCookies: Array<String> = localCookie!!.split(";".toRegex()).toTypedArray()
                            for (localCook in localCookies) {
                                if (localCook.contains("=")) {
                                    val split = localCook.split("=".toRegex(), 2).toTypedArray()
                                    cookieList[split[0]] = split[1]
                                } else {
                                    cookieList[localCook] = ""
                                }
                            }
                        }

                        // Cookies from this response overwrite stored ones with the same name. Only
                        // the name=value before the first ";" is kept, not attributes such as Path;
                        // a header without "=" keeps only its name, with an empty value.
                        for (cookie in cookies) {
                            val split = cookie.substringBefore(";").split("=".toRegex(), 2).toTypedArray()
                            if (split.size == 2) {
                                cookieList[split[0]] = split[1]
                            } else {
                                cookieList[split[0]] = ""
                            }
                        }

                        // Output order follows HashMap key iteration, not insertion order. For
                        // example, stored "a=1;b;" plus the header "a=2; Path=/" leaves a mapped
                        // to 2 and b to an empty value; they are written back as a=2 and a bare b,
                        // each followed by ";".
                        val builder = StringBuilder()
                        if (cookieList.isNotEmpty()) {
                            for (key in cookieList.keys) {
                                builder.append(key)
                                val value = cookieList[key]
                                if (!TextUtils.isEmpty(value)) {
                                    builder.append("=")
                                    builder.append(value)
                                }
                                builder.append(";")
                            }
                        }

                        // The whole merged string replaces the previous stored value.
                        mmkv.putString("cookie",builder.toString()).apply()

                }
            }
            return originalResponse
        }
    }

    class CookieAddInterceptor(private val context: Context?) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Chain): Response {
            // The stored string is sent as it is, so the header carries whatever
            // CookieSaveInterceptor last wrote, or an empty value when nothing is stored.
            val builder = chain.request().newBuilder()
            builder
                .addHeader(
                    "Cookie",
                    MMKV.mmkvWithID(context?.applicationInfo?.processName).getString("cookie", "").toString()
                )
            return chain.proceed(builder.build())
        }
    }

    class CacheControlInterceptor(private val context: Context?) :Interceptor{
        @Throws(IOException::class)
        override fun intercept(chain: Chain): Response {
            // Used only for offline requests: it accepts a cached response up to one day old and
            // no staler.
            val cacheControl = CacheControl.Builder().maxStale(0, TimeUnit.SECONDS).maxAge(1, TimeUnit.DAYS).build()
            var request = chain.request()
            // Connectivity is checked once before proceeding and again after the response returns,
            // so a change during the call can make the two checks take different branches.
            if (!NetworkUtils.isConnected()) {
                request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build()
            }
            val responseLatest = chain.proceed(request)

            return if (NetworkUtils.isConnected()) {
                val maxAge = 0
                // 有网络时 设置缓存超时时间0个小时
                responseLatest.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public ,max-age=$maxAge")
                    .build()
            } else {
                val maxStale = 60 * 60 * 48
                // 无网络时，设置超时为48小时
                responseLatest.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
                    .build()
            }
        }
    }

    /**
     * Stores the context that supplies the cache directory; it must be called before
     * createRetrofitBuilder.
     */
    fun setContext(context: Context?) {
        this.context = context
    }
    private var gson: Gson? = null
    /**
     * Built once on first use and shared by every later builder. It writes null fields, serialises
     * maps with non-primitive keys as arrays of key/value pairs, and names fields through
     * AnnotatedFieldNamingPolicy.
     */
    private fun getGson():Gson{
        if( gson==null){
            var gsonBuilder = GsonBuilder();
            gsonBuilder.enableComplexMapKeySerialization();
            gsonBuilder.setFieldNamingStrategy(AnnotatedFieldNamingPolicy());
            gsonBuilder.serializeNulls();
            gson = gsonBuilder.create()
        }
        return gson!!
    }

    /**
     * 自定义命名策略FieldName
     */
    internal class AnnotatedFieldNamingPolicy : FieldNamingStrategy {
        /**
         * A field annotated with FieldName uses the annotation's value as its JSON name, and any
         * other field keeps its Java name unchanged.
         */
        override fun translateName(field: Field): String {
            val serializedName = field.getAnnotation(FieldName::class.java)
            return serializedName?.value ?: FieldNamingPolicy.IDENTITY.translateName(field)
        }
    }


    companion object {
        /**
         * Created lazily on first access, with a second null check inside the class lock so that
         * only the first caller creates it. The getter therefore never returns null, and the
         * private setter keeps outside code from replacing it.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var instance: RetrofitClient? = null
            get() {
                if (field == null) {
                    synchronized(RetrofitClient::class.java) {
                        if (field == null) {
                            field = RetrofitClient()
                        }
                    }
                }
                return field
            }
            private set

    }

    class RequestEncryptInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var original = chain.request()
            var charset = Charset.forName("UTF-8")

            // The method is lowercased and trimmed before comparing. GET and DELETE keep their
            // parameters in the URL query, so for them only the query is read and the request goes
            // on as it is.
            val method = original.method.toLowerCase()
            val trimmedMethod = method.trim()
            val url = original.url
            //判断是get和delete方式
            if (trimmedMethod == "get" || trimmedMethod == "delete") {
                if (url.query != null) {
                    try {
                        val data = original.url.query
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return chain.proceed(original);
                    }
                }
            } else {
                val body = original.body
                if (body != null) {
                    val contentType = body.contentType()
                    // A charset in the content type overrides the UTF-8 default, and multipart
                    // bodies are passed straight through without being read.
                    if (contentType != null) {
                        charset = contentType.charset(charset)
                        val content = contentType.type.toLowerCase()
                        //判断是否为form-data类型
                        if (content == "multipart") {
                            return chain.proceed(original)
                        }
                    }

                    try {
                        // The body is written into a separate Buffer to get its text, which is
                        // then trimmed and URL-decoded as UTF-8. On any failure, such as a
                        // malformed percent escape, the error is logged and the original request
                        // proceeds.
                        val bufferedSource = Buffer()
                        //这一步需要先再次请求体序列化
                        body.writeTo(bufferedSource)
                        val data = bufferedSource.readString(charset).trim()
                        val encryptData = URLDecoder.decode(data, "utf-8")
                        original = original.newBuilder().build()

                    } catch (e: Exception) {
                        LogUtils.e("加密异常====》$e")
                        return chain.proceed(original)
                    }

                }
            }
            return chain.proceed(original)
        }
    }

    class ResponseDecryptInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            // Only successful (2xx) responses are inspected, and all others are returned
            // untouched.
            if (response.isSuccessful) {
                val responseBody = response.body
                if (responseBody != null) {
                    try {
                        // The whole body is buffered and then read from a clone of the buffer, so
                        // the body remains fully readable for the converter further on. The
                        // charset comes from the content type, with UTF-8 as the default, and any
                        // failure is logged before the response is returned as received.
                        val source = responseBody.source()
                        source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                        val buffer = source.buffer
                        var charset = Charset.forName("UTF-8")
                        val contentType = responseBody.contentType()
                        if (contentType != null) {
                            charset = contentType.charset(charset)
                        }
                        val result = buffer.clone().readString(charset)
                    } catch (e: Exception) {
                        LogUtils.e("解密异常====》${e}");
                        return response
                    }

                } else {
                    LogUtils.i("响应体为空")
                }
            }

            return response
        }
    }
}
