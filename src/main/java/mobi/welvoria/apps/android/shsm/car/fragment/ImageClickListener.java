/*
 * Opens a full-screen view of a traffic item's image when that item is clicked. The item is looked
 * up by position in the fragment's itemLayouts. Its bitmap is handed over through the static
 * ImageScaleActivity.scaleBitmap field, which is set before the activity starts.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.ui.ImageScaleActivity;
import mobi.welvoria.apps.android.shsm.car.views.PositionListener;

/*
 * 路况图片显示大图的图片监听器.
 */
final class ImageClickListener implements PositionListener{
	final TrafficFragment fragment;
	ImageClickListener(TrafficFragment fragment){
		this.fragment=fragment;}
	/**
	 * position indexes fragment.itemLayouts, so it must lie within that list's bounds.
	 */
	public final void onPositionClicked(int position) {
		LinearLayout item = fragment.itemLayouts.get(position);
		LinearLayout imageLayout = (LinearLayout) item
				.findViewById(R.id.imagelayout);
		ImageView img = (ImageView) item.findViewById(R.id.image);
		// Clicks on items whose image layout is hidden or gone do nothing.
		if (imageLayout.getVisibility() == View.VISIBLE) {
			// A missing drawable, or one that is not a BitmapDrawable, gives null, so nothing
			// opens.
			BitmapDrawable bd = img.getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) img.getDrawable() : null;
			if (null != bd) {
				Bitmap bitmap = bd.getBitmap();
				ImageScaleActivity.scaleBitmap = bitmap;
				Intent intent = new Intent(fragment.getActivity(),
						ImageScaleActivity.class);
				fragment.getActivity().startActivity(intent);
			}
		}

	}
}
