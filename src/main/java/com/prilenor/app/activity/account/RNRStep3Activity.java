package com.prilenor.app.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prilenor.app.R;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequest;
import com.prilenor.app.http.json.JsonRequestBase;
import com.prilenor.app.http.json.bean.UploadPicBean;
import com.prilenor.app.http.json.dto.UploadPictureDTO;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.binding.CheckableRowBinding;
import app.camera.Formatter;
import app.ui.FileUtils;
import io.IoUtils;
import logging.AppLogger;

/**
 * Real-name registration, step 3: the document's two photos (ThumbnailLoadRunnable 0 and 1), the
 * video recorded with the KYC camera (capture type "3"; it comes back as "VIDEO_PATH" in the intent
 * that brings this screen to the front, thumbnail 2), two declarations to tick
 * (ButtonCheckedChangeListener) and submit: the documents go up as UploadPicBean through
 * JsonRequest.postMultipart (each file's name starts with its form field: front_, back_, video_),
 * and a received order opens RNRSuccessfulActivity. The upload address is not in the code: the
 * 86Easy path below is a guess.
 */
public class RNRStep3Activity extends BaseActivity {
    public static final int initMarker = 0;
    static final String UPLOAD_URL = "https://m.carrier.example/86Easy/uploadDoc";
    public CheckableRowBinding binding;
    public String frontPath;
    public String backPath;
    public String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CheckableRowBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(view -> finish());
        binding.titleText.setText(app.originName + " / " + app.documentType);
        frontPath = getIntent().getStringExtra("FRONT_PATH");
        backPath = getIntent().getStringExtra("BACK_PATH");
        binding.firstImage.post(new ThumbnailLoadRunnable(frontPath, this, 0));
        binding.secondImage.post(new ThumbnailLoadRunnable(backPath, this, 1));
        binding.actionButton.setOnClickListener(view ->
                startActivity(new Intent(this, KYCCN86CameraActivity.class).putExtra("CAPTURE_TYPE", "3")));
        binding.firstCheckBox.setOnCheckedChangeListener(new ButtonCheckedChangeListener(this, 0));
        binding.secondCheckBox.setOnCheckedChangeListener(new ButtonCheckedChangeListener(this, 1));
        binding.secondaryButton.setOnClickListener(view -> submit());
    }

    /** The recorded video: the intent that brought this screen back (BaseActivity.onNewIntent) carries it. */
    @Override
    public void onResume() {
        super.onResume();
        String path = getIntent().getStringExtra("VIDEO_PATH");
        if (path != null) {
            getIntent().removeExtra("VIDEO_PATH");
            videoPath = path;
            binding.videoThumbnail.post(new ThumbnailLoadRunnable(videoPath, this, 2));
        }
    }

    private void submit() {
        if (!binding.firstCheckBox.isChecked() || !binding.secondCheckBox.isChecked()) {
            Toast.makeText(this, R.string.rnr_confirm_both, Toast.LENGTH_SHORT).show();
            return;
        }
        Formatter.showProgress(this);
        if (JsonRequestBase.executor == null) {
            JsonRequestBase.executor = Executors.newFixedThreadPool(5);
        }
        JsonRequestBase.executor.execute(() -> {
            UploadPictureDTO answer = null;
            try {
                UploadPicBean bean = new UploadPicBean();
                bean.setSid86(app.getCustomer() == null ? null : app.getCustomer().getSid86());
                bean.setDocType(app.documentType);
                bean.setFront(named(frontPath, "front"));
                bean.setBack(named(backPath, "back"));
                ArrayList<File> files = new ArrayList<>();
                files.add(bean.getFront());
                files.add(bean.getBack());
                if (videoPath != null) {
                    bean.setVideo(named(videoPath, "video"));
                    files.add(bean.getVideo());
                }
                HttpResponse2 response = JsonRequest.postMultipart(UPLOAD_URL, files, bean);
                if (response.isSuccessful()) {
                    answer = new Gson().fromJson(CommunicTools.readStreamToString(response.inputStream), UploadPictureDTO.class);
                }
            } catch (Exception e) {
                AppLogger.logException("RNRStep3Activity", "upload", e);
            }
            UploadPictureDTO result = answer;
            handler.post(() -> onUploaded(result));
        });
    }

    private void onUploaded(UploadPictureDTO answer) {
        Formatter.hideProgress(this);
        if (answer != null && "0".equals(answer.getCode())) {
            startActivity(new Intent(getIntent()).setClass(this, RNRSuccessfulActivity.class));
            finish();
            return;
        }
        String message = answer != null && answer.getMessage() != null ? answer.getMessage() : getString(R.string.error_system_busy);
        Formatter.showDialog(this, message, null);
    }

    /** The file at path under a name that starts with its form field (a copy when it has another name). */
    private File named(String path, String field) throws java.io.IOException {
        File file = new File(path);
        if (file.getName().startsWith(field + "_")) {
            return file;
        }
        File copy = new File(FileUtils.getCacheSubdir(this, "CameraOriginal"), field + "_" + file.getName());
        try (InputStream in = new FileInputStream(file)) {
            IoUtils.copyToFile(copy, in);
        }
        return copy;
    }
}
