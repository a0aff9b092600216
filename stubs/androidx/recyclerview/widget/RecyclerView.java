// Stand-in for AndroidX RecyclerView: a small non-recycling list/grid that creates and binds a view for every item of its adapter.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Unlike the library, which creates views only for visible items and recycles them, this stub
 * keeps one child per adapter item; with no layout manager set it lays items out as one vertical
 * column, where the library lays out nothing.
 */
public class RecyclerView extends ViewGroup {

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : observers) {
                observer.onChanged();
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            bindAll();
        }
    };
    /** Length of all items along the scrolling axis, padding included. */
    private int contentLength;
    private final int touchSlop;
    private float downPos;
    private float lastPos;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void setItemAnimator(ItemAnimator itemAnimator) {
        // Items are bound in place, so there is nothing to animate.
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Every item is measured on each layout anyway.
    }

    /**
     * Items are bound here at once, while the library binds them in the next layout pass; the
     * library also unregisters its observer from the previous adapter, which this stub does not.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        bindAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Makes the children match the adapter: one view per item, in order, each bound again (views are kept and reused by position). */
    @SuppressWarnings("unchecked")
    private void bindAll() {
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            ViewHolder holder;
            if (position < holders.size()) {
                holder = holders.get(position);
            } else {
                // The view type is always 0 here; the library passes getItemViewType(position), so
                // an adapter with several view types gets only type 0 in this stub.
                holder = adapter.onCreateViewHolder(this, 0);
                holders.add(holder);
                addView(holder.itemView);
            }
            adapter.onBindViewHolder(holder, position);
        }
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        requestLayout();
        invalidate();
    }

    private boolean horizontal() {
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    private int spanCount() {
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = horizontal();
        int span = spanCount();
        int padAcross = horizontal ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int padAlong = horizontal ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int acrossSpec = horizontal ? heightMeasureSpec : widthMeasureSpec;
        int cell = Math.max(0, MeasureSpec.getSize(acrossSpec) - padAcross) / span;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int along = padAlong;
        int across = 0;
        int lineAlong = 0;
        int lineAcross = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int acrossChildSpec = span > 1
                    ? MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(acrossSpec, padAcross, horizontal ? lp.height : lp.width);
            int alongChildSpec = getChildMeasureSpec(unspecified, 0, horizontal ? lp.width : lp.height);
            if (horizontal) {
                child.measure(alongChildSpec, acrossChildSpec);
            } else {
                child.measure(acrossChildSpec, alongChildSpec);
            }
            int childAlong = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int childAcross = horizontal ? child.getMeasuredHeight() : child.getMeasuredWidth();
            lineAlong = Math.max(lineAlong, childAlong);
            lineAcross += span > 1 ? cell : childAcross;
            if (i % span == span - 1 || i == count - 1) {
                along += lineAlong;
                across = Math.max(across, lineAcross);
                lineAlong = 0;
                lineAcross = 0;
            }
        }
        contentLength = along;
        across += padAcross;
        int width = resolveSize(Math.max(horizontal ? along : across, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(horizontal ? across : along, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean horizontal = horizontal();
        int span = spanCount();
        int startAcross = horizontal ? getPaddingTop() : getPaddingLeft();
        int padAcross = horizontal ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int cell = Math.max(0, (horizontal ? b - t : r - l) - padAcross) / span;
        int along = horizontal ? getPaddingLeft() : getPaddingTop();
        int count = getChildCount();
        for (int lineStart = 0; lineStart < count; lineStart += span) {
            int lineEnd = Math.min(count, lineStart + span);
            int lineAlong = 0;
            int acrossPos = startAcross;
            for (int i = lineStart; i < lineEnd; i++) {
                View child = getChildAt(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left = horizontal ? along : acrossPos;
                int top = horizontal ? acrossPos : along;
                child.layout(left, top, left + w, top + h);
                lineAlong = Math.max(lineAlong, horizontal ? w : h);
                acrossPos += span > 1 ? cell : (horizontal ? h : w);
            }
            along += lineAlong;
        }
        // Content may have shrunk: keep the scroll offset inside it.
        scrollAlong(0);
    }

    /** Scrolls by delta pixels along the list, kept within the content. */
    private void scrollAlong(int delta) {
        boolean horizontal = horizontal();
        int viewport = horizontal ? getWidth() : getHeight();
        int max = Math.max(0, contentLength - viewport);
        int current = horizontal ? getScrollX() : getScrollY();
        int target = Math.max(0, Math.min(max, current + delta));
        if (horizontal) {
            scrollTo(target, 0);
        } else {
            scrollTo(0, target);
        }
    }

    private float along(MotionEvent event) {
        return horizontal() ? event.getX() : event.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = lastPos = along(event);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(along(event) - downPos) > touchSlop) {
                    dragging = true;
                    lastPos = along(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    /**
     * Only dragging scrolls here: on ACTION_UP the library can start a fling, while this stub just
     * stops.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = lastPos = along(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float pos = along(event);
                scrollAlong(Math.round(lastPos - pos));
                lastPos = pos;
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
