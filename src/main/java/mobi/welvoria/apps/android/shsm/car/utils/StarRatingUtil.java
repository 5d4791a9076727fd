/*
 * Draws a score out of five as a row of star images inside the given layout, replacing the
 * children it had. Each star is inflated from the big or small layout, and its image is set to a
 * full, half or grey star. The score is parsed from text first, so a null or non-numeric string
 * throws before the layout is cleared.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.welvoria.apps.android.shsm.car.R;

public final class StarRatingUtil {
	// 满分是5
	public static void renderStars(LinearLayout layout, String score, boolean big, Activity activity) {
		// A NaN score matches none of the branches below, so the layout is left empty.
		double value = Double.valueOf(score).doubleValue();
		layout.removeAllViews();
		View starView;

		// Zero or less gives five grey stars.
		if (value <= 0.0D) {
			for (int index = 0; index < 5; ++index) {
				if (big) {
					starView = LayoutInflater.from(activity).inflate(R.layout.star_big_img_linelayout, null);
					((ImageView) starView.findViewById(R.id.imgBigScoreType)).setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_star_grey));
				} else {
					starView = LayoutInflater.from(activity).inflate(R.layout.star_small_img_linelayout, null);
					((ImageView) starView.findViewById(R.id.imgSmallScoreType)).setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_star_grey));
				}

				layout.addView(starView);
			}
			return;
		}

		// Five or more gives five full stars, so values above five are capped.
		if (value >= 5.0D) {
			for (int index = 0; index < 5; ++index) {
				if (big) {
					starView = LayoutInflater.from(activity).inflate(R.layout.star_big_img_linelayout, null);
					((ImageView) starView.findViewById(R.id.imgBigScoreType)).setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_star_red));
				} else {
					starView = LayoutInflater.from(activity).inflate(R.layout.star_small_img_linelayout, null);
					((ImageView) starView.findViewById(R.id.imgSmallScoreType)).setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_star_red));
				}

				layout.addView(starView);
			}
		} else if (value > 0.0D && value < 5.0D) {
			int fullStars = (int) Math.floor(value);
			int emptyStars;
			if (fullStars == value) {
				emptyStars = 5 - fullStars;
			} else {
				emptyStars = 4 - fullStars;
			}

			int layoutRes;
			if (big) {
				layoutRes = R.layout.star_big_img_linelayout;
			} else {
				layoutRes = R.layout.star_small_img_linelayout;
			}

			int imageId;
			if (big) {
				imageId = R.id.imgBigScoreType;
			} else {
				imageId = R.id.imgSmallScoreType;
			}

			for (int index = 0; index < fullStars; ++index) {
				starView = LayoutInflater.from(activity).inflate(layoutRes, null);
				((ImageView) starView.findViewById(imageId)).setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_star_red));
				layout.addView(starView);
			}

			// Any fraction, small or large, adds exactly one half star, so 3.9 also shows three
			// full stars and a half.
			if (fullStars != value) {
				starView = LayoutInflater.from(activity).inflate(layoutRes, null);
				((ImageView) starView.findViewById(imageId)).setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_star_half_red));
				layout.addView(starView);
			}

			for (int index = 0; index < emptyStars; ++index) {
				starView = LayoutInflater.from(activity).inflate(layoutRes, null);
				((ImageView) starView.findViewById(imageId)).setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_star_grey));
				layout.addView(starView);
			}
		}
	}
}
