/*
 * Bridges the edit dialog's submit action to EditCommentTask, passing the entered score and text
 * together with the comment the dialog was opened for.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.adapter.android.shsm.po.CommentInfo;
import mobi.welvoria.apps.android.shsm.car.views.OnSubmitListener;

final class CommentEditListener implements OnSubmitListener {
    final CommentItemListener parent;
    private final CommentInfo info;
    CommentEditListener(CommentItemListener parent, CommentInfo info) {
        this.parent = parent;
        this.info = info;
    }
    /**
     * EditCommentTask dismisses the edit dialog itself, and only on a successful result.
     */
    @Override
    public boolean onSubmit(String score, String comment) {
        // The activity-wide storeId names the shop and the comment's content id the comment.
        new EditCommentTask(parent.activity,score,comment, AroundInfoActivity.storeId,info.getContent_id()).execute();
        return false;
    }
}
