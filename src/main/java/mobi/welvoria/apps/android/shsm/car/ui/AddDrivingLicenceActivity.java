/*
 * Collects a driving licence archive code. onCreate looks up the input, button and back layout,
 * creates a progress dialog, and hands this activity to the save and cancel listeners. Those
 * listeners can reach the package-visible archiveCodeInput, progressDialog and archiveCode.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.welvoria.apps.android.shsm.car.R;

public class AddDrivingLicenceActivity extends Activity {
	private Button confirmButton;
	private LinearLayout backLayout;
	private ImageView backImage;
	EditText archiveCodeInput;
	ProgressDialog progressDialog;
	/**
	 * Starts null and is not assigned anywhere in this class.
	 */
	String archiveCode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_add_driving_licence);
		archiveCodeInput = (EditText) findViewById(R.id.editTextArchiveCode4ActivityAddDrivingLicence);
		confirmButton = (Button) findViewById(R.id.btnConfirm4ActivityAddDrivingLicence);
		backImage = (ImageView) findViewById(R.id.imageViewBack4ActivityAddDrivingLicence);
		backLayout = (LinearLayout) findViewById(R.id.linearLayoutBack4ActivityAddDrivingLicence);
		progressDialog = new ProgressDialog(this);
		// 点击了保存按钮
		confirmButton.setOnClickListener(new SaveLicenceClickListener(this));
		/* 点击了取消 */
		backLayout.setOnClickListener(new AddLicenceCancelListener(this) );

	}
	/**
	 * Both lifecycle overrides only delegate to the superclass.
	 */
	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
}
