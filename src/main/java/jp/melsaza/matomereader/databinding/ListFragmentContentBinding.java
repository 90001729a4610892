/*
 * Declares the typed views of the list_fragment_content layout, a RecyclerView and a
 * SwipeRefreshLayout, plus static factories that produce a binding for it. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and forward to the component-taking
 * forms. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.list_fragment_content. Both fields are set once, from the subclass constructor.
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.melsaza.matomereader.R;

/**
 * Holds the views of R.layout.list_fragment_content. The root is the swipe layout itself. No
 * variables.
 */
public abstract class ListFragmentContentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rssList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshWidget;

  /**
   * In ListFragmentContentBindingImpl, swipeRefreshWidget receives slot 0 of the mapped array,
   * which is the root view itself, and _localFieldCount is 0.
   */
  protected ListFragmentContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rssList, SwipeRefreshLayout swipeRefreshWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rssList = rssList;
    this.swipeRefreshWidget = swipeRefreshWidget;
  }

  @NonNull
  public static ListFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root is only passed
    // on, and the caller adds the view.
    return ViewDataBinding.<ListFragmentContentBinding>inflateInternal(inflater, R.layout.list_fragment_content, root, attachToRoot, component);
  }

  @NonNull
  public static ListFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root still has to be added to a view hierarchy by the
    // caller.
    return ViewDataBinding.<ListFragmentContentBinding>inflateInternal(inflater, R.layout.list_fragment_content, null, false, component);
  }

  public static ListFragmentContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListFragmentContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a list_fragment_content layout for this cast to hold.
    return (ListFragmentContentBinding) ViewDataBinding.bind(component, view, R.layout.list_fragment_content);
  }
}
