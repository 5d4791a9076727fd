// Stand-in for the Baidu Map SDK's popup click listener (com.baidu.mapapi.map.PopupClickListener);
// written from the app's callers, not from the SDK.
package com.baidu.mapapi.map;

/**
 * Told when a shown popup is clicked.
 */
public interface PopupClickListener {

	void onClickedPopup(int index);
}
