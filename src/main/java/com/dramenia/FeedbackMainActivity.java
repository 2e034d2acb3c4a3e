/*
 * Runs a feedback screen where the user picks Issue or Suggestion, types a message against a
 * 1000-character counter, can attach a gallery image, and posts the result as JSON from a worker
 * thread. Worker threads report back through a main-thread Handler with what codes 100 (sent), 200
 * (failed) and 300 (stored history read), and the handler updates the chat list and its adapter.
 * Chat history is read from CHATDATA.txt in a directory named by productName during initViews and
 * written back in onStop. Between onStart and onStop a receiver prepends messages broadcast by
 * FeedbackGetFeedBackService, and unsent text is kept in the "cache" preferences under
 * content_cache.
 */
package com.dramenia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.image.singleselector.util.BitmapOrientation;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click listener for the add-image area, the submit button and the
 * delete-image icon, and onClick tells them apart by view id.
 */
public class FeedbackMainActivity extends AppCompatActivity implements OnClickListener {
    /**
     * product name
     */
    public static String productName = "Cuji";
    /**
     * product version string
     */
    public String productVersion;
    /**
     * product version code
     */
    public String productVersionCode;
    /**
     * Static, so it is shared by every instance; the list touch listener sets it to true, and
     * nothing in this class reads it or sets it to false.
     */
    public static boolean isTouched = true;
    private EditText messageEdit;
    private TextView countText;
    private ImageView deleteImage;
    private ImageView imageView;
    private TextView submitButton;
    private RelativeLayout addImageLayout;
    private TextView addImageText;
    private ListView listView;
    /**
     * Holds the single feedbackInfo only while a send is running: onClick adds it, the sender
     * thread's finally block clears it, and buildJson reads only element 0.
     */
    private List<FeedbackInfo> feedbackList;
    /**
     * One reused record: device and product fields are filled once in initViews, type, content and
     * image are set on each submit, and the image fields are cleared after a successful send or a
     * delete.
     */
    private FeedbackInfo feedbackInfo;
    /**
     * Text of the latest submit, read later by the handler to build the chat entry on 100 or to
     * re-cache the draft on 200.
     */
    private String content;
    /**
     * Decoded picked image, encoded into feedbackInfo on submit and recycled on delete or destroy.
     */
    private Bitmap imageBitmap;
    /**
     * Snapshot of chatList built on the main thread in onStop and handed to the writer thread,
     * which sets it back to null after writing.
     */
    private JSONArray jsonCache;
    // build a progressDialog
    private ProgressDialog progressDialog;
    /**
     * Created once in initViews; every worker-thread result goes through it so that views are
     * touched only on the main thread.
     */
    private Handler handler;
    /**
     * Preferences file "cache"; keys used here are content_cache for the unsent draft and time for
     * the receiver's timestamp.
     */
    private SharedPreferences cache;
    private Editor editor;
    private ChatMessage chatMessage;
    //for chatList and the feedback list
    private List<ChatMessage> chatList;
    private ChatAdapter chatAdapter;
    /**
     * Raw file text set by the loader thread before it posts 300; the handler parses it there.
     */
    private String chatData;
    //this radioGroup is for item type choosing which is issue or suggestion
    private RadioGroup typeChosen;
    private RadioButton issueRadio;
    private RadioButton suggestionRadio;
    //connect service
    private ServiceConnection serviceConnection = new ServiceConnection() {

        // Both callbacks ignore their arguments; the BIND_AUTO_CREATE binding in onStart only
        // keeps the service created until unbindService in onStop.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }
    };
    //BroadcastReceiver to receive content
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the service's own action; received messages go in at index 0, so they
            // appear before the entries already in the list.
            if (TextUtils.equals(intent.getAction(), FeedbackGetFeedBackService.BROADCAST_ACTION)) {
                String string = intent.getStringExtra("data");
                if (!TextUtils.isEmpty(string)) {
                    List<ChatMessage> list = ChatUtils.parseReceivedMessages(string);
                    chatList.addAll(0, list);
                    if (!chatList.isEmpty()) {
                        // Despite the name, the loop keeps the largest timestamp: timestamps 5, 9
                        // and 7 store 9. Because it starts at 0, a list whose timestamps are all
                        // zero or negative stores 0.
                        long minTime = 0;
                        for (ChatMessage message : chatList) {
                            minTime = minTime < message.getTimestamp() ? message.getTimestamp()
                                    : minTime;
                        }
                        // commit writes synchronously on the main thread, so the value is saved
                        // before the adapter refresh.
                        editor.putLong("time", minTime).commit();
                    }
                    chatAdapter.notifyDataSetChanged();
                }
            }
        }

    };

    /**
     * pick an image
     *
     * @param requestCode request code
     */
    private void pickImage(int requestCode) {
        // The pick result comes back in onActivityResult with the same request code, which handles
        // only code 1. Any exception from starting the intent, such as no app able to handle the
        // pick, becomes a toast instead of a crash.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.makeText(this, getResources().getString(StringRes.feedback_no_find_image), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * json build
     *
     * @param list feedback list
     * @return json
     * @throws JSONException JSONException
     */
    public String buildJson(List<FeedbackInfo> list) throws JSONException {
        // Only the first list element is serialized, so a list of several records sends just one;
        // a null or empty list returns an empty string.
        JSONObject json = new JSONObject();
        if (list != null && list.size() > 0) {
            json.put("uid", list.get(0).getUid());
            json.put("feedback_type", list.get(0).getFeedbackType());
            json.put("content", list.get(0).getContent());
            json.put("email", list.get(0).getEmail());
            json.put("phone_model", list.get(0).getPhoneModel());
            json.put("android_version", list.get(0).getAndroidVersion());
            json.put("country", list.get(0).getCountry());
            json.put("operator", list.get(0).getOperator());
            json.put("image", list.get(0).getImage());
            json.put("screenshot", list.get(0).getScreenshot());
            json.put("product_name", list.get(0).getProductName());
            json.put("product_version", list.get(0).getProductVersion());
            json.put("product_version_code", list.get(0).getProductVersionCode());
            return json.toString();
        } else {
            return "";
        }
    }

    /**
     * init view
     */
    @SuppressLint("HandlerLeak")
    public void initViews() {
        /**
         * UI object
         */
        messageEdit = findViewById(IdRes.feedback_et_message);
        countText = findViewById(IdRes.feedback_et_count);
        // Sets the starting counter text; the watcher replaces it on the first text change.
        countText.setText(getResources().getString(StringRes.feedback_tv_message_count));
        deleteImage = findViewById(IdRes.feedback_tv_image_delete);
        // The delete icon stays hidden until onActivityResult finds a path for the picked image.
        deleteImage.setVisibility(View.GONE);
        deleteImage.setOnClickListener(this);
        imageView = findViewById(IdRes.feedback_iv);
        submitButton = findViewById(IdRes.feedback_btn_submit);
        addImageLayout = findViewById(IdRes.feedback_rl_addimage);
        addImageLayout.setClickable(true);
        addImageText = findViewById(IdRes.feedback_tv_addimage);
        listView = findViewById(IdRes.feedback_lv_message);
        /**
         * set UI
         */
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage(getResources().getString(StringRes.feedback_sending));
        // The watcher must be attached before the cached draft is restored below, so that setText
        // also updates the counter.
        messageEdit.addTextChangedListener(watcher);// set listening
        addImageLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        typeChosen = findViewById(IdRes.feedback_type_rg);
        issueRadio = findViewById(IdRes.feedback_issue_rb);
        suggestionRadio = findViewById(IdRes.feedback_suggestion_rb);

        feedbackList = new ArrayList<>();
        feedbackInfo = new FeedbackInfo();
        chatList = new ArrayList<>();
        cache = getSharedPreferences("cache", MODE_PRIVATE);
        editor = cache.edit();
        // Restores a draft saved by a failed or offline send; after a successful send the key
        // holds an empty string, so the field starts empty.
        messageEdit.setText(cache.getString("content_cache", ""));
        if (jsonCache == null) {
            jsonCache = new JSONArray();
        }
        // The product fields are read here, so onCreate has to set productVersion and
        // productVersionCode before calling initViews.
        feedbackInfo.setUid(ChatUtils.getUid(this));
        feedbackInfo.setPhoneModel(android.os.Build.MODEL);// phone model
        feedbackInfo.setAndroidVersion(android.os.Build.VERSION.RELEASE);// android version
        feedbackInfo.setCountry("");// country
        feedbackInfo.setOperator("");// operator
        feedbackInfo.setProductName(productName);// product name
        feedbackInfo.setProductVersion(productVersion);// product version
        feedbackInfo.setProductVersionCode(productVersionCode);// product version code
        // Handler() binds to the looper of the calling thread, which here is the main thread from
        // onCreate, so every case below runs on the UI thread.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Success: the sent text is added at the top of the chat as a type 0 entry
                        // stamped with the local time, and the draft, input and image state are
                        // reset.
                        case 100:
                            progressDialog.cancel();
                            // clear radio
                            typeChosen.clearCheck();
                            ToastUtil.makeText(FeedbackMainActivity.this, FeedbackMainActivity.this.getResources().getString(StringRes.feedback_succeed), Toast.LENGTH_SHORT)
                                    .show();
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            chatMessage = new ChatMessage();
                            chatMessage.setTime(sdf.format(new Date()));
                            chatMessage.setContent(content);// message
                            chatMessage.setType(0);
                            chatMessage.setSelected(true);
                            chatList.add(0, chatMessage);
                            // Clearing the stored draft keeps the next initViews from restoring
                            // text that was already sent.
                            editor.putString("content_cache", "").commit();
                            messageEdit.setText("");
                            // Image state is cleared only now; onClick already reset the preview
                            // drawable when the send started.
                            imageBitmap = null;
                            feedbackInfo.setImage(null);
                            feedbackInfo.setScreenshot(null);
                            addImageText.setText(getResources().getString(StringRes.feedback_add_image));
                            deleteImage.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            addImageLayout.setClickable(true);
                            chatAdapter.notifyDataSetChanged();

                            break;

                        // Failure leaves the input and image as they are and stores the text, so
                        // the next initViews restores it.
                        case 200:
                            progressDialog.cancel();
                            ToastUtil.makeText(FeedbackMainActivity.this, FeedbackMainActivity.this.getResources().getString(StringRes.feedback_fail), Toast.LENGTH_SHORT)
                                    .show();
                            editor.putString("content_cache", content);
                            editor.commit();
                            break;
                        // Stored history is appended after any entries the receiver may already
                        // have prepended; an empty or null file adds nothing but still refreshes
                        // the list.
                        case 300:
                            // 显示已有消息记录
                            if (chatData == null || chatData.equals("")) {
                                //doNothing
                            } else {
                                List<ChatMessage> list = ChatUtils.parseStoredMessages(chatData);
                                chatList.addAll(list);
                            }
                            chatAdapter.notifyDataSetChanged();
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }

        // Creates the history file if needed, reads it off the main thread, then posts 300.
        // chatAdapter is assigned only after this thread starts, but the 300 message is handled on
        // the main thread after initViews returns, so the adapter is set by then.
        new Thread() {
            @Override
            public synchronized void run() {
                String filename = "CHATDATA.txt";
                FileUtils.createFile(FileUtils.getDirectory(FeedbackMainActivity.this, productName), filename);
                chatData = FileUtils.readFile(FileUtils.getDirectory(FeedbackMainActivity.this, productName), filename);
                Message msg = new Message();
                msg.what = 300;
                handler.sendMessage(msg);
            }
        }.start();
        chatAdapter = new ChatAdapter(FeedbackMainActivity.this, chatList);
        listView.setAdapter(chatAdapter);
        // Every touch marks all entries as selected; returning false leaves the event to the
        // ListView, so scrolling and item clicks still work.
        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /**
                 * 点击后都处于选中
                 */
                for (int i = 0; i < chatList.size(); i++) {
                    chatList.get(i).setSelected(true);
                }
                chatAdapter.notifyDataSetChanged();
                isTouched = true;
                return false;
            }
        });
    }

    /**
     * 执行数据上传
     *
     * @param json paramater
     * @return the submit state
     * @throws IOException the IOException
     */
    public boolean postFeedback(String json) throws IOException {
        // Performs blocking network I/O, so it is called from the sender thread in onClick.
        // IOExceptions reach that caller, which turns them into the failure message.
        String httpUrl = "https://service.example/submit.php";
        URL url = new URL(httpUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the connect timeout is set, at 5000 ms; getResponseCode waits with the connection's
        // default read timeout.
        conn.setConnectTimeout(5000);
        // 设置允许输入与输出
        conn.setDoInput(true);
        conn.setDoOutput(true);
        // 设置不使用缓存，不管资源是否有效
        conn.setUseCaches(false);
        // 设置http连接方式
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Charset", "utf-8");
        // 开始连接
        conn.connect();
        // 初始化一个输出流，开始提交数据到web
        OutputStream os = conn.getOutputStream();
        // The body is FormEncoder.encode(json) converted to bytes with the platform default
        // charset, since getBytes() takes no charset here.
        os.write(FormEncoder.encode(json).getBytes());
        // 提交数据到web
        os.flush();
        os.close();
        // 判断是否提交成功
        int respondCode = conn.getResponseCode();
        String string = "" + respondCode;
        conn.disconnect();
        conn = null;

        // Only an exact 200 counts as success; 201 or 204 returns false and leads to the failure
        // message.
        return respondCode == 200;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermission() {
        try {
            // API 33 and later need READ_MEDIA_IMAGES to read gallery images, while older versions
            // use READ_EXTERNAL_STORAGE. The rationale dialog cannot be cancelled and has only an
            // Allow button, so it closes only by starting the request with code 1, which
            // onRequestPermissionsResult handles. Nothing is shown when the permission is already
            // granted.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                if ((checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED)) {
                    new AlertDialog.Builder(this)
                            .setMessage(
                                    StringRes.feedback_request_permission_toast)
                            .setCancelable(false).setPositiveButton(
                            StringRes.feedback_allow,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
                                }
                            }).show();

                }
            } else {
                if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    new AlertDialog.Builder(this)
                            .setMessage(
                                    StringRes.feedback_request_permission_toast)
                            .setCancelable(false).setPositiveButton(
                            StringRes.feedback_allow,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                                }
                            }).show();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * activity result
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the one pickImage(1) uses; cancelled picks and missing data are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {

            Uri uri = data.getData();
            // get image form uri
            try {
                // If decoding throws, the exception is swallowed, imageBitmap keeps its previous
                // value and the preview stays as it was.
                imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                if (imageBitmap != null) {
                    imageView.setImageBitmap(imageBitmap); // display IMG
                }
            } catch (Exception e) {
            }

            // get image path form uri
            String[] pro = {MediaStore.Images.Media.DATA};
            // The file path comes from the DATA column; when the provider has no such column the
            // index is negative and the path becomes null.
            Cursor cursor = getContentResolver().query(uri, pro, null, null, null);
            if (cursor != null) {
                int column = cursor.getColumnIndex(pro[0]);
                imagePath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;

                // With no path, the label, delete icon and clickability stay unchanged, though a
                // decoded bitmap is still kept and is encoded on the next submit.
                if (!TextUtils.isEmpty(imagePath)) {
                    imagePath = ChatUtils.getFileName(imagePath);
                    feedbackInfo.setScreenshot(imagePath);
                    addImageText.setText(imagePath);

                    deleteImage.setVisibility(View.VISIBLE);
                    // The add area stops taking clicks, so a second image can be picked only after
                    // the delete icon resets the area.
                    addImageLayout.setClickable(false);
                }
                cursor.close();
            }
        }
    }

    /**
     * Path of the picked image after ChatUtils.getFileName, stored in feedbackInfo as the
     * screenshot and shown as the add-image label.
     */
    private String imagePath;
    /**
     * textwatch
     */
    private final TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @SuppressLint("DefaultLocale")
        @Override
        public void afterTextChanged(Editable editable) {
            // Shows the current length against 1000, for example 12 characters give "12 / 1000".
            // The colour turns red once the length reaches 1001, and nothing in this watcher sets
            // it back.
            countText.setText(String.format("%s / 1000", "" + editable.length()));
            if (editable.length() >= 1001) {
                countText.setTextColor(Color.RED);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // choose:add image
        if (v.getId() == IdRes.feedback_rl_addimage) {
            // The code passed here must match the requestCode check in onActivityResult.
            pickImage(1);
        } else if (v.getId() == IdRes.feedback_btn_submit) {
            // A type must be chosen and the text must be non-empty before anything is sent; either
            // failure only shows a toast and returns.
            if (!issueRadio.isChecked() && !suggestionRadio.isChecked()) {
                com.dramenia.ToastUtil.makeText(this, "Choose from Issue and Suggestion", Toast.LENGTH_LONG)
                        .show();
                return;
            } else {
                content = messageEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    com.dramenia.ToastUtil.makeText(this, "Please input text", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            String type = "";
            // At least one button is checked by this point, so anything other than Issue is sent
            // as suggestion.
            if (issueRadio.isChecked()) {
                type = "issue";
                feedbackInfo.setFeedbackType(type);
            } else {
                type = "suggestion";
                feedbackInfo.setFeedbackType(type);
            }
            // The dialog is shown before the network check; the offline branch cancels it, and the
            // handler cancels it for either result of a send.
            progressDialog.show(); // show dialog
            feedbackInfo.setContent(content);// message
            feedbackInfo.setEmail("");// email address
            // check image gotten or not
            if (imageBitmap != null) {
                // If encoding throws, the send goes on without updating the image field.
                try {
                    feedbackInfo.setImage(ChatUtils.encodeBitmap(imageBitmap));// image
                } catch (IOException e1) {
                    e1.printStackTrace();
                    String string = "" + e1;
                }
            }
            /**
             * post method
             */
            try {
                if (BitmapOrientation.isNetworkAvailable(this)) {
                    // The thread reads the shared feedbackInfo object when it runs, not a copy
                    // taken at this point.
                    feedbackList.add(feedbackInfo);
                    new Thread() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            try {
                                String data = buildJson(feedbackList);
                                if (postFeedback(data)) {
                                    msg.what = 100;
                                } else {
                                    msg.what = 200;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                msg.what = 200;
                            } finally {
                                // The list is emptied whether the post succeeds, fails or throws,
                                // so the next submit again sends one record.
                                feedbackList.clear();
                            }
                            handler.sendMessage(msg);
                        }
                    }.start();
                    // The preview returns to the add-image drawable at once, while imageBitmap and
                    // the label are reset only when message 100 arrives.
                    imageView.setImageResource(DrawableRes.feedback_ic_addimg);
                } else {
                    ToastUtil.makeText(this,
                            getResources().getString(StringRes.feedback_fail_by_without_network),
                            Toast.LENGTH_SHORT).show();
                    // Offline, nothing is posted; the draft is saved to content_cache, where the
                    // next initViews reads it back.
                    editor.putString("content_cache", content);
                    editor.commit();
                    progressDialog.cancel();
                }

            } catch (Exception e) {
            }
        } else if (v.getId() == IdRes.feedback_tv_image_delete) {
            // The isRecycled check prevents recycling twice; after this the next submit sends no
            // image.
            if (imageBitmap != null && !imageBitmap.isRecycled()) {
                imageBitmap.recycle();
                imageBitmap = null;
            }
            feedbackInfo.setImage(null);
            feedbackInfo.setScreenshot(null);
            addImageText.setText(getResources().getString(StringRes.feedback_add_image));
            deleteImage.setVisibility(View.GONE);
            imageView.setImageResource(DrawableRes.feedback_ic_addimg);
            addImageLayout.setClickable(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the toolbar and action bar come first, then the permission check, then
        // the product fields that initViews reads, and the window colours last.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.feedback_activity_main);
        /**
         * show anctionbar
         */
        Toolbar toolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        /**
         * ActionBar
         */
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(StringRes.feedback_title_name);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // checkSelfPermission and requestPermissions exist only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermission();
        }
        Intent intent = getIntent();
        String action = intent.getAction();
        // The custom action passes the product version fields as intent extras.
        if ("feedback.intent.openactivity".equals(action)) {
            productName = getPackageName();
            productVersion = intent.getStringExtra("product_version");
            productVersionCode = intent.getStringExtra("product_version_code");
            getResources().getColor(ColorRes.feedback_title_color);
        }
        // These run on every path after the action branch, so the values that reach initViews are
        // always the package name, "1.0" and "1".
        productName = getPackageName();
        productVersion = "1.0";
        productVersionCode = String.valueOf(1);
        getResources().getColor(ColorRes.feedback_title_color);

        initViews();
        /**
         * setting the status and ActionBar color on API>=21
         */
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFFF6F9FB);

            View decorView = window.getDecorView();
            ColorDrawable colorDrawable = new ColorDrawable(0xFFF6F9FB);
            window.getDecorView().setBackgroundDrawable(colorDrawable);
            // Fitting system windows keeps the content out from under the coloured status bar.
            decorView.setFitsSystemWindows(true);

            if (actionBar != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(0xFFF6F9FB));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // onStop has already copied chatList into jsonCache by the time this runs, so clearing the
        // list here does not touch the saved history.
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
        if (chatList != null) {
            chatList.clear();
        }
        if (feedbackList != null) {
            feedbackList.clear();
        }
        chatData = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here: the activity finishes with no enter animation and
            // AnimRes.activity_out as its exit.
            this.finish();
            this.overridePendingTransition(0, AnimRes.activity_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the same way as Back but still returns the superclass result instead of
        // true.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            this.overridePendingTransition(0, AnimRes.activity_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // A granted permission still closes the screen when there is no network; a denied
                // one shows a toast and the screen stays open. Case 1 then falls through to the
                // default break, which does nothing more.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!BitmapOrientation.isNetworkAvailable(this)) {
                        Toast.makeText(getApplicationContext(), StringRes.feedback_fail_by_without_network, Toast.LENGTH_LONG).show();
                        FeedbackMainActivity.this.finish();
                        FeedbackMainActivity.this.overridePendingTransition(0,
                                AnimRes.activity_out);
                    }
                } else {
                    // Permission Denied
                    com.dramenia.ToastUtil.makeText(
                                    FeedbackMainActivity.this.getApplicationContext(),
                                    "It's a pity!",
                                    Toast.LENGTH_LONG).show();
                }
            }
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding and registering here pair with unbindService and unregisterReceiver in onStop.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of the receiver.
        Intent intent = new Intent(this,
                FeedbackGetFeedBackService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FeedbackGetFeedBackService.BROADCAST_ACTION);
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The snapshot is taken on the main thread so that the writer thread never iterates
        // chatList while the receiver or handler may change it.
        jsonCache = ChatUtils.toJsonArray(chatList);
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                String filename = "CHATDATA.txt";
                // A run that finds the cache already written and dropped by an earlier stop has
                // nothing to save.
                if (jsonCache != null) {
                    FileUtils.writeFile(jsonCache.toString(), FileUtils.getDirectory(FeedbackMainActivity.this, productName), filename);
                    jsonCache = null;
                }
            }

        }).start();
        // These undo the bind and registration from onStart, so the receiver gets no broadcasts
        // while the activity is stopped.
        unbindService(serviceConnection);
        unregisterReceiver(receiver);
    }
}
