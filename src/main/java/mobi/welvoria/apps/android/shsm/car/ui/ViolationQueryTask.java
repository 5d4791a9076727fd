/*
 * Fetches violation records for the detail screen's plate and engine numbers in the background and
 * builds one item_violation row per record into violationLayout. The limit comes from the
 * activity's recordCount text and defaults to 20. Both the limit and the fetched list are stored
 * back on the activity. onPreExecute shows a non-cancelable progress dialog and starts a timed
 * statistics event. onPostExecute ends that event, logs finish or error, fills the rows, shows the
 * no-info tip when nothing was added and dismisses the dialog.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import mobi.welvoria.adapter.android.shsm.po.ViolationCarInfo;
import mobi.welvoria.adapter.android.shsm.po.ViolationItem;
import mobi.welvoria.adapter.android.shsm.api.ViolationApi;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class ViolationQueryTask extends AsyncTask<Void, Void, Void> {

	boolean hasResults = false;

	final ViolationDetailActivity activity;

	ViolationQueryTask(ViolationDetailActivity activity) {
		this.activity = activity;
	}

	private Void queryViolations() {
		// Reset first so a value from an earlier run cannot survive a failed parse; e.g.
		// recordCount "abc" or null makes parseInt throw and gives 20, while "35" gives 35.
		activity.recordLimit = null;
		try {
			activity.recordLimit = Integer.parseInt(activity.recordCount);
		} catch (Exception e) {
		}
		if (activity.recordLimit == null) {
			activity.recordLimit = 20;
		}

		// Runs on the background thread and assigns the activity field directly, and onPostExecute
		// reads that field after the task completes.
		activity.violations = ViolationApi.getInstance().getViolations(
				activity.plateNumber, activity.engineNumber, activity.recordLimit);
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return queryViolations();
	}

	@Override
	protected void onPostExecute(Void v) {

		StatService.onEventEnd(activity, "wz_start",
				"pass");
		// A null or empty result only logs an error event; since no rows are then added, the tip
		// is shown further down.
		if (activity.violations == null || activity.violations.size() <= 0) {
			StatService.onEvent(activity, "wz_error", "pass", 1);
		} else {
			StatService.onEvent(activity, "wz_finish", "pass", 1);
			for (ViolationCarInfo violationCarInfo : activity.violations) {
				// When an entry's reported count differs from the requested limit, a toast shows
				// the count; e.g. limit 20 and num 3 reports 3 records.
				if (violationCarInfo.getNum() != activity.recordLimit) {
					ToastUtil.showToast(activity,
							"查询到您当前有" + violationCarInfo.getNum() + "条违章记录",
							Toast.LENGTH_SHORT).show();
				}
				if (violationCarInfo.getVillations() != null
						&& violationCarInfo.getVillations().size() > 0) {
					for (ViolationItem violationInfo : violationCarInfo
							.getVillations()) {
						View view = LayoutInflater.from(activity).inflate(
								R.layout.item_violation, null, false);
						ViolationItemViewHolder vh = new ViolationItemViewHolder(activity);
						vh.dateView = (TextView) view
								.findViewById(R.id.txtViewViolationDateInfo4ItemViolation);
						vh.placeView = (TextView) view
								.findViewById(R.id.txtViewViolationPlaceInfo4ItemViolation);
						vh.actionView = (TextView) view
								.findViewById(R.id.txtViewViolationActionInfo4ItemViolation);
						vh.fineView = (TextView) view
								.findViewById(R.id.txtViewViolationFineInfo4ItemViolation);
						vh.numberView = (TextView) view
								.findViewById(R.id.txtViewViolationNumberInfo4ItemViolation);
						vh.licenceView = (TextView) view
								.findViewById(R.id.txtViewLicenceNumberInfo4ItemViolation);
						vh.engineView = (TextView) view
								.findViewById(R.id.txtViewEngineCodeInfo4ItemViolation);
						vh.scoreView = (TextView) view
								.findViewById(R.id.txtViewJFInfo4ItemViolation);
						// Each field is set inside its own try, so a failure on one field hides
						// only that view while the others still show.
						try {
							vh.dateView.setText(violationInfo.getWfsj());
							vh.dateView.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							vh.dateView.setVisibility(View.GONE);
						}
						try {
							vh.placeView.setText(violationInfo.getWfdz());
							vh.placeView.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							vh.placeView.setVisibility(View.GONE);
						}
						try {
							vh.actionView.setText(violationInfo.getWfxw());
							vh.actionView.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							vh.actionView.setVisibility(View.GONE);
						}
						try {
							vh.fineView.setText(violationInfo.getFk());
							vh.fineView.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							vh.fineView.setVisibility(View.GONE);
						}
						try {
							vh.numberView.setText(violationInfo.getXh());
							vh.numberView.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							vh.numberView.setVisibility(View.GONE);
						}
						try {
							vh.licenceView.setText(violationInfo.getHphm());
							vh.licenceView.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							vh.licenceView.setVisibility(View.GONE);
						}
						try {
							vh.engineView.setText(violationInfo.getFdjh());
							vh.engineView.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							vh.engineView.setVisibility(View.GONE);
						}
						try {
							vh.scoreView.setText(violationInfo.getKf());
							vh.scoreView.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							vh.scoreView.setVisibility(View.GONE);
						}
						activity.violationLayout.addView(view);
						hasResults = true;
					}
				} else {
					// An entry with no records puts its message into the tip, and the tip becomes
					// visible only if no entry produced a row.
					activity.noInfoTip.setText(violationCarInfo.getMsg());
				}
			}
		}
		if (!hasResults) {
			activity.noInfoTip.setVisibility(View.VISIBLE);
		}
		// The dialog is dismissed last, after all rows have been added.
		activity.progressDialog.dismiss();

	}

	@Override
	protected void onPreExecute() {
		StatService.onEventStart(activity, "wz_start",
				"pass");
		activity.progressDialog.setMessage("正在获取违章详情");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

}
