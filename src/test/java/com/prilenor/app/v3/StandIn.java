package com.prilenor.app.v3;

import com.prilenor.app.http.ServerSetting;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.nio.file.Path;

import app.api.ApiClient;
import app.usage.UsageRepository;
import app.webjs.AppPreferences;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubserver.CarrierServer;

/**
 * The carrier-server stand-in for one test (a JUnit rule): started on a free port with the test
 * accounts, the app pointed at it, and the app's singletons that outlive a test (Retrofit client,
 * repository, saved login) dropped so that this test starts logged out against this server.
 */
public final class StandIn extends ExternalResource {
    public CarrierServer server;

    @Override
    protected void before() throws Throwable {
        server = CarrierServer.start(0, Path.of("stubs/server/accounts.json"));
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
        ApiClient.instance = null;
        UsageRepository.INSTANCE = null;
        AppPreferences.getInstance().clear();
        giveNetwork();
    }

    /**
     * The device's active network gets internet access, as a phone's has (the app checks it before
     * its requests); Robolectric's network has no capabilities of its own.
     */
    public static void giveNetwork() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    @Override
    protected void after() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }
}
