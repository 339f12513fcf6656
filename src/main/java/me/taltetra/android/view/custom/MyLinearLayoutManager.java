package me.taltetra.android.view.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager whose list grows with its rows up to maxHeight pixels.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    private final int maxHeight;

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int maxHeight) {
        super(context, orientation, reverseLayout);
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        super.setMeasuredDimension(widthSize, Math.min(heightSize, maxHeight));
    }
}
