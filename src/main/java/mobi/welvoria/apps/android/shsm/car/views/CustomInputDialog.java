/*
 * Shows a rating dialog with five tappable stars, scored in half steps from 0.5 to 5.0, and a
 * free-text comment. The constructor sets the layout, looks up the comment field, two buttons and
 * five star images, and attaches the package's click listeners, which read and write this dialog's
 * package-private fields. A star tap goes to StarClickListener, which computes scoreText and calls
 * updateStars to repaint the row. A submit tap goes to SubmitClickListener, which checks
 * commentText and scoreText and hands them to the listener given to setScoreListener. A cancel tap
 * hides the keyboard and dismisses the dialog.
 */
package mobi.welvoria.apps.android.shsm.car.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import mobi.welvoria.apps.android.shsm.car.R;

public final class CustomInputDialog extends Dialog {
    private Button cancelButton, submitButton;
    /**
     * Kept for the listeners, which use it to fetch the input method service and to show toasts.
     */
    Context context;
    /**
     * A star holds fullStarTag or halfStarTag only while it is the last star tapped, because
     * updateStars sets every other star's tag to null.
     */
    ImageView firstStar, secondStar, thirdStar, fourthStar, fifthStar;
    EditText commentInput;
    /**
     * Null until setScoreListener is called, and SubmitClickListener skips the call while it is
     * null.
     */
    ScoreSubmitListener scoreListener;
    /**
     * Star tags are compared against these case-insensitively to tell a full star from a half one.
     */
    String fullStarTag = "tag_1", halfStarTag = "tag_half";
    private String zeroStarTag = "tag_0";
    /**
     * scoreText stays "0.0" until a star is tapped, and the submit check treats "0.0" as no score.
     * commentText is overwritten from the input field on each submit.
     */
    String scoreText = "0.0", commentText = "";

    /**
     * One instance serves all five stars and tells them apart by view id.
     */
    private View.OnClickListener starClickListener = new StarClickListener(this);

    public CustomInputDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.view_custom_input_dialog);
        commentInput = (EditText) findViewById(R.id.inputContent);
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        submitButton = (Button) findViewById(R.id.buttonCheck);
        firstStar = (ImageView) findViewById(R.id.star1);
        secondStar = (ImageView) findViewById(R.id.star2);
        thirdStar = (ImageView) findViewById(R.id.star3);
        fourthStar = (ImageView) findViewById(R.id.star4);
        fifthStar = (ImageView) findViewById(R.id.star5);
        // Each listener holds this dialog and reads its package-private fields directly.
        cancelButton.setOnClickListener(new InputDialogCancelListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        firstStar.setOnClickListener(starClickListener);
        secondStar.setOnClickListener(starClickListener);
        thirdStar.setOnClickListener(starClickListener);
        fourthStar.setOnClickListener(starClickListener);
        fifthStar.setOnClickListener(starClickListener);
    }

    // Stars before the clicked one turn red, the clicked one full or half red by its tag, the rest grey.
    static void updateStars(CustomInputDialog dialog, int starId, String starTag) {
        // Branches are matched by view id, so the five stars need distinct ids, and an id matching
        // none changes nothing. Clearing the tags of the earlier stars means a later tap on one of
        // them starts again from a full star.
        if (starId == dialog.firstStar.getId()) {
            // A tag that is neither the full nor the half tag leaves the star's image unchanged
            // but still stores that tag.
            if (starTag.equalsIgnoreCase(dialog.fullStarTag)) {
                dialog.firstStar.setBackgroundResource(R.drawable.icon_star_red);
            } else if (starTag.equalsIgnoreCase(dialog.halfStarTag)) {
                dialog.firstStar.setBackgroundResource(R.drawable.icon_star_half_red);
            }
            dialog.firstStar.setTag(starTag);
            dialog.secondStar.setBackgroundResource(R.drawable.icon_star_grey);
            dialog.secondStar.setTag(null);
            dialog.thirdStar.setBackgroundResource(R.drawable.icon_star_grey);
            dialog.thirdStar.setTag(null);
            dialog.fourthStar.setBackgroundResource(R.drawable.icon_star_grey);
            dialog.fourthStar.setTag(null);
            dialog.fifthStar.setBackgroundResource(R.drawable.icon_star_grey);
            dialog.fifthStar.setTag(null);
        } else if (starId == dialog.secondStar.getId()) {
            dialog.firstStar.setBackgroundResource(R.drawable.icon_star_red);
            dialog.firstStar.setTag(null);
            if (starTag.equalsIgnoreCase(dialog.fullStarTag)) {
                dialog.secondStar.setBackgroundResource(R.drawable.icon_star_red);
            } else if (starTag.equalsIgnoreCase(dialog.halfStarTag)) {
                dialog.secondStar.setBackgroundResource(R.drawable.icon_star_half_red);
            }
            dialog.secondStar.setTag(starTag);
            dialog.thirdStar.setBackgroundResource(R.drawable.icon_star_grey);
            dialog.thirdStar.setTag(null);
            dialog.fourthStar.setBackgroundResource(R.drawable.icon_star_grey);
            dialog.fourthStar.setTag(null);
            dialog.fifthStar.setBackgroundResource(R.drawable.icon_star_grey);
            dialog.fifthStar.setTag(null);
        } else if (starId == dialog.thirdStar.getId()) {
            dialog.firstStar.setBackgroundResource(R.drawable.icon_star_red);
            dialog.firstStar.setTag(null);
            dialog.secondStar.setBackgroundResource(R.drawable.icon_star_red);
            dialog.secondStar.setTag(null);
            if (starTag.equalsIgnoreCase(dialog.fullStarTag)) {
                dialog.thirdStar.setBackgroundResource(R.drawable.icon_star_red);
            } else if (starTag.equalsIgnoreCase(dialog.halfStarTag)) {
                dialog.thirdStar.setBackgroundResource(R.drawable.icon_star_half_red);
            }
            dialog.thirdStar.setTag(starTag);
            dialog.fourthStar.setBackgroundResource(R.drawable.icon_star_grey);
            dialog.fourthStar.setTag(null);
            dialog.fifthStar.setBackgroundResource(R.drawable.icon_star_grey);
            dialog.fifthStar.setTag(null);
        } else if (starId == dialog.fourthStar.getId()) {
            dialog.firstStar.setBackgroundResource(R.drawable.icon_star_red);
            dialog.firstStar.setTag(null);
            dialog.secondStar.setBackgroundResource(R.drawable.icon_star_red);
            dialog.secondStar.setTag(null);
            dialog.thirdStar.setBackgroundResource(R.drawable.icon_star_red);
            dialog.thirdStar.setTag(null);
            if (starTag.equalsIgnoreCase(dialog.fullStarTag)) {
                dialog.fourthStar.setBackgroundResource(R.drawable.icon_star_red);
            } else if (starTag.equalsIgnoreCase(dialog.halfStarTag)) {
                dialog.fourthStar.setBackgroundResource(R.drawable.icon_star_half_red);
            }
            dialog.fourthStar.setTag(starTag);
            dialog.fifthStar.setBackgroundResource(R.drawable.icon_star_grey);
            dialog.fifthStar.setTag(null);
        } else if (starId == dialog.fifthStar.getId()) {
            dialog.firstStar.setBackgroundResource(R.drawable.icon_star_red);
            dialog.firstStar.setTag(null);
            dialog.secondStar.setBackgroundResource(R.drawable.icon_star_red);
            dialog.secondStar.setTag(null);
            dialog.thirdStar.setBackgroundResource(R.drawable.icon_star_red);
            dialog.thirdStar.setTag(null);
            dialog.fourthStar.setBackgroundResource(R.drawable.icon_star_red);
            dialog.fourthStar.setTag(null);
            if (starTag.equalsIgnoreCase(dialog.fullStarTag)) {
                dialog.fifthStar.setBackgroundResource(R.drawable.icon_star_red);
            } else if (starTag.equalsIgnoreCase(dialog.halfStarTag)) {
                dialog.fifthStar.setBackgroundResource(R.drawable.icon_star_half_red);
            }
            dialog.fifthStar.setTag(starTag);
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public final void setScoreListener(ScoreSubmitListener listener) {
        this.scoreListener = listener;
    }

}
