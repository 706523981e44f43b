package com.ralvolix.initialtest.interviewer.Utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the items of a grid. spacing is in dp; with includeEdge the outer edges get
 * the same gap as neighbouring items, without it they get none. With HORIZONTAL the spans lie
 * side by side in columns; with VERTICAL the two axes swap.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int orientation;
    private int spacing;
    private boolean includeEdge;

    public GridItemDecoration(int spanCount, int orientation, int spacing, boolean includeEdge, Context context) {
        this.spanCount = spanCount;
        this.orientation = orientation;
        this.spacing = Math.round(spacing * context.getResources().getDisplayMetrics().density);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int span = position % spanCount;
        // Across the spans: before and after this item; along them: before the first line and
        // after every line, or between lines only.
        int spanStart, spanEnd, lineStart, lineEnd;
        if (includeEdge) {
            spanStart = spacing - span * spacing / spanCount;
            spanEnd = (span + 1) * spacing / spanCount;
            lineStart = position < spanCount ? spacing : 0;
            lineEnd = spacing;
        } else {
            spanStart = span * spacing / spanCount;
            spanEnd = spacing - (span + 1) * spacing / spanCount;
            lineStart = position >= spanCount ? spacing : 0;
            lineEnd = 0;
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(spanStart, lineStart, spanEnd, lineEnd);
        } else {
            outRect.set(lineStart, spanStart, lineEnd, spanEnd);
        }
    }
}
