package mobi.welvoria.apps.android.shsm.car.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of tabs, one TabItem per layout resource id. A tab is known by its layout id (the tag of
 * its view): the interceptor may refuse a switch, and the listener is told after each switch.
 */
public class TabBar extends LinearLayout {

	private ArrayList<TabItem> items = new ArrayList<TabItem>();
	private TabSelectListener selectListener;
	private TabSwitchFilter interceptor;
	/** Alternate style: the current tab is only marked selected and stays tappable. */
	private boolean alternateStyle = false;

	public TabBar(Context context) {
		super(context);
	}

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTabSelectedListener(TabSelectListener listener) {
		selectListener = listener;
	}

	public void setOnTabInterceptor(TabSwitchFilter filter) {
		interceptor = filter;
	}

	public void setAlternateStyle() {
		alternateStyle = true;
	}

	/**
	 * Builds one tab per layout id, in order, and selects the first.
	 */
	public void setItems(ArrayList<Integer> layoutIds) {
		removeAllViews();
		items.clear();
		for (Integer layoutId : layoutIds) {
			TabItem item = new TabItem(getContext(), layoutId);
			item.getView().setOnClickListener(new TabClickListener(this));
			items.add(item);
			addView(item.getView());
		}
		// An empty list leaves the bar with no tabs and no selection.
		if (!layoutIds.isEmpty()) {
			// selectTab calls both the interceptor and the listener, so both must be set before
			// setItems.
			selectTab(layoutIds.get(0).intValue());
		}
	}

	/**
	 * Switches to the tab of the given layout id unless the interceptor refuses, then tells the
	 * listener.
	 */
	void selectTab(int layoutId) {
		// A refused switch changes nothing, and the listener is not told.
		if (!interceptor.accept(layoutId)) {
			return;
		}
		for (TabItem item : items) {
			// Each TabItem view must carry its layout id as an Integer tag.
			if (((Integer) item.getView().getTag()).intValue() != layoutId) {
				item.setNormal();
			} else if (alternateStyle) {
				item.select();
			} else {
				item.setActive();
			}
		}
		// The listener is told even when the tab was already current.
		selectListener.onTabSelected(layoutId);
	}
}
