/*
 * Shows a dialog for editing one comment. It holds a text box prefilled from the given
 * CommentInfo, five clickable star images for a score in half-star steps, and cancel, edit and
 * delete buttons. Button and star clicks go to separate listener classes in this package, which
 * read and write the dialog's package-private fields directly. The score string is the shared
 * state: the constructor seeds it from CommentInfo, ScoreClickListener rewrites it on each star
 * click, and EditClickListener checks it before passing it with the text to OnSubmitListener. The
 * submit and delete buttons only report results once their listeners are set.
 */
package mobi.welvoria.apps.android.shsm.car.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import mobi.welvoria.adapter.android.shsm.po.CommentInfo;
import mobi.welvoria.apps.android.shsm.car.R;

public final class CommentEditDialog extends Dialog {
    // Instance variables
    private CommentInfo commentInfo;

    private Button cancelButton;
    private Button editButton;
    private Button deleteButton;

    /**
     * Package-private so ScoreClickListener can compare the clicked view's id against each star
     * and pass it back to updateStars.
     */
    ImageView firstStar;
    ImageView secondStar;
    ImageView thirdStar;
    ImageView fourthStar;
    ImageView fifthStar;

    /**
     * Read by the edit and delete listeners when their buttons are clicked.
     */
    EditText contentInput;

    /**
     * Score as a one-decimal string; "0.0" means no star was chosen, and the edit button refuses
     * to submit while it holds that value.
     */
    String score = "0.0";

    /**
     * Holds the input text copied at the last edit or delete click.
     */
    String comment = "";

    /**
     * View tags that updateStars stores on the chosen star; ScoreClickListener reads the clicked
     * star's tag to choose between full and half.
     */
    String fullStarTag = "tag_1";
    String halfStarTag = "tag_half";
    private String emptyStarTag = "tag_0";

    Context context;

    OnSubmitListener submitListener;
    OnDeleteListener deleteListener;

    /**
     * One listener instance serves all five stars and tells them apart by view id.
     */
    private View.OnClickListener starClickListener = new ScoreClickListener(this);

    public CommentEditDialog(final Context context, final CommentInfo commentInfo) {
        super(context, R.style.custom_dialog);

        this.context = context;
        this.commentInfo = commentInfo;

        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.view_comments_edit_dialog);
        contentInput = (EditText) findViewById(R.id.inputContent);
        // 设置已有的评论。
        if (this.commentInfo != null && this.commentInfo.getInfo() != null) {
            contentInput.setText(this.commentInfo.getInfo());
        }

        cancelButton = (Button) findViewById(R.id.buttonCancel);
        editButton = (Button) findViewById(R.id.buttonEdit);
        deleteButton = (Button) findViewById(R.id.buttonDelete);

        firstStar = (ImageView) findViewById(R.id.star1);
        secondStar = (ImageView) findViewById(R.id.star2);
        thirdStar = (ImageView) findViewById(R.id.star3);
        fourthStar = (ImageView) findViewById(R.id.star4);
        fifthStar = (ImageView) findViewById(R.id.star5);

        // 设置已有的评论分数。
        if (this.commentInfo != null && this.commentInfo.getScore() != null) {
            final String score = this.commentInfo.getScore();
            if (score != null) {
                // The score is kept even if it matches none of the ten values below; in that case
                // no star is redrawn, and the edit button still accepts it because it is not
                // "0.0".
                this.score = score;
                // Exact string match, ignoring case: for example "3.5" calls updateStars for the
                // fourth star with the half tag, giving three red stars, a half star and one grey
                // star, while "3.50" or "3" matches nothing.
                if (score.equalsIgnoreCase("0.5")) {
                    updateStars(firstStar.getId(), halfStarTag);
                } else if (score.equalsIgnoreCase("1.0")) {
                    updateStars(firstStar.getId(), fullStarTag);
                } else if (score.equalsIgnoreCase("1.5")) {
                    updateStars(secondStar.getId(), halfStarTag);
                } else if (score.equalsIgnoreCase("2.0")) {
                    updateStars(secondStar.getId(), fullStarTag);
                } else if (score.equalsIgnoreCase("2.5")) {
                    updateStars(thirdStar.getId(), halfStarTag);
                } else if (score.equalsIgnoreCase("3.0")) {
                    updateStars(thirdStar.getId(), fullStarTag);
                } else if (score.equalsIgnoreCase("3.5")) {
                    updateStars(fourthStar.getId(), halfStarTag);
                } else if (score.equalsIgnoreCase("4.0")) {
                    updateStars(fourthStar.getId(), fullStarTag);
                } else if (score.equalsIgnoreCase("4.5")) {
                    updateStars(fifthStar.getId(), halfStarTag);
                } else if (score.equalsIgnoreCase("5.0")) {
                    updateStars(fifthStar.getId(), fullStarTag);
                }
            }
        }

        cancelButton.setOnClickListener(new CommentEditCancelListener(this));
        editButton.setOnClickListener(new EditClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));

        firstStar.setOnClickListener(starClickListener);
        secondStar.setOnClickListener(starClickListener);
        thirdStar.setOnClickListener(starClickListener);
        fourthStar.setOnClickListener(starClickListener);
        fifthStar.setOnClickListener(starClickListener);
    }

    /**
     * 更新星型图标显示。主要用于星型可显示显示全星与半星。
     * 点击某一星型图标后，其左侧的星型全部以全星显示。其中任一星型被点击后，其右侧所有星型改以空星显示。
     * 
     * @param viewId
     *            被点击星型的视图 id
     * @param tag
     *            全星或半星的标记
     */
    final void updateStars(final int viewId, final String tag) {
        // Every branch applies one rule: stars left of the chosen one become red with no tag, the
        // chosen one gets the full or half drawable and keeps the tag, and stars to its right
        // become grey with no tag. So at most one star carries a tag, which lets a second click on
        // that star toggle it. An id matching no star changes nothing.
        if (viewId == firstStar.getId()) {
            // A tag that is neither full nor half leaves this star's drawable as it was but is
            // still stored.
            if (tag.equalsIgnoreCase(fullStarTag)) {
                firstStar.setBackgroundResource(R.drawable.icon_star_red);
            } else if (tag.equalsIgnoreCase(halfStarTag)) {
                firstStar.setBackgroundResource(R.drawable.icon_star_half_red);
            }
            firstStar.setTag(tag);
            secondStar.setBackgroundResource(R.drawable.icon_star_grey);
            secondStar.setTag(null);
            thirdStar.setBackgroundResource(R.drawable.icon_star_grey);
            thirdStar.setTag(null);
            fourthStar.setBackgroundResource(R.drawable.icon_star_grey);
            fourthStar.setTag(null);
            fifthStar.setBackgroundResource(R.drawable.icon_star_grey);
            fifthStar.setTag(null);
        } else if (viewId == secondStar.getId()) {
            // The star on the left loses its tag, so clicking it later starts again from a full
            // star.
            firstStar.setBackgroundResource(R.drawable.icon_star_red);
            firstStar.setTag(null);
            if (tag.equalsIgnoreCase(fullStarTag)) {
                secondStar.setBackgroundResource(R.drawable.icon_star_red);
            } else if (tag.equalsIgnoreCase(halfStarTag)) {
                secondStar.setBackgroundResource(R.drawable.icon_star_half_red);
            }
            secondStar.setTag(tag);
            thirdStar.setBackgroundResource(R.drawable.icon_star_grey);
            thirdStar.setTag(null);
            fourthStar.setBackgroundResource(R.drawable.icon_star_grey);
            fourthStar.setTag(null);
            fifthStar.setBackgroundResource(R.drawable.icon_star_grey);
            fifthStar.setTag(null);
        } else if (viewId == thirdStar.getId()) {
            firstStar.setBackgroundResource(R.drawable.icon_star_red);
            firstStar.setTag(null);
            secondStar.setBackgroundResource(R.drawable.icon_star_red);
            secondStar.setTag(null);
            if (tag.equalsIgnoreCase(fullStarTag)) {
                thirdStar.setBackgroundResource(R.drawable.icon_star_red);
            } else if (tag.equalsIgnoreCase(halfStarTag)) {
                thirdStar.setBackgroundResource(R.drawable.icon_star_half_red);
            }
            thirdStar.setTag(tag);
            fourthStar.setBackgroundResource(R.drawable.icon_star_grey);
            fourthStar.setTag(null);
            fifthStar.setBackgroundResource(R.drawable.icon_star_grey);
            fifthStar.setTag(null);
        } else if (viewId == fourthStar.getId()) {
            firstStar.setBackgroundResource(R.drawable.icon_star_red);
            firstStar.setTag(null);
            secondStar.setBackgroundResource(R.drawable.icon_star_red);
            secondStar.setTag(null);
            thirdStar.setBackgroundResource(R.drawable.icon_star_red);
            thirdStar.setTag(null);
            if (tag.equalsIgnoreCase(fullStarTag)) {
                fourthStar.setBackgroundResource(R.drawable.icon_star_red);
            } else if (tag.equalsIgnoreCase(halfStarTag)) {
                fourthStar.setBackgroundResource(R.drawable.icon_star_half_red);
            }
            fourthStar.setTag(tag);
            fifthStar.setBackgroundResource(R.drawable.icon_star_grey);
            fifthStar.setTag(null);
        } else if (viewId == fifthStar.getId()) {
            firstStar.setBackgroundResource(R.drawable.icon_star_red);
            firstStar.setTag(null);
            secondStar.setBackgroundResource(R.drawable.icon_star_red);
            secondStar.setTag(null);
            thirdStar.setBackgroundResource(R.drawable.icon_star_red);
            thirdStar.setTag(null);
            fourthStar.setBackgroundResource(R.drawable.icon_star_red);
            fourthStar.setTag(null);
            if (tag.equalsIgnoreCase(fullStarTag)) {
                fifthStar.setBackgroundResource(R.drawable.icon_star_red);
            } else if (tag.equalsIgnoreCase(halfStarTag)) {
                fifthStar.setBackgroundResource(R.drawable.icon_star_half_red);
            }
            fifthStar.setTag(tag);
        }
    }

    // Event handle methods
    public final void setOnDeleteListener(final OnDeleteListener listener) {
        // With null, the delete button only hides the keyboard and copies the text.
        this.deleteListener = listener;
    }

    /**
     * With null, the edit button still validates and shows toasts but submits nothing.
     */
    public final void setOnSubmitListener(final OnSubmitListener listener) {
        this.submitListener = listener;
    }
}
