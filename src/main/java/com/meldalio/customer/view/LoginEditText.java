/*
 * An EditText subclass that only passes its context and XML attributes to the parent, so login
 * layouts can name this type.
 */
package com.meldalio.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The phone and code fields of the login screen.
 */
public class LoginEditText extends EditText {

	public LoginEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
