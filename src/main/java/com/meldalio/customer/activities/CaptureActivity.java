/*
 * Runs a camera preview with a moving scan line, decodes codes through a CaptureHandler and opens
 * any result with an http or https link in NoTitleWebviewActivity. The camera opens only once
 * onResume has built a fresh CameraManager and the preview surface exists. If hasSurface is
 * already set, onResume opens it directly; otherwise it registers for surfaceCreated, which opens
 * it. initCamera creates the handler and computes cropRect, the scan window mapped from screen
 * coordinates to preview pixels, which getCropRect exposes. onPause releases the handler, calls
 * into the timer, beeper and camera manager, and removes the surface callback that onResume added.
 */
package com.meldalio.customer.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.Result;
import com.meldalio.customer.R;
import com.meldalio.customer.scan.camera.CameraManager;
import com.meldalio.customer.scan.utils.BeepManager;
import com.meldalio.customer.scan.utils.CaptureHandler;
import com.meldalio.customer.scan.utils.InactivityTimer;

import java.io.IOException;

/**
 * Opens the camera and decodes scanned codes; web links are opened in a web view.
 */
public final class CaptureActivity extends Activity implements SurfaceHolder.Callback
{
    private static final String TAG = CaptureActivity.class.getSimpleName();

    private CameraManager cameraManager;
    /**
     * Null from onPause until the next successful initCamera, so getHandler can return null in
     * between.
     */
    private CaptureHandler handler;

    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private SurfaceView surfaceView = null;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume can open the
     * camera at once or must wait for the surface.
     */
    private boolean hasSurface;
    private RelativeLayout container;
    private RelativeLayout cropView;
    private ImageView scanLine;

    /**
     * Stays null until calculateCropRect succeeds inside initCamera.
     */
    private Rect cropRect = null;

    public Handler getHandler()
    {
        return handler;
    }

    public CameraManager getCameraManager()
    {
        return cameraManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the display awake while the scanner is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        container = (RelativeLayout) findViewById(R.id.capture_container);
        cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        /**
         * 使用动画来移动扫描线
         */
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.90f);
        // The scan line slides from the top to 90% of the parent's height in 4.5 s, then jumps
        // back and repeats forever.
        animation.setDuration(4500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A new CameraManager is built on every resume. The handler is cleared so initCamera
        // creates a fresh one.
        cameraManager = new CameraManager(getApplication());
        handler = null;
        if (hasSurface)
        {
            initCamera(surfaceView.getHolder());
        }
        else
        {
            surfaceView.getHolder().addCallback(this);
        }
        inactivityTimer.c();
    }

    @Override
    protected void onPause()
    {
        if (handler != null)
        {
            handler.a();
            handler = null;
        }
        inactivityTimer.b();
        beepManager.close();
        cameraManager.b();

        // The callback is registered in onResume only when no surface exists, so it is removed
        // under the same condition.
        if (!hasSurface)
        {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        inactivityTimer.d();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // A null holder is only logged here; initCamera then throws IllegalStateException for it.
        if (holder == null)
        {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!hasSurface)
        {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // With the flag cleared, the next onResume registers for surfaceCreated again instead of
        // opening the camera on a dead surface.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    /**
     * 处理扫描的结果
     *
     * @param result 扫描的结果
     * @param bundle
     */
    public void handleDecode(Result result, Bundle bundle)
    {
        inactivityTimer.a();
        beepManager.a();
        // Matches the scheme anywhere in the text, not just at the start. The caller's bundle must
        // be non-null because the link is stored in it under "url".
        if (result.getText().contains("http://") || result.getText().contains("https://"))
        {
            //目前仅支持跳转网页
            bundle.putString("url", result.getText());
            Intent intent = new Intent(this, NoTitleWebviewActivity.class);
            startActivity(intent.putExtras(bundle));
            finish();
        }
        else {
            // Any other text, digits or not, ends in the same toast, and the scanner stays open.
            boolean isOK = TextUtils.isDigitsOnly(result.getText());
            if (isOK)
            //底下提示框,提示"结果不符合程序范围内,无法处理."
            {
                Toast.makeText(getApplicationContext(), "结果不符合程序范围内,无法处理.", Toast.LENGTH_SHORT).show();
            }
            else
            {

                Toast.makeText(getApplicationContext(), "结果不符合程序范围内,无法处理.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder)
    {

        // This check sits before the try block, so its IllegalStateException reaches the caller
        // instead of the error dialog.
        if (surfaceHolder == null)
        {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // When cameraManager.a() returns true, initCamera logs and returns without creating a
        // handler or recomputing cropRect.
        if (cameraManager.a())
        {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try
        {
            cameraManager.a(surfaceHolder);
            // onResume nulls the handler, so a new CaptureHandler is built after every resume.
            if (handler == null)
            {
                handler = new CaptureHandler(this, cameraManager, 768);
            }
            // Computed last, after the camera is set up, because it reads the point from
            // cameraManager.e().
            this.calculateCropRect();
        }
        catch (IOException ioe)
        {
            Log.w(TAG, ioe);
            showCameraError();
        }
        catch (RuntimeException e)
        {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    private void showCameraError()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("相机打开出错，请稍后重试");
        // Confirming and cancelling the dialog each go to a listener that receives this activity.
        builder.setPositiveButton("确定", new CaptureExitClickListener(this));
        builder.setOnCancelListener(new CaptureCancelListener(this));
        builder.show();
    }

    /**
     * 扫描框在预览图中的位置
     */
    public Rect getCropRect()
    {
        return cropRect;
    }

    /**
     * 计算出扫描框的位置
     */
    private void calculateCropRect()
    {
        // Width comes from the point's y and height from its x, so the point is read in the
        // opposite orientation to the container. Example: point (1280, 720) and container
        // 1080×1920, with cropView at window (100, 300), 600×600, and a 50 px status bar, give
        // x=100*720/1080=66, y=250*1280/1920=166, w=400, h=400, so the Rect is (66,166,466,566).
        int pixWidth = cameraManager.e().y;
        int pixHeight = cameraManager.e().x;

        int[] relativeLocation = new int[2];
        cropView.getLocationInWindow(relativeLocation);
        // 减去状态栏的高度
        int x = (relativeLocation[0]) * pixWidth / container.getWidth();
        // Each value is multiplied before dividing so integer division truncates only once, and
        // the status bar is removed because getLocationInWindow counts from the top of the window.
        int y = (relativeLocation[1] - getStatusBarHeight()) * pixHeight / container.getHeight();
        // A container not yet laid out has width 0; the division then throws ArithmeticException,
        // which initCamera reports as a camera error.
        int w = cropView.getWidth() * pixWidth / container.getWidth();
        int h = cropView.getHeight() * pixHeight / container.getHeight();
        cropRect = new Rect(x, y, w + x, h + y);
    }

    private int getStatusBarHeight()
    {
        int statusBarHeight = 0;
        try
        {
            // Reads the status bar height by reflection on the platform's internal dimension
            // class. Any failure is printed and the method returns 0, so no offset is subtracted.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int heightKey = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = getResources().getDimensionPixelSize(heightKey);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
