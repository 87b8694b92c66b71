/*
 * Opens CaptureActivity on a device with one back camera and feeds it a single preview frame
 * containing a QR code encoded in the test with ZXing. The test then checks where the decoded text
 * leads. Links to the server's web pages and https links open NoTitleWebviewActivity and finish
 * the scanner. Other text gives a toast and leaves the scanner open. The scanner controller is a
 * field so that @After can take it through pause, stop and destroy.
 */
package com.meldalio.customer.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meldalio.customer.R;
import com.meldalio.customer.TestServer;
import com.meldalio.customer.activities.CaptureActivity;
import com.meldalio.customer.activities.MainActivity;
import com.meldalio.customer.activities.NoTitleWebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** QR scan from the Mine tab: the camera's preview frame holds a QR code made here. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    static {
        TestServer.SERVER.port();
    }

    private ActivityController<CaptureActivity> scanner;

    @After
    public void closeCamera() {
        scanner.pause().stop().destroy();
        // Clears the camera list so the next test's addCameraInfo starts from no cameras.
        ShadowCamera.clearCameraInfo();
    }

    /** The scanner on a device with a back camera, showing a QR code of the text in its next preview frame. */
    private CaptureActivity scan(Intent intent, String text) throws WriterException {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Robolectric reports no cameras until one is added, so the scanner needs this back camera
        // at id 0 to open anything.
        ShadowCamera.addCameraInfo(0, back);
        scanner = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        CaptureActivity capture = scanner.get();
        // No real surface is ever created in the test, so surfaceCreated is called directly to
        // start the camera preview.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.capture_preview)).getHolder());

        Point size = capture.getCameraManager().e();
        // The QR code is a square half the shorter side, placed in the centre. For example, a
        // 640×480 size gives a side of 240 and offsets of 200 and 120.
        int side = Math.min(size.x, size.y) / 2;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // A YUV 4:2:0 frame holds width×height brightness bytes followed by half as many colour
        // bytes. Filling everything with 128 leaves the colour neutral, and the loop then sets
        // each brightness byte to 0 for dark or 255 for light.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.y; y++) {
            for (int x = 0; x < size.x; x++) {
                int qx = x - (size.x - side) / 2;
                int qy = y - (size.y - side) / 2;
                boolean dark = qx >= 0 && qy >= 0 && qx < side && qy < side && qr.get(qx, qy);
                frame[y * size.x + x] = (byte) (dark ? 0 : 255);
            }
        }
        // The Camera is read from the manager's private "camera" field, so renaming that field
        // breaks this test.
        Camera camera = ReflectionHelpers.getField(capture.getCameraManager(), "camera");
        // Delivers the frame to the preview callback as if the camera had produced it.
        shadowOf(camera).invokePreviewCallback(frame);
        return capture;
    }

    @Test
    public void scannedLinkOpensTheWebPage() throws Exception {
        TestServer.loginAs("13900000008");
        // The "page" extra opens the Mine tab, whose QR entry starts the scanner.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 2)).setup().get();
        main.findViewById(R.id.my_fragment_sec_erweima).performClick();
        // The URL is built on the server's root, so it is a link to the app's own server.
        String url = TestServer.SERVER.root() + "web/share";
        CaptureActivity capture = scan(shadowOf(main).getNextStartedActivity(), url);
        TestServer.waitFor(capture::isFinishing);
        Intent page = shadowOf(capture).getNextStartedActivity();
        assertEquals(NoTitleWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
    }

    @Test
    public void scannedSecureLinkOpensTheWebPage() throws Exception {
        // An https link outside the server is accepted as well.
        CaptureActivity capture = scan(new Intent(), "https://www.example.com/card");
        TestServer.waitFor(capture::isFinishing);
        assertEquals("https://www.example.com/card", shadowOf(capture).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void otherTextIsRefused() throws Exception {
        // A plain number is not a link, so the scanner refuses it with a toast and stays open.
        CaptureActivity capture = scan(new Intent(), "6901234567892");
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("结果不符合程序范围内,无法处理.", ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());
    }
}
