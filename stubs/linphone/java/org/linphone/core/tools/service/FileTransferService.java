// Stand-in for Linphone's org.linphone.core.tools.service.FileTransferService (the SDK is not served).
package org.linphone.core.tools.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FileTransferService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
