/*
 * Shows the traffic violations found for one vehicle. onCreate reads the plate number, engine
 * number and record count from the launching intent, binds the views, hides the no-result tip and
 * starts a ViolationQueryTask given this activity. violations, violationLayout, noInfoTip,
 * progressDialog and the query values are package-visible, so that task class can reach them.
 * StatService is told of each pause and resume.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.ViolationCarInfo;
import mobi.welvoria.apps.android.shsm.car.R;

/**
 * 查询到的违章信息列表
 */
public class ViolationDetailActivity extends Activity {
	
	List<ViolationCarInfo> violations;

	String plateNumber;
	String engineNumber;
	String recordCount;
	Integer recordLimit;
	ProgressDialog         progressDialog;
	TextView               noInfoTip;
	
	LinearLayout           violationLayout;
	
	private LinearLayout   backLayout;
    private ImageView   backImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		progressDialog = new ProgressDialog(this);
		
		plateNumber       = getIntent().getStringExtra("CPHM");
		engineNumber      = getIntent().getStringExtra("FDJH");
		// Kept as text; if the extra is missing, it falls back to "20" just below.
		recordCount       = getIntent().getStringExtra("RecordNum");
		
		if (recordCount == null) {
			
			recordCount   = "20";
		}
		
		setContentView(R.layout.activity_violation_detail);
		
		backLayout        = (LinearLayout)findViewById(R.id.linearLayoutBack4ActivityViolationDetail);
		violationLayout   = (LinearLayout)findViewById(R.id.llyViolationDetail4ActivityViolationDetail);
		noInfoTip         = (TextView)findViewById(R.id.txtViewNoInofTip4ActivityViolationDetail);
		backImage         = (ImageView)findViewById(R.id.imageViewBack4ActivityViolationDetail);
		
		// The back area closes the page through its own listener class.
		backLayout.setOnClickListener(new ViolationDetailCloseListener(this));
		
	    // Hidden before the query starts.
	    noInfoTip.setVisibility(View.GONE);
	    
	    // Started only after every view is bound, since the task receives this activity with its
	    // fields already set.
	    new ViolationQueryTask(this).execute();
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
