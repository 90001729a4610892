/*
 * Implements the comment layout binding by mapping six id'd views into slots 1 to 6 of a
 * seven-slot array, with the LinearLayoutCompat root in slot 0, then casting each slot into the
 * inherited fields. There are no variables or observable fields, so setVariable accepts anything,
 * onFieldChange reports no change and executeBindings merely resets the dirty flag. invalidateAll
 * sets that flag and asks for a rebind, and hasPendingBindings reads it under the same lock.
 */
package jp.melsaza.matomereader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.melsaza.matomereader.R;

public class DetailFragmentCommentBindingImpl extends DetailFragmentCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers fix the indices read in the private constructor; changing one without
        // the other would cast the wrong view.
        sViewsWithIds.put(R.id.webview, 1);
        sViewsWithIds.put(R.id.layout_comment_input, 2);
        sViewsWithIds.put(R.id.open_comment, 3);
        sViewsWithIds.put(R.id.count_comment, 4);
        sViewsWithIds.put(R.id.article_comment, 5);
        sViewsWithIds.put(R.id.send_comment, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootView;

    public DetailFragmentCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold the root plus the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DetailFragmentCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameters follow the base constructor, so articleComment takes bindings[5],
        // countComment bindings[4] and layoutCommentInput bindings[2], not ascending slots.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[6]
            , (android.webkit.WebView) bindings[1]
            );
        this.rootView = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Starting dirty keeps hasPendingBindings true until the first executeBindings; this
        // replaces the field's all-bits start value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is written under the instance lock so hasPendingBindings and
                // executeBindings see the same value from any thread.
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
        // No variables exist here, so any id and value are accepted and nothing is stored.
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
            // With nothing to bind, the pass only clears the flag, so hasPendingBindings returns
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
