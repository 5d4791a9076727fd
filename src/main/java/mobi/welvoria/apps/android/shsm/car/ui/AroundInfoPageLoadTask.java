package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;

import mobi.welvoria.adapter.android.shsm.api.AroundQuery;
import mobi.welvoria.adapter.android.shsm.po.AroundInfo;

/**
 * 获取下一页的周边信息
 */
final class AroundInfoPageLoadTask extends AsyncTask {

	/**
	 * Same query as the first load, but results are appended to the comments already shown.
	 */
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

	public AroundInfoPageLoadTask(AroundInfoActivity activity, String storeId,
			String page) {
		super();
		this.activity = activity;
		this.storeId = storeId;
		this.page = page;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		AroundQuery aroundQuery = AroundQuery.getInstance();
		aroundInfo = aroundQuery.queryAround(storeId, page);

		return aroundInfo;
	}

	@Override
	protected final void onPostExecute(Object result) {
		AroundInfo aroundInfo = (AroundInfo) result;

		// On a null result only the footer is hidden; comments already shown stay and the count
		// text is left as it was.
		if (aroundInfo != null) {

			// 如果有评论
			if (aroundInfo.getCommentsListInfo() != null) {
				// 设置加载更多可见
				activity.commentListView.setPullRefreshEnable(true);

				// Page numbers are overwritten from each response, so the footer state follows the
				// latest page.
				activity.commentPageIndex = Integer.valueOf(aroundInfo
						.getCommentsListInfo().getCurpage());
				activity.commentPageCount = Integer.valueOf(aroundInfo
						.getCommentsListInfo().getPagenum());

				// Load more stays enabled only while another page exists past commentPageIndex + 1.
				if ((activity.commentPageIndex + 1) < activity.commentPageCount) {
					// 设置读取更多 可以使用
					activity.commentListView.setPullLoadEnable(true);
				} else {
					// 设置读取更多 不可以使用
					activity.commentListView.setPullLoadEnable(false);
				}
				// appendComments keeps earlier pages; using setComments here would drop them.
				activity.commentAdapter.appendComments(aroundInfo.getCommentsListInfo()
						.getCommentInfos());
			} else {
				// 设置加载更多不可见
				activity.commentListView.setPullRefreshEnable(false);
			}
		} else {
			activity.commentListView.setPullRefreshEnable(false);
		}

	}

	@Override
	protected final void onPreExecute() {
	}
}
