/*
 * Displays a result text and a bitmap that arrive as intent extras, with the image view sized from
 * the "height" and "width" extras plus fixed margins; without extras the layout is left as
 * inflated.
 */
package com.meldalio.customer.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldalio.customer.R;

public class ResultActivity extends Activity {

	private ImageView resultImage;
	private TextView resultText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		Bundle extras = getIntent().getExtras();
		resultImage = (ImageView)findViewById(R.id.result_image);
		resultText = (TextView)findViewById(R.id.result_text);
		if (extras != null) {
			// Missing size extras read as 0, which gives a zero-size image view.
			int int_height = extras.getInt("height");
			int int_width = extras.getInt("width");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(int_width, int_height);
			// Converts the 30dp top and 20dp side margins to pixels for the current density, e.g.
			// 20dp becomes 40px at density 2.0.
			params.topMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
							.getDisplayMetrics());
            params.leftMargin = (int)TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,20,getResources()
                    .getDisplayMetrics());
            params.rightMargin = (int)TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,20,getResources()
                    .getDisplayMetrics());
			resultImage.setLayoutParams(params);
			String result = extras.getString("result");
			resultText.setText(result);
			byte[] compressedBitmap = extras.getByteArray("barcode_bitmap");
			Bitmap bitmap = null;
			if (compressedBitmap != null) {
				bitmap = BitmapFactory.decodeByteArray(compressedBitmap, 0,
						compressedBitmap.length, null);
				// Replaces the decoded bitmap with a mutable RGB_565 copy, which uses two bytes
				// per pixel.
				bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
			}
			// When no bytes were passed, the bitmap stays null and the image view is cleared.
			resultImage.setImageBitmap(bitmap);

		}
	}

}
