/*
 * Runnable that calls notifyDataSetChanged on TrafficInfoAdapter; clearTrafficInfos posts it after
 * emptying the list.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

final class TrafficInfoClearTask implements Runnable {
    final TrafficInfoAdapter adapter;

    TrafficInfoClearTask(TrafficInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
    }
}
