/*
 * Accepts a TLS session only when the hostname is non-empty and equals the session's peer host,
 * and the platform's default hostname verifier also accepts it.
 */
package com.camera.function.main.ui;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class SameHostVerifier implements HostnameVerifier {
    final CameraApplication application;

    SameHostVerifier(CameraApplication cameraApplication) {
        this.application = cameraApplication;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // An empty hostname or an empty peer host is rejected without consulting the default
            // verifier.
            if (TextUtils.isEmpty(hostname) || TextUtils.isEmpty(session.getPeerHost())) {
                return false;
            }
            // the certificate must also match the host
            return hostname.equals(session.getPeerHost())
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        } catch (Exception e) {
            // Any exception during the check counts as a rejection.
            return false;
        }
    }
}
