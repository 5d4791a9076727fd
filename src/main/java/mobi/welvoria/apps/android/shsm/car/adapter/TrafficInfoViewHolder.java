/*
 * Holds the time, source and text views of one traffic info row, kept as the row's tag for reuse.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.widget.TextView;

final class TrafficInfoViewHolder {

    final TrafficInfoAdapter adapter;

    TrafficInfoViewHolder(TrafficInfoAdapter adapter) {
        this.adapter = adapter;
    }

    TextView sourceView;
    TextView timeView;
    TextView infoView;

}
