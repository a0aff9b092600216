/*
 * Switches between the list and a separate empty view by counting the adapter's items. The count
 * is checked when the adapter is set, when the empty view is set, and when the adapter reports
 * onChanged.
 */
package com.telvivo.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that shows its empty view instead of itself while its adapter has no items. */
public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;

    /**
     * Only onChanged is overridden, so notifyDataSetChanged re-checks emptiness, while item-range
     * notifications leave both views as they were.
     */
    public final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void checkIfEmpty() {
        if (emptyView == null) {
            return;
        }
        // getAdapter must not be null here, so setAdapter has to be called before setEmptyView.
        boolean empty = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // A null adapter fails here.
        adapter.registerAdapterDataObserver(emptyObserver);
        checkIfEmpty();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
        checkIfEmpty();
    }
}
