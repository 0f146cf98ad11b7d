/*
 * Converts dp to whole pixels once and puts that inset on all four sides of each cell, so
 * neighbouring cells end up twice the spacing apart.
 */
package com.mivorio.dev714841.app791279;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives each cell the same spacing on every side, given in dp.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(Context context, float dp) {
        // The cast truncates: 4 dp at density 2.625 is 10.5, which becomes 10 px.
        this.spacing = (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
