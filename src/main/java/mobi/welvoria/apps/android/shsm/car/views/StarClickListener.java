/*
 * Turns a tap on one of the dialog's five stars into a half-step score and repaints the row. The
 * tapped star's tag records its state: a full tag makes the next tap drop to n − 0.5, and a half
 * tag or no tag gives the whole value n. updateStars then repaints the row, and the formatted
 * result goes into the dialog's scoreText for the submit check.
 */
package mobi.welvoria.apps.android.shsm.car.views;

import android.util.Log;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class StarClickListener implements View.OnClickListener {

	StarClickListener(CustomInputDialog customInputDialog) {
		this.dialog = customInputDialog;
	}

	final CustomInputDialog dialog;

	@Override
	public final void onClick(View view) {
		// The "0.0" pattern makes scoreText always carry one decimal point, such as "4.5" or "5.0",
		// in any locale, which matches the "0.0" sentinel checked on submit.
		DecimalFormat format = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
		// Stays 0.0 only when the view id matches none of the five stars, which leaves scoreText
		// as "0.0".
		Double score = 0.0;
		// updateStars sets tags only to Strings or null, so this cast holds. Tapping a different
		// star finds no tag and always starts at its full value. Tapping the third star three
		// times gives 3.0, then 2.5, then 3.0 again.
		String tag = (String) view.getTag();
		if (view.getId() == dialog.firstStar.getId()) {
			if (tag != null) {
				if (tag.equalsIgnoreCase(dialog.fullStarTag)) {
					score = 0.5;
					CustomInputDialog.updateStars(dialog, view.getId(), dialog.halfStarTag);
				} else {
					score = 1.0;
					CustomInputDialog.updateStars(dialog, view.getId(), dialog.fullStarTag);
				}
			} else {
				score = 1.0;
				CustomInputDialog.updateStars(dialog, view.getId(), dialog.fullStarTag);
			}
		} else if (view.getId() == dialog.secondStar.getId()) {
			if (tag != null) {
				if (tag.equalsIgnoreCase(dialog.fullStarTag)) {
					score = 1.5;
					CustomInputDialog.updateStars(dialog, view.getId(), dialog.halfStarTag);
				} else {
					score = 2.0;
					CustomInputDialog.updateStars(dialog, view.getId(), dialog.fullStarTag);
				}
			} else {
				score = 2.0;
				CustomInputDialog.updateStars(dialog, view.getId(), dialog.fullStarTag);
			}
		} else if (view.getId() == dialog.thirdStar.getId()) {
			if (tag != null) {
				if (tag.equalsIgnoreCase(dialog.fullStarTag)) {
					score = 2.5;
					CustomInputDialog.updateStars(dialog, view.getId(), dialog.halfStarTag);
				} else {
					score = 3.0;
					CustomInputDialog.updateStars(dialog, view.getId(), dialog.fullStarTag);
				}
			} else {
				score = 3.0;
				CustomInputDialog.updateStars(dialog, view.getId(), dialog.fullStarTag);
			}
		} else if (view.getId() == dialog.fourthStar.getId()) {
			if (tag != null) {
				if (tag.equalsIgnoreCase(dialog.fullStarTag)) {
					score = 3.5;
					CustomInputDialog.updateStars(dialog, view.getId(), dialog.halfStarTag);
				} else {
					score = 4.0;
					CustomInputDialog.updateStars(dialog, view.getId(), dialog.fullStarTag);
				}
			} else {
				score = 4.0;
				CustomInputDialog.updateStars(dialog, view.getId(), dialog.fullStarTag);
			}
		} else if (view.getId() == dialog.fifthStar.getId()) {
			if (tag != null) {
				if (tag.equalsIgnoreCase(dialog.fullStarTag)) {
					score = 4.5;
					CustomInputDialog.updateStars(dialog, view.getId(), dialog.halfStarTag);
				} else {
					score = 5.0;
					CustomInputDialog.updateStars(dialog, view.getId(), dialog.fullStarTag);
				}
			} else {
				score = 5.0;
				CustomInputDialog.updateStars(dialog, view.getId(), dialog.fullStarTag);
			}
		}
		// Overwrites any earlier score, so only the last tap counts.
		dialog.scoreText = format.format(score);
		Log.e("score", dialog.scoreText);
	}

}
