/*
 * Base activity for the QR progress screens. onCreate inflates the progressdialog layout, binds
 * the tip views and shows a MyProgressDialog at once, and subclasses hide or fill those views when
 * their lookup ends. Each subclass calls super.onCreate first, so these fields are set before its
 * task starts.
 */
package com.allevan.zxing.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.zenleren.activity.R;

public class QRProgressDialogBase extends Activity implements View.OnClickListener {

	public MyProgressDialog dialog;
	public TextView message;
	public Button btnChoose;
	public LinearLayout layout;
	public ProgressBar progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progressdialog);
		btnChoose = (Button) findViewById(R.id.choose);
		message = (TextView) findViewById(R.id.message);
		layout = (LinearLayout) findViewById(R.id.layout_tip);
		progressDialog = (ProgressBar) findViewById(R.id.progressBar);
		btnChoose.setOnClickListener(this);
		dialog = new MyProgressDialog(this, null);
		dialog.show();
	}

	@Override
	public void onClick(View v) {

		// The choose button dismisses the dialog and closes the activity, which is how the user
		// leaves the no-data tip.
		switch (v.getId()) {
		case R.id.choose:

			if (dialog != null) {
				dialog.dismiss();
			}

			finish();

			break;

		default:
			break;
		}

	}

}
