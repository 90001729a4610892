/*
 * Exposes the two image views of the dialog_save_image layout, a SubsamplingScaleImageView and an
 * AppCompatImageView, as final fields. The static inflate and bind methods are the only way to get
 * an instance, and all end in inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_save_image. The versions without a component pass
 * DataBindingUtil.getDefaultComponent(), and the protected constructor takes the views already
 * found.
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import jp.melsaza.matomereader.R;

public abstract class DialogSaveImageBinding extends ViewDataBinding {
  @NonNull
  public final SubsamplingScaleImageView fileImage;

  @NonNull
  public final AppCompatImageView fileImageCompat;

  /**
   * Both views are stored as passed without null checks; the subclass picks the tree slot for
   * each.
   */
  protected DialogSaveImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SubsamplingScaleImageView fileImage, AppCompatImageView fileImageCompat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileImage = fileImage;
    this.fileImageCompat = fileImageCompat;
  }

  @NonNull
  public static DialogSaveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() as the component. A null root leaves the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSaveImageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching return a detached root for the caller to place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSaveImageBinding bind(@NonNull View view) {
    // The view should be the root of an inflated dialog_save_image layout, the layout id used for
    // the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSaveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path arrives here or at the overload below with the same layout id; only
    // parent, attach flag and component differ.
    return ViewDataBinding.<DialogSaveImageBinding>inflateInternal(inflater, R.layout.dialog_save_image, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSaveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSaveImageBinding>inflateInternal(inflater, R.layout.dialog_save_image, null, false, component);
  }

  @NonNull
  @Deprecated
  public static DialogSaveImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns the binding for this view and layout id, and the cast narrows it to this
    // class.
    return (DialogSaveImageBinding)bind(component, view, R.layout.dialog_save_image);
  }
}
