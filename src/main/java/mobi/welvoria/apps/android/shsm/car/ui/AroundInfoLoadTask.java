/*
 * Fetches a shop's comment page in the background through AroundQuery, then on the main thread
 * copies the score, page position and comment list into the activity's fields and widgets. The
 * comment adapter's list is replaced rather than extended, which is why CommentSubmitTask also
 * uses this task to reload after a new comment. A null reply or a missing comment block turns
 * pull-to-refresh off and shows a zero comment count.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;

import mobi.welvoria.adapter.android.shsm.api.AroundQuery;
import mobi.welvoria.adapter.android.shsm.po.AroundInfo;
import mobi.welvoria.apps.android.shsm.car.utils.StarRatingUtil;

/**
 * 获取周边信息线程
 */
final class AroundInfoLoadTask extends AsyncTask {

	final AroundInfoActivity activity;

	/**
	 * The shop whose details are loaded.
	 */
	private String storeId = null;

	/**
	 * The page to load.
	 */
	private String page = null;

	private AroundInfo aroundInfo = new AroundInfo();

	public AroundInfoLoadTask(AroundInfoActivity activity, String storeId,
			String page) {
		super();
		this.activity = activity;
		this.storeId = storeId;
		this.page = page;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		AroundQuery aroundQuery = AroundQuery.getInstance();
		// Runs on the background thread; the returned object reaches onPostExecute as its result
		// argument.
		aroundInfo = aroundQuery.queryAround(storeId, page);

		return aroundInfo;
	}

	@Override
	protected final void onPostExecute(Object result) {
		AroundInfo aroundInfo = (AroundInfo) result;

		if (aroundInfo != null) {

			activity.score = aroundInfo.getScore();

			// 如果有评论
			if (aroundInfo.getCommentsListInfo() != null) {
				// 设置加载更多可见
				activity.commentListView.setPullRefreshEnable(true);

				// curpage and pagenum arrive as strings; Integer.valueOf throws
				// NumberFormatException on a non-numeric value, and this runs on the main thread.
				activity.commentPageIndex = Integer.valueOf(aroundInfo
						.getCommentsListInfo().getCurpage());
				activity.commentPageCount = Integer.valueOf(aroundInfo
						.getCommentsListInfo().getPagenum());

				// Example: commentPageIndex 0, commentPageCount 2 gives 1 < 2, so load more is
				// enabled; commentPageIndex 1, commentPageCount 2 disables it.
				if ((activity.commentPageIndex + 1) < activity.commentPageCount) {
					// 设置读取更多 可以使用
					activity.commentListView.setPullLoadEnable(true);
				} else {
					// 设置读取更多 不可以使用
					activity.commentListView.setPullLoadEnable(false);
				}
				// setComments replaces the list, unlike the page task which appends.
				activity.commentAdapter.setComments(aroundInfo.getCommentsListInfo()
						.getCommentInfos());

				// The total comes from the server's count, not from the number of comments in this
				// page.
				activity.commentsCountText.setText("共"
						+ aroundInfo.getCommentsListInfo().getTotalcount()
						+ "条点评");
			} else {
				// 设置加载更多不可见
				activity.commentListView.setPullRefreshEnable(false);
				activity.commentsCountText.setText("共0条点评");
			}

			// 刷新比分
			StarRatingUtil.renderStars(activity.scoreLayout, activity.score,
					true, activity);
		} else {
			// Same handling as a missing comment block, except the score and stars are left as
			// they were.
			activity.commentListView.setPullRefreshEnable(false);
			activity.commentsCountText.setText("共0条点评");
		}

	}

	@Override
	protected final void onPreExecute() {
	}
}
