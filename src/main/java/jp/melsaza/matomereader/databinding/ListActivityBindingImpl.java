/*
 * Concrete binding for list_activity that only locates views: the four public fields come from id
 * lookups and the root LinearLayout is kept privately. It observes nothing and holds no variables,
 * so executeBindings does no view work and only clears the single dirty flag set by invalidateAll.
 */
package jp.melsaza.matomereader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;

import jp.melsaza.matomereader.R;

public class ListActivityBindingImpl extends ListActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The four views are found by id into slots 1–4; slot 0 is left for the root layout.
        sViewsWithIds.put(R.id.app_Bar_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tooltitle, 3);
        sViewsWithIds.put(R.id.ad_banner_layout, 4);
    }
    // root view
    @NonNull
    private final LinearLayout boundLayout;

    public ListActivityBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in all: root 0, app bar 1, toolbar 2, title 3, ad banner 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, and the slots are reordered to match the abstract constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (AppBarLayout) bindings[1]
            , (Toolbar) bindings[2]
            , (TextView) bindings[3]
            );
        // The root is held here rather than in a public field.
        boundLayout = (LinearLayout) bindings[0];
        boundLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one flag keeps hasPendingBindings true until the first executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // Stores nothing and returns true for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable slots exist.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the pass's only effect, so hasPendingBindings turns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
