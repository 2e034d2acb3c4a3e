/*
 * Performs a blocking HTTP GET: request appends every Bundle entry as a query parameter, opens the
 * connection with 30-second connect and read timeouts, rejects any status but 200, and reads the
 * whole body into memory as UTF-8 text before disconnecting.
 */
package app.ads.sdk.net;

import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the ad config: the Bundle's entries go into the query string and the body is
 * returned as text.
 */
public final class HttpHelper {
    /**
     * Applied separately to connecting and to each read, so one request can stall for longer than
     * this in total.
     */
    private static final int TIMEOUT_MS = 30000;

    private HttpHelper() {
    }

    /**
     * Throws IOException on a connection failure or a status other than 200.
     */
    public static String request(String url, Bundle params) throws IOException {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            // String.valueOf turns a null value into the text "null"; the builder percent-encodes
            // both key and value.
            builder.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        // Opening does not send anything yet; getResponseCode below performs the request.
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on both the error and the success path, so this method never leaves the
            // connection open.
            connection.disconnect();
        }
    }
}
