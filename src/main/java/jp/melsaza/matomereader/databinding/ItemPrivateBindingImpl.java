/*
 * Binds a plain RssInfoModel to the item_private row: company, title and URL text go into
 * TextViews, and an image is chosen by resource id through RssListItemAdapter.loadImageRsc.
 * Nothing inside the model is observed: the local field count is 0 and onFieldChange always
 * returns false. Views therefore refresh only after setItem or invalidateAll sets a dirty bit and
 * the requested rebind runs executeBindings. One mask tests both bits, so every pass rewrites all
 * four views.
 */
package jp.melsaza.matomereader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.melsaza.matomereader.BR;
import jp.melsaza.matomereader.R;
import jp.melsaza.newsreader.domain.models.RssInfoModel;
import jp.melsaza.newsreader.presentation.view.rsslist.RssListItemAdapter;

public class ItemPrivateBindingImpl extends ItemPrivateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The item_pr view goes into slot 5 by id lookup; executeBindings never writes to it.
        sViewsWithIds.put(R.id.item_pr, 5);
    }

    public ItemPrivateBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: container 0, image 1, company 2, title 3, URL 4, and the id-mapped item_pr 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPrivateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no ObservableField is registered, so field notifications never reach
        // this binding.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            );
        this.itemCompany.setTag(null);
        this.itemContainer.setTag(null);
        this.itemTitle.setTag(null);
        this.itemUrl.setTag(null);
        this.titleImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which the 0x3 mask includes, so the first pass writes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((RssInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable RssInfoModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Flag 0 (0x1) marks a new item, and that also falls under mask 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable slots exist to report changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RssInfoModel item = mItem;
        // These defaults apply when item is null: the text views receive null and loadImageRsc
        // receives 0.
        int javaLangIntegerItemImgRsc = 0;
        java.lang.String itemTitle = null;
        java.lang.String itemCompany = null;
        java.lang.String itemUrl = null;

        // Example: after setItem alone, dirtyFlags = 0x1, and 0x1 & 0x3 = 0x1, so all four
        // properties are read together.
        if ((dirtyFlags & 0x3L) != 0) {

                // read item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                // read item.imgRsc
                javaLangIntegerItemImgRsc = item.getImgRsc();
                // read item.title
                itemTitle = item.getTitle();
                // read item.company
                itemCompany = item.getCompany();
                // read item.url
                itemUrl = item.getUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCompany, itemCompany);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemUrl, itemUrl);
            // The image is loaded by resource id after the texts are set. It gets 0 when no item
            // is bound.
            RssListItemAdapter.loadImageRsc(this.titleImg, javaLangIntegerItemImgRsc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
