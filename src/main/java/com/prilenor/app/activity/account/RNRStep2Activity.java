package com.prilenor.app.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.prilenor.app.R;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.dto.PhotoDTO;

import java.io.File;

import app.camera.AppUtils;
import runtime.PhotoItemHolder;

/**
 * Real-name registration, step 2: photos of the document's front and back. Tapping a side offers
 * the camera (KYCCN86CameraActivity with that side as its capture type, "1" front, "2" back) or a
 * picked image (PhotoMenuItemClickListener, ImagePickCallback); the photo of each side is shown as
 * a thumbnail (PhotoThumbnailLoader). The camera's photo comes back in the intent that brings this
 * screen to the front again ("PHOTO_PATH").
 */
public class RNRStep2Activity extends BaseActivity {
    public static final int initMarker = 0;
    /** The side the next photo is for: "1" front, "2" back. */
    public String cameraSide = "1";
    public final PhotoItemHolder frontPhoto = new PhotoItemHolder(null);
    public final PhotoItemHolder backPhoto = new PhotoItemHolder(null);
    public ImageView frontImage;
    public ImageView backImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.registerActivityResultLauncher(this);
        setContentView(R.layout.activity_rnr_step2);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(view -> finish());
        frontImage = findViewById(R.id.img_rnr_front);
        backImage = findViewById(R.id.img_rnr_back);
        frontImage.setOnClickListener(view -> showPhotoMenu("1", view));
        backImage.setOnClickListener(view -> showPhotoMenu("2", view));
        findViewById(R.id.btn_rnr_next).setOnClickListener(view -> {
            if (frontPhoto.value == null || backPhoto.value == null) {
                Toast.makeText(this, R.string.rnr_choose_photos, Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(getIntent()).setClass(this, RNRStep3Activity.class)
                    .putExtra("FRONT_PATH", ((PhotoDTO) frontPhoto.value).getPhotoFilePath())
                    .putExtra("BACK_PATH", ((PhotoDTO) backPhoto.value).getPhotoFilePath()));
        });
    }

    private void showPhotoMenu(String side, View anchor) {
        cameraSide = side;
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.inflate(R.menu.menu_rnr_photo);
        menu.setOnMenuItemClickListener(new PhotoMenuItemClickListener(this));
        menu.show();
    }

    /** Opens the KYC camera for the current side. */
    public void openCamera() {
        startActivity(new Intent(this, KYCCN86CameraActivity.class).putExtra("CAPTURE_TYPE", cameraSide));
    }

    /** The camera's photo: the intent that brought this screen back (BaseActivity.onNewIntent) carries it. */
    @Override
    public void onResume() {
        super.onResume();
        String path = getIntent().getStringExtra("PHOTO_PATH");
        if (path != null) {
            getIntent().removeExtra("PHOTO_PATH");
            onImageSelected(path, null, false);
        }
    }

    /** The current side's photo is the image at path (picked: true when it came from the gallery). */
    public void onImageSelected(String path, Uri uri, boolean picked) {
        PhotoItemHolder holder = "1".equals(cameraSide) ? frontPhoto : backPhoto;
        PhotoDTO photo = new PhotoDTO(new File(path).getName(), path);
        photo.setContentUri(uri);
        holder.value = photo;
        ImageView view = "1".equals(cameraSide) ? frontImage : backImage;
        view.post(new PhotoThumbnailLoader(holder, view, 0));
    }
}
