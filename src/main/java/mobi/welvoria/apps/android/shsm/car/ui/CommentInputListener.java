/*
 * Receives the score and text from the new-comment input dialog and hands them to
 * CommentSubmitTask, which runs in the background.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.apps.android.shsm.car.views.ScoreSubmitListener;

/**
 * Starts the comment submit task for the current storeId.
 */
final class CommentInputListener implements ScoreSubmitListener {
    final AroundInfoActivity activity;
    CommentInputListener(AroundInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onSubmit(String score, String comment) {
        // The task takes comment before storeId and score, which differs from this callback's
        // parameter order.
        new CommentSubmitTask(activity, comment, AroundInfoActivity.storeId,
                score).execute();
        return true;
    }
}
