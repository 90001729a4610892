/*
 * Declares the four view fields and the static factories for the item_notification layout, bound
 * to an RssInfoItemModel held in mItem. A subclass passes the views to the constructor and
 * supplies setItem. The factories inflate or bind the layout and return the binding for it.
 */
package jp.melsaza.matomereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel;

public abstract class ItemNotificationBinding extends ViewDataBinding {
    public final LinearLayout itemContainer;
    public final TextView itemTitle;
    public final TextView itemUrl;
    public final ImageView titleImg;

    /**
     * Written by a subclass's setItem and returned by getItem; it may be null.
     */
    protected RssInfoItemModel mItem;

    protected ItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout itemContainer
        , TextView itemTitle
        , TextView itemUrl
        , ImageView titleImg
    ) {
        // _localFieldCount is the number of observable slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemContainer = itemContainer;
        this.itemTitle = itemTitle;
        this.itemUrl = itemUrl;
        this.titleImg = titleImg;
    }
    public abstract void setItem(RssInfoItemModel Item);

    public RssInfoItemModel getItem() {
        return mItem;
    }

    /**
     * These overloads pass DataBindingUtil.getDefaultComponent() as the binding component to the deprecated ones that take it
     * explicitly.
     */
    public static ItemNotificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNotificationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemNotificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Uses R.layout.item_notification; attachToRoot decides whether the inflated view is added
        // to root.
        return ViewDataBinding.<ItemNotificationBinding>inflateInternal(inflater, jp.melsaza.matomereader.R.layout.item_notification, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static ItemNotificationBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and no attachment.
        return ViewDataBinding.<ItemNotificationBinding>inflateInternal(inflater, jp.melsaza.matomereader.R.layout.item_notification, null, false, bindingComponent);
    }
    @Deprecated
    public static ItemNotificationBinding bind(View view, Object bindingComponent) {
        // Wraps an existing item_notification view, and the result is cast to this type.
        return (ItemNotificationBinding)bind(bindingComponent, view, jp.melsaza.matomereader.R.layout.item_notification);
    }
}
