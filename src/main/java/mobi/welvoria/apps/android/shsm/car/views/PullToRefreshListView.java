package mobi.welvoria.apps.android.shsm.car.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A plain list with a reload callback and a "more" footer; it has no animation. A downward drag
 * that starts with the list at its top and goes past PULL_DISTANCE_DP calls triggerRefresh() when
 * released; triggerRefresh() asks the refresh listener to reload. A tap on the footer, while more pages
 * remain, shows the loading text and asks the load-more listener for the next page
 * (LoadMoreClickListener); the footer shows its "more" text again once the adapter's data changes.
 */
public class PullToRefreshListView extends ListView {

	/** Footer texts: "more" (tap to load) and "loading". */
	View infoPlace;
	View loadingPlace;

	/** Footer text telling that there is no data. */
	private View notAvailablePlace;

	/** Whether a footer tap loads the next page. */
	boolean hasMore = false;

	LoadListener loadMoreListener;

	private ReloadListener refreshListener;

	private boolean refreshEnabled = true;

	/** How far, in dp, the list is pulled down before its release reloads it. */
	private static final int PULL_DISTANCE_DP = 40;

	/** Where a drag that began with the list at its top went down, or -1. */
	private float pullStartY = -1;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// All three texts sit in one footer view, so a tap anywhere on it, even on "暂无数据", goes to
		// LoadMoreClickListener.
		LinearLayout footer = new LinearLayout(context);
		footer.setOrientation(LinearLayout.VERTICAL);
		infoPlace = addFooterText(footer, "点击加载更多");
		loadingPlace = addFooterText(footer, "正在加载...");
		notAvailablePlace = addFooterText(footer, "暂无数据");
		footer.setOnClickListener(new LoadMoreClickListener(this));
		addFooterView(footer);
		// Load-more starts off, so the footer shows no text until a listener is set or
		// setPullLoadEnable(true) is called.
		setPullLoadEnable(false);
		setNotAvailableVisible(false);
	}

	private static TextView addFooterText(LinearLayout footer, String text) {
		TextView textView = new TextView(footer.getContext());
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		// Padding is 20 pixels, not dp.
		textView.setPadding(0, 20, 0, 20);
		footer.addView(textView);
		return textView;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter != null) {
			// hasMore is applied again here, so the footer shows "more" only if pages still
			// remain.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					// A page has arrived: the footer leaves its loading text.
					setPullLoadEnable(hasMore);
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// At the top means the first row is shown and not partly scrolled off. An empty list
			// counts as at the top.
			boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
			pullStartY = atTop ? event.getY() : -1;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (action == MotionEvent.ACTION_UP && pullStartY >= 0
					&& event.getY() - pullStartY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
				triggerRefresh();
			}
			// A cancel never refreshes; any end of the gesture clears the start point.
			pullStartY = -1;
		}
		// The event is always passed on, so the list still scrolls and takes clicks during a pull.
		return super.dispatchTouchEvent(event);
	}

	public void setOnRefreshListener(ReloadListener listener) {
		refreshListener = listener;
	}

	/**
	 * Sets the next-page listener; null turns load-more off.
	 */
	public void setOnLoadMoreListener(LoadListener listener) {
		loadMoreListener = listener;
		// Setting a listener turns load-more on, which overrides an earlier
		// setPullLoadEnable(false).
		setPullLoadEnable(listener != null);
	}

	/**
	 * Reloads from the start through the refresh listener, while refresh is enabled.
	 */
	public void triggerRefresh() {
		if (refreshEnabled && refreshListener != null) {
			refreshListener.onReload();
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
	}

	/**
	 * Turns load-more on or off: the footer shows its "more" text only while on.
	 */
	public void setPullLoadEnable(boolean enable) {
		hasMore = enable;
		infoPlace.setVisibility(enable ? View.VISIBLE : View.GONE);
		// Both ways hide the loading text, so the footer leaves its loading state.
		loadingPlace.setVisibility(View.GONE);
	}

	/**
	 * Shows or hides the list itself.
	 */
	public void setDetailsVisible(boolean visible) {
		// INVISIBLE keeps the list's space in the layout.
		setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setNotAvailableVisible(boolean visible) {
		notAvailablePlace.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
