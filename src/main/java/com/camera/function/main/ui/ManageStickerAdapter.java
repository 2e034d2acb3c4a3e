/*
 * Binds sticker names to grid cells and lets the user delete a sticker through a confirmation
 * dialog. Names containing "local" map to bundled drawables through a fixed chain of fifteen
 * names; any other name is loaded as a remote PNG thumbnail through Glide with shared request
 * options. The name list is the caller's own list. A delete removes the file from the sticker
 * folder, removes the entry from that list and rebinds all rows. Each delete broadcasts
 * "update_sticker_state", and when the list becomes empty it also broadcasts
 * "update_download_stickers", which makes the activity rescan and show its empty view.
 */
package com.camera.function.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import app.effect.storage.EffectPaths;
import com.camera.sketch.camera.pencil.R;
import com.common.code.util.FileSizeHelper;
import com.image.singleselector.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;

public class ManageStickerAdapter extends RecyclerView.Adapter<ManageStickerAdapter.StickerViewHolder> {

    private Context context;
    /**
     * Held by reference, so removals made here change the list the activity holds too.
     */
    private ArrayList<String> stickerNames;
    /**
     * Built once in the constructor and set as the request manager's default options on every
     * remote bind.
     */
    private com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();

    public ManageStickerAdapter(Context context, ArrayList<String> stickerNames) {

        this.context = context;
        this.stickerNames = stickerNames;

        // Skips the memory cache but keeps all disk-cached versions; images are centre-cropped to
        // 150 by 150 pixels, with ic_smile shown while loading and on failure.
        requestOptions.skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_smile)
                .error(R.drawable.ic_smile)
                .override(150, 150);

    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.manage_sticker_adapter_item, parent,false);
        StickerViewHolder stickerViewHolder = new StickerViewHolder(view);
        return stickerViewHolder;
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, final int position) {

        if (stickerNames.size() > 0) {

            // Any name that contains "local" anywhere takes this branch; for example "local_3"
            // maps to sticker_local_3, while "local_16" matches none of the names and leaves resId
            // at 0.
            if (stickerNames.get(position).contains("local")) {

                int resId = 0;
                if (stickerNames.get(position).equals("local_1")) {
                    resId = R.drawable.sticker_local_1;
                } else if (stickerNames.get(position).equals("local_2")) {
                    resId = R.drawable.sticker_local_2;
                } else if (stickerNames.get(position).equals("local_3")) {
                    resId = R.drawable.sticker_local_3;
                } else if (stickerNames.get(position).equals("local_4")) {
                    resId = R.drawable.sticker_local_4;
                } else if (stickerNames.get(position).equals("local_5")) {
                    resId = R.drawable.sticker_local_5;
                } else if (stickerNames.get(position).equals("local_6")) {
                    resId = R.drawable.sticker_local_6;
                } else if (stickerNames.get(position).equals("local_7")) {
                    resId = R.drawable.sticker_local_7;
                } else if (stickerNames.get(position).equals("local_8")) {
                    resId = R.drawable.sticker_local_8;
                } else if (stickerNames.get(position).equals("local_9")) {
                    resId = R.drawable.sticker_local_9;
                } else if (stickerNames.get(position).equals("local_10")) {
                    resId = R.drawable.sticker_local_10;
                } else if (stickerNames.get(position).equals("local_11")) {
                    resId = R.drawable.sticker_local_11;
                } else if (stickerNames.get(position).equals("local_12")) {
                    resId = R.drawable.sticker_local_12;
                } else if (stickerNames.get(position).equals("local_13")) {
                    resId = R.drawable.sticker_local_13;
                } else if (stickerNames.get(position).equals("local_14")) {
                    resId = R.drawable.sticker_local_14;
                } else if (stickerNames.get(position).equals("local_15")) {
                    resId = R.drawable.sticker_local_15;
                }

                // Clearing Glide's request on this recycled view first keeps a remote load started
                // for an earlier row from later replacing the local drawable.
                com.bumptech.glide.Glide.with(context).clear(holder.imageView);
                holder.imageView.setImageResource(resId);

            } else {
                try {
                    com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
                    requestManager.setDefaultRequestOptions(requestOptions);
                    // The request path is the fixed thumbnail folder, a separator, the sticker
                    // name and ".png"; a name "abc" requests abc.png there.
                    com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = requestManager.load("https://stickers.example/camera/s20_camera/sticker_thumbnail" + File.separator + stickerNames.get(position) + ".png");
                    requestBuilder.thumbnail(0.2f);
                    requestBuilder.into(holder.imageView);
                } catch (Exception ignored) {
                }
            }

            // The position captured at bind time decides which list entry and file the delete
            // button removes.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    View dialogLayout = View.inflate(context, R.layout.dialog_delete, null);
                    final TextView deleteMsg = (TextView) dialogLayout.findViewById(R.id.delete_msg);
                    final TextView cancel = (TextView) dialogLayout.findViewById(R.id.cancel);
                    final TextView delete = (TextView) dialogLayout.findViewById(R.id.delete);
                    deleteMsg.setText("Delete the selected sticker?");
                    android.app.Dialog dialog = new android.app.Dialog(context);
                    dialog.setContentView(dialogLayout);
                    // A transparent window background lets the dialog layout's own shape show
                    // instead of the default frame.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    // 隐藏 Dialog 标题的横线
                    int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
                    View divider = dialog.findViewById(dividerId);
                    if (divider != null) {
                        // Color 0 is fully transparent, which hides the divider without removing
                        // it.
                        divider.setBackgroundColor(0);
                    }

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                        }
                    });
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {

                                if (stickerNames.size() > 0) {

                                    // Sticker folder plus the entry name, the same folder the
                                    // activity listed to build these names.
                                    File file = new File(EffectPaths.getStickerPath() + File.separator + stickerNames.get(position));
                                    FileSizeHelper.deleteFile(file);

                                    // Every row after the removed one shifts up by one, so the
                                    // whole data set is rebound rather than a single row.
                                    stickerNames.remove(position);
                                    notifyDataSetChanged();
                                    dialog.dismiss();

                                    // Example: deleting the only sticker leaves size 0, so the
                                    // activity is told to rescan, and the rescan finds no entries
                                    // and shows the empty view.
                                    if (stickerNames.size() == 0) {
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update_download_stickers"));
                                    }
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update_sticker_state"));
                                }
                            } catch (Exception e) {
                                // Any failure just closes the dialog; if it happens before the
                                // remove, the list and grid stay as they were.
                                dialog.dismiss();
                            }
                        }
                    });

                    try {
                        // Window attributes are applied after show: width is 305 dp in pixels,
                        // height wraps content, centred vertically; the back key cancels, but
                        // touches outside do not.
                        dialog.show();
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.width = Math.round(DensityUtil.dpToPx(context, 305.0f));
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER_VERTICAL;
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setAttributes(params);
                    } catch (Exception ignored) {
                    }

                }
            });
        }

    }
    @Override
    public int getItemCount() {
        // Reads the live size of the shared list, so a delete is reflected once
        // notifyDataSetChanged rebinds.
        return stickerNames.size();
    }

    /**
     * Caches the item layout's image view so binding does not look it up again.
     */
    static class StickerViewHolder extends RecyclerView.ViewHolder  {

        public ImageView imageView;

        public StickerViewHolder(View itemView) {

            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);


        }
    }

}
