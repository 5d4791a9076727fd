/*
 * Handles clicks on NavigationFragment's five tab images and puts each click's changes into one
 * fragment transaction. For the vehicle, traffic and settings tabs, showFragment queues hides for
 * the other tabs. The tab's fragment is then added under its tag on the first click, or shown
 * again on later clicks. The around and violation tabs instead make the cover view visible and
 * open a separate activity for a result. The transaction is committed once at the end, so the
 * hides and the add or show apply together.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baidu.mobstat.StatService;

import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.ui.AroundFragmentActivity;
import mobi.welvoria.apps.android.shsm.car.ui.ViolationFragmentActivity;

final class NavigationClickListener implements View.OnClickListener {
    final NavigationFragment fragment;

    NavigationClickListener(NavigationFragment navigationFragment) {
        this.fragment = navigationFragment;
    }

    @Override
    public final void onClick(View v) {
        // Created before the switch so the hides queued by showFragment and the branch's own add
        // or show share this one transaction.
        FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();

        // Selects the clicked tab; showFragment deselects only the other four tabs, so this one
        // stays selected.
        this.fragment.getActivity().findViewById(v.getId()).setSelected(true);

        switch (v.getId()) {
            case R.id.imgVehicleCls:
                this.fragment.coverView.setVisibility(View.GONE);
                this.fragment.showFragment("VehicleClsFragment", transaction);

                CarFragment carFragment = (CarFragment)
                        this.fragment.getFragmentManager().findFragmentByTag("VehicleClsFragment");

                // First click: no fragment has this tag yet, so a new one is added under the tag
                // that later lookups and hideFragment rely on.
                if (carFragment == null) {
                    transaction.add(R.id.frameLayoutContainer,
                            new CarFragment(),
                            "VehicleClsFragment");
                } else {
                    transaction.show(carFragment);
                    // On later clicks the existing instance is shown again rather than replaced,
                    // and refreshViolationTime is called on it.
                    carFragment.refreshViolationTime();
                }

                StatService.onEvent(this.fragment.getActivity(), "tab_1_click", "pass", 1);

                break;

            case R.id.imgTrafficInfo:
                this.fragment.coverView.setVisibility(View.GONE);
                this.fragment.showFragment("TrafficInfoFragment", transaction);

                TrafficFragment trafficFragment = (TrafficFragment)
                        this.fragment.getFragmentManager().findFragmentByTag("TrafficInfoFragment");
                if (trafficFragment == null) {
                    transaction.add(R.id.frameLayoutContainer,
                            new TrafficFragment(),
                            "TrafficInfoFragment");
                } else {
                    transaction.show(trafficFragment);
                }

                StatService.onEvent(this.fragment.getActivity(), "tab_2_click", "pass", 1);

                break;

            case R.id.imgAround:
                // No fragment is added under this tag here; the tab's screen is a separate
                // activity started with request code 9019, and the cover view is made visible.
                this.fragment.coverView.setVisibility(View.VISIBLE);
                this.fragment.showFragment("AroundFragment", transaction);

                this.fragment.getActivity().startActivityForResult(
                        new Intent(this.fragment.getActivity(), AroundFragmentActivity.class), 9019);
                // Replaces the default activity transition with the static_in and static_out
                // animations.
                this.fragment.getActivity().overridePendingTransition(R.anim.static_in, R.anim.static_out);

                break;

            case R.id.imgViolation:
                this.fragment.coverView.setVisibility(View.VISIBLE);
                this.fragment.showFragment("ViolationFragment", transaction);

                this.fragment.getActivity().startActivityForResult(
                        new Intent(this.fragment.getActivity(), ViolationFragmentActivity.class), 9019);
                this.fragment.getActivity().overridePendingTransition(R.anim.static_in, R.anim.static_out);

                StatService.onEvent(this.fragment.getActivity(), "tab_3_click", "pass", 1);

                break;

            case R.id.imgSetting:
                this.fragment.coverView.setVisibility(View.GONE);
                this.fragment.showFragment("SettingsFragment", transaction);

                SettingsFragment settingsFragment = (SettingsFragment)
                        this.fragment.getFragmentManager().findFragmentByTag("SettingsFragment");
                if (settingsFragment == null) {
                    transaction.add(R.id.frameLayoutContainer,
                            new SettingsFragment(),
                            "SettingsFragment");
                } else {
                    transaction.show(settingsFragment);
                }

                StatService.onEvent(this.fragment.getActivity(), "tab_4_click", "pass", 1);

                break;
        }

        // Commit schedules the transaction to run later on the main thread; a view id matching no
        // case commits an empty transaction.
        transaction.commit();

    }
}
