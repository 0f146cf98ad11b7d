/*
 * Grid layout manager that, on attach, swaps the requested span count for one whose column width
 * best matches the display width divided by that count, so a wider list gets more columns of about
 * the same size. The requested count stays in a field, and each recomputation starts from it. A
 * list that has not been measured yet defers the work to a one-shot global layout listener.
 */
package com.mivorio.dev714841.app791279;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Held weakly and emptied on detach; while it is empty, computeSpanCount returns its input
     * unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final class SpanUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanUpdateListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {

            // The listener removes itself first so it fires once per registration; before Jelly
            // Bean only the older method name exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Uses the superclass setter so the stored requested count is not overwritten by the
            // computed one.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
        }
    }

    // Picks the span count (from the initial one up to 8 more) whose column width is
    // closest to the display width divided by the initial span count.
    protected final int computeSpanCount(int initialSpanCount) {
        int toSpanCount = initialSpanCount;
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null) {
            // Not measured yet, so keep the initial count for now and recompute after the next
            // layout pass, which registers again if the width is still zero.
            if (recyclerView.getWidth() == 0) {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanUpdateListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (DisplayUtils.shouldAdjustColumns(context)) {
                    int recyclerWidth = recyclerView.getWidth();
                    int fromSpanCount = toSpanCount;
                    int displayWidth = DisplayUtils.getDisplayWidth(context);
                    int targetColWidth = displayWidth / fromSpanCount;
                    int minDif = Integer.MAX_VALUE;
                    int prevDif = Integer.MAX_VALUE;
                    // Tries counts from the initial one to eight more, and stops once the gap
                    // starts growing. Example: initial 2 and display 1080 give a target of 540; a
                    // list 2160 wide gives gaps 540, 180, 0 and 108 for counts 2 to 5, so 4 wins.
                    for (int span = 0; span < 9; span++) {
                        int curSpan = fromSpanCount + span;
                        int columnWidth = recyclerWidth / curSpan;
                        int dif = Math.abs(columnWidth - targetColWidth);
                        if (dif < minDif) {
                            minDif = dif;
                            toSpanCount = curSpan;
                        } else {
                            if (dif > prevDif) {
                                break;
                            }
                        }
                        prevDif = dif;
                    }

                }
            }
        }
        return toSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        int newSpanCount = computeSpanCount(spanCount);
        super.setSpanCount(newSpanCount);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Until the next attach, recomputations find no list and keep the requested count.
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Later recomputations start from the count last set here, by the constructor or a
        // caller, not from a computed one.
        this.spanCount = spanCount;
    }
}
