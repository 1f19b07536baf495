package com.evvemex.camera.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvemex.camera.R;
import com.evvemex.camera.bean.WallPaperBean;

import java.util.List;

/**
 * Grid of wallpaper thumbnails. Keeps the list it is given: the owner refills it and notifies.
 */
public class WallPaperListAdapter extends RecyclerView.Adapter<WallPaperListAdapter.ViewHolder> {

    private final Context context;
    private final List<WallPaperBean> wallPapers;

    public WallPaperListAdapter(Context context, List<WallPaperBean> wallPapers) {
        this.context = context;
        this.wallPapers = wallPapers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context)
                .load(wallPapers.get(position).getThumbUrl())
                .placeholder(R.drawable.photo_placeholder)
                .into(holder.cover);
    }

    @Override
    public int getItemCount() {
        return wallPapers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
        }
    }
}
