/*
 * Gives each RecyclerView item a gap of the given size on its left, right and bottom. Items in the
 * first row also get a doubled top gap. The row width is the GridLayoutManager span count, or 1
 * for any other layout manager.
 */
package com.elsatia.carcam.videoalbum;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any non-grid layout counts as one column, so only position 0 gets the top gap. With 3
        // spans, positions 0 to 2 get it.
        int spanCount = 1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Add top margin only for the first row to avoid double space between items
        if (parent.getChildLayoutPosition(view) < spanCount)
            outRect.top = space * 2;
        else
            outRect.top = 0;
    }
}
