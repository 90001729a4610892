/*
 * Declares the abstract data-binding holder for the native ad item layout, with fields that give
 * direct access to the ad's text views, its icon, the NativeAdView and its container. The three
 * public factories pass the default binding component to the deprecated overloads, which hand the
 * layout id to ViewDataBinding to inflate or bind. A concrete subclass fills the fields through
 * the protected constructor.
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

import com.google.android.gms.ads.nativead.NativeAdView;

import jp.melsaza.matomereader.R;

public abstract class ItemAdmobBinding extends ViewDataBinding {
  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final TextView adAttribution;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final LinearLayout itemContainer;

  /**
   * The subclass looks the views up and passes them in, and they are stored as given; the first
   * three arguments go to ViewDataBinding unchanged.
   */
  protected ItemAdmobBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adAdvertiser, TextView adAttribution, TextView adBody, TextView adHeadline,
      ImageView adIcon, NativeAdView adView, LinearLayout itemContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adAdvertiser = adAdvertiser;
    this.adAttribution = adAttribution;
    this.adBody = adBody;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adView = adView;
    this.itemContainer = itemContainer;
  }

  @NonNull
  public static ItemAdmobBinding inflate(@NonNull LayoutInflater inflater) {
    // The non-deprecated entry points all route to the component-taking overloads below, passing
    // DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAdmobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAdmobBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAdmobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_admob into parent, attaching only when attachToParent
    // is true, and returns the binding made for that layout, cast to this type.
    return ViewDataBinding.<ItemAdmobBinding>inflateInternal(inflater, R.layout.item_admob, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemAdmobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching, so the root gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ItemAdmobBinding>inflateInternal(inflater, R.layout.item_admob, null, false, component);
  }

  @Deprecated
  public static ItemAdmobBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.item_admob, because
    // ViewDataBinding.bind looks up the binding for that layout id.
    return (ItemAdmobBinding) ViewDataBinding.bind(component, view, R.layout.item_admob);
  }
}
