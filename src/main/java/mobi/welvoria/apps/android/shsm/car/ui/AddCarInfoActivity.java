/*
 * Collects a vehicle's licence plate, engine code and province of registration. onCreate finds the
 * views and attaches listeners for save, cancel and spinner selection. Each listener is given this
 * activity so it can read the package-visible inputs, fields and progress dialog. The province
 * spinner is filled from provinceAbbreviations.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import mobi.welvoria.apps.android.shsm.car.R;

public class AddCarInfoActivity extends Activity {
	private ArrayAdapter<String> attributionAdapter;
	private Spinner attributionSpinner;
	private LinearLayout backLayout;
	private Button confirmButton;
	EditText licencePlateInput;
	/* 记录发动机编码 */
	EditText engineCodeInput;
	ProgressDialog progressDialog;
	/**
	 * 省级简写集合
	 */
	static final String[] provinceAbbreviations = new String[] { "京", "沪", "浙",
			"苏", "粤", "晋", "冀", "鲁", "豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂",
			"湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青",
			"新", "藏" };
	private ImageView backImage;
	/**
	 * attribution and engineCode start as empty strings, while licencePlateNumber starts null
	 * until a listener assigns it.
	 */
	String attribution = "";
	String licencePlateNumber;
	String engineCode="";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_add_car_info);
		licencePlateInput = (EditText) findViewById(R.id.editTextLicencePlateNumber4ActivityAddCarInfo);
		engineCodeInput=(EditText)findViewById(R.id.editTextEngineCode4ActivityAddCarInfo);
		attributionSpinner = (Spinner) findViewById(R.id.spinnerAttribution4ActivityAddCarInfo);
		confirmButton = (Button) findViewById(R.id.btnConfirm4ActivityAddCarInfo);
		backImage = (ImageView) findViewById(R.id.imageViewBack4ActivityAddCarInfo);
		backLayout = (LinearLayout) findViewById(R.id.linearLayoutBack4ActivtiyAddCarInfo);
		progressDialog = new ProgressDialog(this);
		// 保存信息
		confirmButton.setOnClickListener(new AddCarInfoClickListener(this));
		/* 取消 */
		backLayout.setOnClickListener(new CloseClickListener(this));
		/* 车辆归属地 */
		attributionAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_attribution,
				provinceAbbreviations);
		attributionAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		attributionSpinner.setAdapter(attributionAdapter);
		attributionSpinner.setOnItemSelectedListener(new AddCarInfoSpinnerListener(this));
		// 设置默认值
		attributionSpinner.setSelection(1);

	}
	
	/**
	 * onPause and onResume only call through to the superclass.
	 */
	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		 
	}
}
