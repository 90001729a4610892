/*
 * Gives typed access to the app bar, the counter button and the view pager of the detail_fragment
 * layout through final fields. Callers get instances only from the static inflate and bind
 * methods, which all reach ViewDataBinding with R.layout.detail_fragment; the overloads without a
 * component supply DataBindingUtil.getDefaultComponent(). A concrete subclass pulls the views out
 * of the inflated tree and passes them to the protected constructor.
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.andremion.counterfab.CounterFab;
import com.google.android.material.appbar.AppBarLayout;

import jp.melsaza.matomereader.R;

public abstract class DetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CounterFab commentFab;

  @NonNull
  public final ViewPager2 detailPager;

  protected DetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CounterFab commentFab, ViewPager2 detailPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.commentFab = commentFab;
    this.detailPager = detailPager;
  }

  @NonNull
  public static DetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil.getDefaultComponent() as the component. If root is null, attachToRoot has nothing to attach to
    // and the view comes back detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the returned root stays detached until the
    // caller adds it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate path ends here or in the overload below; only the parent, the attach flag and
    // the component differ, never the layout id.
    return ViewDataBinding.<DetailFragmentBinding>inflateInternal(inflater, R.layout.detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DetailFragmentBinding>inflateInternal(inflater, R.layout.detail_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static DetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding resolves the binding for this view under the detail_fragment layout id, and
    // the result is narrowed to this class.
    return (DetailFragmentBinding)bind(component, view, R.layout.detail_fragment);
  }
}
