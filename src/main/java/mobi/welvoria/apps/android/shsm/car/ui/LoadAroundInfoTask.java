/*
 * Fetches a shop's details and one page of comments in the background, then fills
 * AroundInfoActivity on the UI thread. doInBackground queries AroundQuery with the store id and
 * page, and the returned AroundInfo reaches onPostExecute as its argument. onPostExecute sets
 * comment paging, the comment list and count, the shop's text fields and score, the visible
 * booking panels, the shop image and the star rating. A null result only disables pull refresh and
 * shows zero comments.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.view.View;

import mobi.welvoria.adapter.android.shsm.api.AroundQuery;
import mobi.welvoria.adapter.android.shsm.po.AroundInfo;
import mobi.welvoria.apps.android.shsm.car.utils.StarRatingUtil;

final class LoadAroundInfoTask extends AsyncTask {
    final AroundInfoActivity activity;
    private AroundInfo info = new AroundInfo();
    private String storeId;
    private String page;
    public LoadAroundInfoTask(AroundInfoActivity activity, String storeId, String page) {
        this.activity = activity;
        this.storeId = storeId;
        this.page = page;
    }
    @Override
    protected Object doInBackground(Object... params) {
        AroundQuery aroundQuery = AroundQuery.getInstance();
        info = aroundQuery.queryAround(storeId, page);
        return info;
    }

    @Override
    protected void onPostExecute(Object result) {
        // This local info shadows the field; both hold the same object, because doInBackground
        // returns what it stored.
        AroundInfo info = (AroundInfo) result;
        activity.progressDialog.dismiss();
        if (info != null) {
            if (info.getCommentsListInfo() != null) {
                activity.commentListView.setPullRefreshEnable(true);
                // Integer.valueOf throws NumberFormatException if curpage or pagenum is not
                // numeric text.
                activity.commentPageIndex = Integer.valueOf(info.getCommentsListInfo()
                        .getCurpage());
                activity.commentPageCount = Integer.valueOf(info.getCommentsListInfo()
                        .getPagenum());
                // commentPageIndex counts from zero; for example page 1 of 2 gives 1+1 >= 2, so
                // load-more is turned off.
                if (activity.commentPageIndex +1 >= activity.commentPageCount) {
                    // Load-more is only ever switched off here, never back on.
                    activity.commentListView.setPullLoadEnable(false);
                }
                activity.commentAdapter.setComments(info
                        .getCommentsListInfo().getCommentInfos());
                activity.commentsCountText.setText("共"
                        + info.getCommentsListInfo().getTotalcount() + "条点评");
            } else {
                activity.commentListView.setPullRefreshEnable(false);
                activity.commentsCountText.setText("共0条点评");
            }
            activity.shopNameText.setText(info.getName());
            activity.shopServiceText.setText(info.getBrand());
            activity.shopAddressText.setText(info.getAddress());
            activity.shopTelText.setText(info.getTel());
            activity.score = info.getScore();
            // The order type picks the booking panels: "0" shows both maintenance and test drive,
            // "2" only test drive, and "3" only maintenance. Any other value, or null, leaves
            // their visibility unchanged.
            if (info.getOrder_type() != null) {
                if (info.getOrder_type().equalsIgnoreCase("0")) {
                    activity.maintenanceLayout.setVisibility(View.VISIBLE);
                    activity.noMaintenanceText.setVisibility(View.GONE);
                    activity.testDriveLayout.setVisibility(View.VISIBLE);
                    activity.noTestDriveText.setVisibility(View.GONE);
                } else if (info.getOrder_type().equalsIgnoreCase("2")) {
                    activity.maintenanceLayout.setVisibility(View.GONE);
                    activity.noMaintenanceText.setVisibility(View.VISIBLE);
                    activity.testDriveLayout.setVisibility(View.VISIBLE);
                    activity.noTestDriveText.setVisibility(View.GONE);
                } else if (info.getOrder_type().equalsIgnoreCase("3")) {
                    activity.maintenanceLayout.setVisibility(View.VISIBLE);
                    activity.noMaintenanceText.setVisibility(View.GONE);
                    activity.testDriveLayout.setVisibility(View.GONE);
                    activity.noTestDriveText.setVisibility(View.VISIBLE);
                }
            }
            if (info.getPic() != null) {
                // With no picture URL, the shop image keeps whatever it showed before.
                activity.loadImage(info.getPic(), activity.shopImage);
            }
            // The stars are drawn from the score just stored on the activity.
            StarRatingUtil.renderStars(activity.scoreLayout, activity.score,
                    true, activity);
        } else {
            activity.commentListView.setPullRefreshEnable(false);
            activity.commentsCountText.setText("共0条点评");
        }
    }

    @Override
    protected void onPreExecute() {
        // The dialog is not cancelable, so the user cannot dismiss it until onPostExecute closes
        // it.
        activity.progressDialog.setMessage("正在获取商店详细信息");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
