/*
 * Abstract binding for the item_private layout: it holds the six views found there and the
 * RssInfoModel shown in them. Its static factories either inflate the layout or bind a view that
 * already exists. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * matching component-taking overload, which asks ViewDataBinding for the binding of
 * R.layout.item_private. setItem is left abstract so the concrete binding can mark the item dirty
 * and schedule a rebind.
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import jp.melsaza.matomereader.R;
import jp.melsaza.newsreader.domain.models.RssInfoModel;

public abstract class ItemPrivateBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemCompany;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView itemPr;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemUrl;

  @NonNull
  public final ImageView titleImg;

  /**
   * Written by the concrete setItem and returned by getItem; null means no item is bound.
   */
  protected RssInfoModel mItem;

  /**
   * _localFieldCount tells the base class how many observable slots to keep. The views are stored
   * as passed in.
   */
  protected ItemPrivateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemCompany, LinearLayout itemContainer, TextView itemPr, TextView itemTitle,
      TextView itemUrl, ImageView titleImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCompany = itemCompany;
    this.itemContainer = itemContainer;
    this.itemPr = itemPr;
    this.itemTitle = itemTitle;
    this.itemUrl = itemUrl;
    this.titleImg = titleImg;
  }

  public abstract void setItem(@Nullable RssInfoModel item);

  @Nullable
  public RssInfoModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass DataBindingUtil.getDefaultComponent() to the component-taking variant.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_private under root, attaching it only when attachToRoot is true, and returns
    // the binding for the new view.
    return ViewDataBinding.<ItemPrivateBinding>inflateInternal(inflater, R.layout.item_private, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the parentless overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the inflated view unattached, with no layout params taken
    // from a container.
    return ViewDataBinding.<ItemPrivateBinding>inflateInternal(inflater, R.layout.item_private, null, false, component);
  }

  public static ItemPrivateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrivateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is item_private.
    return (ItemPrivateBinding) ViewDataBinding.bind(component, view, R.layout.item_private);
  }
}
