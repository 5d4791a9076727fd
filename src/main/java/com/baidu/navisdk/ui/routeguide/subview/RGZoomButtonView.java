/*
 * Drives the route-guidance zoom panel. The three buttons (zoom in, zoom out, full view) are found
 * inside a caller-supplied view. They share one click listener, which forwards to an
 * OnZoomBtnClickListener, and one touch listener, which dims or brightens them. updateZoomButton
 * reads the map's zoom level and sets an enable flag per button, and each flag also swaps that
 * button's icon for the current day or night style. onUpdateStyle switches styles: it redraws
 * backgrounds, re-applies both enable states and picks the full-view icon from the route-guide
 * state machine. show and hide toggle the whole panel.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;

import mobi.welvoria.apps.android.shsm.car.R;

public class RGZoomButtonView {

	/**
	 * Receives zoom events; while null, clicks are ignored.
	 */
	OnZoomBtnClickListener mListener;
	Context mContext;
	private RelativeLayout mZoomPanelView = null;// 地图放大缩小View
	ImageView mZoomInBtnView = null;// zoomButton
	ImageView mZoomOutBtnView = null;// zoomOutButton
	ImageView mZoomFullViewBtnView = null;// 一屏显示全屏按钮
	private View mLineLeftView = null;// 线1：放大与缩小之间
	private View mLineRightView = null;//  线2：缩小与全览之间

	/**
	 * Read by every icon-choosing method below; changed only in onUpdateStyle.
	 */
	private boolean mDayStyle = true;
	/**
	 * Checked by the click listener only. The view itself stays clickable, so a disabled button
	 * still gets clicks but they are not forwarded.
	 */
	private boolean mZoomInButtonEnable = true;// 放大按钮是否可用
	private boolean mZoomOutButtonEnable = true;// 缩小按钮是否可用
	private static final int MSG_AUTO_HIDE_ZOOMBUTTON = 8;

	/**
	 * @param panelView
	 *            : 包含缩放面板的View
	 */
	public RGZoomButtonView(Context context, View panelView) {
		// panelView must contain all seven ids, or findViewById returns null and the listener
		// setup below throws. The listener fields are already assigned here, because field
		// initializers run before the constructor body even though they appear later in the
		// source.
		this.mContext = context;

		mZoomPanelView = (RelativeLayout) panelView
				.findViewById(R.id.rg_zoom_panel);

		mZoomInBtnView = (ImageView) panelView
				.findViewById(R.id.rg_zoom_in_btn);
		mZoomOutBtnView = (ImageView) panelView
				.findViewById(R.id.rg_zoom_out_btn);

		mZoomFullViewBtnView = (ImageView) panelView
				.findViewById(R.id.rg_zoom_fullview_btn);

		mLineLeftView = panelView.findViewById(R.id.line_left);
		mLineRightView = panelView.findViewById(R.id.line_right);

		mZoomInBtnView.setOnClickListener(mZoomBtnClickListener);
		mZoomOutBtnView.setOnClickListener(mZoomBtnClickListener);
		mZoomFullViewBtnView.setOnClickListener(mZoomBtnClickListener);

		mZoomInBtnView.setOnTouchListener(mZoomBtnTouchListener);
		mZoomOutBtnView.setOnTouchListener(mZoomBtnTouchListener);
		mZoomFullViewBtnView.setOnTouchListener(mZoomBtnTouchListener);

	}

	/**
	 * 点击触发地图放大缩小按钮事件
	 */
	private View.OnClickListener mZoomBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Zoom in and zoom out are forwarded only while their enable flag is set; full view is
			// forwarded on every click.
			if (v.getId() == R.id.rg_zoom_in_btn
					&& mZoomInButtonEnable) {// 当前按钮可用
				if (mListener != null)
					mListener.onMapZoomIn();
			} else if (v.getId() == R.id.rg_zoom_out_btn
					&& mZoomOutButtonEnable) {
				if (mListener != null)
					mListener.onMapZoomOut();
			} else if (v.getId() == R.id.rg_zoom_fullview_btn) {// 全览按钮

				if (mListener != null)
					mListener.onMapZoomFullview();

			}

		}
	};

	/**
	 * 按钮按下与抬起时的事件处理
	 */
	private View.OnTouchListener mZoomBtnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				((ImageView) v).setAlpha(255);
				break;
			case MotionEvent.ACTION_UP:
				((ImageView) v).setAlpha(160);
				break;

			}
			// Returning false leaves the event unconsumed, so the view still performs its click
			// and onClick runs.
			return false;
		}
	};

	/**
	 * Bound to the looper of the thread that constructs this object; a message with what 8 hides
	 * the panel when it is handled there.
	 */
	Handler mAutoHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_AUTO_HIDE_ZOOMBUTTON:
				hide();
				break;
			}
		}
	};

	/**
	 * 设置放大按钮是否可用
	 */
	private void zoomInEnabled(boolean enabled) {
		// The flag and mDayStyle together select one of four drawables.
		mZoomInButtonEnable = enabled;
		if (mZoomInButtonEnable) {

			mZoomInBtnView
					.setImageDrawable(JarUtils
							.getResources()
							.getDrawable(
									mDayStyle ? R.drawable.icon_realtime
											: R.drawable.icon_refresh));
		} else {

			mZoomInBtnView.setImageDrawable(JarUtils
					.getResources()
					.getDrawable(
							mDayStyle ? R.drawable.icon_my_location
									: R.drawable.icon_pic));
		}
	}

	/**
	 * 设置缩小按钮是否可用
	 */
	private void zoomOutEnabled(boolean enabled) {
		mZoomOutButtonEnable = enabled;
		if (mZoomOutButtonEnable) {
			mZoomOutBtnView
					.setImageDrawable(JarUtils
							.getResources()
							.getDrawable(
									mDayStyle ? R.drawable.icon_remebered
											: R.drawable.icon_repair));
		} else {

			mZoomOutBtnView.setImageDrawable(JarUtils
					.getResources()
					.getDrawable(
							mDayStyle ? R.drawable.icon_refresh_green
									: R.drawable.icon_remeber));
		}
	}

	/**
	 * 返回放大缩小View
	 */
	public RelativeLayout getLayout() {
		return mZoomPanelView;
	}

	/**
	 * 隐藏
	 */
	public void hide() {
		this.mZoomPanelView.setVisibility(View.GONE);
	}

	/**
	 * 更新UI风格
	 * 
	 * @param dayStyle
	 *            true：白天模式，false：夜间模式
	 */
	public void onUpdateStyle(boolean dayStyle) {
		// Set first because the enable helpers and icon choices below read it.
		mDayStyle = dayStyle;

		mZoomInBtnView.setBackgroundDrawable(JarUtils.getResources()
				.getDrawable(
						mDayStyle ? R.drawable.icon_list
								: R.drawable.icon_location));
		mZoomOutBtnView.setBackgroundDrawable(JarUtils.getResources()
				.getDrawable(
						mDayStyle ? R.drawable.icon_mid_level
								: R.drawable.icon_mid_level_map));// 缩小按钮背景

		// 如果zoomin\out需要置灰
		zoomOutEnabled(mZoomOutButtonEnable);
		zoomInEnabled(mZoomInButtonEnable);

		mZoomFullViewBtnView.setBackgroundDrawable(JarUtils
				.getResources()
				.getDrawable(
						mDayStyle ? R.drawable.icon_star_grey
								: R.drawable.icon_star_half_red));

		// The full-view icon follows the state machine's current state. In "Fullview" it uses the
		// same drawable as setFullViewBtnIcon(true), otherwise the one for false.
		if ("Fullview"
				.equals(RouteGuideFSM.getInstance().getCurrentState())) {
			mZoomFullViewBtnView.setImageDrawable(mDayStyle ? JarUtils
					.getResources().getDrawable(R.drawable.pop) : JarUtils
					.getResources().getDrawable(R.drawable.pop_2));// 非全览图标

		} else {
			mZoomFullViewBtnView.setImageDrawable(mDayStyle ? JarUtils
					.getResources().getDrawable(R.drawable.login_back)
					: JarUtils.getResources()
							.getDrawable(R.drawable.login_content));// 全览图标

		}

		mLineLeftView.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
				.getDrawable(R.drawable.rg_zoom_line_day)
				: JarUtils.getResources().getDrawable(
						R.drawable.rg_zoom_line_night));
		mLineRightView.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
				.getDrawable(R.drawable.rg_zoom_line_day)
				: JarUtils.getResources().getDrawable(
						R.drawable.rg_zoom_line_night));
	}

	/**
	 * 切换全览按钮显示
	 * 
	 * @param flag
	 *            true：全览，显示退出图标；false：非全览，显示全览图标
	 */
	public void setFullViewBtnIcon(boolean flag) {
		// Same drawable pairs as onUpdateStyle, but chosen by the caller's flag rather than the
		// state machine.
		if (mZoomFullViewBtnView != null) {
			if (flag) {
				mZoomFullViewBtnView.setImageDrawable(mDayStyle ? JarUtils
						.getResources().getDrawable(R.drawable.pop) : JarUtils
						.getResources().getDrawable(R.drawable.pop_2));// 非全览图标

			} else {
				mZoomFullViewBtnView.setImageDrawable(mDayStyle ? JarUtils
						.getResources().getDrawable(R.drawable.login_back)
						: JarUtils.getResources().getDrawable(
								R.drawable.login_content));// 全览图标

			}

		}
	}

	public void setZoomBtnClickListener(
			OnZoomBtnClickListener zoomBtnClickListener) {
		this.mListener = zoomBtnClickListener;
	}

	/**
	 * 显示
	 */
	public void show() {
		mZoomPanelView.setVisibility(View.VISIBLE);

		// Asks the zoom-in button's parent to recompute transparent regions now that the panel is
		// visible.
		ViewParent parent = mZoomInBtnView.getParent();
		parent.requestTransparentRegion(mZoomInBtnView);
	}

	/**
	 * 触发界面更新
	 */
	public void updateZoomButton() {
		int level = NMapControlProxy.getInstance().getZoomLevel();

		LogUtil.e("Map", "updateZoomButton. level = " + level);

		// At level 3 or below, zoom out is disabled; at 19 or above, zoom in is disabled; anything
		// between enables both. For example, level 3 gives in on and out off, level 12 gives both
		// on, and level 19 gives in off and out on.
		if (level <= 3) {
			zoomInEnabled(true);
			zoomOutEnabled(false);
		} else if (level >= 19) {
			zoomInEnabled(false);
			zoomOutEnabled(true);
		} else {
			zoomInEnabled(true);
			zoomOutEnabled(true);
		}
	}

	/**
	 * 缩放按钮点击回调
	 */
	public interface OnZoomBtnClickListener {
		void onMapZoomIn();

		void onMapZoomOut();

		void onMapZoomFullview();
	}

}
