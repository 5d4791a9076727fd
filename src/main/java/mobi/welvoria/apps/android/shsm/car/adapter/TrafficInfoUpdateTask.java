/*
 * Runnable that calls notifyDataSetChanged on TrafficInfoAdapter; setTrafficInfos posts it after
 * replacing the list.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

final class TrafficInfoUpdateTask implements Runnable {
    final TrafficInfoAdapter adapter;

    TrafficInfoUpdateTask(TrafficInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
    }
}
