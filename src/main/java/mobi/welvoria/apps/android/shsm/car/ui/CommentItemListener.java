/*
 * Opens an edit dialog when a comment in the list is chosen, and wires that dialog's submit and
 * delete actions to the background tasks for that comment.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.adapter.android.shsm.po.CommentInfo;
import mobi.welvoria.apps.android.shsm.car.adapter.CommentClickCallback;
import mobi.welvoria.apps.android.shsm.car.views.CommentEditDialog;

final class CommentItemListener implements CommentClickCallback {
    final AroundInfoActivity activity;
    CommentItemListener(AroundInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCommentEdit(CommentInfo c)
    {
        // A new dialog is built for each edit and kept in commentEditDialog, because
        // EditCommentTask and DeleteCommentTask dismiss it through that field.
        activity.commentEditDialog = new CommentEditDialog(activity,c);
        activity.commentEditDialog.setOnSubmitListener(new CommentEditListener(this, c));
        activity.commentEditDialog.setOnDeleteListener(new CommentDeleteListener(this, c));
        activity.commentEditDialog.show();
    }
}
