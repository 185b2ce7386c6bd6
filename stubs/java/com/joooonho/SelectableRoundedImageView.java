// Stand-in for the SelectableRoundedImageView library (com.joooonho, served by no registry here): an ImageView whose corners are rounded.
package com.joooonho;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class SelectableRoundedImageView extends ImageView {
    private float radius;

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    /** Corner radii in dp (top left, top right, bottom left, bottom right); the outline takes the largest. */
    public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        float dp = Math.max(Math.max(leftTop, rightTop), Math.max(leftBottom, rightBottom));
        radius = dp * getResources().getDisplayMetrics().density;
        setClipToOutline(radius > 0);
        invalidateOutline();
    }
}
