/*
 * Hosts the bottom tab bar and tracks which tab's fragment is shown. onActivityCreated seeds
 * fragmentShownStates with all five tags as false, binds the tab images to one
 * NavigationClickListener and clicks the first tab. Each later click goes through showFragment,
 * which records the chosen tag and uses hideFragment to queue hides for the other tabs in that
 * click's transaction. selectTab lets other code switch tabs by tag through the same click path.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

import mobi.welvoria.apps.android.shsm.car.R;

public class NavigationFragment extends Fragment {

    /**
     * Set in onCreate to the most recently created instance; null until any instance is created.
     */
    public static NavigationFragment instance;

    ImageView vehicleClsTab, trafficInfoTab,
            aroundTab, violationTab, settingsTab;

    /**
     * Maps each tab tag to whether its fragment is shown. hideFragment unboxes these values, so
     * every tag it receives must be seeded first, as onActivityCreated does.
     */
    public static Map<String, Boolean> fragmentShownStates = new HashMap<String, Boolean>();
    private View.OnClickListener tabClickListener = new NavigationClickListener(this);
    public View view;
    public View coverView;

    public NavigationFragment() {}

    /**
     * @Description : hide the fragment with the given tag<br>
     *
     * @param fTag
     * @param transaction
     */
    final void hideFragment(String fTag, FragmentTransaction transaction) {
        // Acts only when a fragment with that tag exists and is recorded as shown, so a second
        // hide does nothing. With a null transaction only the flag is cleared.
        if (this.getFragmentManager().findFragmentByTag(fTag) != null &&
                fragmentShownStates.get(fTag).booleanValue()) {
            if (transaction != null)
                transaction.hide(this.getFragmentManager().findFragmentByTag(fTag));
            fragmentShownStates.put(fTag, false);
        }

    }

    /**
     * Marks the fragment with the given tag as shown and hides the fragments
     * of all other tabs, deselecting their tab images.
     *
     * @param fTag
     * @param transaction
     */
    void showFragment(String fTag, FragmentTransaction transaction) {
        // Tag comparisons ignore case, but the flag is stored under fTag exactly as passed. All
        // four tab image fields must already be bound. Example: fTag SettingsFragment hides the
        // vehicle, traffic, around and violation tags and deselects their images.
        fragmentShownStates.put(fTag, true);
        if (!fTag.equalsIgnoreCase("VehicleClsFragment")) {
            hideFragment("VehicleClsFragment", transaction);
            vehicleClsTab.setSelected(false);
        }
        if (!fTag.equalsIgnoreCase("TrafficInfoFragment")) {
            hideFragment("TrafficInfoFragment", transaction);
            trafficInfoTab.setSelected(false);
        }
        if (!fTag.equalsIgnoreCase("AroundFragment")) {
            hideFragment("AroundFragment", transaction);
            aroundTab.setSelected(false);
        }
        if (!fTag.equalsIgnoreCase("ViolationFragment")) {
            hideFragment("ViolationFragment", transaction);
            violationTab.setSelected(false);
        }
        if (!fTag.equalsIgnoreCase("SettingsFragment")) {
            hideFragment("SettingsFragment", transaction);
            settingsTab.setSelected(false);
        }
    }

    /**
     * Uses performClick so a programmatic switch takes the same listener path as a tap, with its
     * own transaction and events; an unrecognised tag does nothing.
     */
    final public void selectTab(String fTag) {
        if (fTag.equalsIgnoreCase("VehicleClsFragment")) {
            vehicleClsTab.performClick();
        } else if (fTag.equalsIgnoreCase("TrafficInfoFragment")) {
            trafficInfoTab.performClick();
        } else if (fTag.equalsIgnoreCase("AroundFragment")) {
            aroundTab.performClick();
        } else if (fTag.equalsIgnoreCase("ViolationFragment")) {
            violationTab.performClick();
        } else if (fTag.equalsIgnoreCase("SettingsFragment")) {
            settingsTab.performClick();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Seeded before the performClick below, because that click reaches hideFragment, which
        // unboxes these values.
        fragmentShownStates.put("VehicleClsFragment", false);
        fragmentShownStates.put("TrafficInfoFragment", false);
        fragmentShownStates.put("AroundFragment", false);
        fragmentShownStates.put("ViolationFragment", false);
        fragmentShownStates.put("SettingsFragment", false);

        // Looked up in the activity's view hierarchy, so these ids must be present there by this
        // point in the lifecycle.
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

        // Opens the vehicle tab at start-up by running NavigationClickListener.onClick.
        vehicleClsTab.performClick();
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
        // NavigationClickListener shows this cover for the around and violation tabs and hides it
        // for the others.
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
