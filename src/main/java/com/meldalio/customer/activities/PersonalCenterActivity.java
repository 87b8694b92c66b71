/*
 * Shows and edits the user's profile: avatar, name, sex and phone. onCreate shows a progress
 * dialog and loads the user info with the stored token. The avatar path runs from the camera or
 * gallery, through the system crop, then to a PNG saved under the app directory on external
 * storage. uploadAvatar posts the cached file. Name and sex come back from other screens through
 * onActivityResult, and saveProfile posts the displayed values. One shared click listener serves
 * the rows, the save button and the photo-picker buttons.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.UserInfo;
import com.meldalio.customer.util.HttpHelper;
import com.meldalio.customer.util.MediaCache;
import com.meldalio.customer.util.StatusBarUtils;
import com.meldalio.customer.util.TokenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PersonalCenterActivity extends SwipeBackActivity {
    AlertDialog photoDialog;
    AlertDialog otherDialog;

    private String token;

    /**
     * Set to true once a cropped result has been handled, even when the crop returned no bitmap.
     */
    private boolean avatarUpdated = false;

    private RelativeLayout iconLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout sexLayout;
    ImageView avatarView;
    TextView nameText;
    TextView sexText;
    TextView phoneText;
    private Button saveButton;

    UserInfo userInfo;

    private String imageName;
    private String tempFileName;
    boolean uploadPending = false;

    Handler handler = new UserInfoHandler(this);
    /**
     * A single listener instance is attached to the save button, the three rows and the take-photo
     * and pick-photo buttons.
     */
    private View.OnClickListener clickListener = new PersonalCenterClickListener(this);

    private ProgressDialog progressDialog;

    /**
     * Nothing happens when the bitmap is null or external storage is not mounted. The target path
     * is the storage root, then ApiConfig.appDirName, then the UID, then
     * ApiConfig.headPhotoFileName. The parent directory is created before the UID directory
     * because mkdir creates only the last level. Any old file is deleted before the background
     * thread writes the new one.
     */
    private void saveBitmapToSdcard(String UID, Bitmap scaledBitmap) {

        if (scaledBitmap != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File headFileDir;
            String appDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + ApiConfig.appDirName;

            //指定应用路径的父目录
            File appDir = new File(appDirPath);

            //判断应用路径在SD卡中是否存在
            if (!appDir.exists()) {
                //若不存在，则创建该应用路径目录
                appDir.mkdir();
            }

            String UIDDirPath = appDirPath + File.separator + UID;
            File UIDDir = new File(UIDDirPath);
            if (!UIDDir.exists()) {
                UIDDir.mkdir();
            }

            //指定头像缓存路径
            String headFileString = UIDDirPath + File.separator + ApiConfig.headPhotoFileName;
            headFileDir = new File(headFileString);

            //存在就删除该文件
            if (headFileDir.exists()) {
                headFileDir.delete();
            }

            Thread saveThread = new BitmapSaveThread(this, headFileDir, scaledBitmap);
            saveThread.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        setSwipeDragEdge(com.swipeback.widget.TransitionType.Side.LEFT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this, true);
        }
        // The dialog is indeterminate and can be cancelled by the user. It is created before
        // buildLayout so loadUserInfo can hand it to the callback.
        progressDialog = ProgressDialog.show(this, "星途汽服", "请稍候", true, true);
        // The token must be read before buildLayout, because loadUserInfo appends it to the
        // request URL.
        token = TokenUtils.getToken(this);
        buildLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.lidroid.xutils.util.LogUtils.d("onResume");
    }

    private void buildLayout() {
        iconLayout = (RelativeLayout) findViewById(R.id.mypersonalcenter_icon);
        nameLayout = (RelativeLayout) findViewById(R.id.mypersonalcenter_name);
        sexLayout = (RelativeLayout) findViewById(R.id.mypersonalcenter_sex);
        saveButton = (Button) findViewById(R.id.mypersonalcenter_save);
        nameText = (TextView) findViewById(R.id.mypersonalcenter_name_name);
        sexText = (TextView) findViewById(R.id.mypersonalcenter_sex_sex);
        phoneText = (TextView) findViewById(R.id.mypersonalcenter_phone_phone);

        saveButton.setOnClickListener(clickListener);
        iconLayout.setOnClickListener(clickListener);
        nameLayout.setOnClickListener(clickListener);
        sexLayout.setOnClickListener(clickListener);
        avatarView = (ImageView) findViewById(R.id.mypersonalcenter_icon_icon);
        loadUserInfo();
    }

    /**
     * A new picker dialog is inflated on each call and replaces the photoDialog reference. Cancel
     * uses its own dismiss listener rather than the shared click listener.
     */
    final void showPhotoDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogAvatarPick = inflater.inflate(R.layout.choosepic_dialog, null);
        photoDialog = new AlertDialog.Builder(this)
            .setView(dialogAvatarPick)
            .create();
        Button takePhotoButton = (Button) dialogAvatarPick.findViewById(R.id.btn_take_photo);
        Button pickPhotoButton = (Button) dialogAvatarPick.findViewById(R.id.btn_pick_photo);
        Button cancelPickButton = (Button) dialogAvatarPick.findViewById(R.id.btn_cancel);
        takePhotoButton.setOnClickListener(clickListener);
        pickPhotoButton.setOnClickListener(clickListener);
        cancelPickButton.setOnClickListener(new PersonalCenterDismissListener(this));
        photoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.lidroid.xutils.util.LogUtils.d("退出了？requestCode = " + requestCode + " resultCode = " + resultCode);
        // Cancelled results are ignored. Codes are: 1 camera, 2 gallery, 3 crop, 4 name, 5 sex.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 1) {
                // Request 1 crops temp.png at the root of external storage instead of reading the
                // returned intent, so it runs even when data is null.
                cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.png")));
            }
            if (data != null) {
                if (requestCode == 2) {
                    cropImage(data.getData());
                }
                if (requestCode == 3) {
                    handleCropResult(data, avatarView);
                }
                // The superclass sees the result only when data is non-null.
                super.onActivityResult(requestCode, resultCode, data);
                // Name and sex results are applied only when the result code equals the request
                // code.
                if (requestCode == 4 && resultCode == 4) {
                    String returnName = data.getStringExtra("name");
                    nameText.setText(returnName);
                } else if (requestCode == 5 && resultCode == 5) {
                    String returnSex = data.getStringExtra("sex");
                    sexText.setText(returnSex);
                }
            }
        }
    }

    /**
     * The request asks the system crop activity for a 100 by 100 bitmap returned inline
     * ("return-data"). The result comes back as request 3 and is handled by handleCropResult.
     */
    public void cropImage(Uri uri) {
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", false);
        PersonalCenterActivity.this.startActivityForResult(intent, 3);
    }

    private void loadUserInfo() {
        String url = ApiConfig.infoUrl;
        url += "?token=" + token;
        HttpHelper.get(url, new PersonalInfoCallback(this, this, "获取用户信息请求", progressDialog));
    }

    UserInfo parseUserInfo(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, UserInfo.class);
    }

    private void handleCropResult(Intent data, ImageView pickedImage) {
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The crop result carries the bitmap in the "data" extra. If it is null the
                // compress step is skipped, and saveBitmapToSdcard then does nothing.
                Bitmap photo = extras.getParcelable("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (photo != null) {
                    photo.compress(Bitmap.CompressFormat.PNG, 85, stream);
                }
                // The name is ApiConfig.headKey, then the current millisecond count, then ".png",
                // so each crop gets a distinct name.
                imageName = ApiConfig.headKey + System.currentTimeMillis() + ".png";
                String userName = TokenUtils.getAvatarName(this);
                com.lidroid.xutils.util.LogUtils.d("将照片存入sd卡");
                saveBitmapToSdcard(userName, photo);
                avatarUpdated = true;
            }
        }
    }

    void uploadAvatar(ImageView pickedImage) {
        String putUrl = ApiConfig.setInfoUrl;
        String userName = TokenUtils.getAvatarName(this);
        // A null cache path means nothing is uploaded. Otherwise the token and the file, as
        // image/png, are posted to the same endpoint saveProfile uses.
        String avatarCachePath = MediaCache.getCacheFilePath(userName);
        if (avatarCachePath != null) {
            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
            params.addBodyParameter("token", token);
            params.addBodyParameter("image", new File(avatarCachePath), "image/png");
            HttpHelper.post(putUrl, params, new AvatarUploadCallback(this, this, avatarCachePath, pickedImage));
        }
    }

    final void saveProfile() {
        // The same progress dialog from onCreate is shown again and passed to the callback.
        progressDialog.show();
        String profileUrl = ApiConfig.setInfoUrl;
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", token);
        // The values sent are whatever the name and sex views currently display, including values
        // returned from the edit screens.
        params.addBodyParameter("name", nameText.getText().toString());
        params.addBodyParameter("sex", sexText.getText().toString());
        HttpHelper.post(profileUrl, params,
            new SaveInfoCallback(this, this, "修改用户个人信息请求", progressDialog));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The temp file is deleted from external storage only when a name has been set.
        if (!TextUtils.isEmpty(tempFileName) && tempFileName != null) {
            File file = new File(Environment.getExternalStorageDirectory(), tempFileName);
            file.delete();
        }
        if (photoDialog != null) {
            photoDialog.cancel();
            photoDialog = null;
        }
        if (otherDialog != null) {
            otherDialog.cancel();
            otherDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The picker is hidden while paused. The reference is kept so onDestroy can still cancel
        // it.
        if (photoDialog != null) {
            photoDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call the superclass. It finishes this screen and opens MainActivity with
        // page 2.
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("page", 2);
        startActivity(intent);
    }
}
