/*
 * Adapts IndexListener callbacks to TrafficFragment by passing each changed index straight to
 * refreshSegment.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import mobi.welvoria.apps.android.shsm.car.views.IndexListener;

final class SegmentSelectForwarder implements IndexListener {
    final TrafficFragment trafficInfoFragment;

    SegmentSelectForwarder(TrafficFragment trafficFragment) {
        this.trafficInfoFragment = trafficFragment;
    }

    @Override
    public final void onIndexChanged(int index) {
        this.trafficInfoFragment.refreshSegment(index);
    }
}
