/*
 * Shows the bundled intro page from app assets in a WebView with JavaScript on and zoom off, and
 * closes when the back button is pressed.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import mobi.welvoria.apps.android.shsm.car.R;

/**
 * 关于我activity.
 */
public class AboutMeActivity extends Activity {
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutme);
		webView = (WebView) super
				.findViewById(R.id.webView4CopyRight);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		/* 显示版权信息 */
		webView.loadUrl("file:///android_asset/intro/index.html");
		
	}
	
	/* 点击了返回键 */
	public void backClick(View view){
		// webView is only set in onCreate, and any exception from stopLoading is swallowed so that
		// finish still runs.
		if(webView!=null){
			try{
				webView.stopLoading();
			}catch(Exception e){}
		}
		
		finish();
	}
}
