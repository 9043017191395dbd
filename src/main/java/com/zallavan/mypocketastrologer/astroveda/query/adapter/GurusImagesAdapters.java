/*
 * Holds the caller's list of image resource ids by reference. Each new row inflates
 * gurus_image_item and finds its ImageView once in ViewHolder, and each bind sets the image for
 * that position. The row count is the list size, so the caller must notify the adapter after
 * changing the list.
 */
package com.zallavan.mypocketastrologer.astroveda.query.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallavan.mypocketastrologer.astroveda.R;

import java.util.ArrayList;

/**
 * The gurus' pictures (drawable resource ids), one image per grid cell.
 */
public class GurusImagesAdapters extends RecyclerView.Adapter<GurusImagesAdapters.ViewHolder> {

    private final Context context;
    private final ArrayList<Integer> images;

    public GurusImagesAdapters(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gurus_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The Integer is unboxed for setImageResource, so a null entry throws
        // NullPointerException.
        holder.img.setImageResource(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
