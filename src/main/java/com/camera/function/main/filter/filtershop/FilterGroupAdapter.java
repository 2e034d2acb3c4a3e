/*
 * RecyclerView adapter for the filter shop list, one row per filter group, built from the shop
 * model's groups and a fixed table of eight background images. bindGroup gives each row one of
 * three states: locked (download button), downloading (animated view) or ready (apply button). It
 * chooses from the stored purchase state, unlock preferences and the group's downloadRequested and
 * isReady flags. Row click listeners call back into this adapter's listener, downloadingGroups and
 * showDownloadingState. The activity reports back through onDownloadFinished, clearDownloads and
 * the animation toggles, each of which changes state that the next bind reads.
 */
package com.camera.function.main.filter.filtershop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.function.main.filter.filtershop.json.JsonFilterData;
import com.camera.sketch.camera.pencil.R;
import com.camera.function.main.util.LogUtils;
import com.image.singleselector.util.CameraPackageChecker;

import java.util.ArrayList;

public class FilterGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static int viewTypeBanner = 0;
    private static int viewTypeGroup = 1;

    /**
     * Read directly by the row click listeners; it stays null until setOnFilterActionListener is
     * called.
     */
    OnFilterActionListener listener;
    /**
     * 记录当前正在下载的滤镜
     */
    ArrayList<FilterGroupInfo> downloadingGroups;
    /**
     * Also read by the click listeners for preferences, analytics events and broadcasts.
     */
    Context context;
    private FilterShopModel dataSource;
    /**
     * 水平的banner图
     */
    private ArrayList<JsonFilterData> banners;
    /**
     * banner图对应的滤镜组信息
     */
    private ArrayList<FilterGroupInfo> groups;
    private final int bannerCount;
    /**
     * The row count comes from the model's group total, not from the groups list size; bindGroup
     * and the purchase loop index groups, groupImages and purchasedStates by positions below this
     * count.
     */
    private final int groupCount;
    /**
     * 自定义字体路径
     */
    private String fontPath = "fonts/Roboto-Regular.ttf";
    /**
     * Loaded once from the font asset and applied to the three text views of each group row.
     */
    private Typeface typeface;
    /**
     * 滤镜组背景图
     */
    private int[] groupImages = {
            R.drawable.filter_store_portrait_b,
            R.drawable.filter_store_portrait_beauty,
            R.drawable.filter_store_seaside_a,
            R.drawable.filter_store_foodie_a,
            R.drawable.filter_store_stillife_c,
            R.drawable.filter_store_architecture_m,
            R.drawable.filter_store_outside_v,
            R.drawable.filter_store_outside_season
    };
    /**
     * 滤镜组是否已经下载，1表示已经下载，否则表示未下载
     */
    private int[] purchasedStates = new int[groupImages.length];

    /**
     * Download spinners are shown only while this is true; disableAnimations clears it and
     * enableAnimations sets it again.
     */
    private boolean animateDownloads = true;

    /**
     * Purchase states are read by fixed preference keys, one per background image in the same
     * order; a missing key reads as 0, meaning not downloaded. Any group stored as 1 is marked
     * isReady before the first bind.
     */
    public FilterGroupAdapter(final Context context, final FilterShopModel dataSource) {

        this.context = context;

        // textView单独设置字体
        typeface = Typeface.createFromAsset(context.getAssets(), fontPath);

        this.dataSource = dataSource;
        this.banners = dataSource.filterData;
        this.groups = dataSource.filterGroupInfos;
        bannerCount = dataSource.getClassTotalAmount();
        groupCount = dataSource.getGroupTotalAmount();
        downloadingGroups = new ArrayList<>();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        purchasedStates[0] = sp.getInt("portrait_b", 0);
        purchasedStates[1] = sp.getInt("portrait_m", 0);
        purchasedStates[2] = sp.getInt("seaside_a", 0);
        purchasedStates[3] = sp.getInt("foodie_a", 0);
        purchasedStates[4] = sp.getInt("stilllife_c", 0);
        purchasedStates[5] = sp.getInt("architecture_m", 0);
        purchasedStates[6] = sp.getInt("outside_v", 0);
        purchasedStates[7] = sp.getInt("season", 0);

        for (int i = 0; i < groupCount; i++) {
            if (purchasedStates[i] == 1) {
                groups.get(i).isReady = true;
            }
        }
    }

    /**
     * Unlike disableAnimations it does not refresh the list, so visible rows keep their current
     * state until rebound or reattached.
     */
    public void enableAnimations() {
        animateDownloads = true;
    }

    /**
     * banner图对应着滤镜组
     */
    @Override
    public int getItemCount() {
        return groupCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == viewTypeBanner) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filter_shop_banner, parent, false);
            return new BannerViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filter_shop_group, parent, false);
            return new GroupViewHolder(view);
        }
    }

    /**
     * Rebinding every row makes bindGroup fall through to the apply or locked state for groups
     * with a pending download.
     */
    public void disableAnimations() {
        animateDownloads = false;
        notifyDataSetChanged();
    }

    /**
     * Every group loses downloadRequested, and the full rebind replaces spinners with the apply or
     * locked state.
     */
    public void clearDownloads() {
        downloadingGroups.clear();
        for (FilterGroupInfo group : groups) {
            group.downloadRequested = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == viewTypeBanner) {
            bindBanner((BannerViewHolder) holder, position);
        } else if (viewType == viewTypeGroup) {
            bindGroup((GroupViewHolder) holder, position);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // With nothing downloading, no row can need its spinner restored, so the lookup is
        // skipped.
        if (downloadingGroups.size() == 0) {
            LogUtils.log("FilterShopAdapter", "onViewAttachedToWindow() 没有正在下载的滤镜");
            return;
        }

        int adapterPosition = holder.getAdapterPosition();
        LogUtils.log("FilterShopAdapter", "onViewAttachedToWindow() adapterPosition: " + adapterPosition);

        // The adapter position indexes groups directly because every row is a group row.
        FilterGroupInfo groupInfo = groups.get(adapterPosition);
        if (groupInfo == null) {
            return;
        }

        GroupViewHolder holder_this = (GroupViewHolder) holder;

        if (holder_this != null) {
            // Rows reattached from RecyclerView's cache are not rebound, so this restores the
            // spinner when their download is still pending and animations are on.
            if (groupInfo.downloadRequested && animateDownloads) {
                LogUtils.log("FilterShopAdapter", "onViewAttachedToWindow 开启动画");
                showDownloadingState(holder_this);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeGroup;
    }

    public void setOnFilterActionListener(OnFilterActionListener listener) {
        this.listener = listener;
    }

    /**
     * 下载完成将按钮设置为应用
     */
    public void onDownloadFinished(String localDirectory) {
        // Matches the finished group by local directory, marks it ready and downloaded, and
        // removes it from downloadingGroups. Only the first match is updated; an unknown directory
        // changes nothing but still triggers a full rebind.
        for (int i = 0; i < groups.size(); i++) {
            FilterGroupInfo groupInfo = groups.get(i);
            if (groupInfo != null && localDirectory.equals(groupInfo.localDirectory)) {
                groupInfo.downloadRequested = false;
                groupInfo.isReady = true;

                purchasedStates[i] = 1;

                downloadingGroups.remove(groupInfo);
                break;
            }
        }

        notifyDataSetChanged();
    }

    private void bindBanner(BannerViewHolder holder, final int position) {

    }

    /**
     * Text and background are set first, then the download button image and the visible state. The
     * state is chosen twice, first from purchasedStates and then from downloadRequested and
     * isReady. The second choice always overrides the first, so a pending download with animations
     * on shows the spinner.
     */
    private void bindGroup(GroupViewHolder holder, final int position) {

        if (this.groups == null || this.groups.size() == 0) {
            LogUtils.log("FilterShopAdapter", "filterGroupInfos = null || filterGroupInfos.size() = 0");
            return;
        }

        final FilterGroupInfo group = this.groups.get(position);
        LogUtils.log("FilterShopAdapter", "绑定数据 position: " + position);

        holder.downloadView.setTag(position);

        // groupImages is indexed by position, so position 2 shows the seaside image.
        int resId = groupImages[position];

        // 显示图片
        holder.background.setImageResource(resId);

        // 设置标签
        holder.classView.setText(group.filterClass);
        holder.nameView.setText(group.subclassName);
        holder.sizeView.setText("(" + group.size + ")");

        boolean isSKetchCamera = CameraPackageChecker.isSketchCamera(context.getPackageName());

        // Outside the sketch camera, the button shows the prime image unless the remove-ad flag,
        // the monthly flag or this group's unlock flag is set; the sketch camera shows the free
        // image.
        if (!isSKetchCamera) {

            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                holder.freeView.setImageResource(R.drawable.selector_filter_store_free);
            } else {
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("unlock_filter_" + (position + 1), false)) {
                    holder.freeView.setImageResource(R.drawable.selector_filter_store_free);
                } else {
                    holder.freeView.setImageResource(R.drawable.selector_filter_store_prime);
                }
            }

        } else {

            holder.freeView.setImageResource(R.drawable.selector_filter_store_free);
        }

        // A downloaded group shows as ready to apply only if the same unlock rules pass; otherwise
        // it stays locked even though it is marked downloaded.
        if (purchasedStates[position] == 1) {

            if (!isSKetchCamera) {

                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                    showApplyState(holder);
                } else {
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("unlock_filter_" + (position + 1), false)) {
                        showApplyState(holder);
                    } else {
                        showLockedState(holder);
                    }
                }
            } else {
                showApplyState(holder);
            }

        } else {
            showLockedState(holder);
        }

        // 正在下载的滤镜组显示下载动画
        if (group.downloadRequested && animateDownloads) {
            LogUtils.log("FilterShopAdapter", "开启下载动画 position: " + position);
            showDownloadingState(holder);
        } else {
            if (group.isReady) {

                if (!isSKetchCamera) {

                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                        showApplyState(holder);
                    } else {
                        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("unlock_filter_" + (position + 1), false)) {
                            showApplyState(holder);
                        } else {
                            showLockedState(holder);
                        }
                    }
                } else {
                    showApplyState(holder);
                }

            } else {
                showLockedState(holder);
            }
        }

        // New listeners are made on each bind with the current position and group, replacing the
        // previous row's handlers on a recycled holder.
        holder.applyView.setOnClickListener(new FilterItemClickListener(this, position, group));

        holder.freeView.setOnClickListener(new FilterDownloadClickListener(this, group, holder, position));
    }

    /**
     * Hides both buttons and starts the animation; the other two states stop it with
     * clearAnimations so a recycled view does not keep animating.
     */
    void showDownloadingState(final GroupViewHolder holder) {
        holder.freeView.setVisibility(View.GONE);
        holder.downloadView.setVisibility(View.VISIBLE);
        holder.downloadView.startAnimations();
        holder.applyView.setVisibility(View.GONE);
    }

    private void showApplyState(final GroupViewHolder holder) {
        holder.freeView.setVisibility(View.GONE);
        holder.downloadView.clearAnimations();
        holder.downloadView.setVisibility(View.GONE);
        holder.applyView.setVisibility(View.VISIBLE);
    }

    /**
     * The locked and apply states differ only in which button is visible; both stop and hide the
     * animation view.
     */
    private void showLockedState(final GroupViewHolder holder) {
        holder.freeView.setVisibility(View.VISIBLE);
        holder.downloadView.clearAnimations();
        holder.applyView.setVisibility(View.GONE);
        holder.downloadView.setVisibility(View.GONE);
    }

    public interface OnFilterActionListener {
        /**
         * 请求下载滤镜
         */
        void onDownloadRequested(RecyclingTransitionView downloadView, FilterGroupInfo filterGroupInfo);

        /**
         * 应用滤镜
         */
        void onFilterApplied(String localDirectory);
    }

    /**
     * As an inner class it reads the adapter's typeface, so holders can only be created after the
     * constructor has loaded it.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {

        /**
         * 背景图
         */
        public ImageView background;
        /**
         * 滤镜组的class
         */
        public TextView classView;
        /**
         * 滤镜组的名字
         */
        public TextView nameView;
        /**
         * 显示滤镜组大小
         */
        public TextView sizeView;
        /**
         * 下载动画
         */
        public RecyclingTransitionView downloadView;
        /**
         * 下载按钮（免费或prime）
         */
        public ImageView freeView;
        /**
         * 应用按钮
         */
        public ImageView applyView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(R.id.background);
            classView = (TextView) itemView.findViewById(R.id.tv_filter_group_class);
            nameView = (TextView) itemView.findViewById(R.id.tv_filter_group_name);
            sizeView = (TextView) itemView.findViewById(R.id.tv_filter_group_size);
            downloadView = (RecyclingTransitionView) itemView.findViewById(R.id.download);
            freeView = (ImageView) itemView.findViewById(R.id.free);
            applyView = (ImageView) itemView.findViewById(R.id.apply);

            classView.setTypeface(typeface);
            nameView.setTypeface(typeface);
            sizeView.setTypeface(typeface);
        }
    }

    private class BannerViewHolder extends RecyclerView.ViewHolder {

        /**
         * filter banner
         */
        ImageView bannerView;
        /**
         * filter title
         */
        TextView titleView;

        public BannerViewHolder(View itemView) {
            super(itemView);

            bannerView = (ImageView) itemView.findViewById(R.id.banner);
            titleView = (TextView) itemView.findViewById(R.id.group_class);
        }
    }
}
