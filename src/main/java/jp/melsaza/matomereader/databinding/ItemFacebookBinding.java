/*
 * Wraps a layout whose root is itself the native ad container, so the root and
 * nativeBannerAdContainer both refer to the same NativeAdLayout. inflate builds the view
 * unattached, adds it to parent only on request, then binds it.
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.NativeAdLayout;

import jp.melsaza.matomereader.R;

public final class ItemFacebookBinding {
  @NonNull
  private final NativeAdLayout rootView;

  @NonNull
  public final NativeAdLayout nativeBannerAdContainer;

  private ItemFacebookBinding(@NonNull NativeAdLayout rootView,
      @NonNull NativeAdLayout nativeBannerAdContainer) {
    this.rootView = rootView;
    this.nativeBannerAdContainer = nativeBannerAdContainer;
  }

  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFacebookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFacebookBinding bind(@NonNull View rootView) {
    // No child lookups are needed, so the only check is for a null root; a root of any other type
    // fails the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    NativeAdLayout nativeBannerAdContainer = (NativeAdLayout) rootView;

    return new ItemFacebookBinding((NativeAdLayout) rootView, nativeBannerAdContainer);
  }
}
