/*
 * Shows glasses effects as RecyclerView items, downloading each effect on its first tap and
 * passing the chosen one to an OnEffectChangeListener. Item position p maps to effect number index
 * = p + 1, and each effect's state lives in default SharedPreferences under "glasses_<index>" as
 * "downloading", "downloaded" or null. onBindViewHolder rewrites that key from whether the
 * directory glasses_<index> exists under effectsDir, then draws the spinner, download icon and red
 * point from it. A tap on a downloaded item selects it; a tap on an item whose key is null marks
 * it "downloading" and opens showDownloadDialog, whose callbacks unzip and select on completion,
 * or reset the key on failure or close. Download URLs come from setDownloadUrls and are looked up
 * by position.
 */
package com.camera.function.main.flyu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import b.g.a.c.c_2;

import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.request.e_2;
import com.camera.function.main.flyu.effect.EffectInstaller;
import com.camera.function.main.flyu.effect.EffectModel;
import com.camera.function.main.flyu.effect.EffectPaths;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.MarqueeTextView;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.AppConfig;
import com.camera.sketch.camera.pencil.R;
import com.common.code.util.DensityUtil;
import com.image.singleselector.widget.CustomToast;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class OnlineGlassesEffectAdapter extends RecyclerView.Adapter<OnlineGlassesEffectAdapter.EffectViewHolder> {
    /**
     * Both option objects are set up in the constructor; worldCupOptions is the one applied when
     * placeholder items load their thumbnail in onBindViewHolder.
     */
    private e_2 smileOptions=new e_2();
    private e_2 worldCupOptions=new e_2();
    private OnEffectChangeListener effectChangeListener;
    /**
     * Position of the highlighted item, or -1 for none; set by a finished download, by tapping a
     * downloaded item or by setSelectedPosition, and reset by clearSelection.
     */
    public int selectedPosition = -1;
    private Context context;
    private File effectsDir;
    /**
     * Indexed by adapter position, not by effect number, so position 0 downloads glasses_1. While
     * the list is shorter than the position, the dialog shows the busy text and sends no request.
     */
    private ArrayList<String> downloadUrls = new ArrayList<>();
    /**
     * Holds the most recently opened download dialog; resetDownloadState and the download
     * callbacks dismiss whatever this field holds at that moment.
     */
    private Dialog dialog;
    /**
     * Holds 15 entries for positions 0 to 14. Higher positions have no entry: the bind catches
     * the throw, and the download dialog skips the logo.
     */
    private int[] glassesDrawables=new int[]{R.drawable.glasses_1,R.drawable.glasses_2,R.drawable.glasses_3,
            R.drawable.glasses_4,R.drawable.glasses_5,R.drawable.glasses_6,R.drawable.glasses_7,
            R.drawable.glasses_8,R.drawable.glasses_9,R.drawable.glasses_10,R.drawable.glasses_11,
            R.drawable.glasses_12,R.drawable.glasses_13,R.drawable.glasses_14,R.drawable.glasses_15};

    public OnlineGlassesEffectAdapter(Context context) {
        this.context = context;
        // Effect directories are looked up as effectsDir/glasses_<index> when binding, when
        // tapping and after a download.
        this.effectsDir = new File(EffectPaths.getEffectsPath());
        // Both chains make the same calls and differ only in the drawable passed to W and k.
        smileOptions.f(h.a).h().i().W(R.drawable.ic_smile).k(R.drawable.ic_smile).V(150, 150);
        worldCupOptions.f(h.a).h().i().W(R.drawable.sticker_world_cup_9).k(R.drawable.sticker_world_cup_9).V(150, 150);
    }

    /**
     * Builds and shows the download dialog for one item and starts the request for
     * downloadUrls[position], saving the archive as filesDir/camera/glasses_<index>.zip. holder is
     * the row whose spinner and icons the callbacks update, position is the list index and request
     * tag, and index (position + 1) names the file, the preference key and the effect. Callers set
     * the key to "downloading" before calling this.
     */
    private void showDownloadDialog(final EffectViewHolder holder, final int position,final int index){
        // Taken when the dialog is built, so the time reported at completion covers dialog setup
        // as well as the transfer.
        long startTime=System.currentTimeMillis();
        View view=View.inflate(context, R.layout.dialog_download,null);

        ImageView imageView=(ImageView) view.findViewById(R.id.logo);
        ImageView closeButton=(ImageView) view.findViewById(R.id.close);
        final MarqueeTextView content=(MarqueeTextView) view.findViewById(com.google.android.material.R.id.content);
        final NumberProgressBar numberBar=(NumberProgressBar) view.findViewById(R.id.number_bar);

        // Positions from 15 up have no entry in glassesDrawables, so the dialog keeps the layout's
        // own logo image.
        if (position < glassesDrawables.length) {
            imageView.setImageResource(glassesDrawables[position]);
        }
        dialog=new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Looks up the platform title divider by resource name and makes it transparent; the null
        // check covers dialogs that have no such view.
        int dividerId=context.getResources().getIdentifier("android:id/titleDivider",null,null);
        View divider=dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        // Both tests require a URL at this position; with ten URLs, position 12 takes the else
        // branch and the row stays "downloading" until the user presses close.
        if(downloadUrls.size()>0 && downloadUrls.size()>position){
            ((GetRequest) b.g.a.a_2.c(downloadUrls.get(position)).tag(position))
                    .execute(new c_2(context.getFilesDir().getAbsolutePath() + File.separator + "camera",
                    "glasses_"+index+".zip") {
                // Runs when the request finishes; all of its work happens only when response.g()
                // is true.
                @Override
                public void c(com.lzy.okgo.model.a_2<File> response) {
                    if (response.g()){
                        holder.progressBar.setVisibility(View.GONE);
                        holder.progressBar.stop();

                        // Unpacks under the name glasses_<index> before the key is marked
                        // "downloaded", and the zip file is deleted afterwards.
                        EffectInstaller.unzip(context, response.a().getAbsolutePath(),"glasses_"+index);
                        SharedPreferences defaultSharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
                        defaultSharedPreferences.edit().putString("glasses_"+index,"downloaded").apply();

                        File file=response.a();
                        if (file!=null&&file.exists()){
                            file.delete();
                        }
                        // A finished download clears the poorNetwork flag that the failure
                        // callback and a slow completion set.
                        AppConfig.poorNetwork = false;

                        // Selects the new effect at once, sending the same EffectInfo (name, 3,
                        // directory path, name, "effect") that a tap on a downloaded item sends.
                        File effectDir = new File(effectsDir + File.separator + "glasses_"+index);
                        selectedPosition = position;
                        EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo("glasses_"+index, 3, effectDir.getPath(),"glasses_"+index, "effect");
                        if (effectChangeListener != null) {
                            effectChangeListener.onEffectSelected(effectInfo);
                        }
                        // Redraws every row so the old highlight goes and this row loses its
                        // spinner, then closes the dialog, which fires the "start_sleep_timer"
                        // broadcast.
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }

                // On this callback the dialog stays open showing the busy message while the row
                // returns to its not-downloaded look; the key goes back to null so a later tap can
                // start a new request.
                @Override
                public void b(com.lzy.okgo.model.a_2<File> response) {
                    super.b(response);
                    content.setText("The server is busy, please try later");
                    // Passes the same position that was used as the request tag; the close button
                    // and resetDownloadState make the same call.
                    b.g.a.a_2.j().b(position);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressBar.stop();
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.redPoint.setVisibility(View.GONE);

                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    defaultSharedPreferences.edit().putString("glasses_"+index,null).apply();
                    File file=response.a();
                    if (file!=null&&file.exists()){
                        file.delete();
                    }
                    // Sets poorNetwork, as a completion slower than 30 seconds does in e.
                    AppConfig.poorNetwork=true;
                    notifyDataSetChanged();
                }

                // Receives progress updates; the percentage is currentSize / totalSize scaled to
                // 0..100 and rounded, so 512000 of 2048000 bytes shows 25.
                @Override
                public void e(Progress progress) {
                    super.e(progress);
                    int progresspro = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
                    numberBar.setProgress(progresspro);
                    // Reached once the byte counts match; elapsed seconds use integer division, so
                    // 12.7 s is reported as "12".
                    if (progress.currentSize==progress.totalSize){
                        content.setText(context.getResources().getString(R.string.downloaded));
                        long endTime=System.currentTimeMillis();
                          long time=((endTime-startTime)/1000);
                        // Every time above 30 s is reported as "31" and marks the network as poor,
                        // so 45 s sends "31" and sets poorNetwork.
                        if (time<=30){
                            MobclickAgent.onEvent(context, "download_time_live_sticker_para",String.valueOf(time));
                        }else{
                            MobclickAgent.onEvent(context, "download_time_live_sticker_para","31");
                            AppConfig.poorNetwork=true;
                        }

                    }
                }
            });
        }else{
            content.setText("The server is busy, please try later");
        }

        // The dialog is not cancelable, so this button is the only way to leave before the
        // download ends; it rolls the row and key back exactly as the failure callback does.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                b.g.a.a_2.j().b(position);
                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.stop();
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.redPoint.setVisibility(View.GONE);

                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                defaultSharedPreferences.edit().putString("glasses_"+index,null).apply();

                notifyDataSetChanged();
            }
        });
        // Each dismissal, from success, the close button or resetDownloadState, restarts the sleep
        // timer that the tap handler stopped with "stop_sleep_timer".
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("start_sleep_timer"));
            }
        });
        // Window attributes are read and set after show(), fixing the width at 305 dp and wrapping
        // the height. Exceptions here are swallowed, so the caller's own catch never sees them.
        try {
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width= Math.round(DensityUtil.dp2px(305.0f));
            lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity= Gravity.CENTER_VERTICAL;
            // Back presses and outside touches cannot close it, so leaving early always goes
            // through the close button's rollback.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(lp);
        }catch (Exception e){}
    }

    /**
     * Clears stale download state for every item: keys that are null or "downloading" are written
     * as null and b is called with that position, while "downloaded" keys stay. Then any open
     * dialog is closed and all rows redraw.
     */
    public void resetDownloadState(){
        // Same count as getItemCount, so each listed item is visited; effectCount 15 gives 20
        // items, keys glasses_1 to glasses_20.
        int count = AppConfig.effectCount<20 ? AppConfig.effectCount + 5 : AppConfig.effectCount;
        for (int i = 0; i < count; i++) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String name = defaultSharedPreferences.getString("glasses_"+(i+1), null);
            if(name==null){
                defaultSharedPreferences.edit().putString("glasses_"+(i+1), null).apply();
                // i is the position, the same tag used when the request for effect i + 1 was made.
                b.g.a.a_2.j().b(i);
            }else if((name!=null)&&(name.equals("downloading"))){
                defaultSharedPreferences.edit().putString("glasses_"+(i+1), null).apply();
                b.g.a.a_2.j().b(i);
            }
        }

        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        notifyDataSetChanged();
    }

    /**
     * Binds one item: syncs its key with the disk, draws its state, then picks a tap listener
     * depending on AppConfig.effectCount.
     */
    @Override
    public void onBindViewHolder(final EffectViewHolder holder, final int position) {
        // Falls back to the application context when none was passed to the constructor.
        if(context==null){
            context= CameraApplication.getAppContext();
        }
        final int index=position+1;
        // Positions past the 15 drawables throw here and the exception is ignored, leaving the
        // background the view already had.
        try{
            holder.thumbImage.setBackgroundResource(glassesDrawables[position]);
        }catch (Exception e){}

        // The highlight follows selectedPosition; every change to it is followed by
        // notifyDataSetChanged so all rows redraw.
        if (position == selectedPosition) {
            holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        }else {
            holder.imagePanel.setBackgroundResource(0);
        }

        // The disk decides the key on every bind: an existing glasses_<index> directory means
        // "downloaded" and anything else writes null, so a deleted directory brings the download
        // icon back.
        File dir=new File(effectsDir + File.separator + "glasses_"+index);
        if(dir.exists()&&dir.isDirectory()){
            SharedPreferences defaultSharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
            defaultSharedPreferences.edit().putString("glasses_"+index,"downloaded").apply();
        }else{
            SharedPreferences defaultSharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
            defaultSharedPreferences.edit().putString("glasses_"+index,null).apply();
        }

        SharedPreferences defaultSharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
        String state=defaultSharedPreferences.getString("glasses_"+index,null);
        if(state!=null&&state.equals("downloading")){
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.start();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.redPoint.setVisibility(View.GONE);
        }else if(state!=null&&state.equals("downloaded")){
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.GONE);
            holder.redPoint.setVisibility(View.GONE);
        }else{
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.VISIBLE);

            // Only items past 20 get a red point, shown until a download of that item starts,
            // which stores "clear" under glasses_red_point_<index>.
            if(index>20){
                SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(context);
                String k=pref.getString("glasses_red_point_"+index,"");
                if(k.equals("clear")){
                    holder.redPoint.setVisibility(View.GONE);
                }else{
                    holder.redPoint.setVisibility(View.VISIBLE);
                }
            }
        }

        // Below 20 effects every index above 15 is a placeholder; effectCount 15 gives items 1 to
        // 20, of which 16 to 20 cannot be tapped.
        if(AppConfig.effectCount<20){
            // Items past the bundled glasses show a placeholder and cannot be clicked
            if (index>15){
                // Loads an empty string through the request manager with worldCupOptions into
                // thumbImage, with 0.2f passed to q; any exception is ignored.
                try {
                    com.bumptech.glide.g requestManager = com.bumptech.glide.c_2.t(context);
                    requestManager.s(worldCupOptions);
                    com.bumptech.glide.f_2<Drawable> requestBuilder = requestManager.p("");
                    requestBuilder.q(0.2f);
                    requestBuilder.k(holder.thumbImage);
                }catch (Exception e){

                }

                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.stop();
                holder.downloadIcon.setVisibility(View.GONE);
                holder.redPoint.setVisibility(View.GONE);
                // Clearing the listener matters because a recycled view may still carry the
                // listener of a tappable item.
                holder.rootLayout.setOnClickListener(null);
            }

            if(index<16){
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences defaultSharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
                        String state=defaultSharedPreferences.getString("glasses_"+index,null);

                        final File effectDir = new File(effectsDir + File.separator + "glasses_"+index);
                        // A "downloaded" key only selects the item if its directory still exists;
                        // otherwise the key is reset and the selection cleared, so the next tap
                        // downloads again.
                        if(state!=null&&state.equals("downloaded")){
                            if (effectDir.exists() && effectDir.isDirectory()) {
                                selectedPosition = position;
                                EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo("glasses_"+index, 3, effectDir.getPath(),"glasses_"+index, "effect");

                                if (effectChangeListener != null) {
                                    effectChangeListener.onEffectSelected(effectInfo);
                                }

                                notifyDataSetChanged();
                            }else {
                                SharedPreferences defaultSharedPreferences1=PreferenceManager.getDefaultSharedPreferences(context);
                                defaultSharedPreferences1.edit().putString("glasses_"+index,null).apply();
                                clearSelection();
                            }
                        }else {

                            // Only a null key starts a download; tapping an item that is already
                            // "downloading" does nothing.
                            if(AppConfig.isNetworkAvailable(context)){
                                if (state==null){

                                    try {
                                        holder.progressBar.setVisibility(View.VISIBLE);
                                        holder.progressBar.start();
                                        holder.downloadIcon.setVisibility(View.GONE);
                                        holder.redPoint.setVisibility(View.GONE);
                                        SharedPreferences defaultSharedPreferences1=PreferenceManager.getDefaultSharedPreferences(context);
                                        // The key is set before the dialog opens, so the dialog's
                                        // close and failure paths have a state to roll back.
                                        defaultSharedPreferences1.edit().putString("glasses_"+index,"downloading").apply();

                                        showDownloadDialog(holder,position,index);
                                        // Sent after the dialog is shown; the dialog's dismiss
                                        // listener sends the matching "start_sleep_timer".
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));
                                        if(index>20){
                                            SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(context);
                                            pref.edit().putString("glasses_red_point_"+index,"clear").apply();
                                        }

                                    }catch (Exception e){
                                        // Reached when opening the dialog throws; the row and key
                                        // go back to the not-downloaded state and an error toast
                                        // is shown.
                                        holder.progressBar.setVisibility(View.GONE);
                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.redPoint.setVisibility(View.GONE);
                                        SharedPreferences defaultSharedPreferences2=PreferenceManager.getDefaultSharedPreferences(context);
                                        defaultSharedPreferences2.edit().putString("glasses_"+index,null).apply();
                                        CustomToast.makeText(context,R.string.error,0).show();
                                    }
                                }

                            }else{
                                try{
                                    CustomToast.makeTextToast(context,"No network",0).show();
                                }catch (Exception e){}

                            }
                        }
                    }
                });
            }
        }else{
            // From 20 effects on, every item gets this listener, with the same logic as above, so
            // items past the 15 drawables can be downloaded too.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences defaultSharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
                    String state=defaultSharedPreferences.getString("glasses_"+index,null);

                    final File effectDir = new File(effectsDir + File.separator + "glasses_"+index);
                    if(state!=null&&state.equals("downloaded")){
                        if (effectDir.exists() && effectDir.isDirectory()) {
                            selectedPosition = position;
                            EffectModel.EffectInfo effectInfo = new EffectModel.EffectInfo("glasses_"+index, 3, effectDir.getPath(),"glasses_"+index, "effect");

                            if (effectChangeListener != null) {
                                effectChangeListener.onEffectSelected(effectInfo);
                            }

                            notifyDataSetChanged();
                        }else {
                            SharedPreferences defaultSharedPreferences1=PreferenceManager.getDefaultSharedPreferences(context);
                            defaultSharedPreferences1.edit().putString("glasses_"+index,null).apply();
                            clearSelection();
                        }
                    }else {

                        if(AppConfig.isNetworkAvailable(context)){
                            if (state==null){

                                    try {
                                        holder.progressBar.setVisibility(View.VISIBLE);
                                        holder.progressBar.start();
                                        holder.downloadIcon.setVisibility(View.GONE);
                                        holder.redPoint.setVisibility(View.GONE);
                                        SharedPreferences defaultSharedPreferences1=PreferenceManager.getDefaultSharedPreferences(context);
                                        defaultSharedPreferences1.edit().putString("glasses_"+index,"downloading").apply();

                                        showDownloadDialog(holder,position,index);
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stop_sleep_timer"));
                                        if(index>20){
                                            SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(context);
                                            pref.edit().putString("glasses_red_point_"+index,"clear").apply();
                                        }

                                    }catch (Exception e){
                                        holder.progressBar.setVisibility(View.GONE);
                                        holder.progressBar.stop();
                                        holder.downloadIcon.setVisibility(View.VISIBLE);
                                        holder.redPoint.setVisibility(View.GONE);
                                        SharedPreferences defaultSharedPreferences2=PreferenceManager.getDefaultSharedPreferences(context);
                                        defaultSharedPreferences2.edit().putString("glasses_"+index,null).apply();
                                        CustomToast.makeText(context,R.string.error,0).show();
                                    }


                            }

                        }else{
                            try{
                                CustomToast.makeTextToast(context,"No network",0).show();
                            }catch (Exception e){}
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Below 20 effects five placeholder items are appended, so effectCount 12 gives 17 items;
        // from 20 on the count equals effectCount.
        int count = AppConfig.effectCount<20 ? AppConfig.effectCount + 5 : AppConfig.effectCount;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder's fields are filled here after construction, not by its constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent,false);
        EffectViewHolder viewHolder = new EffectViewHolder(view);
        viewHolder.thumbImage = (ImageView) view.findViewById(R.id.effect_thumb_image);
        viewHolder.rootLayout = (FrameLayout) view.findViewById(R.id.effect_root);
        viewHolder.imagePanel = (FrameLayout) view.findViewById(R.id.effect_img_panel);
        viewHolder.downloadIcon = (ImageView) view.findViewById(R.id.download_icon);
        viewHolder.progressBar = (RotateLoading) view.findViewById(R.id.progress_bar);
        TextView textView = (TextView) view.findViewById(R.id.download_progress);

        viewHolder.redPoint = view.findViewById(R.id.red_point);
        ImageView primeVideoImage = (ImageView) view.findViewById(R.id.prime_video);
        return viewHolder;
    }

    /**
     * Also called when a downloaded item's directory has gone missing; redraws so no row keeps the
     * highlight.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Stores the list reference as given; the dialog reads it by position each time a download
     * starts.
     */
    public void setDownloadUrls(ArrayList<String> urls, ArrayList<String> filenames) {
        this.downloadUrls = urls;
        notifyDataSetChanged();
    }

    /**
     * Highlights the item at position without calling the listener.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Receives the EffectInfo of an item the user tapped or just downloaded; with no listener set,
     * selections are only shown as highlights.
     */
    public interface OnEffectChangeListener {
        void onEffectSelected(EffectModel.EffectInfo effectInfo);
    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.effectChangeListener = listener;
    }

    /**
     * Fields are assigned by onCreateViewHolder and read by onBindViewHolder and the download
     * callbacks.
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public FrameLayout rootLayout;
        public FrameLayout imagePanel;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public View redPoint;

        public EffectViewHolder(View view) {
            super(view);
        }
    }
}
