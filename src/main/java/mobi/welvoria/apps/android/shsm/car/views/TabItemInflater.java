package mobi.welvoria.apps.android.shsm.car.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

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

    /**
     * An unqualified tag such as LinearLayout is looked up in android.widget first, then in
     * android.view as the base inflater does.
     */
    @Override
    protected final View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        try {
            return createView(name, "android.widget.", attrs);
        } catch (ClassNotFoundException e) {
            return super.onCreateView(name, attrs);
        }
    }
}
