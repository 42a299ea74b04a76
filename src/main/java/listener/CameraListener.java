package listener;

import android.content.DialogInterface;

import com.prilenor.app.activity.account.CustomerCreditCardChangeInfoActivity;

import helper.ImagePicker;

/** The card change screen's photo choice "Camera": the camera takes a photo for the form. */
public final class CameraListener implements DialogInterface.OnClickListener {
    public final CustomerCreditCardChangeInfoActivity activity;

    public CameraListener(CustomerCreditCardChangeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ImagePicker.takePhoto();
    }
}
