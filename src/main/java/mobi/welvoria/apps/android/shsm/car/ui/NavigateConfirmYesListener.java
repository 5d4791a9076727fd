/*
 * Positive-button handler for the navigate dialog. It asks the application for a location,
 * reported to the shop detail activity's location listener, and then starts a
 * LocateAndNavigateTask.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;

final class NavigateConfirmYesListener implements DialogInterface.OnClickListener {
    final AroundInfoNavigateConfirmListener owner;

    NavigateConfirmYesListener(
            final AroundInfoNavigateConfirmListener aroundInfoNavigateConfirmListener) {
        owner = aroundInfoNavigateConfirmListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        MapApplication app = MapApplication.getInstance();
        // The location request is issued first; the task then starts without waiting for it here.
        app.requestLocation(owner.activity, owner.activity.locationListener);

        new LocateAndNavigateTask(owner.activity).execute();
    }
}
