/*
 * Resolves a view to its generated binding in two steps. A resource layout id is first turned into
 * a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, and the switch on that constant then
 * checks the root view's tag before constructing the matching BindingImpl. getLayoutId goes the
 * other way, from a root tag string to a resource layout id, and convertBrIdToString turns a BR
 * variable id into its name. Those two reverse tables sit in nested holder classes, so each is
 * filled by its own static block the first time its sKeys is read.
 */
package jp.melsaza.matomereader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melsaza.matomereader.databinding.DetailFragmentBindingImpl;
import jp.melsaza.matomereader.databinding.DetailFragmentCommentBindingImpl;
import jp.melsaza.matomereader.databinding.DetailFragmentWebBindingImpl;
import jp.melsaza.matomereader.databinding.DialogRewardInterstitialBindingImpl;
import jp.melsaza.matomereader.databinding.DialogSaveImageBindingImpl;
import jp.melsaza.matomereader.databinding.DialogSpeechErrBindingImpl;
import jp.melsaza.matomereader.databinding.ItemAdmobBindingImpl;
import jp.melsaza.matomereader.databinding.ItemListBindingImpl;
import jp.melsaza.matomereader.databinding.ItemNendBindingImpl;
import jp.melsaza.matomereader.databinding.ItemNotificationBindingImpl;
import jp.melsaza.matomereader.databinding.ItemPrivateBindingImpl;
import jp.melsaza.matomereader.databinding.ItemZucksBindingImpl;
import jp.melsaza.matomereader.databinding.ListActivityBindingImpl;
import jp.melsaza.matomereader.databinding.ListFragmentBindingImpl;
import jp.melsaza.matomereader.databinding.ListFragmentContentBindingImpl;

import java.util.HashMap;

/**
 * Maps each data-binding layout of the app to its BindingImpl. The layout roots carry the tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants run from 1 to 15 and must stay positive, because getDataBinder takes 0 to mean
   * "not one of these layouts". To add a layout, give it a new constant, add an entry to both
   * lookup tables and add a switch case.
   */
  private static final int LAYOUT_DETAILFRAGMENT = 1;

  private static final int LAYOUT_DETAILFRAGMENTCOMMENT = 2;

  private static final int LAYOUT_DETAILFRAGMENTWEB = 3;

  private static final int LAYOUT_DIALOGREWARDINTERSTITIAL = 4;

  private static final int LAYOUT_DIALOGSAVEIMAGE = 5;

  private static final int LAYOUT_DIALOGSPEECHERR = 6;

  private static final int LAYOUT_ITEMADMOB = 7;

  private static final int LAYOUT_ITEMLIST = 8;

  private static final int LAYOUT_ITEMNEND = 9;

  private static final int LAYOUT_ITEMNOTIFICATION = 10;

  private static final int LAYOUT_ITEMPRIVATE = 11;

  private static final int LAYOUT_ITEMZUCKS = 12;

  private static final int LAYOUT_LISTACTIVITY = 13;

  private static final int LAYOUT_LISTFRAGMENT = 14;

  private static final int LAYOUT_LISTFRAGMENTCONTENT = 15;

  /**
   * Keyed by R.layout resource id, which is a large sparse number rather than an index. Its
   * initial capacity of 15 fits the fifteen entries below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each resource id put here must also appear under its tag in InnerLayoutIdLookup. Otherwise a
    // tag resolved by getLayoutId would not lead back to a binding here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_fragment, LAYOUT_DETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_fragment_comment, LAYOUT_DETAILFRAGMENTCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_fragment_web, LAYOUT_DETAILFRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reward_interstitial, LAYOUT_DIALOGREWARDINTERSTITIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_save_image, LAYOUT_DIALOGSAVEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_speech_err, LAYOUT_DIALOGSPEECHERR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_admob, LAYOUT_ITEMADMOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list, LAYOUT_ITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nend, LAYOUT_ITEMNEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_private, LAYOUT_ITEMPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zucks, LAYOUT_ITEMZUCKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_activity, LAYOUT_LISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_fragment, LAYOUT_LISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_fragment_content, LAYOUT_LISTFRAGMENTCONTENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so a layout id outside this table
    // yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any id not in the table skips the switch and ends at the null return.
    if(localizedLayoutId > 0) {
      // The tag is read once and compared with the exact "layout/<name>_0" string of the matched
      // layout. Any other value, including null, makes the case throw.
      final Object tag = view.getTag();
      switch(localizedLayoutId) {
        case  LAYOUT_DETAILFRAGMENT: {
          // Example: R.layout.detail_fragment looks up to 1, so this case runs. Calling equals on
          // the literal gives false for a null tag instead of throwing a NullPointerException.
          if ("layout/detail_fragment_0".equals(tag)) {
            return new DetailFragmentBindingImpl(component, view);
          }
          // A known layout whose root has the wrong tag or no tag is an error. An unknown layout
          // id is not an error and returns null.
          throw new IllegalArgumentException("The tag for detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILFRAGMENTCOMMENT: {
          if ("layout/detail_fragment_comment_0".equals(tag)) {
            return new DetailFragmentCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_fragment_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILFRAGMENTWEB: {
          if ("layout/detail_fragment_web_0".equals(tag)) {
            return new DetailFragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_fragment_web is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREWARDINTERSTITIAL: {
          if ("layout/dialog_reward_interstitial_0".equals(tag)) {
            return new DialogRewardInterstitialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reward_interstitial is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAVEIMAGE: {
          if ("layout/dialog_save_image_0".equals(tag)) {
            return new DialogSaveImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save_image is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSPEECHERR: {
          if ("layout/dialog_speech_err_0".equals(tag)) {
            return new DialogSpeechErrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_speech_err is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADMOB: {
          if ("layout/item_admob_0".equals(tag)) {
            return new ItemAdmobBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_admob is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIST: {
          if ("layout/item_list_0".equals(tag)) {
            return new ItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEND: {
          if ("layout/item_nend_0".equals(tag)) {
            return new ItemNendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATION: {
          if ("layout/item_notification_0".equals(tag)) {
            return new ItemNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRIVATE: {
          if ("layout/item_private_0".equals(tag)) {
            return new ItemPrivateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_private is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMZUCKS: {
          if ("layout/item_zucks_0".equals(tag)) {
            return new ItemZucksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_zucks is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTACTIVITY: {
          if ("layout/list_activity_0".equals(tag)) {
            return new ListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTFRAGMENT: {
          if ("layout/list_fragment_0".equals(tag)) {
            return new ListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTFRAGMENTCONTENT: {
          if ("layout/list_fragment_content_0".equals(tag)) {
            return new ListFragmentContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_fragment_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, because every case either returns or throws.
    return null;
  }

  /**
   * Returns null for every layout id, so no binding here can be built from an array of root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched; no entry has a null key.
    if (tag == null) {
      return 0;
    }
    // The first call here runs InnerLayoutIdLookup's static block. For example,
    // "layout/item_list_0" gives R.layout.item_list, and a tag with another suffix finds nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing the null from a missing key would
    // throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR._all (0) and BR.item (1) are stored. SparseArray.get returns null for any other id,
    // and that null is returned as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Nested so that its table is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.item, "item");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are exact tag strings and hold the same fifteen layouts as INTERNAL_LAYOUT_ID_LOOKUP,
     * so the two tables must be edited together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/detail_fragment_0", R.layout.detail_fragment);
      sKeys.put("layout/detail_fragment_comment_0", R.layout.detail_fragment_comment);
      sKeys.put("layout/detail_fragment_web_0", R.layout.detail_fragment_web);
      sKeys.put("layout/dialog_reward_interstitial_0", R.layout.dialog_reward_interstitial);
      sKeys.put("layout/dialog_save_image_0", R.layout.dialog_save_image);
      sKeys.put("layout/dialog_speech_err_0", R.layout.dialog_speech_err);
      sKeys.put("layout/item_admob_0", R.layout.item_admob);
      sKeys.put("layout/item_list_0", R.layout.item_list);
      sKeys.put("layout/item_nend_0", R.layout.item_nend);
      sKeys.put("layout/item_notification_0", R.layout.item_notification);
      sKeys.put("layout/item_private_0", R.layout.item_private);
      sKeys.put("layout/item_zucks_0", R.layout.item_zucks);
      sKeys.put("layout/list_activity_0", R.layout.list_activity);
      sKeys.put("layout/list_fragment_0", R.layout.list_fragment);
      sKeys.put("layout/list_fragment_content_0", R.layout.list_fragment_content);
    }
  }
}
