/*
 * Bridges the edit dialog's delete action to DeleteCommentTask, passing the activity-wide storeId
 * and the content id of the comment the dialog was opened for.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.adapter.android.shsm.po.CommentInfo;
import mobi.welvoria.apps.android.shsm.car.views.OnDeleteListener;

final class CommentDeleteListener implements OnDeleteListener {
    final CommentItemListener parent;
    private final CommentInfo info;
    CommentDeleteListener(CommentItemListener parent, CommentInfo info) {
        this.parent = parent;
        this.info = info;
    }
    /**
     * The dialog stays open here; DeleteCommentTask dismisses it, and only when deletion succeeds.
     */
    @Override
    public boolean onDelete() {
        // storeId is passed in the task's userId position.
        new DeleteCommentTask(parent.activity, AroundInfoActivity.storeId,info.getContent_id()).execute();
        return false;
    }
}
