/*
 * Shared helpers for the feedback feature: they parse and build the JSON message arrays, produce
 * the user id kept in the feedback folder, encode images and check connectivity. Two parsers serve
 * two formats. parseMessages reads the chat file written by toJsonArray, where time is already a
 * display string. parseMessagesWithTime reads server replies, where time is in epoch milliseconds.
 * The uid is stored through FeedbackFiles, so once it is written, the same value is returned on
 * later runs.
 */
package com.camera.function.main.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackUtils {
    /**
     * The feedback server's host:port: the system property "feedback.server" when it is set (such
     * as 127.0.0.1:8000 for the replacement server on this machine), else this machine with the
     * given address's port.
     */
    public static String serverAddress(String address) {
        return System.getProperty("feedback.server", "127.0.0.1" + address.substring(address.indexOf(':')));
    }

    public static String getFileName(String path) {
        // Returns the part after the last slash: "/a/b/c.jpg" gives "c.jpg". A path with no slash
        // gives null, and a path ending in a slash gives the empty string.
        int indexOf = path.lastIndexOf("/");
        if (indexOf != -1) {
            return path.substring(indexOf + 1);
        }
        return null;
    }

    public static List<FeedbackMessage> parseMessages(String json) {
        ArrayList arrayList = new ArrayList();
        // A JSON error stops parsing, but messages read before it are still returned. The result
        // may be partial or empty, but it is never null.
        try {
            JSONArray jSONArray = new JSONArray(json);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                FeedbackMessage feedbackMessage = new FeedbackMessage();
                feedbackMessage.setContent(jSONObject.getString("content"));
                // getString also accepts a numeric JSON value and returns its text, so "source": 1
                // and "source": "1" both give 1.
                feedbackMessage.setSource(Integer.valueOf(jSONObject.getString("source")).intValue());
                feedbackMessage.setTime(jSONObject.getString("time"));
                // getBoolean accepts true, false or the strings "true" and "false". A missing key
                // throws a JSONException and ends the loop.
                feedbackMessage.setRead(jSONObject.getBoolean("read"));
                arrayList.add(feedbackMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    // Server replies carry the time as epoch millis; it is kept and also formatted for display.
    public static List<FeedbackMessage> parseMessagesWithTime(String json) {
        // A new formatter is made on each call. SimpleDateFormat is not thread-safe, and this
        // method runs both on the service's worker thread and in the broadcast receiver.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<FeedbackMessage> arrayList = new ArrayList();
        try {
            JSONArray jSONArray = new JSONArray(json);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                FeedbackMessage feedbackMessage = new FeedbackMessage();
                feedbackMessage.setContent(jSONObject.getString("content"));
                feedbackMessage.setSource(Integer.valueOf(jSONObject.getString("source")).intValue());
                String string = jSONObject.getString("time");
                // A time that is not a whole number throws NumberFormatException. That is not a
                // JSONException, so it leaves this method uncaught.
                long parseLong = Long.parseLong(string);
                feedbackMessage.setTimestamp(parseLong);
                feedbackMessage.setTime(simpleDateFormat.format(new Date(parseLong)));
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(string);
                stringBuilder.append(": timeStr ");
                stringBuilder.append(parseLong);
                stringBuilder.append(": timeLong ");
                stringBuilder.append(new Date(parseLong));
                stringBuilder.append(": Date");
                Log.i("Feedback time", stringBuilder.toString());
                // Every server reply starts unread, so MessageAdapter highlights it until the chat
                // is touched.
                feedbackMessage.setRead(false);
                arrayList.add(feedbackMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public static String encodeBitmapToBase64(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 100. Flag 0 is Base64.DEFAULT, which inserts line breaks into
        // the encoded text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] toByteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return Base64.encodeToString(toByteArray, 0);
    }

    // Reads the stored uid, or creates and stores a new random one on first use.
    public static String getUid() {
        String readFile;
        if (FeedbackFiles.fileExists(".uid.txt")) {
            // Returns the file content as read: an existing but empty uid file yields the empty
            // string, and a read error yields null.
            readFile = FeedbackFiles.readFile(FeedbackFiles.getFeedbackDir(), ".uid.txt");
        } else {
            FeedbackFiles.createFile(FeedbackFiles.getFeedbackDir(), ".uid.txt");
            readFile = generateRandomDigits(20);
            if (!(readFile.equals("") || readFile == null)) {
                FeedbackFiles.writeFile(readFile, FeedbackFiles.getFeedbackDir(), ".uid.txt");
            }
        }
        return readFile;
    }

    public static String generateRandomDigits(int length) {
        List arrayList = new ArrayList();
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < length; i++) {
            // Math.random() * 10 lies in [0, 10), and the cast truncates it to a digit from 0 to
            // 9. Digits are appended as text, so leading zeros are kept.
            stringBuffer.append((int) (Math.random() * 10.0d));
        }
        String digits = stringBuffer.toString();
        if (arrayList.contains(digits)) {
            generateRandomDigits(length);
            return "";
        }
        arrayList.add(digits);
        return digits;
    }

    public static JSONArray toJsonArray(List<FeedbackMessage> list) {
        JSONArray jSONArray = new JSONArray();
        // Only content, display time, source and the read flag are written; the timestamp is
        // dropped. A message that fails to serialize is skipped and the others are kept.
        for (int i = 0; i < list.size(); i++) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("content", list.get(i).getContent());
                jSONObject.put("time", list.get(i).getTime());
                jSONObject.put("source", list.get(i).getSource());
                jSONObject.put("read", list.get(i).isRead());
                jSONArray.put(jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jSONArray;
    }

    public static boolean isNetworkConnected(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (!(allNetworkInfo == null || allNetworkInfo.length <= 0)) {
                // Returns true as soon as any network reports CONNECTED. A missing manager or an
                // empty network list counts as offline.
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
