/*
 * Creates the concrete detail_fragment_web binding: the progressBar and webview ids get slots 1
 * and 2 beside the FrameLayout root in slot 0, and the private constructor casts them into the
 * inherited fields. No variables or observed fields exist, so a binding pass only clears a dirty
 * flag that invalidateAll sets and hasPendingBindings reads.
 */
package jp.melsaza.matomereader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.melsaza.matomereader.R;

public class DetailFragmentWebBindingImpl extends DetailFragmentWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is reserved for the root, so the two ids take slots 1 and 2.
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.webview, 2);
    }
    // views
    @NonNull
    private final FrameLayout rootView;

    public DetailFragmentWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots hold the root and the two views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailFragmentWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ProgressBar comes from bindings[1] and the DetailWebView from bindings[2], the slots set
        // in the static table.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (jp.melsaza.newsreader.presentation.view.detail.DetailWebView) bindings[2]
            );
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        // setRootTag records this binding on the root once its layout tag has been cleared.
        setRootTag(root);
        // Starts dirty, replacing the field's initial all-bits value, so a first pass is requested
        // and hasPendingBindings is true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a pass is pending; one bit is enough with nothing else
                // to track.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The id and value are ignored, and true is returned for any input.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so only the flag is cleared and hasPendingBindings then returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
