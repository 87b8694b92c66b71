/*
 * Builds the whole dialog in buildViews, called from the constructor. The panel is a white rounded
 * column holding an optional spinner or ring icon, a title and a message that stay hidden until
 * they get text, and a row with cancel and confirm buttons. The chainable setters fill those views
 * afterwards. Both buttons send their clicks to this dialog's onClick, which calls the matching
 * OnSweetClickListener or, when none is set, closes the dialog through dismissDialog.
 */
package com.meldalio.customer.view.sweet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's dialog, built in code. new LoadingDialog(ctx) is a spinner with a line of text (the
 * title); type 2 (success) and 3 (warning) are alerts with an icon, a title, a message and a
 * confirm button, plus a cancel button once it has a text.
 */
public class LoadingDialog extends Dialog implements View.OnClickListener {

	/**
	 * Called when the confirm or cancel button is pressed. Without one, the button closes the
	 * dialog.
	 */
	public interface OnSweetClickListener {
		void onClick(LoadingDialog dialog);
	}

	/** Alert with a check mark. */
	private static final int TYPE_SUCCESS = 2;

	/** Alert with an exclamation mark. */
	private static final int TYPE_WARNING = 3;

	/** Spinner, the one-argument constructor. */
	private static final int TYPE_PROGRESS = 5;

	private static final int ORANGE = 0xFFFF6633;

	private static final int GREEN = 0xFF5CB85C;

	/**
	 * Chooses the layout once, in buildViews; a type other than 2, 3 or 5 gets neither spinner nor
	 * icon but still shows the buttons.
	 */
	private final int type;

	private final float density;

	private TextView titleView;

	private TextView contentView;

	private TextView confirmButton;

	private TextView cancelButton;

	private OnSweetClickListener confirmListener;

	private OnSweetClickListener cancelListener;

	public LoadingDialog(Context context) {
		this(context, TYPE_PROGRESS);
	}

	public LoadingDialog(Context context, int type) {
		super(context);
		this.type = type;
		// Must be set before buildViews, since every dp() call there reads it.
		density = context.getResources().getDisplayMetrics().density;
		// Built in the constructor, so every setter finds its views already in place.
		buildViews();
	}

	private void buildViews() {
		Context context = getContext();
		// Must come before setContentView, since Dialog does not accept window features once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = dp(20);
		panel.setPadding(padding, padding, padding, padding);
		panel.setBackground(roundRect(Color.WHITE, 8));

		if (type == TYPE_PROGRESS) {
			panel.addView(new ProgressWheel(context));
		} else if (type == TYPE_SUCCESS || type == TYPE_WARNING) {
			// The icon's glyph and ring share one colour: green for success, orange for warning.
			int color = type == TYPE_SUCCESS ? GREEN : ORANGE;
			TextView icon = text(30, color);
			icon.setText(type == TYPE_SUCCESS ? "\u2713" : "!");
			GradientDrawable ring = new GradientDrawable();
			ring.setShape(GradientDrawable.OVAL);
			ring.setStroke(dp(3), color);
			icon.setBackground(ring);
			panel.addView(icon, new LinearLayout.LayoutParams(dp(60), dp(60)));
		}

		// The spinner's text is smaller and stays hidden until setTitleText gives it text.
		titleView = text(type == TYPE_PROGRESS ? 14 : 18, 0xFF333333);
		titleView.setVisibility(View.GONE);
		panel.addView(titleView);
		contentView = text(14, 0xFF797979);
		contentView.setVisibility(View.GONE);
		panel.addView(contentView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		// Default labels; setConfirmText and setCancelText replace them.
		cancelButton = button("取消", 0xFFBBBBBB, 0xFF999999);
		cancelButton.setVisibility(View.GONE);
		buttons.addView(cancelButton);
		confirmButton = button("确定", ORANGE, 0xFFCC5229);
		buttons.addView(confirmButton);
		// The spinner only waits; it has no buttons.
		buttons.setVisibility(type == TYPE_PROGRESS ? View.GONE : View.VISIBLE);
		panel.addView(buttons);

		// Alerts get a fixed width of 280 dp, while the spinner wraps its content.
		int width = type == TYPE_PROGRESS ? ViewGroup.LayoutParams.WRAP_CONTENT : dp(280);
		setContentView(panel, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		// A transparent window background lets only the rounded panel show.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public LoadingDialog setTitleText(String text) {
		showText(titleView, text);
		return this;
	}

	public LoadingDialog setContentText(String text) {
		showText(contentView, text);
		return this;
	}

	public LoadingDialog setConfirmText(String text) {
		confirmButton.setText(text);
		return this;
	}

	/** A cancel text also shows the cancel button. */
	public LoadingDialog setCancelText(String text) {
		cancelButton.setText(text);
		cancelButton.setVisibility(View.VISIBLE);
		return this;
	}

	public LoadingDialog setConfirmClickListener(OnSweetClickListener listener) {
		confirmListener = listener;
		return this;
	}

	public LoadingDialog setCancelClickListener(OnSweetClickListener listener) {
		cancelListener = listener;
		return this;
	}

	/**
	 * Closes the dialog. Safe when it is already closed, and when its activity has gone and taken
	 * the window with it (a late network reply).
	 */
	public void dismissDialog() {
		// Returns early when the dialog is not showing.
		if (!isShowing()) {
			return;
		}
		try {
			dismiss();
		} catch (IllegalArgumentException e) {
			// the window was already removed with its activity
		}
	}

	@Override
	public void onClick(View v) {
		// Any view other than the confirm button counts as cancel; only the two buttons send
		// clicks here.
		OnSweetClickListener listener = v == confirmButton ? confirmListener : cancelListener;
		if (listener != null) {
			listener.onClick(this);
		} else {
			// With a listener set, closing the dialog is left to that listener.
			dismissDialog();
		}
	}

	private void showText(TextView view, String text) {
		view.setText(text);
		// TextUtils.isEmpty treats null as empty, so null or "" hides the view and the panel
		// closes up the gap.
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	private TextView text(int sp, int color) {
		TextView view = new TextView(getContext());
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		view.setTextColor(color);
		view.setGravity(Gravity.CENTER);
		// 10 dp of top padding spaces the stacked views apart.
		view.setPadding(0, dp(10), 0, 0);
		return view;
	}

	private TextView button(String label, int color, int pressedColor) {
		TextView view = text(16, Color.WHITE);
		view.setText(label);
		view.setPadding(dp(24), dp(8), dp(24), dp(8));
		StateListDrawable states = new StateListDrawable();
		// The pressed state goes in first because StateListDrawable uses the first matching entry,
		// and the empty state set matches every state.
		states.addState(new int[] { android.R.attr.state_pressed }, roundRect(pressedColor, 4));
		states.addState(new int[0], roundRect(color, 4));
		view.setBackground(states);
		view.setOnClickListener(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(dp(8), dp(16), dp(8), 0);
		view.setLayoutParams(lp);
		return view;
	}

	private GradientDrawable roundRect(int color, int radiusDp) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(dp(radiusDp));
		return shape;
	}

	private int dp(int value) {
		// Rounded to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
		return (int) (value * density + 0.5f);
	}
}
