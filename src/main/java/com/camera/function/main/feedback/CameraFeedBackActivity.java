/*
 * Screen for sending feedback text with up to four gallery images. Tapping the add area opens the
 * system image picker, and onActivityResult resolves the pick to a file path and hands the whole
 * list to ImageAdapter. On submit with a network, each image the adapter reports is decoded at
 * reduced size and written as a JPEG under the public Pictures folder. The text and those files
 * are then posted through OkGo, and FeedbackSendCallback handles the reply. A receiver for
 * "refresh_image_path" is registered from onCreate to onDestroy.
 */
package com.camera.function.main.feedback;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.blankj.utilcode.util.ImageUtils;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class CameraFeedBackActivity extends AppCompatActivity implements View.OnClickListener {

    Button submitButton;

    private EditText messageEdit;

    private String content;

    private RelativeLayout addImageLayout;

    private LinearLayout backLayout;

    private RecyclerView recyclerView;

    private StaggeredGridLayoutManager layoutManager;

    /**
     * Holds the picked paths for display; submit reads the images back from here rather than from
     * imagePaths.
     */
    ImageAdapter adapter;

    /**
     * Shared by every decode on submit; initViews sets inSampleSize to 8 before any submit can
     * run.
     */
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    /**
     * Paths picked on this screen, capped at four by onActivityResult and passed whole to the
     * adapter after each pick.
     */
    ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Files queued for upload. Entries are appended on each submit and read by index to name the
     * file1..fileN form fields.
     */
    ArrayList<File> imageFiles = new ArrayList<>();

    private TextWatcher textWatcher = new SendButtonTextWatcher(this);

    private BroadcastReceiver receiver = new RefreshImageReceiver(this);

    /**
     * Opens the gallery picker; 1 is the only request code onActivityResult acts on. If no
     * activity can take the pick intent, the failure is caught and a toast is shown instead.
     */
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
                ToastHelper.makeText(CameraFeedBackActivity.this, getResources().getString(R.string.feedback_no_find_image), Toast.LENGTH_SHORT).show();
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
            // The picked content URI is matched by its last path segment, so a URI ending in /42
            // looks for the row whose _id is "42".
            String path = data.getData().toString();
            int index = path.lastIndexOf(File.separator);
            String id = path.substring(index + 1);
            String[] proj = { "_id", "_data" };
            // Queries every external image and scans all rows for that id to read its _data file
            // path. The scan does not stop at the first match.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    String curretnId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                    if (curretnId.equals(id))
                    {
                        String datas = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        // Once four paths are held, a further pick is ignored and the matched path
                        // is not added.
                        if (imagePaths.size() < 4)
                        {
                            imagePaths.add(datas);
                        }
                    }
                }
                cursor.close();
            }
            // Runs even when nothing new was added, so the adapter is refreshed with the same
            // list.
            adapter.setImages(imagePaths);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.back_layout)
        {
            finish();
        } else if (v.getId() == R.id.feedback_rl_addimage)
        {
            pickImage(1);
        }
        else if (v.getId() == R.id.feedback_btn_submit)
        {
            // Without a network nothing is encoded or sent; only a toast is shown.
            if (ResourceDbLoader.isNetworkAvailable(this))
            {
                if (messageEdit != null)
                {
                    content = messageEdit.getText().toString().trim();
                }
                ArrayList<String> list = null;
                if (adapter != null)
                {
                    list = adapter.getImages();
                }
                if (list != null)
                {
                    int size = list.size();
                    if (size > 0)
                    {
                        // Re-encode the selected images as JPEG files for upload
                        for (int i = 0; i < size; i++)
                        {
                            try
                            {
                                // With inSampleSize 8 each side is decoded at one eighth, so a
                                // 4000x3000 photo becomes about 500x375 before re-encoding.
                                Bitmap bitmap = BitmapFactory.decodeFile(list.get(i).toString(), decodeOptions);
                                // The i-th image is written as fileN.jpg, with N = i + 1, in a
                                // feedbak folder, replacing any earlier file of that name. The
                                // second File object below points to the same path.
                                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "feedbak" + File.separator
                                        + "file" + (i + 1) + ".jpg");
                                ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
                                File normalImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "feedbak" + File.separator
                                        + "file" + (i + 1) + ".jpg");
                                imageFiles.add(normalImageFile);
                            } catch (Exception e)
                            {
                                // A failed decode or save skips only that image: its file is not
                                // queued and the loop continues.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Empty trimmed text stops the send even when images were already prepared.
                if (content.length() > 0)
                {
                    // Tagging the request with the activity groups it under this screen in OkGo.
                    PostRequest postRequest = (PostRequest) OkGo.post("http://" + FeedbackUtils.serverAddress("203.0.113.10:8010") + "/user_feedback/get_user_feedback_data.php").tag(this);
                    postRequest.params("text", content);
                    int size = imageFiles.size();
                    if (size > 0)
                    {
                        for (int i = 0; i < size; i++)
                        {
                            // Files go out as file1, file2, and so on, and the length field
                            // carries how many there are.
                            postRequest.params("file" + (i + 1), imageFiles.get(i));
                        }
                        postRequest.params("length", size);
                    }
                    postRequest.execute(new FeedbackSendCallback(this));
                }
            } else
            {
                try
                {
                    ToastHelper.makeText(CameraFeedBackActivity.this, getResources().getString(R.string.feedback_fail_by_without_network), Toast.LENGTH_SHORT).show();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        IntentFilter changeFilter = new IntentFilter();
        changeFilter.addAction("refresh_image_path");
        // Registered here and unregistered in onDestroy, so the receiver's lifetime matches this
        // activity instance.
        registerReceiver(receiver, changeFilter);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        if (receiver != null)
        {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("CameraFeedBackActivity");
        MobclickAgent.onPause(this);
    }

    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("CameraFeedBackActivity");
        MobclickAgent.onResume(this);
    }

    protected void onStart()
    {
        super.onStart();
    }

    protected void onStop()
    {
        super.onStop();
    }

    public void initViews()
    {
        backLayout = (LinearLayout)findViewById(R.id.back_layout);
        messageEdit = (EditText)findViewById(R.id.feedback_et_message);
        submitButton = (Button)findViewById(R.id.feedback_btn_submit);
        addImageLayout = (RelativeLayout)findViewById(R.id.feedback_rl_addimage);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);

        messageEdit.addTextChangedListener(textWatcher);
        backLayout.setOnClickListener(this);
        addImageLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Four columns, the same as the four-image cap.
        layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        adapter = new ImageAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        decodeOptions.inSampleSize = 8;
        // The button starts disabled and unclickable. Nothing in this class turns it back on, so
        // that is left to the attached text watcher.
        submitButton.setClickable(false);
        submitButton.setEnabled(false);
    }
}
