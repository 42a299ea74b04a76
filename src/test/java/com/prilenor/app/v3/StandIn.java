package com.prilenor.app.v3;

import com.prilenor.app.http.ServerSetting;

import java.nio.file.Path;

import app.api.ApiClient;
import app.usage.UsageRepository;
import app.webjs.AppPreferences;

import org.junit.rules.ExternalResource;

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
    }

    @Override
    protected void after() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }
}
