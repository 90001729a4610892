/*
 * Holds direct references to the icon and text views of one drawer menu row, so callers can read
 * them without repeating lookups. Both inflate overloads end in bind, which finds each required
 * child by id and fails with that id's name if any is absent; getRoot returns the outer
 * RelativeLayout.
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.melsaza.matomereader.R;

public final class DrawerMenuBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuText;

  private DrawerMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView menuIcon,
      @NonNull TextView menuText) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuText = menuText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand only when asked, so
    // a true attachToParent needs a non-null parent. Passing parent still lets the inflater build
    // layout parameters for the root from it.
    View root = inflater.inflate(R.layout.drawer_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      id = R.id.menu_icon;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = rootView.findViewById(id);
      if (menuText == null) {
        break missingId;
      }

      return new DrawerMenuBinding((RelativeLayout) rootView, menuIcon, menuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
