/*
 * Validates server certificate chains for the TLS context built by HttpXSPUtil.getSocketFactory. A
 * chain is accepted only when it is non-empty, its key-exchange type is one of four listed values,
 * its leaf certificate is inside its validity period, and the platform's default trust manager
 * also accepts it.
 */
package com.obmemex.sdk86easy.API.BroadsoftNotification;

import com.obmemex.sdk86easy.API.PrintLog;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Implements the TrustManager interface.
 *
 */
class MyTrustManager implements X509TrustManager {

    /**
     * Constructor for MyTrustManager.
     */
    public MyTrustManager() {
        super();
    }

    /**
     * @see javax.net.ssl.X509TrustManager#checkClientTrusted(X509Certificate[], String)
     */
    @Override
    public void checkClientTrusted(X509Certificate[] certs, String authType)
            throws CertificateException {
        // Don't check client certificates
    }

    /**
     * @see javax.net.ssl.X509TrustManager#checkServerTrusted(X509Certificate[], String)
     */
    @Override
    public void checkServerTrusted(X509Certificate[] certs, String authType)
            throws CertificateException {


        // A null or empty chain or auth type raises IllegalArgumentException, not
        // CertificateException.
        if (certs == null || certs.length == 0) {
            throw new IllegalArgumentException("Certificate is null or empty");
        } else if (authType == null || authType.length() == 0) {
            throw new IllegalArgumentException("AuthType is null or empty");
        } else {
            PrintLog.print("MyTrustManager", "AuthType: " + authType);
        }

        // The comparison ignores case; any other auth type, such as DHE_RSA, is refused.
        if ((authType.equalsIgnoreCase("ECDHE_RSA")
                || authType.equalsIgnoreCase("ECDHE_ECDSA")
                || authType.equalsIgnoreCase("RSA")
                || authType.equalsIgnoreCase("ECDSA"))) {

            try {
                certs[0].checkValidity();
                // Verify the chain against the platform's trusted CAs
                getDefaultTrustManager().checkServerTrusted(certs, authType);
            } catch (Exception e) {
                // Both the validity check and the platform check report through this single
                // message; the underlying exception's detail is not kept.
                throw new CertificateException("Certificate not valid or trusted.");
            }


        } else {
            throw new CertificateException("Cert is not trusted, authType not correct: " + authType);
        }

    }

    /**
     * Initializing with a null KeyStore loads the system's default trust store. The first
     * X509TrustManager found is returned, and a new factory is built on every check.
     */
    private static X509TrustManager getDefaultTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new CertificateException("No default trust manager");
    }

    /**
     * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }


}
