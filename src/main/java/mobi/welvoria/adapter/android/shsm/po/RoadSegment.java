package mobi.welvoria.adapter.android.shsm.po;

import android.view.animation.RotateAnimation;

/**
 * One road segment of the real-time traffic screen: its code and name, whether it is chosen,
 * its loading state and spinner, and the last image fetched with its time.
 */
public class RoadSegment {
	private boolean selected;
	private String id;
	private String name;
	private boolean loading;
	private RotateAnimation animation;
	/**
	 * Boxed so null can mean never fetched; the setter takes a long, so it never sets null back.
	 */
	private Long currentTimeMills;
	private RealTimeTrafficInfo rtInfo;

	public RoadSegment() {
	}

	/**
	 * loading starts false, with no spinner, image or fetch time.
	 */
	public RoadSegment(boolean selected, String id, String name) {
		this.selected = selected;
		this.id = id;
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isLoading() {
		return loading;
	}

	public RotateAnimation getAnimation() {
		return animation;
	}

	/**
	 * Null until the first successful fetch.
	 */
	public Long getCurrentTimeMills() {
		return currentTimeMills;
	}

	public RealTimeTrafficInfo getRtInfo() {
		return rtInfo;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setAnimation(RotateAnimation animation) {
		this.animation = animation;
	}

	public void setCurrentTimeMills(long currentTimeMills) {
		this.currentTimeMills = currentTimeMills;
	}

	public void setRtInfo(RealTimeTrafficInfo rtInfo) {
		this.rtInfo = rtInfo;
	}

}
