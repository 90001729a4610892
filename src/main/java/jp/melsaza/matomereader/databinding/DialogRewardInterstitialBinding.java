/*
 * Wraps the dialog_reward_interstitial layout in a binding that exposes no child views, only what
 * ViewDataBinding itself holds, such as the root. Callers create it through the static inflate
 * methods or bind an already inflated view; every path ends in inflateInternal or
 * ViewDataBinding.bind with R.layout.dialog_reward_interstitial. The overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import jp.melsaza.matomereader.R;

public abstract class DialogRewardInterstitialBinding extends ViewDataBinding {
  /**
   * There are no view parameters, because the layout gives the binding no id'd views to store.
   */
  protected DialogRewardInterstitialBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogRewardInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() as the component. A null root returns the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRewardInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRewardInterstitialBinding bind(@NonNull View view) {
    // The view should be the root of an inflated dialog_reward_interstitial layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRewardInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed; only the parent, the attach flag and the component change between
    // inflate paths.
    return ViewDataBinding.<DialogRewardInterstitialBinding>inflateInternal(inflater, R.layout.dialog_reward_interstitial, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogRewardInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRewardInterstitialBinding>inflateInternal(inflater, R.layout.dialog_reward_interstitial, null, false, component);
  }

  @NonNull
  @Deprecated
  public static DialogRewardInterstitialBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding resolved for this view and layout id is narrowed to this class.
    return (DialogRewardInterstitialBinding)bind(component, view, R.layout.dialog_reward_interstitial);
  }
}
