/*
 * Background service for feedback replies. onCreate prepares a request object holding the user id,
 * the product name and the stored time (0 by default), and creates a ServiceMessageHandler.
 * Binding starts PollServiceThread, and each start command starts a ServiceStartThread.
 * sendReplyRequest posts a body to the reply endpoint; on HTTP 200 it keeps the last response line
 * in lastReply and signals replyHandler with the caller's code.
 */
package com.camera.function.main.feedback;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFeedBackService extends Service {

    public JSONObject requestJson;
    public JSONArray feedbackArray;
    public List<FeedbackMessage> feedbackItems;
    public FeedbackMessage feedbackItem;
    private Thread pollThread;
    /**
     * Computed once, when this class loads, from productName at that moment; later changes to
     * productName do not alter it.
     */
    public static final String updateAction = "feedback.intent.action.UPDATE." + CameraFeedBackMoreActivity.productName;
    SharedPreferences preferences;
    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    public int pollInterval = 10 * 60 * 1000;
    public String lastReply;
    public String pendingMessage;
    public Handler replyHandler;
    boolean isBound = false;
    public static boolean isRunning;

    public GetFeedBackService()
    {

    }

    public IBinder onBind(Intent intent)
    {
        // Only one poll thread is started per binding, and onUnbind clears the reference so a
        // later bind starts a new one. The old thread is not stopped here.
        if (pollThread == null)
        {
            isBound = true;
            pollThread = new PollServiceThread(this);
            pollThread.start();
        }
        return null;
    }

    public void onCreate()
    {
        super.onCreate();
        feedbackArray = new JSONArray();
        requestJson = new JSONObject();
        feedbackItems = new ArrayList<>();
        feedbackItem = new FeedbackMessage();
        preferences = getSharedPreferences("cache", MODE_PRIVATE);
        try
        {
            requestJson.put("uid", FeedbackUtils.getUid());
            requestJson.put("product_name", CameraFeedBackMoreActivity.productName);
            requestJson.put("time", preferences.getLong("time", 0));
        } catch (JSONException jsonException)
        {
            jsonException.printStackTrace();
        }
        if (replyHandler == null)
        {
            replyHandler = new ServiceMessageHandler(this);
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
        feedbackArray = null;
        feedbackItem = null;
        feedbackItems = null;
        lastReply = null;
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        new ServiceStartThread(this).start();
        return super.onStartCommand(intent, flags, startId);
    }

    public boolean onUnbind(Intent intent)
    {
        isBound = false;
        pollThread = null;
        return super.onUnbind(intent);
    }

    /**
     * success is not a result flag but the message code sent to replyHandler. The method returns
     * false on every path, so callers learn of a reply only through that message. Any failure is
     * logged, and then nothing is sent.
     */
    public boolean sendReplyRequest(String reply, int success)
    {
        URL url;
        try
        {
            url = new URL("http://" + FeedbackUtils.serverAddress("203.0.113.10:8000") + "/web_feedback_wallpaper/feedback/reply.php");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            //x-www-form-urlencoded
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Charset", "utf-8");
            conn.connect();
            OutputStream os = conn.getOutputStream();
            // The body is written with the platform default charset. The streams and connection
            // are closed only on the 200 path.
            os.write(reply.getBytes());
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                InputStream is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line;
                lastReply = "";
                // Each line overwrites the previous one, so a three-line reply leaves only the
                // third in lastReply. An empty body leaves an empty string.
                while ((line = reader.readLine()) != null)
                {
                    lastReply = line;
                }
                is.close();
                os.close();
                conn.disconnect();
                Message message = new Message();
                message.what = success;
                replyHandler.sendMessage(message);
            }
            return false;
        } catch (MalformedURLException murlException)
        {
            murlException.printStackTrace();
        } catch (IOException ioException)
        {
            ioException.printStackTrace();
        }
        return false;
    }

}
