/*
 * Records a registration-help statistics event, then opens the configured registration URL with a
 * view intent in whichever app handles it.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.mobstat.StatService;

import mobi.welvoria.adapter.android.shsm.config.AppConfig;

final class RegisterHelpClickListener implements OnClickListener {
	
	final LoginPopUpActivity activity;

	RegisterHelpClickListener(LoginPopUpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// 记录用户点击查看注册帮助信息
		StatService.onEvent(activity, "查看如何注册", "点击");
		// 跳转到相关网页
		String regUrl = AppConfig.registerUrl;
		Intent intent = new Intent();
		// This literal equals Intent.ACTION_VIEW, so the system chooses a handler for the parsed
		// URI.
		intent.setAction("android.intent.action.VIEW");
		Uri url = Uri.parse(regUrl);
		intent.setData(url);
		activity.startActivity(intent);
	}
}
