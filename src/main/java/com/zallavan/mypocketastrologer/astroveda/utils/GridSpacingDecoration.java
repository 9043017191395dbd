package com.zallavan.mypocketastrologer.astroveda.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same offset (a dimension resource) on every side of each grid item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int offset;

    public GridSpacingDecoration(Context context, @DimenRes int offsetId) {
        offset = context.getResources().getDimensionPixelSize(offsetId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(offset, offset, offset, offset);
    }
}
