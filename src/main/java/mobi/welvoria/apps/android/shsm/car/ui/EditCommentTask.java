/*
 * Updates a comment in the background while the shared progress dialog is showing. On success it
 * closes the edit dialog and reloads the shop's data; on failure the server reply goes into a
 * toast.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import mobi.welvoria.adapter.android.shsm.api.CommentService;

final class EditCommentTask extends AsyncTask {
    final AroundInfoActivity activity;
    private String result;
    private String score;
    private String content;
    private String storeId;
    private String commentId;
    public EditCommentTask(AroundInfoActivity activity, String score, String content,
                           String storeId, String commentId) {
        this.activity = activity;
        this.score = score;
        this.content = content;
        this.storeId = storeId;
        this.commentId = commentId;
    }
    @Override
    protected Object doInBackground(Object... params) {
        CommentService commentService = CommentService.getInstance();
        // The service gets the constructor's arguments in a reordered sequence: content,
        // storeId, score, commentId.
        result = commentService.editComment(content, storeId, score, commentId);
        return null;
    }

    @Override
    protected void onPostExecute(Object ignored) {
        activity.progressDialog.dismiss();
        // Only a reply containing "Result=OK", with matching case, counts as success; a null reply
        // fails and is shown as "null".
        if (result != null && result.indexOf("Result=OK") >= 0) {
            activity.commentEditDialog.dismiss();
            // Reloading uses the static storeId and the current requestPage, so the comment list
            // shows the same page with the change applied.
            new AroundInfoLoadTask(
                    activity,
                    AroundInfoActivity.storeId,String.valueOf(activity.requestPage))
                    .execute();
        } else {
            Toast.makeText(activity, "评论修改失败\n失败信息为:" + result,
                    Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onPreExecute() {
        // The progress dialog is shared with other tasks, so its message is reset each time before
        // it is shown.
        activity.progressDialog.setMessage("正在修改评论");
        activity.progressDialog.show();
    }
}
