/*
 * A WebView that installs a FileChooserWebChromeClient and fixed WebSettings in each constructor,
 * and exposes that client's callback setter directly. Each constructor first passes its Context
 * through getFixedContext, then calls initWebView. As a result, the settings and the client are in
 * place before any caller sees the view.
 */
package com.solnevik.foundation.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class FileChooserWebView extends WebView {
  /**
   * On API 21 and 22 only, replaces the context with one built from an empty Configuration. Other
   * versions use the given context unchanged.
   */
  public static Context getFixedContext(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
      return context.createConfigurationContext(new Configuration());
    return context;
  }

  private FileChooserWebChromeClient webChromeClient;

  public FileChooserWebView(Context context) {
    super(getFixedContext(context));
    initWebView();
  }

  public FileChooserWebView(Context context, AttributeSet attrs) {
    super(getFixedContext(context), attrs);
    initWebView();
  }

  public FileChooserWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(getFixedContext(context), attrs, defStyleAttr);
    initWebView();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public FileChooserWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    initWebView();
  }

  public FileChooserWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
    super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
    initWebView();
  }

  /**
   * Runs from every constructor, so setOpenFileChooserCallBack always finds webChromeClient set.
   */
  private void initWebView() {
    webChromeClient = new FileChooserWebChromeClient();
    // A later setWebChromeClient call would replace this client, and callbacks set through
    // setOpenFileChooserCallBack would then stop receiving events.
    setWebChromeClient(webChromeClient);
    //settings
    WebSettings settings = getSettings();
    settings.setUseWideViewPort(true);  //将图片调整到适合WebView的大小
    settings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
    settings.setDomStorageEnabled(true);
    // This only sets the fallback encoding for pages that declare none.
    settings.setDefaultTextEncodingName("UTF-8");
    settings.setAllowContentAccess(true);  //是否可访问Content Provider的资源
    settings.setAllowFileAccess(true);    //是否可访问本地文件
    settings.setAllowFileAccessFromFileURLs(false);  //是否允许通过file url加载的Javascript读取本地文件
    settings.setAllowUniversalAccessFromFileURLs(false);  //是否允许通过file url加载的Javascript访问其他的源
    // JavaScript runs for loaded pages while the two file-URL access flags above stay off.
    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(false);    //是否可以缩放
  }

  public void setOpenFileChooserCallBack(FileChooserWebChromeClient.OpenFileChooserCallBack openFileChooserCallBack) {
    // Delegates to the client built in initWebView. The new callback replaces any earlier one, and
    // null turns forwarding off.
    webChromeClient.setOpenFileChooserCallBack(openFileChooserCallBack);
  }
}
