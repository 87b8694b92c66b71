package com.meldalio.customer.transform;

import android.graphics.Bitmap;

import com.squareup.a.ap;
import com.meldalio.customer.util.ImageUtil;

public class CircleTransformation implements ap {
	@Override
	public Bitmap a(Bitmap source) {
		Bitmap output = ImageUtil.toCircle(source);
		if (output != source) {
			source.recycle();
		}
		return output;
	}

	@Override
	public String a() {
		return "circle()";
	}

}
