package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.adapter.android.shsm.po.CommentInfo;
import mobi.welvoria.apps.android.shsm.car.views.OnSubmitListener;

/**
 * Sends an edited comment for the bound comment's content id.
 */
final class CommentEditListener implements OnSubmitListener {
    final CommentItemListener parent;
    private final CommentInfo info;
    CommentEditListener(CommentItemListener parent, CommentInfo info) {
        this.parent = parent;
        this.info = info;
    }
    @Override
    public boolean onSubmit(String comment, String userId) {
        // The activity-wide storeId fills the task's contentId slot and the comment's content id
        // fills commentId.
        new EditCommentTask(parent.activity,comment,userId, AroundInfoActivity.storeId,info.getContent_id()).execute();
        // Returning false keeps the dialog open; the task dismisses it only on success.
        return false;
    }
}
