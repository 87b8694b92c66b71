/*
 * Acts as the launch screen: it starts the push agent and enables it, then plays a two-second
 * fade-in on the first launch within the process, where SplashAnimationListener takes over after
 * the animation. On later launches it goes straight to MainActivity. isFirstLaunch is static, so
 * it resets only when the process restarts, not per install.
 */
package com.meldalio.customer.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.umeng.message.PushAgent;
import com.meldalio.customer.R;

/**
 * 启动动画,第一次启动时显示动画随后直接进入MainActivity
 */
public class AnimationActivity extends BaseActivity
{
	private ImageView splashImage;
	// 判断是否是第一次启动app
	static boolean isFirstLaunch = true;
	boolean isNewInstall;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// ***********************************移除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ***********************************移除通知栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The title and fullscreen flags are set above, before super.onCreate and setContentView,
		// because requestWindowFeature fails once content has been set.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_animation);
		// ===================================================推送服务===================================================
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		PushAgent.getInstance(getApplicationContext()).enable();
		// ===================================================推送服务===================================================
		if (isFirstLaunch)
		{
			splashImage = (ImageView) findViewById(R.id.animation_image);
			// Fades the splash image from half opacity to full over the 2000 ms set below.
			AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
			prefs = getSharedPreferences("firstIn", MODE_PRIVATE);

			// 监听动画执行过程
			animation.setAnimationListener(new SplashAnimationListener(this));
			animation.setDuration(2000);
			splashImage.setAnimation(animation);
			animation.start();
			// Cleared as soon as the animation starts, so a recreated instance in the same process
			// skips the splash.
			isFirstLaunch = false;
		}
		else
		{
			startActivity(new Intent(this, MainActivity.class));
			// Finishing removes the splash from the back stack, so pressing back in MainActivity
			// does not return here.
			finish();
		}

	}
}
