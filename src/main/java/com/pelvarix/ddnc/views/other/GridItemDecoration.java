/*
 * Adds spacing around RecyclerView items in a grid or staggered grid. Each column gets a share of
 * the horizontal gap, so adjacent items are separated by marginVerSize and the outer edges get
 * none. Each item also gets marginHorSize below it, except for items in the last row, unless
 * isShowLastDivider is set. getItemOffsets reads the span count and the last-row test from the two
 * helpers.
 */
package com.pelvarix.ddnc.views.other;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 用于RecyclerView的Item分隔线
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Horizontal gap between adjacent columns, split across the left and right offsets of their
     * items.
     */
    private int marginVerSize;
    /**
     * Gap added below each item.
     */
    private int marginHorSize;
    /**
     * When false, items in the last row get a bottom offset of 0.
     */
    private boolean isShowLastDivider;

    public GridItemDecoration(int marginSize) {
        this(marginSize, marginSize, false);
    }

    public GridItemDecoration(int marginVerSize, int marginHorSize, boolean isShowLastDivider) {
        this.marginVerSize = marginVerSize;
        this.marginHorSize = marginHorSize;
        this.isShowLastDivider = isShowLastDivider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = getSpanCount(parent); //有多少列
        int adapterSize = parent.getAdapter().getItemCount(); //Adapter中的ItemView数目
        int childPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(); //ItemView在列表中的位置

        // A view without a layout position, such as RecyclerView.NO_POSITION (-1), returns before
        // outRect is set.
        if (childPosition < 0) {
            return;
        }

        // Worked case with marginVerSize 30 and 3 columns: column 0 gets left 0 and right 20,
        // column 1 gets 10 and 10, and column 2 gets 20 and 0. Every pair of neighbours is then 30
        // apart, and all items keep the same width.
        int column = childPosition % spanCount; // ItemView在列中的位置(第几列)

        outRect.set(
                marginVerSize * column / spanCount,                 // left
                0,                                                  // top
                marginVerSize - marginVerSize * (column + 1) / spanCount, // right
                isLastRaw(parent, childPosition, spanCount, adapterSize) && !isShowLastDivider ? 0 : marginHorSize // bottom，if-else表示底部Item是否显示分隔线
        );
    }

    private int getSpanCount(RecyclerView parent) { //获取列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount, int childCount) { // 判断是否最后一行
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The first position of the last row. With 10 items and 3 columns this gives 9, so
            // only position 9 counts as last; with 9 items it gives 6, a full last row.
            childCount = childCount - 1 - (childCount - 1) % spanCount; // 如果是最后一行，则不需要绘制底部
            if (pos >= childCount)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Same first-of-last-row arithmetic as the grid branch, applied to a vertical
                // staggered grid.
                childCount = childCount - 1 - (childCount - 1) % spanCount;
                if (pos >= childCount)
                    return true;
            } else {
                // For a horizontal staggered grid the last span of each column counts as last:
                // with 3 spans, positions 2, 5 and 8 match.
                if ((pos + 1) % spanCount == 0)
                    return true;
            }
        }
        return false;
    }
}
