package com.meldalio.customer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldalio.customer.R;

public class XListViewFooter extends LinearLayout {

	/** The context. */
	private Context context;

	/** The content. */
	private View content;

	/** The progress bar. */
	private View progressBar;

	/** The hint text. */
	private TextView hintText;

	/**
	 * Instantiates a new xlist view footer.
	 *
	 * @param context
	 *            the context
	 */
	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Sets the state.
	 *
	 * @param state
	 *            1: ready state, 2: loading state
	 */
	public void setState(int state) {
		// Both indicators are hidden first so exactly one shows per state. Any state other than 1
		// or 2 falls back to the normal hint.
		hintText.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	/**
	 * Gets the bottom margin.
	 *
	 * @return the bottom margin
	 */
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * Sets the bottom margin.
	 *
	 * @param height
	 *            the new bottom margin
	 */
	public void setBottomMargin(int height) {
		// Negative values are ignored, so the current margin stays unchanged.
		if (height < 0)
			return;
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.bottomMargin = height;
		content.setLayoutParams(lp);
	}

	/**
	 * Hide.
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		// Collapsing the content to zero height hides it while the footer stays attached. show()
		// restores wrap_content.
		lp.height = 0;
		content.setLayoutParams(lp);
	}

	/**
	 * Show.
	 */
	public void show() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		content.setLayoutParams(lp);
	}

	/**
	 * Inits the views.
	 *
	 * @param context
	 *            the context
	 */
	private void init(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(
				this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		// The view was inflated with no parent, so its layout params are set after it is added.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		content = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintText = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);
	}
}
