/*
 * Abstract data-binding holder for one RSS list row, with typed references to its title, date, URL
 * and status texts, its images, a cache button with a progress ring and its container, plus the
 * bound RssInfoItemModel. Callers reach it through inflate or bind, which pass the default
 * component to the deprecated overloads and from there to ViewDataBinding. A concrete subclass
 * supplies the views and implements setItem.
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import jp.melsaza.matomereader.R;
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel;

public abstract class ItemListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cacheButton;

  @NonNull
  public final ImageView cacheTypeImg;

  @NonNull
  public final CircularProgressBar circularProgressBar;

  @NonNull
  public final ImageView favoriteImg;

  @NonNull
  public final TextView itemCompany;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final TextView itemNew;

  @NonNull
  public final TextView itemRead;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemUrl;

  @NonNull
  public final ImageView titleImg;

  /**
   * Current row model; it stays null until a value is set, and getItem returns it unchanged.
   */
  protected RssInfoItemModel mItem;

  protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cacheButton, ImageView cacheTypeImg, CircularProgressBar circularProgressBar,
      ImageView favoriteImg, TextView itemCompany, LinearLayout itemContainer, TextView itemDate,
      TextView itemNew, TextView itemRead, TextView itemTitle, TextView itemUrl,
      ImageView titleImg) {
    // Each view is stored exactly as the subclass passes it, so the argument order must match the
    // parameter order; the three leading arguments go to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.cacheButton = cacheButton;
    this.cacheTypeImg = cacheTypeImg;
    this.circularProgressBar = circularProgressBar;
    this.favoriteImg = favoriteImg;
    this.itemCompany = itemCompany;
    this.itemContainer = itemContainer;
    this.itemDate = itemDate;
    this.itemNew = itemNew;
    this.itemRead = itemRead;
    this.itemTitle = itemTitle;
    this.itemUrl = itemUrl;
    this.titleImg = titleImg;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // The non-deprecated entry points route to the component-taking overloads below, passing
    // DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.item_list and returns the binding that ViewDataBinding creates for it;
    // when attachToParent is true, the root becomes a child of parent.
    return ViewDataBinding.<ItemListBinding>inflateInternal(inflater, R.layout.item_list, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListBinding>inflateInternal(inflater, R.layout.item_list, null, false, component);
  }

  @Deprecated
  public static ItemListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.item_list, because bind looks up the
    // binding for that layout id.
    return (ItemListBinding) ViewDataBinding.bind(component, view, R.layout.item_list);
  }

  @Nullable
  public RssInfoItemModel getItem() {
    return mItem;
  }

  /**
   * Implemented by the concrete binding; the annotation allows a null item.
   */
  public abstract void setItem(@Nullable RssInfoItemModel item);
}
