/*
 * Feedback screen that sends a message, an optional contact and an optional picked image, and
 * shows a message list tied to GetFeedBackService. initViews fills one FeedbackInfo with device
 * and app details and restores any cached draft. onClick adds text, contact and a Base64 picture
 * to that item; online it queues the item in feedbackList for SendChatThread, and offline it saves
 * the text as a draft. onStart binds the service and registers for its update broadcast, and
 * onStop serializes pendingItems into cachedJson, saves them on a worker thread and undoes both.
 * buildFeedbackJson and postFeedback turn the first queued item into a request body and post it.
 */
package com.camera.function.main.feedback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraFeedBackMoreActivity extends Activity implements View.OnClickListener {

    /**
     * The single item reused for every submit: each submit overwrites its fields and adds the same
     * object to feedbackList again.
     */
    private FeedbackInfo feedbackItem;
    List<FeedbackInfo> feedbackList;
    /**
     * Endpoint that postFeedback posts to, built once per instance when the field is initialized.
     */
    private final String feedbackUrl = "http://" + FeedbackUtils.serverAddress("203.0.113.10:8000") + "/web_feedback_wallpaper/feedback/insertdb_back.php";
    public String productVersion;
    public String productVersionCode;
    /**
     * Static, and read by GetFeedBackService for its broadcast action and request body. onCreate
     * overwrites it from the launch intent, and getStringExtra leaves it null when that extra is
     * missing.
     */
    public static String productName = "Pencil Camera";
    public int statusBarColor;

    EditText contentEdit;
    private EditText addressEdit;
    TextView imageNameView;
    Button submitButton;
    private RelativeLayout addImageLayout;
    private ListView messageList;
    private TelephonyManager telephonyManager;

    String content;
    private String email;

    private String imagePath;
    private Bitmap screenshot;

    private SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    JSONArray cachedJson;
    /**
     * Static flag that initViews sets true; nothing in this class sets it false.
     */
    public static boolean isActive = true;

    ProgressDialog progressDialog;
    Handler handler;
    MessageAdapter feedbackAdapter;
    FeedbackMessage pendingItem;
    /**
     * Messages shown in the list. The adapter holds this same list, and onStop serializes it.
     */
    List<FeedbackMessage> pendingItems;
    String pendingContent;

    private ServiceConnection serviceConnection = new ActivityServiceConnection(this);

    public BroadcastReceiver updateReceiver = new ChatDataReceiver(this);

    private TextWatcher contentWatcher = new MoreInputTextWatcher(this);

    private void pickImage(int requestCode)
    {
        Intent intent;
        try
        {
            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, requestCode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                ToastHelper.makeText(CameraFeedBackMoreActivity.this, getResources().getString(R.string.feedback_no_find_image), Toast.LENGTH_SHORT).show();
            } catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        if (requestCode == 1)
        {
            if (resultCode != RESULT_OK)
                return;
            if (data == null)
                return;
            // The full image is loaded for upload. A failed load is swallowed and leaves any
            // earlier screenshot in place.
            Uri originalUri = data.getData();

            try
            {
                screenshot = MediaStore.Images.Media.getBitmap(getContentResolver(), originalUri);
            } catch (Exception e)
            {
            }

            String[] proj = { MediaStore.Images.Media.DATA };
            // Looks up the picked item's file path through its own URI. getFileName then reduces
            // it to the value shown in imageNameView and stored as the image URL.
            Cursor cursor = getContentResolver ().query (originalUri, proj, null, null, null);
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            imagePath = cursor.getString(column_index);
            imagePath = FeedbackUtils.getFileName(imagePath);
            // Stored before the checks below, so even an empty name replaces the earlier value.
            feedbackItem.setImageUrl(imagePath);
            if (!imagePath.equals(""))
            {
                if (imagePath != null)
                {
                    imageNameView.setText(imagePath);
                    // The preview skips the memory and disk caches and shows a 10% thumbnail first
                    // while the full image loads.
                    RequestBuilder<Drawable> builder = com.bumptech.glide.Glide.with((Activity)CameraFeedBackMoreActivity.this).load(originalUri);
                    builder.skipMemoryCache(true);
                    builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                    builder.thumbnail(0.1f);
                    builder.into(imagePreview);
                    findViewById(R.id.image_layout).setVisibility(ImageView.VISIBLE);
                }
            }
            cursor.close();
        }

    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.back)
        {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
        }
        else if (v.getId() == R.id.feedback_rl_addimage)
        {
            pickImage(1);
        }
        else if (v.getId() == R.id.feedback_btn_submit)
        {
            try
            {
                // The dialog is shown before validation, so every early exit below must cancel it.
                // On the online path it stays up after this method returns.
                progressDialog.show();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            content = contentEdit.getText().toString();
            email = addressEdit.getText().toString();
            // Empty text ends the submit. The text is not trimmed, so spaces alone still pass.
            if (content.equals(""))
            {
                progressDialog.cancel();
                return;
            }
            if (content != null)
            {
                feedbackItem.setContent(content);
                if (email != null && !email.equals(""))
                {
                    feedbackItem.setContact(email);
                } else
                {
                    feedbackItem.setContact("");
                }
                // The Base64 picture is stored through setEmail, and buildFeedbackJson sends that
                // value under the image key. If encoding throws, the item keeps whatever value it
                // had before.
                if (screenshot != null)
                {
                    try
                    {
                        String base64 = FeedbackUtils.encodeBitmapToBase64(screenshot);
                        feedbackItem.setEmail(base64);
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                        Log.i("CameraFeedBackMoreActivity", e + "");
                    }
                }
                if (FeedbackUtils.isNetworkConnected(this))
                {
                    // The item is queued before the send thread starts, so the thread finds it in
                    // feedbackList.
                    feedbackList.add(feedbackItem);
                    new SendChatThread(this).start();
                } else
                {
                    try
                    {
                        ToastHelper.makeText(CameraFeedBackMoreActivity.this, getResources().getString(R.string.feedback_fail_by_without_network), Toast.LENGTH_SHORT).show();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Offline, the text is kept under content_cache in the cache preferences, and
                    // initViews puts it back into the editor the next time the screen is built.
                    preferencesEditor.putString("content_cache", content);
                    preferencesEditor.apply();
                    progressDialog.cancel();
                }
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_main);
        Intent intent = getIntent();
        // Only a launch with this action replaces the product fields. Otherwise productName keeps
        // its static value and the version fields stay null.
        if("feedback.intent.openactivity".equals(intent.getAction())){
            this.productName = intent.getStringExtra("product_name");
            this.productVersion = intent.getStringExtra("product_version");
            this.productVersionCode = intent.getStringExtra("product_version_code");
            this.statusBarColor = intent.getIntExtra("status_bar_color", getResources().getColor(R.color.feedback_title_color));
        }
        this.initViews();
        this.getWindow().setBackgroundDrawable(null);
    }

    protected void onDestroy()
    {
        try
        {
            // The bitmap is recycled only if it is still live, and the field is cleared so nothing
            // uses it afterwards.
            if (screenshot != null && !screenshot.isRecycled())
            {
                screenshot.recycle();
                screenshot = null;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (pendingItems != null)
        {
            pendingItems.clear();
        }
        if (feedbackList != null)
        {
            feedbackList.clear();
        }
        pendingContent = null;
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onStart()
    {
        super.onStart();
        Intent intent = new Intent(this, GetFeedBackService.class);
        // Binding starts the service's poll thread and unbinding clears it, so the unbind in
        // onStop pairs with this bind.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter();
        // Listens on the service's own action constant, so both sides use the same string.
        filter.addAction(GetFeedBackService.updateAction);
        registerReceiver(updateReceiver, filter);
    }

    protected void onStop()
    {
        super.onStop();
        // Converts the current messages to JSON on the main thread; SaveChatRunnable then saves
        // them in the background.
        cachedJson = FeedbackUtils.toJsonArray(pendingItems);
        new Thread(new SaveChatRunnable(this)).start();
        unbindService(serviceConnection);
        unregisterReceiver(updateReceiver);
    }


    public void initViews()
    {
        // Both references hold the same view found by R.id.back, cast once as ImageButton and once
        // as ImageView, so the listener is set on it twice.
        backButton = (ImageButton) findViewById(R.id.back);
        backIcon = (ImageView)findViewById(R.id.back);
        contentEdit = (EditText)findViewById(R.id.feedback_et_message);
        addressEdit = (EditText)findViewById(R.id.feedback_et_address);
        imageNameView = (TextView)findViewById(R.id.feedback_tv_image_name);
        submitButton = (Button)findViewById(R.id.feedback_btn_submit);
        addImageLayout = (RelativeLayout)findViewById(R.id.feedback_rl_addimage);
        messageList = (ListView)findViewById(R.id.feedback_lv_message);
        imagePreview = (ImageView)findViewById(com.umeng.umcrash.R.id.image);

        backButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage(getResources().getString(R.string.feedback_sending));
        progressDialog.setCancelable(false);
        contentEdit.addTextChangedListener(contentWatcher);
        addImageLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        feedbackList = new ArrayList<>();
        feedbackItem = new FeedbackInfo();
        pendingItems = new ArrayList<>();
        // The same cache preferences file from which GetFeedBackService reads its time value.
        preferences = getSharedPreferences("cache", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        contentEdit.setText(preferences.getString("content_cache", ""));
        isActive = true;
        if (cachedJson == null)
        {
            cachedJson = new JSONArray();
        }
        telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Setter names do not match the values stored. buildFeedbackJson maps title to uid,
        // appVersion to phone_model, systemVersion to android_version, deviceModel to country,
        // screenSize to operator, language to product_name, country to product_version and
        // networkType to product_version_code.
        feedbackItem.setTitle(FeedbackUtils.getUid());
        feedbackItem.setAppVersion(Build.MODEL);
        feedbackItem.setSystemVersion(Build.VERSION.RELEASE);
        feedbackItem.setDeviceModel(telephonyManager.getNetworkCountryIso());
        feedbackItem.setScreenSize(telephonyManager.getNetworkOperatorName());
        feedbackItem.setLanguage(productName);
        feedbackItem.setCountry(productVersion);
        feedbackItem.setNetworkType(productVersionCode);
        try
        {
            // Overwrites the version values from the intent with the installed package's
            // versionName and versionCode. If the package lookup fails, the intent values remain.
            feedbackItem.setCountry(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            feedbackItem.setNetworkType(String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        if (handler == null)
        {
            handler = new MoreMessageHandler(this);
        }
        new LoadChatThread(this).start();
        // The adapter shares pendingItems, so changes to that list show up once the adapter is
        // notified.
        feedbackAdapter = new MessageAdapter(this, pendingItems);
        messageList.setAdapter(feedbackAdapter);
        messageList.setOnTouchListener(new ChatTouchListener(this));
    }

    public String buildFeedbackJson(List<FeedbackInfo> items) throws JSONException {

        String s = "";

        JSONObject json = new JSONObject();

        // Only the first item is used. A null or empty list gives an empty string rather than
        // "{}".
        if (items != null && items.size() > 0)
        {

            json.put("uid", items.get(0).getTitle());
            json.put("content", items.get(0).getContent());
            json.put("email", items.get(0).getContact());
            json.put("phone_model", items.get(0).getAppVersion());
            json.put("android_version", items.get(0).getSystemVersion());
            json.put("country", items.get(0).getDeviceModel());
            json.put("operator", items.get(0).getScreenSize());
            json.put("image", items.get(0).getEmail());
            json.put("screenshot", items.get(0).getImageUrl());
            json.put("product_name", items.get(0).getLanguage());
            json.put("product_version", items.get(0).getCountry());
            json.put("product_version_code", items.get(0).getNetworkType());

            s = json.toString();
        }

        return s;
    }

    /**
     * Sends the JSON text as the raw body with a form content type and returns true only for HTTP
     * 200. The call blocks on the network, so Android requires it off the main thread. There is a
     * 5-second connect timeout but no read timeout.
     */
    public boolean postFeedback(String json) throws IOException {
        boolean suceess = false;

        URL url = new URL(feedbackUrl);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        conn.setConnectTimeout(5000);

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

        // String.getBytes without a charset uses the platform default encoding.
        os.write(json.getBytes());
        os.flush();
        os.close();
        // Reading the response code completes the request; the response body is never read.
        int code = conn.getResponseCode();
        Log.i("CameraFeedBackMoreActivity", code + "");
        conn.disconnect();
        if (code == 200)
        {
            suceess = true;
        }
        return suceess;
    }

    private ImageView backIcon;

    private ImageButton backButton;

    private ImageView imagePreview;
}
