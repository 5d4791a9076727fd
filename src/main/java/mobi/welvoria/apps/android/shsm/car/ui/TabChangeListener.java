/*
 * Switches the activity's lower panel when a tab is selected. All five panels are hidden first,
 * then the one matching the tab's layout id is shown, and an unknown id shows noInfoTip. The
 * discount tab triggers a list refresh only while no discount data is loaded. The maintenance tab
 * pre-fills the user's name, plate and plate province from the car list cached as JSON in session
 * preferences, and the test-drive tab pre-fills the name.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.SharedPreferences;
import android.view.View;

import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.CarInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.views.TabSelectListener;

final class TabChangeListener implements TabSelectListener {
    final AroundInfoActivity activity;
    TabChangeListener(AroundInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTabSelected(int layoutId) {
        // Hiding every panel first leaves exactly one visible after each switch.
        activity.commentsLayout.setVisibility(View.GONE);
        activity.discountLayout.setVisibility(View.GONE);
        activity.maintenanceScrollView.setVisibility(View.GONE);
        activity.testDriveScrollView.setVisibility(View.GONE);
        activity.noInfoTip.setVisibility(View.GONE);

        if (layoutId == R.layout.item_middletabbar1_task) {
            activity.commentsLayout.setVisibility(View.VISIBLE);
        } else if (layoutId == R.layout.item_middletabbar2_task) {
            activity.discountLayout.setVisibility(View.VISIBLE);
            // The discount tab loads its data once; a non-null discountInfo skips the reload.
            if (activity.discountInfo == null) {
                activity.discountListView.triggerRefresh();
            }
        } else if (layoutId == R.layout.item_middletabbar3_task) {
            activity.maintenanceScrollView.setVisibility(View.VISIBLE);
            com.google.gson.Gson json = new com.google.gson.Gson();
            SharedPreferences carInfoPrefs = SessionManager.getInstance().getCarInfoPrefs();
            // Nothing is pre-filled when no car list is cached under "carInfo" or the cached list
            // parses to empty.
            String carInfoCache = carInfoPrefs.getString("carInfo",null);
            if (carInfoCache!=null) {
                List<CarInfo> carInfos = json.fromJson(carInfoCache, new CarInfoListTypeToken(this).getType());
                if (carInfos!=null && carInfos.size()>0) {
                    activity.nameInput.setText(SessionManager.getInstance().loadUserInfo().getName());
                    if (carInfos.get(0)!=null) {
                        // The plate's first character is matched to a province and shown in the
                        // spinner, so only the rest of the plate goes into the text field.
                        activity.licencePlateInput.setText(carInfos.get(0).getCphm().substring(1));
                    }
                    int carProvince = 0;
                    // Matches the plate's first character against provinces, ignoring case. The
                    // last match wins and no match leaves index 0, so a plate starting with
                    // provinces[3] selects spinner item 3.
                    for (int n=0;n<AroundInfoActivity.provinces.length;n++) {
                        if (AroundInfoActivity.provinces[n].equalsIgnoreCase(carInfos.get(0).getCphm().substring(0,1))) {
                            carProvince = n;
                        }
                    }
                    activity.attributionSpinner.setSelection(carProvince);
                }
            }
        } else if (layoutId == R.layout.item_middletabbar4_task) {
            activity.testDriveScrollView.setVisibility(View.VISIBLE);
            activity.testDriveNameInput.setText(SessionManager.getInstance().loadUserInfo().getName());
        } else {
            activity.noInfoTip.setVisibility(View.VISIBLE);
        }
    }
}
