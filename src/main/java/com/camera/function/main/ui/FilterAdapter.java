/*
 * Backs the filter strip RecyclerView. It builds the list of filter types from the constructor's
 * base list plus every downloaded group whose preference flag is 1. It binds each item's
 * thumbnail, name, highlight colour and favourite icon, and attaches click and long-click
 * listeners. loadFilters records where each group starts in the list, read back by getOffset, and
 * gathers each group's names and thumbnail paths from FilterShop in the same group order. The
 * static collectedNames and collectedTypes lists hold favourites shared by every adapter instance.
 * FilterCollectLongClickListener edits them and inserts favourites at index 2 of filters, so
 * binding and getFilterName subtract the favourite count to reach the right entry.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.function.main.filter.filtershop.FilterShop;
import com.camera.function.main.filter.helper.FilterInfo;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.sketch.camera.pencil.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * Live list the strip shows. loadFilters rebuilds it in place, and the long-click listener
     * inserts and removes favourites in it directly.
     */
    public List<FilterType> filters;
    Context context;
    FilterChangeListener filterChangeListener;
    private List<FilterType> initialFilters;
    private List<String> filterNames;
    private ArrayList<String> thumbnailPaths;
    /**
     * Position drawn in the primary colour. It starts at 1, and resetSelection sets it back to 1.
     */
    int selectedIndex = 1;
    /**
     * Start index in filters of each downloaded group. It is set in loadFilters only when that
     * group is enabled, so a group that is not loaded keeps its previous value, which is 0 at
     * first.
     */
    private int offsetPortraitB;
    private int offsetPortraitM;
    private int offsetSeaside;
    private int offsetFoodie;
    private int offsetStillLife;
    private int offsetArchitecture;
    private int offsetOutside;
    private int offsetSeason;
    /**
     * Set to true by the long-click listener when a favourite is added; this class never clears
     * it.
     */
    public boolean changed;
    /**
     * Static, so favourites are shared by all adapters in the process. It holds display names,
     * while collectedTypes holds the matching FilterType strings, and the long-click listener adds
     * and removes both together.
     */
    public static ArrayList<String> collectedNames = new ArrayList<>();
    public static ArrayList<String> collectedTypes = new ArrayList<>();

    /**
     * Puts the highlight back on position 1 and redraws every item.
     */
    public void resetSelection() {
        selectedIndex = 1;
        notifyDataSetChanged();
    }

    /**
     * The context must be assigned before loadFilters runs, because loadFilters reads the default
     * preferences and the files directory from it.
     */
    public FilterAdapter(Context context, List<FilterType> initialFilters) {
        this.initialFilters = initialFilters;
        this.context = context;
        loadFilters();
    }

    /**
     * Returns a group's start index from the most recent loadFilters; an unknown key gives 0. For
     * example, with 10 base filters and only portrait_b (4 filters) and seaside_a enabled,
     * portrait_b gives 10 and seaside_a gives 14.
     */
    public int getOffset(String groupName) {
        if ("portrait_b".equals(groupName)) {
            return offsetPortraitB;
        } else if ("portrait_m".equals(groupName)) {
            return offsetPortraitM;
        } else if ("seaside_a".equals(groupName)) {
            return offsetSeaside;
        } else if ("foodie_a".equals(groupName)) {
            return offsetFoodie;
        } else if ("stilllife_c".equals(groupName)) {
            return offsetStillLife;
        } else if ("architecture_m".equals(groupName)) {
            return offsetArchitecture;
        } else if ("outside_v".equals(groupName)) {
            return offsetOutside;
        } else if ("season".equals(groupName)) {
            return offsetSeason;
        }

        return 0;
    }

    /**
     * Safe to call again to rebuild the list. filters is cleared in place rather than replaced, so
     * anyone holding this public list sees the new contents.
     */
    public void loadFilters() {
        if (filters == null) {
            filters = new ArrayList<>();
        } else {
            filters.clear();
        }

        filters.addAll(initialFilters);
        // A group is enabled only when its int preference is exactly 1; the default of 0, or any
        // other value, skips that group.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int portraitBFlag = prefs.getInt("portrait_b", 0);
        int portraitMFlag = prefs.getInt("portrait_m", 0);
        int seasideFlag = prefs.getInt("seaside_a", 0);
        int foodieFlag = prefs.getInt("foodie_a", 0);
        int stillLifeFlag = prefs.getInt("stilllife_c", 0);
        int architectureFlag = prefs.getInt("architecture_m", 0);
        int outsideFlag = prefs.getInt("outside_v", 0);
        int seasonFlag = prefs.getInt("season", 0);
        ArrayList<FilterType> portraitB = null;
        ArrayList<FilterType> portraitM = null;
        ArrayList<FilterType> seaside = null;
        ArrayList<FilterType> foodie = null;
        ArrayList<FilterType> stillLike = null;
        ArrayList<FilterType> architecture = null;
        ArrayList<FilterType> outside = null;
        ArrayList<FilterType> season = null;
        if (portraitBFlag == 1) {
            portraitB = FilterInfo.getFiltersByGroup("portrait_b");
        }

        if (portraitMFlag == 1) {
            portraitM = FilterInfo.getFiltersByGroup("portrait_m");
        }

        if (seasideFlag == 1) {
            seaside = FilterInfo.getFiltersByGroup("seaside_a");
        }

        if (foodieFlag == 1) {
            foodie = FilterInfo.getFiltersByGroup("foodie_a");
        }

        if (stillLifeFlag == 1) {
            stillLike = FilterInfo.getFiltersByGroup("stilllife_c");
        }

        if (architectureFlag == 1) {
            architecture = FilterInfo.getFiltersByGroup("architecture_m");
        }

        if (outsideFlag == 1) {
            outside = FilterInfo.getFiltersByGroup("outside_v");
        }

        if (seasonFlag == 1) {
            season = FilterInfo.getFiltersByGroup("season");
        }

        // Groups are appended in a fixed order, and each offset is the list size just before its
        // group is added.
        if (portraitB != null) {
            offsetPortraitB = filters.size();
            filters.addAll(portraitB);
        }

        if (portraitM != null) {
            offsetPortraitM = filters.size();
            filters.addAll(portraitM);
        }

        if (seaside != null) {
            offsetSeaside = filters.size();
            filters.addAll(seaside);
        }

        if (foodie != null) {
            offsetFoodie = filters.size();
            filters.addAll(foodie);
        }

        if (stillLike != null) {
            offsetStillLife = filters.size();
            filters.addAll(stillLike);
        }

        if (architecture != null) {
            offsetArchitecture = filters.size();
            filters.addAll(architecture);
        }

        if (outside != null) {
            offsetOutside = filters.size();
            filters.addAll(outside);
        }

        if (season != null) {
            offsetSeason = filters.size();
            filters.addAll(season);
        }

        String[] portraitBNames = null;
        String[] portraitBThumbPaths = null;
        String[] portraitMNames = null;
        String[] portraitMThumbPaths = null;
        String[] seasideNames = null;
        String[] seasideThumbPaths = null;
        String[] foodieNames = null;
        String[] foodieThumbPaths = null;
        String[] stillLifeNames = null;
        String[] stillLifeThumbPaths = null;
        String[] architectureNames = null;
        String[] architectureThumbPaths = null;
        String[] outsideNames = null;
        String[] outsideThumbPaths = null;
        String[] seasonNames = null;
        String[] seasonThumbPaths = null;
        // Names and thumbnail paths are rebuilt from empty and appended in the same group order as
        // the filter types. Within each group, the two FilterShop arrays are added side by side.
        filterNames = new ArrayList<>();
        thumbnailPaths = new ArrayList<>();
        File filterdir = context.getFilesDir();
        if (portraitBFlag == 1) {
            portraitBNames = FilterShop.getFilterGroupPaths(filterdir.getAbsolutePath(), "portrait_b");
            portraitBThumbPaths = FilterShop.getFilterGroupThumbPaths(filterdir.getAbsolutePath(), "portrait_b");
        }

        if (portraitMFlag == 1) {
            portraitMNames = FilterShop.getFilterGroupPaths(filterdir.getAbsolutePath(), "portrait_m");
            portraitMThumbPaths = FilterShop.getFilterGroupThumbPaths(filterdir.getAbsolutePath(), "portrait_m");
        }

        if (seasideFlag == 1) {
            seasideNames = FilterShop.getFilterGroupPaths(filterdir.getAbsolutePath(), "seaside_a");
            seasideThumbPaths = FilterShop.getFilterGroupThumbPaths(filterdir.getAbsolutePath(), "seaside_a");
        }

        if (foodieFlag == 1) {
            foodieNames = FilterShop.getFilterGroupPaths(filterdir.getAbsolutePath(), "foodie_a");
            foodieThumbPaths = FilterShop.getFilterGroupThumbPaths(filterdir.getAbsolutePath(), "foodie_a");
        }

        if (stillLifeFlag == 1) {
            stillLifeNames = FilterShop.getFilterGroupPaths(filterdir.getAbsolutePath(), "stilllife_c");
            stillLifeThumbPaths = FilterShop.getFilterGroupThumbPaths(filterdir.getAbsolutePath(), "stilllife_c");
        }

        if (architectureFlag == 1) {
            architectureNames = FilterShop.getFilterGroupPaths(filterdir.getAbsolutePath(), "architecture_m");
            architectureThumbPaths = FilterShop.getFilterGroupThumbPaths(filterdir.getAbsolutePath(), "architecture_m");
        }

        if (outsideFlag == 1) {
            outsideNames = FilterShop.getFilterGroupPaths(filterdir.getAbsolutePath(), "outside_v");
            outsideThumbPaths = FilterShop.getFilterGroupThumbPaths(filterdir.getAbsolutePath(), "outside_v");
        }

        if (seasonFlag == 1) {
            seasonNames = FilterShop.getFilterGroupPaths(filterdir.getAbsolutePath(), "season");
            seasonThumbPaths = FilterShop.getFilterGroupThumbPaths(filterdir.getAbsolutePath(), "season");
        }

        if (portraitBNames != null) {
            Collections.addAll(filterNames, portraitBNames);
            Collections.addAll(thumbnailPaths, portraitBThumbPaths);
        }

        if (portraitMNames != null) {
            Collections.addAll(filterNames, portraitMNames);
            Collections.addAll(thumbnailPaths, portraitMThumbPaths);
        }

        if (seasideNames != null) {
            Collections.addAll(filterNames, seasideNames);
            Collections.addAll(thumbnailPaths, seasideThumbPaths);
        }

        if (foodieNames != null) {
            Collections.addAll(filterNames, foodieNames);
            Collections.addAll(thumbnailPaths, foodieThumbPaths);
        }

        if (stillLifeNames != null) {
            Collections.addAll(filterNames, stillLifeNames);
            Collections.addAll(thumbnailPaths, stillLifeThumbPaths);
        }

        if (architectureNames != null) {
            Collections.addAll(filterNames, architectureNames);
            Collections.addAll(thumbnailPaths, architectureThumbPaths);
        }

        if (outsideNames != null) {
            Collections.addAll(filterNames, outsideNames);
            Collections.addAll(thumbnailPaths, outsideThumbPaths);
        }

        if (seasonNames != null) {
            Collections.addAll(filterNames, seasonNames);
            Collections.addAll(thumbnailPaths, seasonThumbPaths);
        }

        int m = filterNames.size();
        int n = thumbnailPaths.size();
    }

    public void setOnFilterChangeListener(FilterChangeListener filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
    }

    @Override
    public FilterAdapter.FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);
        FilterViewHolder holder = new FilterViewHolder(itemView);
        holder.thumbnail = itemView.findViewById(R.id.filter_thumb_image);
        holder.nameLabel = itemView.findViewById(R.id.filter_thumb_name);
        holder.root = itemView.findViewById(R.id.filter_root);
        holder.primeIcon = itemView.findViewById(R.id.prime_icon);
        holder.favoriteIcon = itemView.findViewById(R.id.favorite_icon);
        return holder;
    }

    @Override
    public void onBindViewHolder(FilterAdapter.FilterViewHolder holder, final int position) {
        FilterType filterType = filters.get(position);
        if (filterType == FilterType.STORE) {
            if (holder.thumbnail != null) {
                holder.thumbnail.setImageResource(R.drawable.ic_filter_store_prime);
            }

            if (holder.nameLabel != null) {
                holder.nameLabel.setVisibility(View.INVISIBLE);
            }

            if (holder.primeIcon != null) {
                holder.primeIcon.setVisibility(View.GONE);
            }

            if (holder.favoriteIcon != null) {
                holder.favoriteIcon.setVisibility(View.GONE);
            }
        } else {
            String filterName;
            if (holder.primeIcon != null) {
                holder.primeIcon.setVisibility(View.GONE);
            }

            // The favourite icon is shown only when this filter's display name is in the static
            // collectedNames list; otherwise it is hidden, so recycled views don't keep an old
            // icon.
            if (collectedNames.size() > 0) {
                filterName = FilterInfo.getDisplayName(filterType);
                if (collectedNames.contains(filterName)) {
                    if (holder.favoriteIcon != null) {
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                    }
                } else if (holder.favoriteIcon != null) {
                    holder.favoriteIcon.setVisibility(View.GONE);
                }
            } else if (holder.favoriteIcon != null) {
                holder.favoriteIcon.setVisibility(View.GONE);
            }

            // Any exception while loading a thumbnail, such as an index outside thumbnailPaths or
            // a failed file decode, is caught and printed. The name and colour are still bound
            // afterwards.
            try {
                if (holder.thumbnail != null) {
                    // For example, a category filter at position 100 with 2 favourites reads
                    // thumbnailPaths index 3, because 100 − 95 − 2 = 3.
                    if (FilterInfo.isCategoryFilter(filterType)) {
                        // thumbnail index skips the 95 leading entries and the collected ones
                        holder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(thumbnailPaths.get(position
                                - 95 - collectedNames.size())));
                    } else {
                        holder.thumbnail.setImageBitmap(FilterInfo.loadThumb(context, filterType));
                    }
                }
            } catch (Exception ixe) {
                ixe.printStackTrace();
            }

            if (holder.nameLabel != null) {
                holder.nameLabel.setVisibility(View.VISIBLE);
                holder.nameLabel.setText(FilterInfo.getDisplayName(filterType));
            }

            if (position == selectedIndex) {
                if (holder.nameLabel != null) {
                    holder.nameLabel.setTextColor(context.getResources().getColor(R.color.primary_color));
                }
            } else if (holder.nameLabel != null) {
                // -1 is the ARGB int 0xFFFFFFFF, which is opaque white, used for every unselected
                // name.
                holder.nameLabel.setTextColor(-1);
            }
        }

        // New listeners are created on every bind, so a recycled view always carries its current
        // position and filter type.
        if (holder.root != null) {
            holder.root.setOnClickListener(new GridItemClickListener(this, position));
            holder.root.setOnLongClickListener(new FilterCollectLongClickListener(this, filterType, holder));
        }
    }

    public FilterType getFilterType(int index) {
        return filters.get(index);
    }

    /**
     * Moves the highlight and redraws every item, so both the old and new positions repaint.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Set while the strip is scrolled to a filter by code; the first hand scroll after that clears
     * it (PreviewScrollListener) and calls resetScroll.
     */
    public boolean isScrolling;

    /**
     * Redraws the strip after a hand scroll, so the highlighted filter is shown where it now is.
     */
    public void resetScroll() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports 0 until the list has been created.
        return filters == null ? 0 : filters.size();
    }

    /**
     * Maps a strip position to filterNames by subtracting the favourite count. If that throws, for
     * example on a negative or too-large index, it returns the first name, or an empty string when
     * no names were loaded.
     */
    public String getFilterName(int position) {
        try {
            return filterNames.get(position - collectedNames.size());
        } catch (Exception ixe) {
            if (filterNames.size() > 0) {
                return filterNames.get(0);
            }
            return "";
        }
    }

    public interface FilterChangeListener {
        void onFilterSelected(int position);

        void onFilterChanged(int position, FilterType filterType);
    }

    /**
     * The child views are assigned in onCreateViewHolder after construction, not by this
     * constructor.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameLabel;
        FrameLayout root;
        ImageView primeIcon;
        ImageView favoriteIcon;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
