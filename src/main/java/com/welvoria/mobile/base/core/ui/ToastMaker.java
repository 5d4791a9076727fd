package com.welvoria.mobile.base.core.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper of the base library.
 */
public final class ToastMaker {

	private ToastMaker() {

	}

	/**
	 * Makes a short toast and returns it; callers show it.
	 */
	public static Toast makeText(Context context, CharSequence text) {
		// Always LENGTH_SHORT; nothing appears until the caller calls show().
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

}
