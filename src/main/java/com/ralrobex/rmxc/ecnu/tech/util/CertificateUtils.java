/*
 * Builds a TLS socket factory. Every certificate read from the given streams goes into an
 * in-memory trust store, whose trust managers decide which servers are accepted. A BKS key store,
 * when supplied, yields key managers for client authentication. Any exception ends in null,
 * including a null certificate array or a null password given together with a key store.
 */
package com.ralrobex.rmxc.ecnu.tech.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds an SSLSocketFactory that trusts the given X.509 certificates and, when a BKS key store
 * is given, presents its client key.
 */
public class CertificateUtils {

    /**
     * Returns null when the certificates or the key store can't be read.
     */
    public static SSLSocketFactory setCertificates(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty store that lives only in memory.
            trustStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                for (Certificate cert : factory.generateCertificates(certificate)) {
                    // Aliases count up across all streams: one certificate in the first stream and
                    // two in the second give "0", "1" and "2", so no entry overwrites another.
                    trustStore.setCertificateEntry(Integer.toString(index++), cert);
                }
                certificate.close();
            }
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(trustStore);
            // Stays null without a key store, so the context presents no client certificate.
            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                KeyStore keyStore = KeyStore.getInstance("BKS");
                keyStore.load(bksFile, password.toCharArray());
                KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyFactory.init(keyStore, password.toCharArray());
                keyManagers = keyFactory.getKeyManagers();
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers, trustFactory.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (Exception e) {
            return null;
        }
    }
}
