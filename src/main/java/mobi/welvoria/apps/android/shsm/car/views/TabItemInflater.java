package mobi.welvoria.apps.android.shsm.car.views;

import android.content.Context;
import android.view.LayoutInflater;

final class TabItemInflater extends LayoutInflater {
    TabItemInflater(TabItem tabItem, Context context) {
        super(context);
        this.owner = tabItem;
    }

    final TabItem owner;

    /**
     * Returns null, so this inflater must not be cloned for another context.
     */
    @Override
    public final LayoutInflater cloneInContext(Context context) {
        return null;
    }
}
