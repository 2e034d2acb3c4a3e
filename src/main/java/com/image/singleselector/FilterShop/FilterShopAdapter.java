/*
 * Drives a RecyclerView list of filter groups in a shop, where each row shows a background image,
 * class, name and size labels, and one of three states: free, downloading or applied. The
 * constructor reads one integer flag per row from the default SharedPreferences and marks those
 * groups as downloaded. A background tap on a free row starts a download through the listener, and
 * a tap on a downloaded row applies the filter. Applying either sends local broadcasts that close
 * the shop, or logs an analytics event and calls the listener, depending on a preference. The
 * owner calls markFilterApplied when a download finishes, clearSelection to reset progress, and
 * disable or enable to hide or allow the downloading animation.
 */
package com.image.singleselector.FilterShop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.image.singleselector.DrawableRes;
import com.image.singleselector.FilterShop.json.JsonFilterData;
import com.image.singleselector.IdRes;
import com.image.singleselector.LayoutRes2;
import com.image.singleselector.RecyclingTransitionView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FilterShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder, so each bound holder has the class the cast expects.
     */
    private static int groupViewType = 1;
    private static int bannerViewType = 0;
    private Typeface typeface;
    /**
     * Asset path of the font loaded once in the constructor and set on the three labels of every
     * GroupViewHolder.
     */
    private String fontPath = "google_font/Roboto-Regular.ttf";
    private OnFilterActionListener listener;
    private ArrayList<FilterGroupInfo> items;
    /**
     * Fixed at construction from the group list and used as the adapter size. Positions index
     * imageResIds and appliedFlags directly, so it must not exceed their length of eleven.
     */
    private final int itemCount;

    private boolean enabled;
    private Context context;
    /**
     * Groups whose download is in progress: added on a background tap, removed in
     * markFilterApplied, emptied in clearSelection. onViewAttachedToWindow checks it first to skip
     * work when nothing is downloading.
     */
    private ArrayList<FilterGroupInfo> selectedItems;
    /**
     * Background images indexed by adapter position. Their order must match the preference keys
     * read in the constructor and the broadcast actions sent in the click handlers, since all
     * three are looked up by the same position.
     */
    private int imageResIds[] = {
            DrawableRes.filter_store_outside_r,
            DrawableRes.filter_store_blackwhite,
            DrawableRes.filter_store_life,
            DrawableRes.filter_store_portrait_b,
            DrawableRes.filter_store_portrait_beauty,
            DrawableRes.filter_store_seaside_a,
            DrawableRes.filter_store_foodie_a,
            DrawableRes.filter_store_stillife_c,
            DrawableRes.filter_store_architecture_m,
            DrawableRes.filter_store_outside_v,
            DrawableRes.filter_store_outside_season
    };

    /**
     * One flag per position, where 1 means the group is downloaded. It is sized from imageResIds
     * so every position that has a background also has a flag.
     */
    private int[] appliedFlags = new int[imageResIds.length];


    public FilterShopAdapter(Context context, FilterGroupList groupList) {
        enabled = true;
        this.context = context;
        typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        ArrayList<JsonFilterData> filters = groupList.filterDataList;
        items = groupList.groups;
        groupList.getBannerPosition();
        itemCount = groupList.getGroupCount();

        selectedItems = new ArrayList<>();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Each preference key maps to a fixed index, and a missing key reads as 0, meaning not
        // downloaded.
        appliedFlags[0] = sp.getInt("outside_r", 0);
        appliedFlags[1] = sp.getInt("blackwhite", 0);
        appliedFlags[2] = sp.getInt("life", 0);
        appliedFlags[3] = sp.getInt("portrait_b", 0);
        appliedFlags[4] = sp.getInt("portrait_m", 0);
        appliedFlags[5] = sp.getInt("seaside_a", 0);
        appliedFlags[6] = sp.getInt("foodie_a", 0);
        appliedFlags[7] = sp.getInt("stilllife_c", 0);
        appliedFlags[8] = sp.getInt("architecture_m", 0);
        appliedFlags[9] = sp.getInt("outside_v", 0);
        appliedFlags[10] = sp.getInt("season", 0);


        // Copies the stored flags into the items' downloaded field, which bindGroup and the
        // background tap both test. For example, if "life" holds 1, items[2] becomes downloaded
        // and row 2 shows the apply button.
        for (int i = 0; i < itemCount; i++) {
            if (appliedFlags[i] == 1) {
                items.get(i).downloaded = true;
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder cast is valid because onCreateViewHolder built the holder for this same view
        // type.
        int type = getItemViewType(position);
        if (type == bannerViewType) {
            bindBanner((BannerViewHolder) holder, position);
        } else if (type == groupViewType) {
            bindGroup((GroupViewHolder) holder, position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == bannerViewType) {
            // inflate group banner
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_filter_shop_banner, parent, false);
            return new BannerViewHolder(v);
        } else {
            // inflate group item
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_filter_shop_group, parent, false);
            return new GroupViewHolder(v);
        }

    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // every position is shown as a group item
        if (position == 0) {
            return groupViewType;
        } else {
            return groupViewType;
        }
    }

    /**
     * recycle view 的回收用户对这个对象进行重新动画处理
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Restarts the downloading animation when a recycled row scrolls back into view, because a
        // fresh attach does not keep the running transition.
        if (selectedItems.size() == 0) {
            // 没有正在下载的过滤器
            return;
        }
        final int position = holder.getAdapterPosition();
        final FilterGroupInfo info = items.get(position);
        if (info == null) {
            return;
        }
        GroupViewHolder gvh = (GroupViewHolder) holder;
        // The enabled check keeps the animation hidden after disable() even while the group is
        // still marked downloading.
        if (gvh != null && info.downloading && enabled) {
            showDownloading(gvh);
        }
    }


    private void bindBanner(BannerViewHolder viewHolder, int position) {
    }

    private void bindGroup(final GroupViewHolder viewHolder, final int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        final FilterGroupInfo info = items.get(position);
        // The row position is stored as a tag on downloadView, which is the view handed to
        // onItemDownload, so the receiver can tell which row it belongs to.
        viewHolder.downloadView.setTag(Integer.valueOf(position));

        // background
        viewHolder.backgroundView.setImageResource(imageResIds[position]);

        // Every text and image is set on each bind because holders are recycled and would
        // otherwise keep the previous row's values.
        viewHolder.classLabel.setText(info.groupClass);
        viewHolder.nameLabel.setText(info.name);
        viewHolder.sizeLabel.setText("(" + info.size + ")");
        viewHolder.newBadge.setVisibility(View.GONE);
        viewHolder.freeBadge.setImageResource(DrawableRes.filter_store_free);
        if (appliedFlags[position] == 1) {
            showApplied(viewHolder);
        } else {
            showFree(viewHolder);
        }



        // Decides the final state and overrides the block above. Downloading wins only while
        // enabled. Otherwise a downloaded group shows the apply button and the rest show the free
        // badge, so after disable() a row in mid-download falls back to free.
        if (info.downloading && enabled) {
            showDownloading(viewHolder);
        } else if (info.downloaded) {
            // show apply button when current filter is downloaded
            showApplied(viewHolder);
        } else {
            showFree(viewHolder);
        }

        // With the "main_filter_more" preference set, the tap broadcasts the action for this
        // position and then closes the shop. Otherwise it logs the 1-based position and passes the
        // group's path to the listener. For example, position 3 sends "click_filter_blonde", or
        // logs "4".
        viewHolder.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                if (sp.getBoolean("main_filter_more", false)) {
                    // A position outside 0 to 10 matches no case and sends only the finish
                    // broadcast.
                    switch (position) {
                        case 0:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_retro"));
                            break;
                        case 1:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_classic"));
                            break;
                        case 2:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_festive"));
                            break;
                        case 3:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_blonde"));
                            break;
                        case 4:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_mellow"));
                            break;
                        case 5:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_seaside"));
                            break;
                        case 6:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_foodie"));
                            break;
                        case 7:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_chromatic"));
                            break;
                        case 8:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_minimumism"));
                            break;
                        case 9:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_vibrant"));
                            break;
                        case 10:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_season"));
                            break;
                    }
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("finish_filtershop_activity"));
                } else {
                    MobclickAgent.onEvent(context, "main_click_livestore_apply_para", String.valueOf(position + 1));
                    if (listener != null) {
                        listener.onFilterApply(info.path);
                    }
                }
            }
        });

        // A background tap applies a downloaded group exactly as the apply button does, ignores a
        // group already downloading so it is not queued twice, and otherwise starts a download.
        viewHolder.backgroundView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (info.downloaded) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                    if (sp.getBoolean("main_filter_more", false)) {
                        switch (position) {
                            case 0:
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_retro"));
                                break;
                            case 1:
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_classic"));
                                break;
                            case 2:
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_festive"));
                                break;
                            case 3:
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_blonde"));
                                break;
                            case 4:
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_mellow"));
                                break;
                            case 5:
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_seaside"));
                                break;
                            case 6:
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_foodie"));
                                break;
                            case 7:
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_chromatic"));
                                break;
                            case 8:
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_minimumism"));
                                break;
                            case 9:
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_vibrant"));
                                break;
                            case 10:
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("click_filter_season"));
                                break;
                        }
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("finish_filtershop_activity"));
                    } else {
                        MobclickAgent.onEvent(context, "main_click_livestore_apply_para", String.valueOf(position + 1));
                        if (listener != null) {
                            listener.onFilterApply(info.path);
                        }
                    }

                    return;
                }
                if (info.downloading) {
                    return;
                }

                // Logs the group as "class-name" for download analytics.
                MobclickAgent.onEvent(context, "filter_store_download_para", info.groupClass + "-" + info.name);

                // Marks the state before calling the listener, so any rebind triggered during the
                // callback still shows the animation and a second tap is ignored.
                info.downloading = true;
                selectedItems.add(info);
                showDownloading(viewHolder);

                if (listener != null) {
                    listener.onItemDownload(viewHolder.downloadView, info);
                }
            }
        });

    }

    /**
     * Each show method sets the free badge, the download view and the apply button together, so
     * the three row states exclude each other and a recycled holder keeps no stale state.
     */
    private void showFree(GroupViewHolder viewHolder) {
        viewHolder.freeBadge.setVisibility(View.VISIBLE);
        viewHolder.downloadView.stopTransition();
        viewHolder.applyButton.setVisibility(View.GONE);
        viewHolder.downloadView.setVisibility(View.GONE);
    }

    private void showDownloading(GroupViewHolder viewHolder) {
        viewHolder.freeBadge.setVisibility(View.GONE);
        viewHolder.downloadView.setVisibility(View.VISIBLE);
        // The animation runs until showFree or showApplied stops it on a later bind.
        viewHolder.downloadView.startTransition();
        viewHolder.applyButton.setVisibility(View.GONE);
    }

    /**
     * show applied
     *
     * @param viewHolder
     */
    private void showApplied(GroupViewHolder viewHolder) {
        viewHolder.freeBadge.setVisibility(View.GONE);
        viewHolder.downloadView.stopTransition();
        viewHolder.downloadView.setVisibility(View.GONE);
        viewHolder.applyButton.setVisibility(View.VISIBLE);
    }

    /**
     * finish download call it
     *
     * @param filterKey
     */
    public void markFilterApplied(String filterKey) {
        for (int i = 0; i < items.size(); i++) {
            FilterGroupInfo filterGroupInfo = items.get(i);
            if (filterGroupInfo != null && filterKey.equals(filterGroupInfo.path)) {
                filterGroupInfo.downloading = false;
                filterGroupInfo.downloaded = true;
                appliedFlags[i] = 1;
                selectedItems.remove(filterGroupInfo);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(OnFilterActionListener l) {
        listener = l;
    }

    /**
     * Clears every group's downloading flag and the in-progress list, so the rebind shows each row
     * as applied or free according to its downloaded field.
     */
    public void clearSelection() {
        selectedItems.clear();
        for (FilterGroupInfo info : items) {
            info.downloading = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so running download animations are replaced by the applied or free state
     * until enable() is called.
     */
    public void disable() {
        enabled = false;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list, so animations return only when rows are next bound or attached.
     */
    public void enable() {
        enabled = true;
    }

    /**
     * banner ViewHolder
     */
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView banner;
        TextView groupClassText;

        public BannerViewHolder(View itemView) {
            super(itemView);

            banner = (ImageView) itemView.findViewById(IdRes.banner);
            groupClassText = (TextView) itemView.findViewById(IdRes.group_class);
        }
    }


    /**
     * Holds one group row's views. The shop font is set once when the holder is created, not on
     * every bind.
     */
    private class GroupViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundView;
        public TextView classLabel, nameLabel, sizeLabel;
        public ImageView freeBadge;
        public ImageView applyButton;
        public RecyclingTransitionView downloadView;
        public ImageView newBadge;

        public GroupViewHolder(View itemView) {
            super(itemView);

            backgroundView = (ImageView) itemView.findViewById(IdRes.background);
            classLabel = (TextView) itemView.findViewById(IdRes.tv_filter_group_class);
            nameLabel = (TextView) itemView.findViewById(IdRes.tv_filter_group_name);
            sizeLabel = (TextView) itemView.findViewById(IdRes.tv_filter_group_size);
            downloadView = (RecyclingTransitionView) itemView.findViewById(IdRes.download);
            freeBadge = (ImageView) itemView.findViewById(IdRes.free);
            applyButton = (ImageView) itemView.findViewById(IdRes.apply);
            newBadge = (ImageView) itemView.findViewById(IdRes.filter_new);

            classLabel.setTypeface(typeface);
            nameLabel.setTypeface(typeface);
            sizeLabel.setTypeface(typeface);

        }
    }

    /**
     * Callbacks to the owner. markFilterApplied finds the row by comparing its key with the
     * group's path, so a finished download is matched through the same path given in info.
     */
    public interface OnFilterActionListener {
        public void onItemDownload(RecyclingTransitionView downloadView, FilterGroupInfo info);

        public void onFilterApply(String path);
    }
}
