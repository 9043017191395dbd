/*
 * Each bind fills a recycled row from the QueryDetail at its position and installs fresh listeners
 * that capture that query. A star change builds a RateQueryRequest and a delete sends the query
 * id; both go to QueryActionListener with the row's current position. What happens to the list
 * afterwards is up to the listener.
 */
package com.zallavan.mypocketastrologer.astroveda.query.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.model.RateQueryRequest;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;
import com.zallavan.mypocketastrologer.astroveda.query.views.QueryActionListener;

import java.util.ArrayList;

/**
 * One row per query of the history: the question, when it was asked and the answer once there is
 * one. An answered query not yet rated can be rated once with the stars; the delete button asks the
 * listener to delete the query. The list is kept by reference, so the caller adds to it and
 * notifies.
 */
public class QueryAdapter extends RecyclerView.Adapter<QueryAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<QueryDetail> queries;
    private final QueryActionListener listener;

    public QueryAdapter(Context context, ArrayList<QueryDetail> queries, QueryActionListener listener) {
        this.context = context;
        this.queries = queries;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.query_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QueryDetail query = queries.get(position);
        holder.tvQuery.setText(query.getQuery());
        holder.tvDate.setText(query.getAsked_at());
        // A null or empty answer counts as unanswered: the placeholder shows and the stars are
        // hidden.
        boolean answered = query.getAnswer() != null && !query.getAnswer().isEmpty();
        holder.tvAnswer.setText(answered ? query.getAnswer() : "Your guru has not answered yet.");
        // The old listener, bound to whatever query this recycled row showed before, is removed so
        // that setting the stored rating below never reaches a listener for a different query.
        holder.rbRating.setOnRatingBarChangeListener(null);
        holder.rbRating.setVisibility(answered ? View.VISIBLE : View.GONE);
        holder.rbRating.setRating(query.getRating());
        // A stored rating above zero makes the bar read-only, so a query is rated once; for
        // example, a rating of 0 leaves the stars editable and a rating of 4 locks them.
        holder.rbRating.setIsIndicator(query.getRating() > 0);
        holder.rbRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser filters out the programmatic setRating above, and a drag back to zero
                // sends nothing.
                if (fromUser && rating > 0) {
                    RateQueryRequest request = new RateQueryRequest();
                    request.setId(query.getId());
                    request.setRating(rating);
                    // getAdapterPosition gives the row's position at the time of the change, which
                    // can differ from the bound position once earlier rows have been removed.
                    listener.rateQuery(request, holder.getAdapterPosition());
                }
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.deleteQuery(query.getId(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return queries == null ? 0 : queries.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvQuery;
        final TextView tvDate;
        final TextView tvAnswer;
        final RatingBar rbRating;
        final ImageButton imgDelete;

        ViewHolder(View itemView) {
            super(itemView);
            tvQuery = itemView.findViewById(R.id.tv_query);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
            rbRating = itemView.findViewById(R.id.rb_rating);
            imgDelete = itemView.findViewById(R.id.img_ic_delete);
        }
    }
}
