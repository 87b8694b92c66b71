/*
 * Lets the user edit a name that arrives in the "name" intent extra and hands the edited text back
 * to the calling screen. The back button only closes the screen. The confirm button returns the
 * text as a "name" extra with result code 4. Swipe-back from the left edge and, on KitKat and
 * later, a translucent status bar are set up before the views are bound.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meldalio.customer.R;
import com.meldalio.customer.util.StatusBarUtils;

public class ChangeNameActivity extends SwipeBackActivity implements View.OnClickListener {
	
	private EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_changename);
		setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上版本开启
			StatusBarUtils.setTranslucentStatus(this, true);
		} 
		buildLayout();
	}
	
	private void buildLayout(){
		Button backButton = (Button) findViewById(R.id.changename_title_back);
		Button sureButton = (Button) findViewById(R.id.changename_title_sure);
		nameEdit = (EditText) findViewById(R.id.changename_edit);
		// If the caller passed no "name" extra this is null, and the field then shows empty text.
		String name = getIntent().getStringExtra("name");
		nameEdit.setText(name);
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changename_title_back:
			this.finish();
			break;
		case R.id.changename_title_sure:
			String name = nameEdit.getText().toString();
			Intent intent = new Intent(this, PersonalCenterActivity.class);
			intent.putExtra("name", name);
			// The caller must match on result code 4 to read the name. The Intent's target class
			// plays no part in delivering a result, so only its "name" extra matters.
			setResult(4, intent);
			this.finish();
			break;
		}
	}
}
