/*
 * Deletes a comment in the background while the shared progress dialog is showing. On success it
 * closes the edit dialog and reloads the shop's data; otherwise it shows the server reply in a
 * toast.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import mobi.welvoria.adapter.android.shsm.api.CommentService;

final class DeleteCommentTask extends AsyncTask {
    final AroundInfoActivity activity;
    private String result;
    private String storeId;
    private String contentId;
    public DeleteCommentTask(AroundInfoActivity activity, String storeId, String contentId) {
        this.activity = activity;
        this.storeId = storeId;
        this.contentId = contentId;
    }
    @Override
    protected Object doInBackground(Object... params) {
        CommentService commentService = CommentService.getInstance();
        // The service reply is kept in a field for onPostExecute; a null reply counts as failure.
        result = commentService.deleteComment(storeId, contentId);
        return null;
    }

    @Override
    protected void onPostExecute(Object ignored) {
        activity.progressDialog.dismiss();
        // Success means the reply contains "Result=OK" exactly, with matching case; a null reply
        // fails and appears as "null" in the toast.
        if (result != null && result.indexOf("Result=OK") >= 0) {
            activity.commentEditDialog.dismiss();
            // The reload uses the static storeId and the current requestPage, not this task's own
            // storeId field.
            new AroundInfoLoadTask(
                    activity,
                    AroundInfoActivity.storeId, String.valueOf(activity.requestPage)).execute();
        } else {
            Toast.makeText(activity, "评论删除失败\n失败信息为:" + result,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.setMessage("正在删除评论");
        activity.progressDialog.show();
        super.onPreExecute();
    }
}
