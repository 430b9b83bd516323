/*
 * Builds TLS settings from platform defaults. It provides a hostname verifier that defers to the
 * platform default and a trust manager that checks server chains against the default system trust
 * store. It also provides a socket factory whose context uses that trust manager. The trust
 * manager looks up the platform manager again on every server check and turns any lookup failure
 * into a CertificateException.
 */
package com.solnevik.baselib.net;

import android.annotation.SuppressLint;

import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;

public class SslTrustUtils {
    /**
     * 返回平台默认的 HostnameVerifier：证书上的主机名须与所连主机一致。
     *
     * @return 平台默认的 HostnameVerifier 接口对象。
     */
    public static HostnameVerifier platformHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Reads the default verifier on each call instead of keeping one, so a later
                // change to HttpsURLConnection's default takes effect.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    /**
     * 信任管理器：客户端证书不做校验，服务端证书交给平台默认的信任管理器（系统信任的 CA）校验
     */
    @SuppressLint("NewApi")
    public static X509ExtendedTrustManager serverTrustManager = new X509ExtendedTrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s, Socket socket) throws CertificateException {

        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s, SSLEngine sslEngine) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            // Each check gets a freshly initialised platform manager, which throws
            // CertificateException for a chain the system store does not accept.
            platformTrustManager().checkServerTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s, Socket socket) throws CertificateException {
            // The Socket and SSLEngine variants pass the connection along, so the platform manager
            // sees the same connection details.
            platformTrustManager().checkServerTrusted(x509Certificates, s, socket);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s, SSLEngine sslEngine) throws CertificateException {
            platformTrustManager().checkServerTrusted(x509Certificates, s, sslEngine);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    private static X509ExtendedTrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            // Returns the first extended X509 manager. If there is none, or setup fails, a
            // CertificateException is thrown, so the handshake fails.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509ExtendedTrustManager) {
                    return (X509ExtendedTrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No platform X509 trust manager");
    }

    public static SSLSocketFactory sslSocketFactory() {
        try {
            // Builds a new context on each call. Null key managers mean no client certificate is
            // offered, and any setup failure is rethrown as an unchecked exception.
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{serverTrustManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
