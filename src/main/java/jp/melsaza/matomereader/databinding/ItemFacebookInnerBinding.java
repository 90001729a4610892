/*
 * Gives typed references to the six views inside a native ad row under a LinearLayout root.
 * Inflation never attaches through the inflater; the view is added to parent by hand when asked.
 * bind then looks up every child by id in a fixed order and returns the holder only when all of
 * them are present.
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.MediaView;

import jp.melsaza.matomereader.R;

public final class ItemFacebookInnerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout adChoicesContainer;

  @NonNull
  public final Button nativeAdCallToAction;

  @NonNull
  public final TextView nativeAdSocialContext;

  @NonNull
  public final TextView nativeAdSponsoredLabel;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final MediaView nativeIconView;

  private ItemFacebookInnerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout adChoicesContainer, @NonNull Button nativeAdCallToAction,
      @NonNull TextView nativeAdSocialContext, @NonNull TextView nativeAdSponsoredLabel,
      @NonNull TextView nativeAdTitle, @NonNull MediaView nativeIconView) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.nativeAdCallToAction = nativeAdCallToAction;
    this.nativeAdSocialContext = nativeAdSocialContext;
    this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeIconView = nativeIconView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFacebookInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFacebookInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout parameters for the root
    // from it; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_facebook_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFacebookInnerBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // The labelled block lets each failed lookup jump to the error path with id still naming that
    // view. The lookup order decides which id is reported when several are absent: a layout
    // lacking both the title and the icon reports native_ad_title.
    missingId: {
      id = R.id.ad_choices_container;
      RelativeLayout adChoicesContainer = rootView.findViewById(id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action;
      Button nativeAdCallToAction = rootView.findViewById(id);
      if (nativeAdCallToAction == null) {
        break missingId;
      }

      id = R.id.native_ad_social_context;
      TextView nativeAdSocialContext = rootView.findViewById(id);
      if (nativeAdSocialContext == null) {
        break missingId;
      }

      id = R.id.native_ad_sponsored_label;
      TextView nativeAdSponsoredLabel = rootView.findViewById(id);
      if (nativeAdSponsoredLabel == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = rootView.findViewById(id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      id = R.id.native_icon_view;
      // The result type is inferred from the variable, so a view with this id but another class
      // fails here with a ClassCastException rather than the missing-view error.
      MediaView nativeIconView = rootView.findViewById(id);
      if (nativeIconView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast of the root to LinearLayout throws a
      // ClassCastException if the layout's root is another type.
      return new ItemFacebookInnerBinding((LinearLayout) rootView, adChoicesContainer,
          nativeAdCallToAction, nativeAdSocialContext, nativeAdSponsoredLabel, nativeAdTitle,
          nativeIconView);
    }
    // getResourceName gives the full "package:type/entry" name, such as
    // "jp.melsaza.matomereader:id/native_ad_title", so the message names the id rather than its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
