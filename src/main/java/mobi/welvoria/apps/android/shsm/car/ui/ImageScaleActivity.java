/*
 * Shows the bitmap left in the static scaleBitmap with touch zoom and pan, and clears that field
 * when the activity finishes so the bitmap is no longer held there. Callers set scaleBitmap before
 * launch; if it is null the view stays empty and no touch listener is attached.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.utils.ZoomPanTouchListener;

public class ImageScaleActivity extends Activity {
	
	ImageView scaleImageView ;

	public static Bitmap scaleBitmap;
	
	private ZoomPanTouchListener zoomPanTouchListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_bitmap_scale);
		scaleImageView = (ImageView) this.findViewById(R.id.imageScale);
		
		if(scaleBitmap != null){
			scaleImageView.setImageBitmap(scaleBitmap);
			zoomPanTouchListener = new ZoomPanTouchListener(scaleBitmap, scaleImageView, this);
			scaleImageView.setOnTouchListener(zoomPanTouchListener);
		}
		
		getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(
				new ImageScalePreDrawListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		// Cleared after super.finish, so a later launch without a new bitmap shows nothing.
		scaleBitmap = null;
	}
	
	
}
