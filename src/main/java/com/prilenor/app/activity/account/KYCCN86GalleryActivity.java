package com.prilenor.app.activity.account;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.WaitingDialogHelper;
import binding.GalleryActivityBinding;

/**
 * KYC gallery screen: the members its image-loading coroutines (UiUpdateCoroutine kinds 3 and 4)
 * use. waitingDialog is the progress shown while an image loads (null until one was shown).
 */
public class KYCCN86GalleryActivity extends AppCompatActivity {
    public WaitingDialogHelper waitingDialog;
    public GalleryActivityBinding binding;
}
