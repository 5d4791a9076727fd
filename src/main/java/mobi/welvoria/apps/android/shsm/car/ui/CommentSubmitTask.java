/*
 * Submits a shop comment with its score in the background while a non-cancelable progress dialog
 * covers the screen. On completion the dialog is dismissed; a reply of exactly "result=ok",
 * ignoring case and surrounding spaces, closes the input dialog and starts AroundInfoLoadTask to
 * reload comments, while any other reply is shown in a failure toast.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import mobi.welvoria.adapter.android.shsm.api.CommentService;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class CommentSubmitTask extends AsyncTask {

	final AroundInfoActivity activity;

	private String storeId = null;
	/**
	 * 评论
	 */
	private String content = null;
	private String score = null;
	private String result = null;

	public CommentSubmitTask(AroundInfoActivity activity, String content,
			String storeId, String score) {
		super();
		this.activity = activity;
		this.storeId = storeId;
		this.content = content;
		this.score = score;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		CommentService commentService = CommentService.getInstance();
		result = commentService.addComment(content, storeId, score);
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// A null reply (failed request) shows as the text "null" in the failure message.
		String rs = (String) result;

		// 关闭进度框
		activity.progressDialog.dismiss();
		rs = String.valueOf(rs).trim();

		if (!rs.equalsIgnoreCase("result=ok")) {
			ToastUtil
					.showToast(activity, "评论提交失败\n失败信息为:" + rs, Toast.LENGTH_SHORT)
					.show();
		} else {
			// 关闭 评价框
			activity.customInputDialog.dismiss();

			// 重新加载周边信息
			AroundInfoLoadTask aroundInfoLoadTask = new AroundInfoLoadTask(
					activity, AroundInfoActivity.storeId,
					String.valueOf(activity.requestPage));
			aroundInfoLoadTask.execute();
		}
	}

	@Override
	protected final void onPreExecute() {
		// onPreExecute runs on the main thread before doInBackground, so the dialog is up for the
		// whole request.
		activity.progressDialog.setMessage("正在提交评论信息");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}
}
