/*
 * Main-thread receiver for one car's violation query: on a message with what 0, it builds a new
 * car row from the stored CarInfo and the returned map and appends it to the fragment's body list.
 * A non-empty map is saved as JSON in the car-info preferences under the plate, the same key
 * refreshContent reads, so the next rebuild shows it without a new query. A null or empty map
 * gives the no-violation text and a network error toast. The row gets the same tag and the same
 * click and long-click listeners as rows from refreshContent.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.CarInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.R;

final class ViolationResultHandler extends Handler {
	final CarFragment fragment;
	private final String plate;
	private final CarInfo carInfo;

	/**
	 * The looper decides which thread handleMessage runs on; fetchViolationInfo passes the main
	 * looper.
	 */
	ViolationResultHandler(CarFragment fragment, Looper looper, CarInfo carInfo, String plate) {
		super(looper);
		this.fragment = fragment;
		this.carInfo = carInfo;
		this.plate = plate;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages with any other code are ignored.
		if (msg.what == 0) {
			Map<String, Object> violationInfo = (Map<String, Object>) msg.obj;
			// 显示违法信息
			View addCarInfoItemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_vehiclecls, null, false);
			ItemHolder itemHolder = new ItemHolder(fragment);
			itemHolder.layout = (LinearLayout) addCarInfoItemView.findViewById(R.id.clinfoView4FVehiclecls);
			itemHolder.imageView = (ImageView) addCarInfoItemView.findViewById(R.id.img4FVehiclecls_clinfo);
			itemHolder.textView = (TextView) addCarInfoItemView.findViewById(R.id.txtView4FVehiclecls_clinfo);
			
			// The info text must contain the violation-record marker, and idx splits the kept
			// prefix from the tail that is rewritten.
			int idx = carInfo.getInfo().indexOf("违章记录：");
			
			if (violationInfo != null && violationInfo.size() > 0) {
				// commit writes synchronously on this main thread before the row text is set.
				SessionManager.getInstance().getCarInfoPrefs().edit().putString(plate, fragment.gson.toJson(violationInfo))
						.commit();
				String unFinish = (String) violationInfo.get("weichuli");
				String fakuan = (String) violationInfo.get("fakuan");
				String koufen = (String) violationInfo.get("koufen");
				// With weichuli "2", fakuan "200" and koufen "6", the tail from the marker becomes
				// the marker followed by 未处理2条  罚200元  扣6分, while the text before it stays.
				String mod = carInfo.getInfo().replace(carInfo.getInfo().substring(idx), "违章记录：未处理" + unFinish
						+ "条  罚" + fakuan + "元  扣" + koufen + "分");

				itemHolder.textView.setText(mod);
			} else {
				// No data counts as a failed request here: the row still appears with the prefix
				// and a no-record note, and the toast reports a network error or timeout.
				String newStr = carInfo.getInfo().substring(0, idx) + "违章记录：没有违章记录";
				itemHolder.textView.setText(newStr);
				Toast.makeText(fragment.getActivity(), "网络请求错误/超时", Toast.LENGTH_SHORT).show();
			}

			itemHolder.cphm = carInfo.getCphm();
			itemHolder.fdjh = carInfo.getFdjh();
			// Only the URL is stored on the holder; this handler sets no image on the row.
			itemHolder.picUrl = carInfo.getPic();

			// A null or unparseable color string falls back to the standard brown text color.
			try {
				int color = Color.parseColor(carInfo.getFontcolor());
				itemHolder.textView.setTextColor(color);
			} catch (Exception e) {
				itemHolder.textView.setTextColor(fragment.getResources().getColor(R.color.color_std_brown_value));
				e.printStackTrace();
			}
			try {
				// The background falls back to white the same way.
				int color = Color.parseColor(carInfo.getBgcolor());
				itemHolder.layout.setBackgroundColor(color);
			} catch (Exception e) {
				itemHolder.layout.setBackgroundColor(Color.WHITE);
				e.printStackTrace();
			}

			// The holder is tracked after the holders already in vehicleItems, and then a new
			// DrawableLoadTask is started with the fragment's shared pictureUrls list as its only
			// parameter.
			fragment.vehicleItems.add(itemHolder);

			// 加入到DrawableLoadTask中加载
			new DrawableLoadTask(fragment).execute(new List[] { fragment.pictureUrls });
			// 实现长按取消订阅功能
			addCarInfoItemView.setTag(itemHolder);
			addCarInfoItemView.setOnClickListener(fragment.carItemClickListener);
			addCarInfoItemView.setOnLongClickListener(fragment.carItemLongClickListener);
			// addView appends after the existing children, so this row lands below every row
			// already in bodyContent, including the add-car row.
			fragment.bodyContent.addView(addCarInfoItemView);
		}
	}
}
