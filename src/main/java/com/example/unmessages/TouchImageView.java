/*
 * Image view that passes every touch to a scale detector and applies each pinch step as a
 * post-scale around the pinch focus. scale tracks the current zoom factor. On leaving 1x, the view
 * copies its fit matrix and switches to MATRIX; on returning to 1x, it restores the scale type it
 * saved.
 */
package com.example.unmessages;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that a pinch zooms between 1x and 4x. While zoomed it draws through its own
 * matrix; back at 1x it returns to its layout scale type.
 */
public class TouchImageView extends AppCompatImageView {

    public float scale = 1f;
    public Matrix zoomMatrix = new Matrix();
    public ScaleType fitType;
    public ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // super.onTouchEvent is not called, so click listeners set on this view get no clicks;
        // returning true keeps the rest of each gesture coming here.
        return true;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Clamped to the range 1 to 4: at scale 3.5, a factor of 1.5 gives 5.25, which is held
            // to 4.
            float newScale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 4f));
            if (scale == 1f) {
                // Zooming starts from the matrix the layout scale type draws with.
                fitType = getScaleType();
                zoomMatrix.set(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
            }
            // Scaling by the ratio of new to old turns the running matrix into the clamped target:
            // from 2 with a factor of 1.5, the ratio is 1.5 and scale becomes 3.
            zoomMatrix.postScale(newScale / scale, newScale / scale, detector.getFocusX(), detector.getFocusY());
            scale = newScale;
            if (scale == 1f) {
                // Leaving MATRIX lets the layout scale type place the image again, so any leftover
                // pan from the zoom is dropped.
                setScaleType(fitType);
            } else {
                setImageMatrix(zoomMatrix);
            }
            return true;
        }
    }
}
