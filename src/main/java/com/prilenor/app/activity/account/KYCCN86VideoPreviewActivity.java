package com.prilenor.app.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prilenor.app.dto.GalleryDataBean;

import viewbinding.BillFragmentBinding;

/**
 * KYC video preview: the video the KYC camera recorded (VideoRecordEventConsumer hands it over as
 * "VIDEOPATH", a GalleryDataBean), played muted once prepared (VideoPreparedListener). Once it has
 * played to its end (VideoCompletionListener) the confirm image shows and videoPath is known; the
 * confirm brings real-name step 3 back with it as "VIDEO_PATH". Back returns to the camera.
 */
public class KYCCN86VideoPreviewActivity extends AppCompatActivity {
    public static final int initMarker = 0;
    public BillFragmentBinding binding;
    public Uri videoUrl;
    public String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BillFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        GalleryDataBean data = getIntent().getParcelableExtra("VIDEOPATH");
        videoUrl = data.getSavedUri();
        binding.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        binding.videoView.setOnCompletionListener(new VideoCompletionListener(this));
        binding.videoView.setVideoURI(videoUrl);
        binding.imageView.setOnClickListener(view -> startActivity(new Intent(this, RNRStep3Activity.class)
                .putExtra("VIDEO_PATH", videoPath).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)));
    }
}
