/*
 * Binds an RssInfoItemModel to the item_zucks row. Three observable strings (title label, company
 * label, access URL) go into TextViews, and the plain image URL is handed to
 * RssListItemAdapter.loadImage. Each observable field is registered in its own slot (0, 1, 2), so
 * a change to one sets only its own dirty bit. setItem sets bit 3 and invalidateAll sets bit 4.
 * executeBindings takes the bits under lock and reads, re-registers and writes only the parts
 * whose masks overlap them.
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
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel;
import jp.melsaza.newsreader.presentation.view.rsslist.RssListItemAdapter;

public class ItemZucksBindingImpl extends ItemZucksBinding  {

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

    public ItemZucksBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: container 0, image 1, company 2, title 3, URL 4, and the id-mapped item_pr 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemZucksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: slot 0 title label, slot 1 company label, slot 2 access URL.
        super(bindingComponent, root, 3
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
                // 0x10 is flag 4, and every write mask (0x19, 0x1a, 0x1c, 0x18) contains it, so
                // the first pass fills all four views.
                mDirtyFlags = 0x10L;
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
            setItem((RssInfoItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable RssInfoItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x8 is flag 3, which also appears in every mask, so a new item re-reads all three
            // fields and the image URL.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the slot given to updateRegistration. Returning true requests a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemTitleLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemCompanyLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeItemAccessUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemTitleLabel(androidx.databinding.ObservableField<java.lang.String> ItemTitleLabel, int fieldId) {
        // field id 0: any property
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 lies only in mask 0x19, so just the title view is rewritten.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCompanyLabel(androidx.databinding.ObservableField<java.lang.String> ItemCompanyLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 lies only in mask 0x1a, so just the company view is rewritten.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAccessUrl(androidx.databinding.ObservableField<java.lang.String> ItemAccessUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 lies only in mask 0x1c, so just the URL view is rewritten.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock means changes made during this pass set
            // new bits for the next pass.
            mDirtyFlags = 0;
        }
        RssInfoItemModel item = mItem;
        java.lang.String javaLangStringItemTitleLabelGet = null;
        java.lang.String itemImgUrl = null;
        androidx.databinding.ObservableField<java.lang.String> itemTitleLabel = null;
        androidx.databinding.ObservableField<java.lang.String> itemCompanyLabel = null;
        java.lang.String javaLangStringItemAccessUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemAccessUrl = null;
        java.lang.String javaLangStringItemCompanyLabelGet = null;

        // 0x1f covers all five flags.
        if ((dirtyFlags & 0x1fL) != 0) {

                // read item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
            // 0x19 = 0x10 | 0x8 | 0x1. Example: a company-label change gives dirtyFlags = 0x2,
            // which misses this mask, so the title field is neither read nor re-registered.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (itemJavaLangObjectNull) {
                            // read item.getTitleLabel()
                        itemTitleLabel = item.getTitleLabel();
                    }
                    // Registering even a null field moves slot 0 off the previous item's field
                    // when the item is cleared or replaced.
                    updateRegistration(0, itemTitleLabel);

                    if (itemTitleLabel != null) {
                            // read item.getTitleLabel().get()
                        javaLangStringItemTitleLabelGet = itemTitleLabel.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (itemJavaLangObjectNull) {
                            // read item.getCompanyLabel()
                        itemCompanyLabel = item.getCompanyLabel();
                    }
                    // Slot 1 follows the current item's company label in the same way, matching
                    // case 1 of onFieldChange.
                    updateRegistration(1, itemCompanyLabel);

                    if (itemCompanyLabel != null) {
                            // read item.getCompanyLabel().get()
                        javaLangStringItemCompanyLabelGet = itemCompanyLabel.get();
                    }
            }
            // 0x18 has no per-field bit, so the image URL is re-read only when the item is
            // replaced or everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (itemJavaLangObjectNull) {
                            // read item.imgUrl
                        itemImgUrl = item.getImgUrl();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (itemJavaLangObjectNull) {
                            // read item.getAccessUrl()
                        itemAccessUrl = item.getAccessUrl();
                    }
                    // Slot 2 follows the current item's access URL, matching case 2 of
                    // onFieldChange.
                    updateRegistration(2, itemAccessUrl);

                    if (itemAccessUrl != null) {
                            // read item.getAccessUrl().get()
                        javaLangStringItemAccessUrlGet = itemAccessUrl.get();
                    }
            }
        }
        // Writes happen after all reads. With a null item or field, null is passed as the text.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCompany, javaLangStringItemCompanyLabelGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, javaLangStringItemTitleLabelGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemUrl, javaLangStringItemAccessUrlGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Receives a null URL when no item is bound.
            RssListItemAdapter.loadImage(this.titleImg, itemImgUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.titleLabel
        flag 1 (0x2L): item.companyLabel
        flag 2 (0x4L): item.accessUrl
        flag 3 (0x8L): item
        flag 4 (0x10L): null
    flag mapping end*/
}
