/*
 * Runnable that calls notifyDataSetChanged on RoadViolationAdapter; the adapter posts it to the UI
 * thread after changing items or flags.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

final class RoadViolationRefreshTask implements Runnable {
    final RoadViolationAdapter adapter;

    RoadViolationRefreshTask(RoadViolationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
    }
}
