/*
 * Binds an RssInfoItemModel to the item_nend row. It writes the item's date label as text into pr
 * and its company label into title; the other views are only located, not bound. setItem and
 * invalidateAll raise bits in mDirtyFlags, and the two observable properties raise their own bits
 * through onFieldChange after updateRegistration subscribes to them. executeBindings takes the
 * mask, re-reads what it covers and sets the text.
 */
package jp.melsaza.matomereader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.melsaza.matomereader.BR;
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel;

import org.threeten.bp.LocalDateTime;

public class ItemNendBindingImpl extends ItemNendBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no binding expression get fixed slots 3 to 6 in the mapBindings array,
     * leaving slots 0 to 2 for the bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(jp.melsaza.matomereader.R.id.title_img, 3);
        sViewsWithIds.put(jp.melsaza.matomereader.R.id.logo_img, 4);
        sViewsWithIds.put(jp.melsaza.matomereader.R.id.content, 5);
        sViewsWithIds.put(jp.melsaza.matomereader.R.id.item_url, 6);
    }

    public ItemNendBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the total slot count: three bound views plus the four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemNendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: dateLabel as local id 0 and companyLabel as local id 1.
        super(bindingComponent, root, 2
            , (TextView) bindings[5]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[6]
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            );
        // Only the three bound views carried binding tags, so only their tags are cleared.
        this.itemContainer.setTag(null);
        this.pr.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in both masks 0xd and 0xe, so this single bit rebinds both texts.
            mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((RssInfoItemModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setItem(RssInfoItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x4 is also in both masks, so a new item, or null, refreshes both texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is dateLabel and 1 is companyLabel, matching the updateRegistration calls;
        // any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemDateLabel((androidx.databinding.ObservableField<org.threeten.bp.LocalDateTime>) object, fieldId);
            case 1 :
                return onChangeItemCompanyLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemDateLabel(androidx.databinding.ObservableField<org.threeten.bp.LocalDateTime> Observable, int fieldId) {
        // Only fieldId 0, the whole-value change, marks the bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCompanyLabel(androidx.databinding.ObservableField<java.lang.String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes that arrive during binding for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<org.threeten.bp.LocalDateTime> itemDateLabel = null;
        androidx.databinding.ObservableField<java.lang.String> itemCompanyLabel = null;
        java.lang.String itemCompanyLabelGet = null;
        RssInfoItemModel item = mItem;
        java.lang.String itemDateLabelGetToString = null;
        LocalDateTime itemDateLabelGet = null;

        // 0xd = 0x8 | 0x4 | 0x1: a full invalidate, a new item or a dateLabel change. A
        // companyLabel change (0x2) gives 0x2 & 0xd = 0 and skips this block.
        if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    // read item.dateLabel
                    itemDateLabel = item.getDateLabel();
                }
                updateRegistration(0, itemDateLabel);


                if (itemDateLabel != null) {
                    // read item.dateLabel.get()
                    itemDateLabelGet = itemDateLabel.get();
                }


                // LocalDateTime.toString gives the ISO-8601 form. With no item, no observable or a
                // null value, the text stays null.
                if (itemDateLabelGet != null) {
                    // read (item.dateLabel.get()).toString()
                    itemDateLabelGetToString = itemDateLabelGet.toString();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (item != null) {
                    // read item.companyLabel
                    itemCompanyLabel = item.getCompanyLabel();
                }
                updateRegistration(1, itemCompanyLabel);


                if (itemCompanyLabel != null) {
                    // read item.companyLabel.get()
                    itemCompanyLabelGet = itemCompanyLabel.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // pr receives the date string here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pr, itemDateLabelGetToString);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // title shows companyLabel. titleImg, logoImg, content and itemUrl are never written
            // by this binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemCompanyLabelGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.dateLabel
        flag 1 (0x2L): item.companyLabel
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
