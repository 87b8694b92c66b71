/*
 * Dispatches taps on the personal center screen by view id. The avatar opens the photo dialog, the
 * name opens ChangeNameActivity for a result, the sex opens a two-choice dialog, the two photo
 * buttons start camera capture or a gallery pick, and save calls saveProfile. Results come back to
 * the activity under request codes 1, 2 and 4.
 */
package com.meldalio.customer.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.meldalio.customer.R;

import java.io.File;

/**
 * 个人中心页面控件事件监听器
 */
class PersonalCenterClickListener implements View.OnClickListener {

    final PersonalCenterActivity activity;

    PersonalCenterClickListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mypersonalcenter_icon:
                activity.showPhotoDialog();
                break;
            case R.id.mypersonalcenter_name:
                //姓名编辑
                Intent intent = new Intent(activity, ChangeNameActivity.class);
                // getText returns a CharSequence, so the extra carries that type rather than a
                // String.
                intent.putExtra("name", activity.nameText.getText());
                activity.startActivityForResult(intent, 4);
                break;
            case R.id.mypersonalcenter_sex:
                //弹出性别选择对话框
                activity.otherDialog = new AlertDialog.Builder(activity).setTitle("请选择性别")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setSingleChoiceItems(new String[]{"男", "女"}, -1, new SexDialogListener(this))
                        .setNegativeButton("取消", null).show();
                break;
            case R.id.btn_take_photo:
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                // EXTRA_OUTPUT makes the camera write the full picture to temp.png in external
                // storage, so the image is found in that file rather than in the result intent.
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.png")));
                activity.startActivityForResult(getImageByCamera, 1);
                break;
            case R.id.btn_pick_photo:
                Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(getImage, 2);
                break;
            case R.id.mypersonalcenter_save:
                //保存数据
                activity.saveProfile();
                break;
            default:
                break;
        }
    }
}
