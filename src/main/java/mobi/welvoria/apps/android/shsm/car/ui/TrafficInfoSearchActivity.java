/*
 * The traffic information search page has a text field and search button, a list of earlier
 * keywords and a result list. Listener classes that receive this activity supply each view's
 * behaviour. onCreate wires the views, then loadKeyWords fills the keyword list from the car
 * preferences held by SessionManager, where past keywords are kept as one string joined by ##.
 * keyWord, keyWordAdapter, resultAdapter, progressDialog, searchKeyEdit and the two area layouts
 * are package-visible, so those listener classes can reach them. StatService is told of each pause
 * and resume.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.adapter.KeywordAdapter;
import mobi.welvoria.apps.android.shsm.car.adapter.TrafficInfoAdapter;
import mobi.welvoria.apps.android.shsm.car.settings.TrafficInfoKeys;

public class TrafficInfoSearchActivity extends Activity {
	
	// 道路名称输入框
	EditText searchKeyEdit;

	// 搜索按钮
	private Button searchButton;

	// 返回按钮
	private LinearLayout backLayout;

	// ----------------------------------------------------------------------
	// 交通信息搜索页面
	// ----------------------------------------------------------------------

	// 道路名称设置
	private View.OnClickListener searchKeyClickListener = new SearchClickListener(this);

	// 返回按钮监听器
	private View.OnClickListener backClickListener = new TrafficSearchCloseClickListener(this);

	// 启动搜索
	private View.OnClickListener searchClickListener = new SearchSubmitClickListener(this);

	// 搜索关键字
	private ListView keyWordListView;
	
	// 搜索之前的搜索条件按钮
		private AdapterView.OnItemClickListener keyWordItemClickListener = new SuggestionClickListener(this);
		
		// 关键词区域
		LinearLayout keyWordLayout;
		
		// 结果区域
		LinearLayout resultLayout;
		
		// 搜索结果列表
		private ListView resultListView;
		
		// 适配器
		KeywordAdapter keyWordAdapter;
		TrafficInfoAdapter resultAdapter;

		String keyWord = null;
		ProgressDialog progressDialog = null;
	
	/**
	 * Static and fixed at 20, so callers need no instance to get the count.
	 */
	public static int getRecordCount() {
		
		return 20;
	}
	
	/**
	 * Most keywords kept in the search history (the same 20 as the record count above).
	 */
	static final int KEYWORD_MAX = 20;
	
	// 加载上次关键词
	final void loadKeyWords(){
		
			// Builds a new list on each call. A missing or empty preference returns before
			// setKeywords, leaving the adapter's current keywords unchanged. Otherwise "a##b"
			// gives the two rows a and b. Any exception is swallowed.
			List<String> keywords = new ArrayList<String>();

			try {

				// Also stored in savedKeyWords, so the raw joined string stays available after
				// loading.
				savedKeyWords = SessionManager.getInstance().getCarPrefs().getString(TrafficInfoKeys.trafficInfoKeyWord, "");
				
				keywords.clear();

				if (savedKeyWords == null || savedKeyWords.equalsIgnoreCase("")) {

					return;
				}

				String[] words = savedKeyWords.split("##");

				for (String w : words) {

					keywords.add(w);
				}

				keyWordAdapter.setKeywords(keywords);

			} catch (Exception ex) {
			}
		}
		String savedKeyWords; // 保存的关键词，以##隔开
		
		/**
		 * Closes the page with finish and does not call super.
		 */
		@Override
		public void onBackPressed() {
			
				finish();
	}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trafficinfo_search);

		progressDialog = new ProgressDialog(this);

		searchButton = (Button) findViewById(R.id.btnSearch);
		searchKeyEdit = (EditText) findViewById(R.id.editSearchKey);

		keyWordListView = (ListView) findViewById(R.id.listViewSearchKeyWord);
		backLayout = (LinearLayout) findViewById(R.id.lineLayoutImgBackTrafficInfoSearch);

		keyWordLayout = (LinearLayout) findViewById(R.id.lineLayoutKeyWordList);
		resultLayout = (LinearLayout) findViewById(R.id.lineLayoutSearchResultList);
		resultListView = (ListView) findViewById(R.id.listViewSearchTrafficInfoResult);

		keyWordAdapter = new KeywordAdapter(this, new ArrayList<String>());
		keyWordListView.setAdapter(keyWordAdapter);

		resultAdapter = new TrafficInfoAdapter(this, new ArrayList<>());
		resultListView.setAdapter(resultAdapter);

		// Starts as an empty string, not null, once the page is created.
		if (keyWord == null) keyWord = "";

		keyWordListView.setOnItemClickListener(keyWordItemClickListener);
		backLayout.setOnClickListener(backClickListener);
		searchButton.setOnClickListener(searchClickListener);
		// Tapping the text field itself runs SearchClickListener, which is separate from the
		// search button's handler.
		searchKeyEdit.setOnClickListener(searchKeyClickListener);

		// Called last, after keyWordAdapter exists, because loadKeyWords writes into it.
		loadKeyWords();
	}
		
		@Override
		protected void onPause() {
			
			super.onPause();
			StatService.onPause(this);
		}

		@Override
		protected void onResume() {
			
			super.onResume();
			StatService.onResume(this);
		}
}
