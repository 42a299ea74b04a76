/*
 * Contract for a client to a remote service. Callers register connection callbacks and a failure
 * listener, call connect, and once connected request the remote service with a ClientKey and
 * scopes. It also reports features, endpoint package, minimum APK version and whether sign-in is
 * needed.
 */
package app.client;

import app.feature.DefaultListener;
import app.service.ClientKey;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import java.util.Set;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

public interface ApiClient {

    void addConnectionCallbacks(ConnectionCallbacks listener);

    void connect();

    void disconnect();

    DefaultListener[] getAvailableFeatures();

    String getEndpointPackageName();

    int getMinApkVersion();

    void getRemoteService(ClientKey serviceBroker, Set scopes);

    boolean isConnected();

    boolean isConnecting();

    boolean requiresSignIn();

    void setConnectionFailedListener(OnConnectionFailedListener connectionFailedListener);

    void setAccountName(String accountName);

    Set getScopes();
}
