/*
 * Feeds filter items into a RecyclerView, binding each row's thumbnail, name and name icon and
 * wiring its two badges to click listeners. A row shows the download badge in place of the prime
 * badge when a preferences file named index0 to index6 stores that row's own position under the
 * same key. Prime badge taps go through FilterClickListener and download badge taps through
 * RateClickListener. Both reach the host through the callback from setOnFilterClickListener, which
 * must be set before either badge is tapped.
 */
package com.zalsatia.filtershop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.sketch.camera.pencil.R;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    /**
     * Package-visible so the click listeners can read the preferences context and the host
     * callback.
     */
    Context context;
    OnFilterClickListener listener;
    private int selected = 0;
    /**
     * The caller's list, held by reference rather than copied.
     */
    private ArrayList<FilterItem> items;

    public FilterAdapter(ArrayList<FilterItem> dataset, Context context) {
        items = dataset;
        this.context = context;
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FilterAdapter.FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pencilfilter_item, parent, false);
        FilterAdapter.FilterViewHolder viewHolder = new FilterAdapter.FilterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        final FilterItem item = items.get(position);
        // Each of the seven checks reads its own preferences file and matches only its own
        // position, so positions 7 and above never switch badges here. A row that fails every
        // check keeps its current badge visibility.
        if(this.context.getSharedPreferences("index0",Context.MODE_PRIVATE).getInt("index0",-1)==0&&position==0){
            holder.primeBadge.setVisibility(View.GONE);
            holder.downloadBadge.setVisibility(View.VISIBLE);
        }
        if(this.context.getSharedPreferences("index1",Context.MODE_PRIVATE).getInt("index1",-1)==1&&position==1){
            holder.primeBadge.setVisibility(View.GONE);
            holder.downloadBadge.setVisibility(View.VISIBLE);
        }
        if(this.context.getSharedPreferences("index2",Context.MODE_PRIVATE).getInt("index2",-1)==2&&position==2){
            holder.primeBadge.setVisibility(View.GONE);
            holder.downloadBadge.setVisibility(View.VISIBLE);
        }
        if(this.context.getSharedPreferences("index3",Context.MODE_PRIVATE).getInt("index3",-1)==3&&position==3){
            holder.primeBadge.setVisibility(View.GONE);
            holder.downloadBadge.setVisibility(View.VISIBLE);
        }
        if(this.context.getSharedPreferences("index4",Context.MODE_PRIVATE).getInt("index4",-1)==4&&position==4){
            holder.primeBadge.setVisibility(View.GONE);
            holder.downloadBadge.setVisibility(View.VISIBLE);
        }
        if(this.context.getSharedPreferences("index5",Context.MODE_PRIVATE).getInt("index5",-1)==5&&position==5){
            holder.primeBadge.setVisibility(View.GONE);
            holder.downloadBadge.setVisibility(View.VISIBLE);
        }
        if(this.context.getSharedPreferences("index6",Context.MODE_PRIVATE).getInt("index6",-1)==6&&position==6){
            holder.primeBadge.setVisibility(View.GONE);
            holder.downloadBadge.setVisibility(View.VISIBLE);
        }
        holder.backgroundImage.setImageResource(item.getThumbnailRes());
        holder.nameView.setText(item.getName());
        holder.nameImage.setImageResource(item.getIconRes());
        // Fresh listeners are made on every bind and capture this position and holder, so a tap
        // acts on the row as it was last bound.
        holder.primeBadge.setOnClickListener(new FilterClickListener(this,position,holder));
        holder.downloadBadge.setOnClickListener(new RateClickListener(this,position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Host callbacks: onFilterSelected comes from the prime badge and onFilterUnlocked from the
     * download badge.
     */
    public interface OnFilterClickListener {
        void onFilterSelected(int position);
        void onFilterUnlocked(int position);
    }

    /**
     * Looks up the row views in the pencilfilter_item layout once per holder, so binding reuses
     * them.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView backgroundImage,primeBadge,downloadBadge,nameImage;
        TextView nameView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            backgroundImage = (ImageView) itemView.findViewById(R.id.pencilFilter_bg_image);
            primeBadge = (ImageView) itemView.findViewById(R.id.pencilFilter_pri_image);
            downloadBadge = (ImageView) itemView.findViewById(R.id.haven_download_img);
            nameView = (TextView) itemView.findViewById(R.id.pencilFilter_name);
            nameImage = (ImageView) itemView.findViewById(R.id.filter_name_img);
        }
    }
}
