/*
 * Declares the view fields and static factories for the item_nend layout bound to an
 * RssInfoItemModel. The constructor stores the seven views handed in by a subclass, and mItem
 * holds the bound model. setItem is left to a subclass. The factories resolve the layout resource
 * and return the binding the data-binding library creates for it.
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

public abstract class ItemNendBinding extends ViewDataBinding {
    public final TextView content;
    public final LinearLayout itemContainer;
    public final TextView itemUrl;
    public final ImageView logoImg;
    public final TextView pr;
    public final TextView title;
    public final ImageView titleImg;

    /**
     * Set by the subclass's setItem; getItem returns whatever was last set, possibly null.
     */
    protected RssInfoItemModel mItem;

    protected ItemNendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView content
        , LinearLayout itemContainer
        , TextView itemUrl
        , ImageView logoImg
        , TextView pr
        , TextView title
        , ImageView titleImg
    ) {
        // _localFieldCount tells the base class how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.itemContainer = itemContainer;
        this.itemUrl = itemUrl;
        this.logoImg = logoImg;
        this.pr = pr;
        this.title = title;
        this.titleImg = titleImg;
    }
    public abstract void setItem(RssInfoItemModel Item);

    public RssInfoItemModel getItem() {
        return mItem;
    }

    /**
     * The short overloads pass DataBindingUtil.getDefaultComponent() as the binding component; the deprecated overloads take it
     * explicitly.
     */
    public static ItemNendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemNendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.item_nend and builds its binding; attachToRoot decides whether the
        // inflated view is added to root.
        return ViewDataBinding.<ItemNendBinding>inflateInternal(inflater, jp.melsaza.matomereader.R.layout.item_nend, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static ItemNendBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent is given, so the view is inflated unattached.
        return ViewDataBinding.<ItemNendBinding>inflateInternal(inflater, jp.melsaza.matomereader.R.layout.item_nend, null, false, bindingComponent);
    }
    @Deprecated
    public static ItemNendBinding bind(View view, Object bindingComponent) {
        // Wraps an already inflated item_nend view in its binding, and the result is cast to this
        // type.
        return (ItemNendBinding)bind(bindingComponent, view, jp.melsaza.matomereader.R.layout.item_nend);
    }
}
