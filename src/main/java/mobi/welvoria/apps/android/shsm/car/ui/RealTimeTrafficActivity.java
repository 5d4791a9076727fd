/*
 * Shows a pull-to-refresh list of traffic reports and a form for submitting one: the user picks
 * one of the three status labels in the spinner, enters a road name and presses submit. onCreate
 * hands each view a listener object that receives this activity, fills the spinner, and calls
 * triggerRefresh so the list loads on entry without a pull. roadName, trafficType, progressDialog,
 * trafficListView, trafficAdapter and roadNameEdit are package-visible, so the listener classes in
 * this package can reach them. Pauses and resumes are reported to Baidu's StatService for usage
 * statistics.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;

import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.adapter.TrafficInfoAdapter;
import mobi.welvoria.apps.android.shsm.car.views.PullToRefreshListView;

/**
 * @desc 实时路况查看
 */
public class RealTimeTrafficActivity extends Activity {

    // 交通事件状态标签值
    final static String[] trafficStatusLabels = {"拥挤","阻塞","道路关闭"};

    String roadName          = null;
    String trafficType       = null;
    ProgressDialog progressDialog;

    PullToRefreshListView  trafficListView;

    TrafficInfoAdapter     trafficAdapter;

    // 交通拥堵情况提交条件
    private ArrayAdapter<String>    typeAdapter;
    private Button         submitButton;
    private Spinner        typeSpinner;
    private LinearLayout   searchLayout;
    private LinearLayout   realtimeLayout;
    EditText roadNameEdit;
    
    // 点击提交按钮监听器
    private View.OnClickListener submitListener   = new SubmitTrafficClickListener(this);

    private View.OnClickListener refreshListener  = new RefreshTrafficClickListener(this);

    // 点击搜索按钮监听器
    private View.OnClickListener searchListener   = new TrafficSearchClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_trafficinfo);

        progressDialog    = new ProgressDialog(this);
        trafficListView   = (PullToRefreshListView) findViewById(R.id.listViewTrafficInfo);
        typeSpinner       = (Spinner) findViewById(R.id.spinnerTrafficInfoType);
        submitButton      = (Button)  findViewById(R.id.btnSubmitTrafficInfo);
        roadNameEdit      = (EditText) findViewById(R.id.editSubmitRoadName);
        searchLayout      = (LinearLayout) findViewById(R.id.lineLayoutButtonSearch);
        realtimeLayout    = (LinearLayout) findViewById(R.id.lineLayoutRealtime);

        // Starts with an empty list; rows arrive through later refreshes.
        trafficAdapter    = new TrafficInfoAdapter(this, new ArrayList<>());

        trafficListView.setAdapter(trafficAdapter);
        trafficListView.setOnRefreshListener(new ReloadTrafficListener(this));
        // Passing null sets no load-more handler here, so reloading goes through the refresh
        // listener.
        trafficListView.setOnLoadMoreListener(null);

        searchLayout.setOnClickListener(searchListener);
        realtimeLayout.setOnClickListener(new RealTimeTrafficCloseClickListener(this));
        submitButton.setOnClickListener(submitListener);

        // 设置条件下拉栏的适配器控件
        typeAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, trafficStatusLabels);
        // The closed spinner draws with item_spinner, while the opened list uses the platform
        // dropdown row.
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        // The listener gets this activity so it can record the chosen status.
        typeSpinner.setOnItemSelectedListener(new RoadSelectListener(this));

        //拉取实时路况数据，并将这些数据显示在本activity界面中
        trafficListView.triggerRefresh();

    }

    @Override
    public void onPause() {

        super.onPause();
        // Paired with StatService.onResume below, so the statistics service can measure time spent
        // on this page.
        StatService.onPause(this);
    }

    @Override
    public void onResume() {

        super.onResume();
        StatService.onResume(this);
    }
}
