/*
 * Loads the car brand list in the background and stores it in the activity's static brand list. On
 * success it builds a section-list dialog from the brands, and BrandSelectHandler receives the
 * picks. On failure it shows a short toast instead. In both cases the cover view and loading
 * dialog are hidden one second later.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import mobi.welvoria.adapter.android.shsm.api.BrandQuery;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;
import mobi.welvoria.apps.android.shsm.car.views.sectionlist.SectionListDialog;

final class BrandListTask extends AsyncTask {
    final AroundFragmentActivity activity;

    private BrandListTask(AroundFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is not used; this constructor only delegates to the private one.
     */
    BrandListTask(AroundFragmentActivity activity, byte marker) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Written from the background thread; onPostExecute reads the same static again on the UI
        // thread.
        AroundFragmentActivity.carBrandList = BrandQuery.getInstance().queryBrands();
        return AroundFragmentActivity.carBrandList;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if(result != null) {
			// Sections are rebuilt from the stored list on each successful load, and the activity
			// keeps the new dialog so the selection handler can dismiss it.
			activity.sectionItems = AroundFragmentActivity.toSectionItems(AroundFragmentActivity.carBrandList);
			activity.brandSectionAdapter = new SectionListDialog(this.activity, this.activity.sectionItems);
			activity.brandSectionAdapter.setItemListener(new BrandSelectHandler(this));
			activity.brandSectionAdapter.show();
        } else {
            ToastUtil.showToast(activity, "获取车辆品牌信息失败", Toast.LENGTH_SHORT).show();
        }
        new Handler().postDelayed(new DismissBrandProgressRunnable(this), 1000L);
    }

    @Override
    protected final void onPreExecute() {
		activity.loadingDialog.setMessage("正在获取车辆品牌信息");
		activity.loadingDialog.setIndeterminate(false);
		activity.loadingDialog.setCancelable(false);
        if(!activity.loadingDialog.isShowing()) {
			activity.loadingDialog.show();
        }
    }
}
