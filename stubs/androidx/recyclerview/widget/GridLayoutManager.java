// Stand-in for AndroidX RecyclerView's GridLayoutManager: tells the stand-in RecyclerView to lay items out in rows of spanCount equal cells.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
