/*
 * Exposes the six id'd views of the detail_fragment_comment layout, a web view plus the text
 * field, counter label, buttons and container used for comment input, as final fields. The
 * constructor is protected, so instances come from the static inflate and bind methods, all of
 * which end in inflateInternal or ViewDataBinding.bind with R.layout.detail_fragment_comment. The
 * overloads without a component forward DataBindingUtil.getDefaultComponent(), so callers choose
 * only between inflating a new tree and wrapping an existing one.
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import jp.melsaza.matomereader.R;

public abstract class DetailFragmentCommentBinding extends ViewDataBinding {
  @NonNull
  public final EditText articleComment;

  @NonNull
  public final TextView countComment;

  @NonNull
  public final LinearLayout layoutCommentInput;

  @NonNull
  public final ImageButton openComment;

  @NonNull
  public final ImageButton sendComment;

  @NonNull
  public final WebView webview;

  /**
   * Each view is stored exactly as passed; which slot of the inflated tree feeds which parameter
   * is decided by the subclass, and no argument is checked for null.
   */
  protected DetailFragmentCommentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText articleComment, TextView countComment,
      LinearLayout layoutCommentInput, ImageButton openComment, ImageButton sendComment,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleComment = articleComment;
    this.countComment = countComment;
    this.layoutCommentInput = layoutCommentInput;
    this.openComment = openComment;
    this.sendComment = sendComment;
    this.webview = webview;
  }

  @NonNull
  public static DetailFragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() as the component. With a null root the view is returned detached and
    // attachToRoot is ignored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailFragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailFragmentCommentBinding bind(@NonNull View view) {
    // The view should be the root of an inflated detail_fragment_comment layout, since the lookup
    // below uses that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetailFragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here; only the parent, the attach flag and the component change
    // between the inflate paths.
    return ViewDataBinding.<DetailFragmentCommentBinding>inflateInternal(inflater, R.layout.detail_fragment_comment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DetailFragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DetailFragmentCommentBinding>inflateInternal(inflater, R.layout.detail_fragment_comment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static DetailFragmentCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library finds or creates the binding for this view and layout id, and the cast narrows
    // it to this class.
    return (DetailFragmentCommentBinding)bind(component, view, R.layout.detail_fragment_comment);
  }
}
