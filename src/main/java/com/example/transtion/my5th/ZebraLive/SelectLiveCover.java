package com.example.transtion.my5th.ZebraLive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import fifthutil.OptsBitmapUtil;

/**
 * Lets the anchor pick the live cover: a dialog offers the gallery or the camera. The picked image
 * is copied to a file of the app's cache, whose path is kept for the upload and which is shown in
 * the cover view.
 */
public class SelectLiveCover {
    private static final String TAG = SelectLiveCover.class.getSimpleName();
    private static final int REQUEST_GALLERY = 101;
    private static final int REQUEST_CAMERA = 102;
    private Activity activity;
    private Context context;
    private ImageView img;
    private String imgpath;

    public SelectLiveCover(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void setimg(ImageView img) {
        this.img = img;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle("选择封面图片")
                .setItems(new String[]{"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, REQUEST_GALLERY);
                        } else {
                            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Keeps the picked image: the gallery answers with the image's uri, the camera with the photo
     * as a bitmap in the "data" extra. A cancelled pick leaves the earlier cover as it was.
     */
    public void forresult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        File file = new File(context.getCacheDir(), "live_cover_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                InputStream in = context.getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    out.write(chunk, 0, n);
                }
                in.close();
                out.close();
            } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                OutputStream out = new FileOutputStream(file);
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } else {
                return;
            }
        } catch (IOException e) {
            Log.e(TAG, "forresult: " + e);
            Toast.makeText(context, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        imgpath = file.getAbsolutePath();
        if (img != null) {
            img.setImageBitmap(OptsBitmapUtil.calculatorBitmap(imgpath, img));
        }
    }
}
