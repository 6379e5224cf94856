/*
 * Builds SSLContext objects for HTTPS clients and exposes the platform's default trust manager and
 * hostname verifier. createClientCertContext trusts only the client.crt certificate read from the
 * app assets. createTrustAllContext uses the default trust manager found when the class loads.
 * Both print and swallow setup errors instead of throwing.
 */
package com.bytedance.bdtracker;

import android.annotation.SuppressLint;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    /**
     * Set during class initialization. If no X509TrustManager exists, the IllegalStateException
     * makes class loading fail.
     */
    private static X509TrustManager trustAllManager = defaultTrustManager();


    private static final HostnameVerifier allowAllHostnames = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Initializing with a null KeyStore loads the platform's default CA set, and the first
     * X509TrustManager among the results is returned.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("No X509TrustManager available");
    }


    @SuppressLint("TrulyRandom")
    public static SSLContext createClientCertContext() {
        SSLContext sslContext = null;
        try {
            // If getInstance throws, null is returned. If a later step throws, the context is
            // returned without ever having been initialized.
            sslContext = SSLContext.getInstance("TLS");

            // Loads a single certificate from the app assets; the stream is closed once read.
            InputStream is = AppContextHolder2.getAppContext().getAssets().open("client.crt");
            Certificate ca;
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                ca = cf.generateCertificate(is);
            } finally {
                is.close();
            }
            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // Loading with null creates an empty in-memory store, which then holds only the asset
            // certificate.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", ca);


            //keyManager创建
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());

            kmf.init(keyStore, null);

            //信任库
            TrustManagerFactory tmf = null;
            tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());

            // Trust managers from this store check server chains against that single certificate
            // alone.
            tmf.init(keyStore);

            sslContext.init(kmf.getKeyManagers(),tmf.getTrustManagers(), new SecureRandom());

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sslContext;
    }

    public static SSLContext createTrustAllContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Trust decisions come from the platform default manager held in the static field.
            sslContext.init(null, new TrustManager[]{trustAllManager}, new SecureRandom());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sslContext;
    }

    public static X509TrustManager getTrustManager() {
        return trustAllManager;
    }

    public static HostnameVerifier getHostnameVerifier() {
        return allowAllHostnames;
    }

}
