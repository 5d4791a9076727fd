/*
 * Lets the user drag and pinch-zoom a bitmap inside an ImageView by rewriting the view's image
 * matrix on each touch event. onTouch first clamps the matrix that the previous event left,
 * keeping the scale between the fit-to-width scale and maxScale. A switch then tracks a NONE, DRAG
 * or ZOOM mode and rebuilds the matrix from startMatrix on each move. The view needs a matrix
 * scale type for setImageMatrix to show.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * A Touch Listener to make drag and zoom possible.
 */
public final class ZoomPanTouchListener implements View.OnTouchListener {

    // setup all state variables in initial state
	private ImageView imageView = null;
	private Activity activity = null;
	private Bitmap bitmap = null;
    private Matrix imageMatrix = new Matrix();
    /**
     * Snapshot of the last matrix whose scale was within 0.2 of maxScale; it is restored when a
     * pinch goes past the cap, and it stays null until such a scale has been seen.
     */
    private Matrix lastValidMatrix = null;
    /**
     * Matrix at the start of the current drag or pinch; each MOVE rebuilds from it, so the gesture
     * is recomputed rather than added up.
     */
    private Matrix startMatrix = new Matrix();
    private int mode = NONE;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float startDistance = 1f;
    private float fitScale = 1.0f;
    private float maxScale = 5.0f;

    // remember some things for zooming
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    
    public ZoomPanTouchListener(Bitmap bitmap, ImageView imageView, Activity activity) {
		super();
		this.bitmap = bitmap;
		this.imageView = imageView;
		this.activity = activity;
	}

	/** calculates the distance between two fingers */
    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** handle the touch event */
    @Override
    public final boolean onTouch(View touchedView, MotionEvent event) {
        // handle touch events here
        ImageView view = (ImageView) touchedView;
        String[] actionNames = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        StringBuilder actionString = new StringBuilder();
        final int action = event.getAction();
        final int maskedAction = action & MotionEvent.ACTION_MASK;
        actionString.append("event ACTION_").append(actionNames[maskedAction]);
        if (maskedAction == MotionEvent.ACTION_POINTER_DOWN || maskedAction == MotionEvent.ACTION_POINTER_UP) {
        	actionString.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
        	actionString.append(")");
        }
        actionString.append("[");
        for (int i = 0; i < event.getPointerCount(); i++) {
        	actionString.append("#").append(i);
        	actionString.append("(pid ").append(event.getPointerId(i));
        	actionString.append(")=").append((int) event.getX(i));
        	actionString.append(",").append((int) event.getY(i));
        	if (i + 1 < event.getPointerCount()) {
        		actionString.append(";");
        	}
        }
        actionString.append("]");
        // Recomputed on every event: a view 1080 pixels wide showing a bitmap 540 pixels wide
        // gives 2.0. The float casts avoid integer division, which would turn 540 / 1080 into 0.
        fitScale = (float) imageView.getWidth() / (float) bitmap.getWidth();
        float[] v = new float[9];
        imageMatrix.getValues(v);
        if (v[Matrix.MSCALE_X] <= fitScale) {
        	// setScale also clears any translation, so the mapped rect starts at the origin.
        	// Example: a 540x300 bitmap at scale 2 maps to 1080x600; in a 1080x1920 view, deltaY =
        	// (1920 - 600) / 2 - 0 = 660 centres it vertically, and deltaX stays 0 because the
        	// width fills the view exactly.
        	imageMatrix.setScale(fitScale, fitScale);
        	Matrix m = new Matrix();
        	m.set(imageMatrix);
        	RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        	m.mapRect(rect);
        	float deltaX = 0f, deltaY = 0f;
        	float height = rect.height();
        	float width = rect.width();
        	if (height < imageView.getHeight()) {
        		deltaY = (imageView.getHeight() - height) / 2 - rect.top;
        	} else {
        		if (rect.top > 0) {
        			deltaY = -rect.top;
        		} else if (rect.bottom < imageView.getHeight()) {
        			deltaY = imageView.getHeight() - rect.bottom;
        		}
        	}
        	if (width < imageView.getWidth()) {
        		deltaX = (imageView.getWidth() - width) / 2 - rect.left;
        	} else {
        		if (rect.left > 0) {
        			deltaX = -rect.left;
        		} else if (rect.right < imageView.getWidth()) {
        			deltaX = imageView.getWidth() - rect.right;
        		}
        	}
        	imageMatrix.postTranslate(deltaX, deltaY);
        } else if (v[Matrix.MSCALE_X] >= maxScale - 0.2f && 
        		(v[Matrix.MSCALE_X] <= maxScale)) {
        	// Scales from maxScale - 0.2 to maxScale (4.8 to 5.0) are saved as the fallback for
        	// going past the cap.
        	if (lastValidMatrix == null) {
        		lastValidMatrix = new Matrix();
        	}
        	lastValidMatrix.set(imageMatrix);
        } else if (v[Matrix.MSCALE_X] > maxScale) {
        	// Above the cap the saved snapshot is restored; if there is none, only the scale
        	// entries are forced to maxScale and the translation is kept.
        	if (lastValidMatrix != null) {
        		imageMatrix.set(lastValidMatrix);
        	} else {
        		v[Matrix.MSCALE_X] = maxScale;
        		v[Matrix.MSCALE_Y] = maxScale;
        		imageMatrix.setValues(v);        		
        	} 
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        // A new gesture starts from the matrix the view currently shows, which replaces the
        // clamped matrix worked out above for this event.
        case MotionEvent.ACTION_DOWN:
            // first finger down only
            imageMatrix.set(view.getImageMatrix());
            startMatrix.set(imageMatrix);
            startPoint.set(event.getX(), event.getY());
            mode = DRAG;
            break;
        case MotionEvent.ACTION_UP:
        // Lifting any finger ends the gesture; a finger that is still down does not drag again
        // until a new ACTION_DOWN.
        case MotionEvent.ACTION_POINTER_UP:
            mode = NONE;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // second finger down
            startDistance = spacing(event);
            // A second finger landing 10 pixels or less from the first is ignored, which keeps the
            // scale ratio from dividing by a tiny distance; the mode then stays DRAG.
            if (startDistance > 10f) { // just some decent threshold
                startMatrix.set(imageMatrix);
                midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                mode = ZOOM;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == DRAG) { // movement of first finger
                imageMatrix.set(startMatrix);
                imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
            } else if (mode == ZOOM) { // pinch zooming
                float currentDistance = spacing(event);
                if (currentDistance > 10f) { // just some decent threshold
                    imageMatrix.set(startMatrix);
                    // Example: fingers that start 200 pixels apart and are now 300 apart give
                    // scale 1.5 around the starting midpoint.
                    float scale = currentDistance / startDistance;
                    imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                }
            }
            break;
        }
        // write the imageMatrix to the ImageView
        view.setImageMatrix(imageMatrix);
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true; // indicate event was handled
    }
}
