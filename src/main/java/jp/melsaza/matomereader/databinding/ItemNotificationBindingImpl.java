/*
 * Binds an RssInfoItemModel to a notification row by writing the model's observable title label
 * and access URL into two TextViews. Every change source records itself as a bit in one dirty-flag
 * long: setItem, the two ObservableFields watched through onFieldChange, and invalidateAll. Each
 * then requests a rebind. executeBindings later takes the bits under the object lock, clears them,
 * and refreshes only the views whose masks overlap them. The title image is looked up by id but
 * never written here.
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

public class ItemNotificationBindingImpl extends ItemNotificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the title_img view id to slot 3 of the bindings array, so mapBindings can fill that
        // slot by id lookup rather than from a binding tag.
        sViewsWithIds.put(R.id.title_img, 3);
    }

    public ItemNotificationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root into a 4-slot array: container at 0, title at
        // 1, URL at 2 and the image at 3. The private constructor then casts each slot to the type
        // its field declares.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: slot 0 watches the title label field and slot 1 the
        // access URL field, matching the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            );
        // Clears the tag on each bound view once the bindings array has been built.
        this.itemContainer.setTag(null);
        this.itemTitle.setTag(null);
        this.itemUrl.setTag(null);
        // Stores this binding on the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes both text views even before
        // setItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3. Both write masks include it (0xd = 0x8|0x4|0x1 and 0xe =
                // 0x8|0x4|0x2), so this single bit makes the title and URL views rebind.
                mDirtyFlags = 0x8L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several changes
        // in a row collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any change until the next executeBindings zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.item is accepted, and any other id returns false. An object of the wrong type
        // fails the cast with a ClassCastException.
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
        // Flag 2 (0x4) lies in both masks, so a new item makes both observable fields be read
        // again and re-registered.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that its item property changed, separately from
        // rebinding the views.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the title label, 1 for the
        // access URL. Returning true asks the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemTitleLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemAccessUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemTitleLabel(androidx.databinding.ObservableField<java.lang.String> ItemTitleLabel, int fieldId) {
        // field id 0: any property
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 0 (0x1) is in mask 0xd but not 0xe, so a title label change rewrites
                    // only the title view.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAccessUrl(androidx.databinding.ObservableField<java.lang.String> ItemAccessUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 1 (0x2) is in mask 0xe only, so a URL change rewrites only the URL
                    // view.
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
            // Copying and zeroing under the lock means a change arriving during the rest of this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RssInfoItemModel item = mItem;
        java.lang.String javaLangStringItemTitleLabelGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemTitleLabel = null;
        androidx.databinding.ObservableField<java.lang.String> itemAccessUrl = null;
        java.lang.String javaLangStringItemAccessUrlGet = null;

        // 0xf covers all four flags, so any pending change reads the item.
        if ((dirtyFlags & 0xfL) != 0) {

                // read item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
            // Example: a title-label notification leaves dirtyFlags = 0x1. Then 0x1 & 0xd is
            // nonzero, so this block runs, while 0x1 & 0xe is zero, so the URL block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (itemJavaLangObjectNull) {
                            // read item.getTitleLabel()
                        itemTitleLabel = item.getTitleLabel();
                    }
                    // Registration runs even when the field is null, which moves slot 0 off a
                    // previous item's field when the item is cleared or replaced.
                    updateRegistration(0, itemTitleLabel);

                    // With a null item or a null field, the text stays null and that null is what
                    // gets written to the view.
                    if (itemTitleLabel != null) {
                            // read item.getTitleLabel().get()
                        javaLangStringItemTitleLabelGet = itemTitleLabel.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (itemJavaLangObjectNull) {
                            // read item.getAccessUrl()
                        itemAccessUrl = item.getAccessUrl();
                    }
                    updateRegistration(1, itemAccessUrl);

                    if (itemAccessUrl != null) {
                            // read item.getAccessUrl().get()
                        javaLangStringItemAccessUrlGet = itemAccessUrl.get();
                    }
            }
        }
        // Views are written only after every read, using the same masks, so each view updates
        // exactly when its value was re-read.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, javaLangStringItemTitleLabelGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemUrl, javaLangStringItemAccessUrlGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.titleLabel
        flag 1 (0x2L): item.accessUrl
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
