/*
 * Binds one RssInfoItemModel to a list row of twelve views through a 64-bit dirty mask. setItem
 * and invalidateAll raise the high bits. Each of the item's nine observable properties raises its
 * own bit through onFieldChange, once updateRegistration has subscribed to it. requestRebind then
 * leads to executeBindings, which takes and clears the mask and re-reads only the properties whose
 * mask test hits. It re-subscribes to their current observables and pushes the values into the
 * views, partly through the static RssListItemAdapter methods.
 */
package jp.melsaza.matomereader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import jp.melsaza.matomereader.BR;
import jp.melsaza.newsreader.presentation.models.rsslist.RssInfoItemModel;
import jp.melsaza.newsreader.presentation.view.rsslist.RssListItemAdapter;

import org.threeten.bp.LocalDateTime;

public class ItemListBindingImpl extends ItemListBinding {

    /**
     * There are no included layouts and no views found only by id, so mapBindings finds all twelve
     * views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ItemListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills a 12-slot array, which the private constructor
        // casts and passes on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, matching local field ids 0 to 8 used by
        // updateRegistration and onFieldChange. The array indices do not follow parameter order:
        // the first parameter, cacheButton, comes from slot 8.
        super(bindingComponent, root, 9
            , (RelativeLayout) bindings[8]
            , (ImageView) bindings[10]
            , (CircularProgressBar) bindings[9]
            , (ImageView) bindings[2]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (ImageView) bindings[1]
            );
        // Clears the tags that mapBindings used to find each view, so no binding marker stays on
        // the views after setup.
        this.cacheButton.setTag(null);
        this.cacheTypeImg.setTag(null);
        this.circularProgressBar.setTag(null);
        this.favoriteImg.setTag(null);
        this.itemCompany.setTag(null);
        this.itemContainer.setTag(null);
        this.itemDate.setTag(null);
        this.itemNew.setTag(null);
        this.itemRead.setTag(null);
        this.itemTitle.setTag(null);
        this.itemUrl.setTag(null);
        this.titleImg.setTag(null);
        // Links this binding to the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Ends construction with a full bind request; until then mDirtyFlags holds all ones from
        // its initializer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Bit 0x400 is part of every mask in executeBindings, so this
            // one bit forces every view to be rebound and makes any smaller bits redundant.
            mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it here, so several changes before the next
        // pass fold into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own mask is checked; there are no child bindings to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.item is accepted. Any other id is rejected with false so the caller can try
     * elsewhere.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            // A value of another type throws ClassCastException here. A null passes through, and
            // every item read in executeBindings then falls back to its default.
            setItem((RssInfoItemModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setItem(RssInfoItemModel Item) {
        // The item is not compared with the previous one, so passing the same item again still
        // rebinds every item-dependent view.
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x200 is in every mask, so a new item refreshes all views, including imgUrl and
            // favImgRscId, which have no bit of their own.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that its item variable changed; this is separate from
        // rebinding its own views.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the first argument of the updateRegistration calls in
        // executeBindings, and each maps to one property bit. An unknown id returns false and
        // marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeItemNewLabelVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeItemTitleLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeItemBackgroundRscId((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeItemDateLabel((androidx.databinding.ObservableField<org.threeten.bp.LocalDateTime>) object, fieldId);
            case 4 :
                return onChangeItemCacheProgress((androidx.databinding.ObservableFloat) object, fieldId);
            case 5 :
                return onChangeItemReadCnt((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeItemCompanyLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeItemAlpha((androidx.databinding.ObservableFloat) object, fieldId);
            case 8 :
                return onChangeItemAccessUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemNewLabelVisible(androidx.databinding.ObservableInt Observable, int fieldId) {
        // fieldId 0 is the whole-value change that an ObservableInt or ObservableField reports.
        // Any other id is ignored and returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is tested only by mask 0x601, so a change here refreshes just
                    // itemNew.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTitleLabel(androidx.databinding.ObservableField<java.lang.String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBackgroundRscId(androidx.databinding.ObservableInt Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDateLabel(androidx.databinding.ObservableField<org.threeten.bp.LocalDateTime> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCacheProgress(androidx.databinding.ObservableFloat Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 is tested only by mask 0x610, which drives the cache button alone.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemReadCnt(androidx.databinding.ObservableField<java.lang.Integer> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCompanyLabel(androidx.databinding.ObservableField<java.lang.String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAlpha(androidx.databinding.ObservableFloat Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x80 is tested by mask 0x680, which fans one alpha value out to eight
                    // views.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAccessUrl(androidx.databinding.ObservableField<java.lang.String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared in one locked step. A property change that arrives
            // while views are being set raises fresh bits and a new rebind, rather than being
            // wiped out at the end.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at type defaults and keep them when the item or an observable is null. For
        // a null item, alpha 0.0f is applied to eight views and visibility 0, View.VISIBLE, to
        // itemNew.
        float itemAlphaGet = 0.0f;
        androidx.databinding.ObservableInt itemNewLabelVisible = null;
        int itemNewLabelVisibleGet = 0;
        androidx.databinding.ObservableField<java.lang.String> itemTitleLabel = null;
        androidx.databinding.ObservableInt itemBackgroundRscId = null;
        int itemBackgroundRscIdGet = 0;
        androidx.databinding.ObservableField<org.threeten.bp.LocalDateTime> itemDateLabel = null;
        androidx.databinding.ObservableFloat itemCacheProgress = null;
        float itemCacheProgressGet = 0.0f;
        androidx.databinding.ObservableField<java.lang.Integer> itemReadCnt = null;
        androidx.databinding.ObservableField<java.lang.String> itemCompanyLabel = null;
        androidx.databinding.ObservableFloat itemAlpha = null;
        androidx.databinding.ObservableField<java.lang.String> itemAccessUrl = null;
        java.lang.String itemAccessUrlGet = null;
        RssInfoItemModel item = mItem;
        java.lang.Integer itemReadCntGet = null;
        java.lang.String itemReadCntGetToString = null;
        LocalDateTime itemDateLabelGet = null;
        java.lang.String itemImgUrl = null;
        java.lang.String itemCompanyLabelGet = null;
        java.lang.String itemTitleLabelGet = null;
        int itemFavImgRscId = 0;

        // 0x680 = invalidate 0x400 | item 0x200 | alpha 0x80. After setItem the mask is 0x200, and
        // 0x200 & 0x680 = 0x200, so alpha is re-read. After a readCnt change (0x20) the test gives
        // 0 and alpha is skipped.
        if ((dirtyFlags & 0x680L) != 0) {

                if (item != null) {
                    // read item.alpha
                    itemAlpha = item.getAlpha();
                }
                // Subscribes to the current alpha observable under local id 7, so a later alpha
                // change reaches onFieldChange case 7. This runs even when itemAlpha is null.
                updateRegistration(7, itemAlpha);


                if (itemAlpha != null) {
                    // read item.alpha.get()
                    itemAlphaGet = itemAlpha.get();
                }
        }
        // imgUrl and favImgRscId are plain getters with no bit of their own, so they are read only
        // on 0x600, a new item or a full invalidate. Changing them inside an existing item does
        // not update the row until one of those happens.
        if ((dirtyFlags & 0x600L) != 0) {

                if (item != null) {
                    // read item.imgUrl
                    itemImgUrl = item.getImgUrl();
                    // read item.favImgRscId
                    itemFavImgRscId = item.getFavImgRscId();
                }
        }
        if ((dirtyFlags & 0x601L) != 0) {

                if (item != null) {
                    // read item.newLabelVisible
                    itemNewLabelVisible = item.getNewLabelVisible();
                }
                // Local id 0 ties this observable to bit 0x1 through onFieldChange case 0.
                updateRegistration(0, itemNewLabelVisible);


                if (itemNewLabelVisible != null) {
                    // read item.newLabelVisible.get()
                    itemNewLabelVisibleGet = itemNewLabelVisible.get();
                }
        }
        if ((dirtyFlags & 0x602L) != 0) {

                if (item != null) {
                    // read item.titleLabel
                    itemTitleLabel = item.getTitleLabel();
                }
                updateRegistration(1, itemTitleLabel);


                if (itemTitleLabel != null) {
                    // read item.titleLabel.get()
                    itemTitleLabelGet = itemTitleLabel.get();
                }
        }
        if ((dirtyFlags & 0x604L) != 0) {

                if (item != null) {
                    // read item.backgroundRscId
                    itemBackgroundRscId = item.getBackgroundRscId();
                }
                updateRegistration(2, itemBackgroundRscId);


                if (itemBackgroundRscId != null) {
                    // read item.backgroundRscId.get()
                    itemBackgroundRscIdGet = itemBackgroundRscId.get();
                }
        }
        if ((dirtyFlags & 0x608L) != 0) {

                if (item != null) {
                    // read item.dateLabel
                    itemDateLabel = item.getDateLabel();
                }
                updateRegistration(3, itemDateLabel);


                // The LocalDateTime is passed on unformatted; RssListItemAdapter.formatItemDate
                // receives it as is, null included.
                if (itemDateLabel != null) {
                    // read item.dateLabel.get()
                    itemDateLabelGet = itemDateLabel.get();
                }
        }
        if ((dirtyFlags & 0x610L) != 0) {

                if (item != null) {
                    // read item.cacheProgress
                    itemCacheProgress = item.getCacheProgress();
                }
                updateRegistration(4, itemCacheProgress);


                if (itemCacheProgress != null) {
                    // read item.cacheProgress.get()
                    itemCacheProgressGet = itemCacheProgress.get();
                }
        }
        if ((dirtyFlags & 0x620L) != 0) {

                if (item != null) {
                    // read item.readCnt
                    itemReadCnt = item.getReadCnt();
                }
                updateRegistration(5, itemReadCnt);


                if (itemReadCnt != null) {
                    // read item.readCnt.get()
                    itemReadCntGet = itemReadCnt.get();
                }


                // A null Integer, or a missing item, leaves the text null rather than the string
                // "null".
                if (itemReadCntGet != null) {
                    // read (item.readCnt.get()).toString()
                    itemReadCntGetToString = itemReadCntGet.toString();
                }
        }
        if ((dirtyFlags & 0x640L) != 0) {

                if (item != null) {
                    // read item.companyLabel
                    itemCompanyLabel = item.getCompanyLabel();
                }
                updateRegistration(6, itemCompanyLabel);


                if (itemCompanyLabel != null) {
                    // read item.companyLabel.get()
                    itemCompanyLabelGet = itemCompanyLabel.get();
                }
        }
        if ((dirtyFlags & 0x700L) != 0) {

                if (item != null) {
                    // read item.accessUrl
                    itemAccessUrl = item.getAccessUrl();
                }
                // Local id 8 ties accessUrl to bit 0x100, which only the itemUrl text uses.
                updateRegistration(8, itemAccessUrl);


                if (itemAccessUrl != null) {
                    // read item.accessUrl.get()
                    itemAccessUrlGet = itemAccessUrl.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x610L) != 0) {

            // View writes come after all reads, and each is guarded by the same mask as its read.
            // A view is therefore never set from a value left unread in this pass. The cache
            // button gets 0.0f when the observable is missing.
            RssListItemAdapter.cacheProgress(this.cacheButton, itemCacheProgressGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // View.setAlpha exists from API 11, so below that alpha is not applied. itemUrl,
            // titleImg, cacheButton and itemContainer are not in this list.
            if(getBuildSdkInt() >= 11) {
                this.cacheTypeImg.setAlpha(itemAlphaGet);
                this.circularProgressBar.setAlpha(itemAlphaGet);
                this.favoriteImg.setAlpha(itemAlphaGet);
                this.itemCompany.setAlpha(itemAlphaGet);
                this.itemDate.setAlpha(itemAlphaGet);
                this.itemNew.setAlpha(itemAlphaGet);
                this.itemRead.setAlpha(itemAlphaGet);
                this.itemTitle.setAlpha(itemAlphaGet);
            }
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // Both images are refreshed only on a new item or a full invalidate.
            RssListItemAdapter.loadImageRsc(this.favoriteImg, itemFavImgRscId);
            RssListItemAdapter.loadImage(this.titleImg, itemImgUrl);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCompany, itemCompanyLabelGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // The background resource id goes to RssListItemAdapter.backgroundRsc for the
            // container, with 0 when it is unavailable.
            RssListItemAdapter.backgroundRsc(this.itemContainer, itemBackgroundRscIdGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            RssListItemAdapter.formatItemDate(this.itemDate, itemDateLabelGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // The int is used directly as a View visibility value, so newLabelVisible must hold
            // View.VISIBLE, INVISIBLE or GONE. The 0 default is View.VISIBLE.
            this.itemNew.setVisibility(itemNewLabelVisibleGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // readCnt is shown as its decimal string; for example, 12 becomes "12".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemRead, itemReadCntGetToString);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, itemTitleLabelGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemUrl, itemAccessUrlGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.newLabelVisible
        flag 1 (0x2L): item.titleLabel
        flag 2 (0x4L): item.backgroundRscId
        flag 3 (0x8L): item.dateLabel
        flag 4 (0x10L): item.cacheProgress
        flag 5 (0x20L): item.readCnt
        flag 6 (0x40L): item.companyLabel
        flag 7 (0x80L): item.alpha
        flag 8 (0x100L): item.accessUrl
        flag 9 (0x200L): item
        flag 10 (0x400L): null
    flag mapping end*/
}
