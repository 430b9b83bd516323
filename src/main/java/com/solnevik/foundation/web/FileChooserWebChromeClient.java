/*
 * Forwards WebView title changes and file-chooser requests to a single OpenFileChooserCallBack set
 * through setOpenFileChooserCallBack. With no callback set, each event is dropped. All
 * openFileChooser overloads end in the two-argument form, which hands the callback a single-Uri
 * ValueCallback; onShowFileChooser passes the Uri-array form instead.
 */
package com.solnevik.foundation.web;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserWebChromeClient extends WebChromeClient {

  private OpenFileChooserCallBack mOpenFileChooserCallBack;//拦截的接口实例
  public FileChooserWebChromeClient(){ }

  @Override
  public void onReceivedTitle(WebView webView, String title) {
    super.onReceivedTitle(webView, title);
    if(mOpenFileChooserCallBack!=null){
      mOpenFileChooserCallBack.showTitleCallBack(title);
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public boolean onShowFileChooser(WebView webView,
                                   ValueCallback<Uri[]> filePathCallback,
                                   FileChooserParams fileChooserParams) {
    if(mOpenFileChooserCallBack!=null){
      mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback, fileChooserParams);
    }
    // Returns true even when no callback is set, telling WebView the request is handled. The
    // filePathCallback is then never invoked by this class.
    return true;
  }

  public void openFileChooser(ValueCallback<Uri> uploadFile) {
    // Passes an empty acceptType when the caller gives none.
    openFileChooser(uploadFile, "");
  }


  public interface OpenFileChooserCallBack{

    void showTitleCallBack(String title);

    void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);
  }

  public void setOpenFileChooserCallBack(OpenFileChooserCallBack mOpenFileChooserCallBack) {
    this.mOpenFileChooserCallBack = mOpenFileChooserCallBack;
  }

  public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
    if(mOpenFileChooserCallBack!=null){
      mOpenFileChooserCallBack.openFileChooserCallBack(uploadFile, acceptType);
    }
  }

  /**
   * capture is dropped, so only uploadFile and acceptType reach the callback.
   */
  public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    openFileChooser(uploadFile, acceptType);
  }
}
