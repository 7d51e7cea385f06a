/*
 * A RelativeLayout that measures itself to keep height equal to width times a proportion. The
 * proportion comes from the scaleProportionalWidth XML attribute or defaults to 480/720. When a
 * height is offered, it keeps whichever side fits: it shrinks the height to match the width, or
 * the width to match the height.
 */
package com.elsatia.carcam.videoalbum;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elsatia.carcam.R;

public class ProportionalRelativeLayout extends RelativeLayout {

    private static int VIDEO_WIDTH = 720;
    private static int VIDEO_HEIGHT = 480;
    private float mProportion;

    public ProportionalRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ProportionalRelativeLayout);
        // The default is height over width, about 0.667, so a width of 720 gives a height of 480.
        mProportion = mTypedArray.getFloat(R.styleable.ProportionalRelativeLayout_scaleProportionalWidth, (float) VIDEO_HEIGHT / VIDEO_WIDTH);
        mTypedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int proportionalHeight = MeasureSpec.makeMeasureSpec((int) Math.ceil(originalWidth * mProportion), MeasureSpec.getMode(heightMeasureSpec));
        if (originalHeight != 0) {
            int proportionalWidth = MeasureSpec.makeMeasureSpec((int) Math.ceil(originalHeight / mProportion), MeasureSpec.getMode(heightMeasureSpec));
            // Both specs carry the height's mode bits, so this compares sizes. For example, width
            // 720 and height 600 give a proportional height of 480, which is less than 600, so the
            // height shrinks to 480. With height 300, the width is set to 300 divided by the
            // proportion instead.
            if (heightMeasureSpec > proportionalHeight) {
                super.onMeasure(widthMeasureSpec, proportionalHeight);
                return;
            }
            super.onMeasure(proportionalWidth, heightMeasureSpec);
            return;
        }
        // A zero height, as under UNSPECIFIED, always takes the height computed from the width.
        super.onMeasure(widthMeasureSpec, proportionalHeight);
    }
}
