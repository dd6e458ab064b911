// Stand-in for the woshare sign-in module's prompt: a plain screen offering log in, register and close, each calling
// its hook for the app to override.
package com.zenleren.woshare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class GSTipDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		String[] labels = { "登录", "注册", "关闭" };
		for (int i = 0; i < labels.length; i++) {
			final int which = i;
			Button b = new Button(this);
			b.setText(labels[i]);
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (which == 0)
						onClickLogin();
					else if (which == 1)
						onClickRegister();
					else
						onClickClose();
				}
			});
			layout.addView(b);
		}
		setContentView(layout);
	}

	public void onClickRegister() {
	}

	public void onClickLogin() {
	}

	public void onClickClose() {
	}
}
