package qrcodemodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.prilenor.app.NWApplication;

/**
 * View model of the QR-code tab: gives the screen the app, whose signed-in customer's account the
 * code shows.
 */
public final class QrCodeViewModel extends AndroidViewModel {
    public final NWApplication app;

    public QrCodeViewModel(Application application) {
        super(application);
        this.app = (NWApplication) application;
    }
}
