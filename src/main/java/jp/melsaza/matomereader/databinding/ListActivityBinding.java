/*
 * Abstract binding for the list_activity layout, exposing the ad banner container, the app bar,
 * the toolbar and its title TextView. It declares no variables. Its static factories either
 * inflate the layout or bind a view that already exists. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the matching component-taking overload, which asks
 * ViewDataBinding for the binding of R.layout.list_activity.
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;

import jp.melsaza.matomereader.R;

public abstract class ListActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adBannerLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tooltitle;

  /**
   * _localFieldCount sets the base class's observable slot count. The four views are stored as
   * passed in.
   */
  protected ListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adBannerLayout, AppBarLayout appBarLayout, Toolbar toolbar, TextView tooltitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBannerLayout = adBannerLayout;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.tooltitle = tooltitle;
  }

  @NonNull
  public static ListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component-taking overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates list_activity under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ListActivityBinding>inflateInternal(inflater, R.layout.list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the inflated view unattached.
    return ViewDataBinding.<ListActivityBinding>inflateInternal(inflater, R.layout.list_activity, null, false, component);
  }

  public static ListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is list_activity.
    return (ListActivityBinding) ViewDataBinding.bind(component, view, R.layout.list_activity);
  }
}
