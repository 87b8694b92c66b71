/*
 * Shows a popup share prompt whose title and coloured body text come from a JSON string in the
 * "json" intent extra. onCreate binds the views and attaches cancel and confirm listeners that
 * receive this activity. loadShareText then parses the JSON with Gson into ShareText and fills the
 * views only when its status is 0. Analytics session timing is reported in onResume and onPause,
 * and onDestroy removes the activity from Application's activity list.
 */
package com.meldalio.customer.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.customer.R;
import com.meldalio.customer.app.Application;
import com.meldalio.customer.javabean.ShareText;

/**
 * 弹窗分享页
 * 
 */
public class TranslucentShareActivity extends Activity {

	// 退出按钮
	private ImageButton exitButton;

	// 确定分享
	private Button confirmButton;

	// 分享标题
	private TextView titleView;

	// 分享内容
	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translucent_share);
		// Passing 0 for both animations removes the enter transition, so the popup appears at
		// once.
		overridePendingTransition(0, 0);

		titleView = (TextView) findViewById(R.id.translucent_share_title);
		contentView = (TextView) findViewById(R.id.translucent_share_content);
		exitButton = (ImageButton) findViewById(R.id.translucent_share_exit);
		confirmButton = (Button) findViewById(R.id.translucent_share_confirm);

		exitButton.setOnClickListener(new ShareCancelClickListener(this));
		confirmButton.setOnClickListener(new ShareConfirmClickListener(this));

		loadShareText();
	}

	/** 分享内容文字 **/
	private void loadShareText() {
		String json = getIntent().getStringExtra("json");
		com.lidroid.xutils.util.LogUtils.d(json);
		Gson gson = new Gson();
		ShareText text = gson.fromJson(json, ShareText.class);
		try {
			if (text.getStatus() == 0) {
				titleView.setText(text.getContents().getTitle());
				String colorStr = text.getContents().getTitle_color();
				com.lidroid.xutils.util.LogUtils.d(colorStr);
				// An empty or missing title colour falls back to the fixed yellow #fffc00; any
				// other value goes straight to Color.parseColor.
				if (TextUtils.isEmpty(colorStr)) {
					titleView.setTextColor(Color.parseColor("#fffc00"));
				} else {
					titleView.setTextColor(Color.parseColor(colorStr));
				}

				SpannableString colorContent = new SpannableString(text.getContents().getContent());
				int start = text.getContents().getContent_start();
				int end = text.getContents().getContent_end();
				// end is clamped to the content length; for example, content "abc" with
				// content_end 10 colours up to index 3. start is not clamped, so a start past end
				// makes setSpan throw the IndexOutOfBoundsException caught below.
				if (end >= text.getContents().getContent().length()) {
					end = text.getContents().getContent().length();
				}
				colorContent.setSpan(new ForegroundColorSpan(Color.parseColor(text.getContents().getContent_color())), start, end,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				contentView.setText(colorContent);
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Application.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
