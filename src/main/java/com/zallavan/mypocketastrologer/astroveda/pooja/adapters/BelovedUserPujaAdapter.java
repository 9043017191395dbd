/*
 * Shows a list of BelovedPujaDetail entries in a RecyclerView, one beloved_info_item_row per
 * entry, each with the beloved's name and date of birth. onCreateViewHolder inflates a row and
 * binds its text views through ButterKnife. onBindViewHolder then fills those views from the entry
 * at the given position.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.BelovedPujaDetail;

import java.util.ArrayList;

public class BelovedUserPujaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept by reference, so later changes to it appear only after the adapter is
     * notified; a null list makes getItemCount throw.
     */
    private ArrayList<BelovedPujaDetail> details;
    private Context context;
    private LayoutInflater inflater;

    public BelovedUserPujaAdapter(ArrayList<BelovedPujaDetail> details, Context context) {
        this.details = details;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder holder = (ViewHolder) viewHolder;
        BelovedPujaDetail detail = details.get(i);
        // A null dob or name is shown as the text "null", e.g. "Date of Birth: null".
        holder.tvDateOfBirth.setText("Date of Birth: " + detail.getDob());
        holder.tvName.setText("Beloved Name: " + detail.getBeloved_name());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it, since RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.beloved_info_item_row, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvDateOfBirth)
        public TextView tvDateOfBirth;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
