/*
 * Holds the views of a web page screen for a concrete subclass that passes them in: a progress
 * bar, a title bar with a right-hand text, and a WebView. The fields are final and set once, in
 * the constructor.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for fragment_ranking: a titled web page with a load progress bar.
 */
public abstract class WebPageBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final com.pelmebex.moshen.base.TitleBar title;

  @NonNull
  public final android.widget.TextView tvTitleRight;

  @NonNull
  public final android.webkit.WebView webview;

  protected WebPageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ProgressBar progressBar,
      com.pelmebex.moshen.base.TitleBar title,
      android.widget.TextView tvTitleRight,
      android.webkit.WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.title = title;
    this.tvTitleRight = tvTitleRight;
    this.webview = webview;
  }

}
