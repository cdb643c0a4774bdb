/*
 * Collects feedback text and an optional email, posts them as a form to the feedback API, then
 * shows a dialog whose confirm button closes the screen. The activity is the click listener for
 * the send, back and dialog buttons and tells them apart by view id. The last text sent is kept,
 * so the same message is not sent twice in a row.
 */
package com.zendelia.android.app.tuba.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.zendelia.android.app.tuba.R;
import com.zendelia.android.app.tuba.net.ApiLoader;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends Activity implements View.OnClickListener {
	private TextView sendButton;
	private ImageView backButton;
	private EditText contentInput;
	private EditText emailInput;
	private String lastContent = "";
	private InputMethodManager inputManager;

	private void submitFeedback() {
		String content = contentInput.getText().toString();
		// Emptiness is checked before trimming. "   " passes this check, trims to "", and then
		// equals the initial lastContent, so it gets the repeat toast instead of being sent.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, R.string.f_empty, Toast.LENGTH_SHORT).show();
		} else {
			content = content.trim();
			if (!content.equals(lastContent)) {
				// lastContent is set before posting, so tapping send again with the same text is
				// refused.
				lastContent = content;
				String email = emailInput.getText().toString();
				Map params = new HashMap();
				params.put("content", content);
				if (!TextUtils.isEmpty(email)) {
					// The email key is added only when the field is non-empty, and its value is
					// trimmed.
					params.put("email", email.trim());
				}
				// The success dialog follows as soon as postForm returns, without any check of a
				// reply.
				ApiLoader.postForm("http://api.example/user/feedback", params);
				showSuccessDialog();
			} else {
				Toast.makeText(this, R.string.f_repeat, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void initViews() {
		sendButton = (TextView) this.findViewById(R.id.feedback_tv_send);
		backButton = (ImageView) this.findViewById(R.id.feedback_iv_back);
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		contentInput = (EditText) this.findViewById(R.id.feedback_et_input);
		emailInput = (EditText) this.findViewById(R.id.feedback_et_email);
	}

	private Dialog successDialog;

	private void showSuccessDialog() {
		// The keyboard is hidden for both fields before the dialog appears.
		inputManager.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
		successDialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_feedback, null);
		View sureButton = view.findViewById(R.id.feedback_dialog_tv_sure);
		// The confirm button reports to this activity's onClick, which dismisses the dialog and
		// finishes.
		sureButton.setOnClickListener(this);
		successDialog.setContentView(view);
		successDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_tv_send:
			this.submitFeedback();
			break;
		case R.id.feedback_iv_back:
			inputManager.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
			inputManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
			this.finish();
			break;
		case R.id.feedback_dialog_tv_sure:
			if (successDialog != null) {
				// The dialog is dismissed before finish so that it closes along with the activity.
				successDialog.dismiss();
				this.finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(MainActivity.currentTheme);
		this.setContentView(R.layout.activity_feedback);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
		// The soft keyboard is forced open as the screen appears; back and the success dialog hide
		// it again.
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this.getApplicationContext());
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this.getApplicationContext());
		TCAgent.onResume(this);
	}

}
