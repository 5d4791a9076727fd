/*
 * Wraps one tab's inflated LinearLayout. The constructor inflates resId through TabItemInflater,
 * sizes the view to match its parent with weight 1 so sibling tabs split the space, and tags it
 * with resId, which TabClickListener reads back as the layout id. setNormal and setActive toggle
 * enabled and selected together, while select only marks the tab selected.
 */
package mobi.welvoria.apps.android.shsm.car.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public final class TabItem {
    private final String namespace;

    private Context context;
    private LinearLayout container;
    private LayoutInflater inflater;

    public TabItem(Context context, Integer resId) {
        this.namespace = "http://app.example";

        this.context = context;
        this.inflater = new TabItemInflater(this, this.context);
        // With a null root the XML root's layout params are not applied, so they are set
        // explicitly below.
        this.container = (LinearLayout) this.inflater.inflate(resId.intValue(), null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        this.container.setLayoutParams(layoutParams);
        this.container.setTag(resId);
    }

    public final LinearLayout getView() {
        return this.container;
    }

    public final void setNormal() {
        this.container.setEnabled(true);
        this.container.setSelected(false);
    }

    /**
     * Disabled while active, so tapping the current tab no longer fires its click listener.
     */
    public final void setActive() {
        this.container.setEnabled(false);
        this.container.setSelected(true);
    }

    public final void select() {
        this.container.setSelected(true);
    }
}
