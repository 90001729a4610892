/*
 * Gives typed access to the Button and TextView of the dialog_speech_err layout through final
 * fields. Instances come only from the static inflate and bind methods, which reach
 * inflateInternal or ViewDataBinding.bind with R.layout.dialog_speech_err. The overloads without a
 * component forward DataBindingUtil.getDefaultComponent(), and the protected constructor stores
 * the views a subclass finds in the tree.
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import jp.melsaza.matomereader.R;

public abstract class DialogSpeechErrBinding extends ViewDataBinding {
  @NonNull
  public final Button googleSpeech;

  @NonNull
  public final TextView textView;

  /**
   * The button and label are kept as passed; which tree slot supplies each is up to the subclass.
   */
  protected DialogSpeechErrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button googleSpeech, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.googleSpeech = googleSpeech;
    this.textView = textView;
  }

  @NonNull
  public static DialogSpeechErrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() as the component. A null root leaves the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSpeechErrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSpeechErrBinding bind(@NonNull View view) {
    // The view should be the root of an inflated dialog_speech_err layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSpeechErrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id stays fixed across inflate paths; only the parent, the attach flag and the
    // component vary.
    return ViewDataBinding.<DialogSpeechErrBinding>inflateInternal(inflater, R.layout.dialog_speech_err, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSpeechErrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSpeechErrBinding>inflateInternal(inflater, R.layout.dialog_speech_err, null, false, component);
  }

  @NonNull
  @Deprecated
  public static DialogSpeechErrBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding found for this view and layout id is narrowed to this class.
    return (DialogSpeechErrBinding)bind(component, view, R.layout.dialog_speech_err);
  }
}
