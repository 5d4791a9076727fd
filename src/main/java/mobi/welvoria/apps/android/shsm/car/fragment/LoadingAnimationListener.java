/*
 * Stops a repeating loading animation once its road segment is no longer marked as loading.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.view.animation.Animation;

import mobi.welvoria.adapter.android.shsm.po.RoadSegment;

final class LoadingAnimationListener implements Animation.AnimationListener {
    final TrafficFragment trafficInfoFragment;
    private final RoadSegment segment;

    LoadingAnimationListener(TrafficFragment trafficInfoFragment, RoadSegment segment) {
        this.trafficInfoFragment = trafficInfoFragment;
        this.segment = segment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {}

    /**
     * The check runs only at repeat boundaries, so the current cycle finishes first; ImageLoadTask
     * clears the flag, and an exception from cancel is printed, not thrown.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
        if(!segment.isLoading()) {
            try {
                animation.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {}
}
