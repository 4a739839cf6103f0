package com.solsanor.fake.call.message.gui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solsanor.fake.call.message.R;

/**
 * A dialog with a title, a message and an OK button. OK dismisses it unless a caller sets its
 * own listener on getButtonOk().
 */
public class CustomizeDialog extends Dialog {
	private TextView title;
	private TextView message;
	private Button buttonOk;

	public CustomizeDialog(Context context) {
		super(context);
		// Must come before setContentView, since Android refuses window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customize_dialog);
		title = (TextView) findViewById(R.id.customize_dialog_title);
		message = (TextView) findViewById(R.id.customize_dialog_message);
		buttonOk = (Button) findViewById(R.id.customize_dialog_btnOk);
		// A listener set later through getButtonOk() replaces this one, and with it the dismiss.
		buttonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * The window title is removed, so the title goes to the layout's own TextView instead.
	 */
	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}

	public void setMessage(String message) {
		this.message.setText(message);
	}

	public Button getButtonOk() {
		return buttonOk;
	}
}
