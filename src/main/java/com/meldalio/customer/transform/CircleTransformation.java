/*
 * Picasso transformation that crops a loaded bitmap into a circle through ImageUtil.toCircle.
 */
package com.meldalio.customer.transform;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;
import com.meldalio.customer.util.ImageUtil;

public class CircleTransformation implements Transformation {
	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap output = ImageUtil.toCircle(source);
		// Picasso expects the input to be recycled when a different bitmap is returned, but
		// recycling the returned object itself would break the result.
		if (output != source) {
			source.recycle();
		}
		return output;
	}

	@Override
	public String key() {
		return "circle()";
	}

}
