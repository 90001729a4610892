/*
 * Binds the detail_fragment_web layout and keeps its ProgressBar and DetailWebView in final fields
 * for the code that sets them up after inflation. Static inflate overloads, with or without a
 * parent, and a bind for an existing view all reach ViewDataBinding through the deprecated
 * overloads with R.layout.detail_fragment_web. The plain overloads only add
 * DataBindingUtil.getDefaultComponent(), and the protected constructor takes the views ready-made.
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import jp.melsaza.matomereader.R;
import jp.melsaza.newsreader.presentation.view.detail.DetailWebView;

public abstract class DetailFragmentWebBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DetailWebView webview;

  /**
   * Both views are kept as passed; the subclass decides which slot of the inflated tree supplies
   * each one.
   */
  protected DetailFragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, DetailWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @NonNull
  public static DetailFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() as the component. A null root leaves the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailFragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching mean the caller receives a detached root to place itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailFragmentWebBinding bind(@NonNull View view) {
    // The view should be the root of an inflated detail_fragment_web layout, the layout id used
    // for the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetailFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Only the parent, the attach flag and the component vary between inflate paths; the layout id
    // is always R.layout.detail_fragment_web.
    return ViewDataBinding.<DetailFragmentWebBinding>inflateInternal(inflater, R.layout.detail_fragment_web, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DetailFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DetailFragmentWebBinding>inflateInternal(inflater, R.layout.detail_fragment_web, null, false, component);
  }

  @NonNull
  @Deprecated
  public static DetailFragmentWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding found for this view and layout id is narrowed to this class by the cast.
    return (DetailFragmentWebBinding)bind(component, view, R.layout.detail_fragment_web);
  }
}
