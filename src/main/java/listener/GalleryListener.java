package listener;

import android.content.DialogInterface;

import com.prilenor.app.activity.account.CustomerCreditCardChangeInfoActivity;

import helper.ImagePicker;

/** The card change screen's photo choice "Gallery": a photo is picked from the gallery for the form. */
public final class GalleryListener implements DialogInterface.OnClickListener {
    public final CustomerCreditCardChangeInfoActivity activity;

    public GalleryListener(CustomerCreditCardChangeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ImagePicker.pickPhoto();
    }
}
