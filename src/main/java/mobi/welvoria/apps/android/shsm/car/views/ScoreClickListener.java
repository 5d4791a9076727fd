/*
 * Turns a click on one of the dialog's five stars into a score and redraws the stars. Clicking
 * star n gives n.0, and clicking it again while it is the full chosen star gives n minus 0.5,
 * alternating on further clicks; this works because updateStars leaves a tag only on the chosen
 * star. The result is formatted into the dialog's score string, which EditClickListener later
 * checks and submits.
 */
package mobi.welvoria.apps.android.shsm.car.views;

import android.util.Log;
import android.view.View;

import java.text.DecimalFormat;

final class ScoreClickListener implements View.OnClickListener {
    final CommentEditDialog dialog;

    ScoreClickListener(final CommentEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // The "0.0" pattern prints one decimal, so 4 becomes "4.0", the form the dialog's string
        // comparisons use; the decimal separator follows the default locale.
        final DecimalFormat format = new DecimalFormat("0.0");
        // Stays 0.0 if the view is none of the stars, which sets the score to "0.0" and blocks
        // submission.
        Double totalScore = 0.0d;
        // updateStars sets a tag only on the chosen star and clears it on the others.
        final String tag = (String) v.getTag();
        if (v.getId() == dialog.firstStar.getId()) {
            if (tag != null) {
                // Example: the second star is chosen and full, tag "tag_1"; a click gives 1.5 and
                // a half star; another click finds "tag_half", takes the else branch and gives 2.0
                // with a full star again.
                if (tag.equalsIgnoreCase(dialog.fullStarTag)) {
                    totalScore = 0.5d;
                    dialog.updateStars(v.getId(), dialog.halfStarTag);
                } else {
                    totalScore = 1.0d;
                    dialog.updateStars(v.getId(), dialog.fullStarTag);
                }
            } else {
                totalScore = 1.0d;
                dialog.updateStars(v.getId(), dialog.fullStarTag);
            }

        } else if (v.getId() == dialog.secondStar.getId()) {
            if (tag != null) {
                if (tag.equalsIgnoreCase(dialog.fullStarTag)) {
                    totalScore = 1.5d;
                    dialog.updateStars(v.getId(), dialog.halfStarTag);
                } else {
                    totalScore = 2.0d;
                    dialog.updateStars(v.getId(), dialog.fullStarTag);
                }
            } else {
                totalScore = 2.0d;
                dialog.updateStars(v.getId(), dialog.fullStarTag);
            }

        } else if (v.getId() == dialog.thirdStar.getId()) {
            if (tag != null) {
                if (tag.equalsIgnoreCase(dialog.fullStarTag)) {
                    totalScore = 2.5d;
                    dialog.updateStars(v.getId(), dialog.halfStarTag);
                } else {
                    totalScore = 3.0d;
                    dialog.updateStars(v.getId(), dialog.fullStarTag);
                }
            } else {
                totalScore = 3.0d;
                dialog.updateStars(v.getId(), dialog.fullStarTag);
            }

        } else if (v.getId() == dialog.fourthStar.getId()) {
            if (tag != null) {
                if (tag.equalsIgnoreCase(dialog.fullStarTag)) {
                    totalScore = 3.5d;
                    dialog.updateStars(v.getId(), dialog.halfStarTag);
                } else {
                    totalScore = 4.0d;
                    dialog.updateStars(v.getId(), dialog.fullStarTag);
                }
            } else {
                totalScore = 4.0d;
                dialog.updateStars(v.getId(), dialog.fullStarTag);
            }

        } else if (v.getId() == dialog.fifthStar.getId()) {
            if (tag != null) {
                if (tag.equalsIgnoreCase(dialog.fullStarTag)) {
                    totalScore = 4.5d;
                    dialog.updateStars(v.getId(), dialog.halfStarTag);
                } else {
                    totalScore = 5.0d;
                    dialog.updateStars(v.getId(), dialog.fullStarTag);
                }
            } else {
                totalScore = 5.0d;
                dialog.updateStars(v.getId(), dialog.fullStarTag);
            }
        }
        dialog.score = format.format(totalScore);
        // Logs the new score at error level on every click.
        Log.e("score", dialog.score);
    }
}
