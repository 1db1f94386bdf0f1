/*
 * Shows a drawable scaled to fit the view and centred, lets a two-finger pinch zoom it between the
 * fitted size and four times that, and lets a one-finger drag pan it while zoomed. The constructor
 * installs an internal touch listener that hands each event first to a ScaleGestureDetector, then
 * to pan, then to any listener the caller set. The image matrix is the shared state: fitImage
 * rebuilds it and resets currentZoom to 1, while zoomBy and pan copy it, change the copy, and pass
 * it to keepInView. keepInView corrects the position and applies it. currentZoom is measured
 * against the fitted scale, not the drawable's pixels.
 */
package com.renberia.utills;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that fits its image to the view, zooms it with two fingers (1x to 4x) and pans it
 * while zoomed. A listener set with setOnTouchListener gets every event after that handling.
 */
public class TouchImageView extends ImageView {

    /**
     * Upper bound of currentZoom; zoomBy clamps every new zoom into the range 1 to 4.
     */
    private static final float MAX_ZOOM = 4f;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Previous position of the panning finger; NaN means there is no starting point, so the next
     * move only records a position and shifts nothing.
     */
    private final PointF last = new PointF(Float.NaN, Float.NaN);
    /**
     * Zoom relative to the fitted matrix, where 1 means fitted; pan moves the image only while
     * this is above 1.
     */
    private float currentZoom = 1f;
    private OnTouchListener userTouchListener;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect under the MATRIX scale type; other scale types make
        // ImageView compute its own matrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is the change since the previous scale event, so zoomBy
                // multiplies it into currentZoom.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // This uses super because the override below would store this listener as the caller's
        // listener instead of installing it.
        super.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                pan(event);
                if (userTouchListener != null) {
                    userTouchListener.onTouch(v, event);
                }
                // The event is always consumed so the view keeps getting the gesture's later
                // moves. The caller's listener result is ignored.
                return true;
            }
        });
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // This replaces any earlier caller listener; only one is kept.
        userTouchListener = listener;
    }

    /**
     * 1.0 while the image is fitted to the view, more when zoomed in.
     */
    public float getCurrentZoom() {
        return currentZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable is fitted at once, and any zoom is lost.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change, including the first layout, refits the image and resets the zoom to 1.
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Nothing is fitted without a drawable, without an intrinsic size, or while the view has
        // no width; matrix and zoom stay as they were.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio. For example, a 200x100 image in a 400x400 view is scaled
        // by 2 to 400x200 and placed 100 from the top.
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        currentZoom = 1f;
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: at zoom 3.5 with factor 1.5 the product 5.25 is clamped to 4.
        float zoom = Math.max(1f, Math.min(MAX_ZOOM, currentZoom * factor));
        // Reaching 1 rebuilds the exact fitted matrix rather than scaling the current one.
        if (zoom == 1f) {
            fitImage();
            return;
        }
        Matrix matrix = new Matrix(getImageMatrix());
        // The step is relative: going from 2 to 3 scales by 1.5 about the pinch centre, and at the
        // limit the ratio is 1.
        matrix.postScale(zoom / currentZoom, zoom / currentZoom, focusX, focusY);
        currentZoom = zoom;
        keepInView(matrix);
    }

    private void pan(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The image shifts only for a single finger, with no pinch running, while zoomed,
                // and with a known previous point.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()
                        && currentZoom > 1f && !Float.isNaN(last.x)) {
                    Matrix matrix = new Matrix(getImageMatrix());
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInView(matrix);
                }
                // The position is recorded even when nothing moved, so the next delta starts from
                // this event.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            // This branch is also reached on ACTION_UP and ACTION_CANCEL, so a new gesture never
            // pans from an old finger position.
            default:
                // a finger was added or lifted: start the next pan from where it then is
                last.set(Float.NaN, Float.NaN);
        }
    }

    /**
     * Centres the image along a side shorter than the view, and otherwise leaves no gap at the
     * edges, then applies the matrix.
     */
    private void keepInView(Matrix matrix) {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // This maps the drawable's bounds through the matrix to get where the image would sit in
        // the view.
        matrix.mapRect(rect);
        matrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    /**
     * Returns the shift along one axis, given the image's start and end and the view size.
     */
    private static float offset(float start, float end, float size) {
        if (end - start <= size) {
            // Example: with start 10, end 110 and size 300, the shift is 90, leaving 100 free on
            // each side.
            return (size - end - start) / 2;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            // The end falls short of the view, so the image moves forward until its end meets the
            // view's edge.
            return size - end;
        }
        return 0;
    }
}
