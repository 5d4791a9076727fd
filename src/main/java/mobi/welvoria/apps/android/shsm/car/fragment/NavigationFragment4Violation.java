/*
 * Tab bar that starts with the violation tab selected. Like NavigationFragment, it seeds a static
 * tag-to-shown map and binds all five tab images to one listener. Its hideFragment, however, only
 * clears flags and queues no fragment transaction. finishWithTarget ends the hosting activity with
 * RESULT_OK and the chosen tag in the towhere extra. Its static map is a separate field from the
 * map in NavigationFragment and NavigationFragment4Around.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

import mobi.welvoria.apps.android.shsm.car.R;

public class NavigationFragment4Violation extends Fragment {

    /**
     * Set in onCreate to the most recently created instance.
     */
    public static NavigationFragment4Violation instance;

    ImageView vehicleClsTab, trafficInfoTab,
            aroundTab, violationTab, settingsTab;

    /**
     * Separate from the other navigation fragments' maps of the same name. hideFragment unboxes
     * its values, so the tags must be seeded in onActivityCreated first.
     */
    public static Map<String, Boolean> fragmentShownStates = new HashMap<String, Boolean>();
    private View.OnClickListener tabClickListener = new ViolationNavClickListener(this);
    public View view;
    public View coverView;


    public NavigationFragment4Violation() {}

    /**
     * @Description : mark the fragment with the given tag as no longer shown<br>
     *
     * @param fTag
     */
    final void hideFragment(String fTag) {
        // Changes the flag only when a fragment with that tag exists in this fragment's manager
        // and is marked shown; no view is hidden in either case.
        if (this.getFragmentManager().findFragmentByTag(fTag) != null &&
                fragmentShownStates.get(fTag).booleanValue()) {
            fragmentShownStates.put(fTag, false);
        }

    }

    /**
     * Marks the fragment with the given tag as shown and deselects the other tabs.
     *
     * @param fTag
     */
    void showFragment(String fTag) {
        // Every other tag goes through hideFragment and has its tab image deselected; comparisons
        // ignore case. Example: fTag ViolationFragment deselects the other four images.
        fragmentShownStates.put(fTag, true);
        if (!fTag.equalsIgnoreCase("VehicleClsFragment")) {
            hideFragment("VehicleClsFragment");
            vehicleClsTab.setSelected(false);
        }
        if (!fTag.equalsIgnoreCase("TrafficInfoFragment")) {
            hideFragment("TrafficInfoFragment");
            trafficInfoTab.setSelected(false);
        }
        if (!fTag.equalsIgnoreCase("AroundFragment")) {
            hideFragment("AroundFragment");
            aroundTab.setSelected(false);
        }
        if (!fTag.equalsIgnoreCase("ViolationFragment")) {
            hideFragment("ViolationFragment");
            violationTab.setSelected(false);
        }
        if (!fTag.equalsIgnoreCase("SettingsFragment")) {
            hideFragment("SettingsFragment");
            settingsTab.setSelected(false);
        }
    }

    /**
     * Finishes the hosting activity, reporting the tag of the tab to switch to.
     *
     * @param fTag
     */
    void finishWithTarget(String fTag) {
        // A caller that started this activity with startActivityForResult reads the tag from the
        // result intent's towhere extra.
        Intent intent = new Intent();
        intent.putExtra("towhere", fTag);
        // setResult is called before finish so the result is attached when the activity closes.
        this.getActivity().setResult(Activity.RESULT_OK, intent);
        this.getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Seeded before the performClick below, because the click path can reach hideFragment,
        // which unboxes these values.
        fragmentShownStates.put("VehicleClsFragment", false);
        fragmentShownStates.put("TrafficInfoFragment", false);
        fragmentShownStates.put("AroundFragment", false);
        fragmentShownStates.put("ViolationFragment", false);
        fragmentShownStates.put("SettingsFragment", false);

        // Looked up in the activity's view hierarchy, so the activity layout must contain these
        // ids by now.
        vehicleClsTab = (ImageView) this.getActivity().findViewById(R.id.imgVehicleCls);
        trafficInfoTab = (ImageView) this.getActivity().findViewById(R.id.imgTrafficInfo);
        aroundTab = (ImageView) this.getActivity().findViewById(R.id.imgAround);
        violationTab = (ImageView) this.getActivity().findViewById(R.id.imgViolation);
        settingsTab = (ImageView) this.getActivity().findViewById(R.id.imgSetting);

        vehicleClsTab.setOnClickListener(tabClickListener);
        trafficInfoTab.setOnClickListener(tabClickListener);
        aroundTab.setOnClickListener(tabClickListener);
        violationTab.setOnClickListener(tabClickListener);
        settingsTab.setOnClickListener(tabClickListener);

        // Selects the violation tab at start-up by running its click listener.
        violationTab.performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached: the fragment manager adds the returned layout root to the container.
        view = inflater.inflate(R.layout.navigation_withcover,
                container, false);
        // Kept in a public field so code outside this class can show or hide the cover over the
        // tab bar.
        coverView = view.findViewById(R.id.cover);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with StatService.onResume below, so the analytics calls bracket the time this
        // fragment is resumed.
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        StatService.onResume(this);
    }
}
