/*
 * Collects a feedback message from the user and posts it to the feedback endpoint. onCreate sets
 * the layout, a left-edge swipe-back and a translucent status bar, then buildLayout wires the
 * submit button to onClick. A click shows a progress dialog before submitSuggestion runs. On the
 * send path the dialog is handed to SuggestCallback; when the text is empty it is dismissed
 * directly.
 */
package com.meldalio.customer.activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.swipeback.widget.TransitionType;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;
import com.meldalio.customer.util.ToastUtil;

/**
 * 我要提意见
 * 
 */
public class SuggestActivity extends SwipeBackActivity implements View.OnClickListener {

	// 反馈发送按钮
	private Button submitButton;

	// 反馈发送信息编辑框
	private EditText suggestEdit;

	// 进度条dialog
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		setSwipeDragEdge(TransitionType.Side.LEFT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			StatusBarUtils.setTranslucentStatus(this, true);
		}
		// 初始化控件
		buildLayout();
	}

	private void buildLayout() {
		suggestEdit = (EditText) findViewById(R.id.mysuggest_edit_txt);
		submitButton = (Button) findViewById(R.id.mysuggest_submit);
		// The activity itself is the listener, so onClick dispatches on the clicked view's id.
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mysuggest_submit:
			// The dialog is created before the text is checked, so every branch of
			// submitSuggestion has to end it: the empty branch dismisses it, and the send branch
			// passes it to SuggestCallback.
			progressDialog = ProgressDialog.show(this, "星河汽修", "请稍候");
			// 提交反馈
			submitSuggestion();
			break;
		}
	}

	/** 提交反馈内容 **/
	private void submitSuggestion() {
		String token = TokenUtils.getToken(SuggestActivity.this);
		String suggestion = suggestEdit.getText().toString();
		String requestUrl = ApiConfig.feedbackUrl;
		// TextUtils.isEmpty rejects only null or zero-length text, so a message made only of
		// spaces is still sent.
		if (!TextUtils.isEmpty(suggestion)) {
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			params.addBodyParameter("token", token);
			params.addBodyParameter("version", "2.1.1");
			params.addBodyParameter("msg", suggestion);
			params.addBodyParameter("deviceName", "android");
			params.addBodyParameter("phoneVersion", Build.VERSION.RELEASE);
			// Brand and model are joined with no separator; for example, brand "X" and model "Y1"
			// give "XY1".
			params.addBodyParameter("phoneModel", Build.BRAND + Build.MODEL);
			HttpHelper.post(requestUrl, params, new SuggestCallback(this, this, progressDialog));
		} else {
			progressDialog.dismiss();
			ToastUtil.show(SuggestActivity.this, "内容不能为空，谢谢您的合作");
		}
	}

}
