/*
 * Stops the refresh animation after loading ends: on each repeat it checks the fragment's
 * isLoading flag and cancels the animation once that flag is false.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.view.animation.Animation;

final class AnimationCancelListener implements Animation.AnimationListener {

	AnimationCancelListener(CarFragment carFragment) {
		fragment = carFragment;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		if (!fragment.isLoading) {
			try {
				// Exceptions from cancel are printed and dropped so the callback never throws.
				animation.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	final CarFragment fragment;

}
