/*
 * Opens the configured registration URL in whatever app handles a view intent for it, after
 * logging the click in analytics.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.mobstat.StatService;

import mobi.welvoria.adapter.android.shsm.config.AppConfig;

final class RegisterHelpListener implements View.OnClickListener {

	final LoginActivity activity;

	RegisterHelpListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		StatService.onEvent(activity, "查看如何注册", "点击");
		String url = AppConfig.registerUrl;
		Intent intent = new Intent();
		// This string is the value of Intent.ACTION_VIEW; startActivity throws
		// ActivityNotFoundException if nothing can handle the URL.
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		activity.startActivity(intent);
	}
}
