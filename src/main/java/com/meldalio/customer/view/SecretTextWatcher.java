/*
 * Links edits on a SecretEditText to its drawing and its listener. Every edit invalidates the view
 * so onDraw repaints the dots. When the text is exactly LENGTH long, the text goes to the view's
 * listener.
 */
package com.meldalio.customer.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Redraws the password boxes on each edit and tells the listener once all six digits are in.
 */
class SecretTextWatcher implements TextWatcher {

	final SecretEditText editText;

	SecretTextWatcher(SecretEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		editText.invalidate();
		// Checked after every edit, so deleting a digit and typing another reports the password
		// again.
		if (s.length() == SecretEditText.LENGTH && editText.listener != null) {
			editText.listener.onPasswordComplete(s.toString());
		}
	}
}
