/*
 * Shows a finished image and shares it through chooser intents. onCreate must call findViews
 * before loadImageAndBindClicks, since the latter reads imagePath and the views that findViews
 * fills. Four app buttons share to a fixed package when detectInstalledShareApps has found it
 * installed; otherwise they show a toast. The more button offers any app instead. Both share paths
 * pass a content URI from getMediaUri on Android 7.0 and later, and a file URI before that.
 */
package com.image.singleselector;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.image.singleselector.imageanim.PicViewActivity;
import com.image.singleselector.toast.ToastHelper;
import com.image.singleselector.util.AppInfo;
import com.image.singleselector.util.AppScanner;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Taken from the "extra_output" intent extra, else from a saved preference. If it is still
     * null, no image is shown; app buttons then send nothing, and the more button shows "Error!".
     */
    private String imagePath;

    @Override
    public void onClick(View v) {
        if (v
                == backButton) {
            // Each branch checks and then resets the same lastClickTime, so a tap on any button
            // within 500 ms of the previous accepted tap is dropped.
            if (System.currentTimeMillis() - lastClickTime > 500) {
                finish();
                ShareActivity.this.overridePendingTransition(0, AnimIds.activity_out);
                MobclickAgent.onEvent(ShareActivity.this, "savepage_click_back");
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v
                == profileImage) {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                // The viewer receives the path together with the thumbnail's on-screen rectangle
                // and its scale type. The default activity transition is turned off with 0, 0.
                Intent bigPic = new Intent(ShareActivity.this, PicViewActivity.class);
                bigPic.putExtra("image_file", imagePath);

                Rect r = new Rect();
                profileImage.getGlobalVisibleRect(r);
                bigPic.putExtra("rect", r);
                bigPic.putExtra("scaleType", profileImage.getScaleType());
                startActivity(bigPic);
                overridePendingTransition(0, 0);
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v
                == instagramButton) {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                String eventString = "instagram";
                MobclickAgent.onEvent(ShareActivity.this, "savepage_click_share_para", eventString);
                // The flag becomes true only through detectInstalledShareApps; until that has run,
                // every app button shows the not-installed toast. The timestamp below still
                // advances in that case.
                if (instagramInstalled) {
                    shareToPackage("com.instagram.android");
                } else {
                    try {
                        ToastHelper.makeText(ShareActivity.this, "You have not installed this app", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v
                == twitterButton) {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                String eventString = "twitter";
                MobclickAgent.onEvent(ShareActivity.this, "savepage_click_share_para", eventString);
                if (twitterInstalled) {
                    shareToPackage("com.twitter.android");
                } else {
                    try {
                        ToastHelper.makeText(ShareActivity.this, "You have not installed this app", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v
                == whatsappButton) {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                String eventString = "whatsapp";
                MobclickAgent.onEvent(ShareActivity.this, "savepage_click_share_para", eventString);
                if (whatsappInstalled) {
                    shareToPackage("com.whatsapp");
                } else {
                    try {
                        ToastHelper.makeText(ShareActivity.this, "You have not installed this app", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == facebookButton) {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                String eventString = "facebook";
                MobclickAgent.onEvent(ShareActivity.this, "savepage_click_share_para", eventString);
                if (facebookInstalled) {
                    shareToPackage("com.facebook.katana");
                } else {
                    try {
                        ToastHelper.makeText(ShareActivity.this, "You have not installed this app", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == moreShareButton) {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                MobclickAgent.onEvent(ShareActivity.this, "savepage_click_share");
                Intent share = new Intent(Intent.ACTION_SEND);
                File file = imagePath != null ? new File(imagePath) : null;
                // Unlike shareToPackage, a missing or non-regular file shows "Error!" here rather
                // than sending an intent with no stream.
                if (file != null && file.exists() && file.isFile()) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            share.setType("image/*");
                            Uri uri = getMediaUri(file);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                        } else {
                            Uri uri = Uri.fromFile(file);
                            share.setType("image/*");
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                        }
                        share.putExtra(Intent.EXTRA_SUBJECT, "Share");
                        share.putExtra(Intent.EXTRA_TEXT, "");

                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(share, "Share"));
                    } catch (Exception e) {
                        try {
                            ToastHelper.makeText(ShareActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e1) {
                        }
                    }
                } else {
                    try {
                        ToastHelper.makeText(ShareActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e1) {
                    }
                }
                lastClickTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Each flag is set to true only in detectInstalledShareApps and reset to false in onDestroy.
     */
    private boolean facebookInstalled, whatsappInstalled, twitterInstalled, instagramInstalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activity_share);
        findViews();
        loadImageAndBindClicks();
        new Thread(new ShareActivityRunnable(this)).start();
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flags are reset, the drawable's callback is detached so it no longer refers to the
        // view, and the view field is nulled.
        facebookInstalled = false;
        instagramInstalled = false;
        twitterInstalled = false;
        whatsappInstalled = false;
        if (profileImage != null) {
            Drawable drawable = profileImage.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            profileImage.setBackground(null);
            profileImage = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same as the back button but without the 500 ms gate; returning true consumes
        // the key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ShareActivity.this.overridePendingTransition(0, AnimIds.activity_out);
            MobclickAgent.onEvent(ShareActivity.this, "savepage_click_back");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Checks which of the supported share targets are installed
    public void detectInstalledShareApps() {
        try {
            // AppScanner.apps is a static list. It is emptied first, then replaced with a fresh
            // scan while the ShareActivity class lock is held.
            if (AppScanner.apps != null && AppScanner.apps.size() > 0) {
                AppScanner.apps.clear();
            }
            synchronized (ShareActivity.class) {
                AppScanner.apps = AppScanner.getInstalledApps(getApplicationContext());
                if (AppScanner.apps != null && AppScanner.apps.size() > 0) {
                    for (AppInfo app : AppScanner.apps) {
                        // Matching uses contains, so a package whose name includes one of the four
                        // strings, for example with a suffix added, sets that flag too; nothing
                        // here ever clears a flag.
                        if (app.getPackageName().contains("com.facebook.katana")) {
                            facebookInstalled = true;
                        }
                        if (app.getPackageName().contains("com.instagram.android")) {
                            instagramInstalled = true;
                        }
                        if (app.getPackageName().contains("com.twitter.android")) {
                            twitterInstalled = true;
                        }
                        if (app.getPackageName().contains("com.whatsapp")) {
                            whatsappInstalled = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void loadImageAndBindClicks() {
        if (imagePath != null) {
            // Both the memory and disk caches are bypassed, so the image is decoded from the file
            // every time, and a file rewritten at the same path never comes from an old cache
            // entry.
            RequestBuilder<Drawable> builder = Glide.with(ShareActivity.this).load(imagePath);
            builder.skipMemoryCache(true);
            builder.diskCacheStrategy(DiskCacheStrategy.NONE);
            builder.centerCrop();
            builder.into(profileImage);
        } else {
            // Fallback when the intent carried no "extra_output": the path saved under
            // "edit_extra_output" is used.
            imagePath = PreferenceManager.getDefaultSharedPreferences(ShareActivity.this).
                    getString("edit_extra_output", null);
            if (imagePath
                    != null) {
                RequestBuilder<Drawable> builder = Glide.with(ShareActivity.this).load(imagePath);
                builder.skipMemoryCache(true);
                builder.diskCacheStrategy(DiskCacheStrategy.NONE);
                builder.centerCrop();
                builder.into(profileImage);
            }
        }
        // Listeners are bound even when no path was found, so taps still reach onClick.
        backButton.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        moreShareButton.setOnClickListener(this);
    }

    public void findViews() {
        imagePath = getIntent().getStringExtra("extra_output");
        backButton = (ImageView) findViewById(ViewIds.back_up);
        profileImage = (ImageView) findViewById(ViewIds.profile_image);
        instagramButton = (LinearLayout) findViewById(ViewIds.instagram);
        twitterButton = (LinearLayout) findViewById(ViewIds.twitter);
        whatsappButton = (LinearLayout) findViewById(ViewIds.whatsapp);
        facebookButton = (LinearLayout) findViewById(ViewIds.facebook);
        moreShareButton = (LinearLayout) findViewById(ViewIds.more_share);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the page start and resume calls in onResume, both under the "ShareActivity"
        // name.
        MobclickAgent.onPageEnd("ShareActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShareActivity");
        MobclickAgent.onResume(this);
    }

    private void shareToPackage(String packageName) {
        try {
            if (imagePath != null) {
                Intent share = new Intent(Intent.ACTION_SEND);
                File file = new File(imagePath);
                if (file.exists() && file.isFile()) {
                    // The type and stream are set only when the path is an existing regular file;
                    // otherwise the intent carries only the subject and text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        share.setType("image/*");
                        Uri uri = getMediaUri(file);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                    } else {
                        Uri uri = Uri.fromFile(file);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                }
                share.putExtra(Intent.EXTRA_SUBJECT, "Share");
                share.putExtra(Intent.EXTRA_TEXT, "");
                // setPackage limits the intent to that one app, which is still wrapped in a
                // chooser; any exception is swallowed silently.
                share.setPackage(packageName);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(share, "Share"));
            }
        } catch (Exception e) {
        }
    }

    // Returns the media store content URI for the file, inserting it if not yet indexed
    public Uri getMediaUri(File imageFile) {
        try {
            String filePath = imageFile.getAbsolutePath();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath},
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                cursor.close();

                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                // With no row yet, a new row holding only the DATA path is inserted and its URI
                // returned. A missing file or any exception returns null.
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    return getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    private ImageView backButton;
    private ImageView profileImage;
    private LinearLayout instagramButton;
    private LinearLayout whatsappButton;
    private LinearLayout facebookButton;

    private LinearLayout twitterButton;
    private LinearLayout moreShareButton;

    /**
     * Millisecond time of the last accepted tap, shared by every button in onClick.
     */
    private long lastClickTime;
}
