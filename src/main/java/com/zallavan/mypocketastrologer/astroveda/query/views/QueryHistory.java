/*
 * A fragment that lists the user's past queries and lets a row rate or delete one through the
 * QueryActionListener callbacks. With a network connection it pages through QueryApi, appending
 * each page to queryList and saving it in the local QueryHelper store. Offline it shows the stored
 * queries once, in their natural sort order. A scroll listener asks for the next page while the
 * server's total exceeds the rows loaded. One progress dialog is shared by loading, rating and
 * deleting, and each network callback dismisses it when done. A rating above four can trigger a
 * one-time Play in-app review prompt.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewMedium;
import com.zallavan.mypocketastrologer.astroveda.db.QueryHelper;
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest;
import com.zallavan.mypocketastrologer.astroveda.query.adapter.QueryAdapter;
import com.zallavan.mypocketastrologer.astroveda.query.model.EndlessRecyclerViewScrollListener;
import com.zallavan.mypocketastrologer.astroveda.query.model.GetQueriesResponse;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;
import com.zallavan.mypocketastrologer.astroveda.model.RateQueryRequest;

import com.zallavan.mypocketastrologer.astroveda.api.FeedbackApi;

import java.util.ArrayList;
import java.util.Collections;

import com.zallavan.mypocketastrologer.astroveda.api.QueryApi;

import com.google.android.gms.tasks.Task;

import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;

public class QueryHistory extends Fragment implements QueryActionListener {

    @BindView(R.id.rv_history)
    RecyclerView rvHistory;

    @BindView(R.id.tv_empty_history)
    AstroTextViewMedium tvEmptyHistory;


    private QueryAdapter queryAdapter;

    private ArrayList<QueryDetail> queryList;

    private LinearLayoutManager layoutManager;

    ProgressDialog progressDialog;

    private QueryHelper queryHelper;

    /**
     * Next page to request; starts at 1 and advances only when a response reports further pages.
     */
    private int currentPage = 1;
    /**
     * Total query count from the server's pagination data; while it stays 0, the scroll listener
     * never loads more.
     */
    private int totalQueries = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.query_history_layout, container, false);
        ButterKnife.bind(this, view);
        queryHelper = new QueryHelper(getContext());
        layoutManager = new LinearLayoutManager(getContext());
        rvHistory.setLayoutManager(layoutManager);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Getting your query history");
        progressDialog.setTitle("Query");
        progressDialog.setCancelable(false);
        queryList = new ArrayList<>();
        // The connection state at creation chooses the data source once; the offline branch never
        // pages.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadHistory(currentPage);
        } else {
            queryList = queryHelper.getQueryList();
            // Sorting uses QueryDetail's own Comparable order.
            Collections.sort(queryList);
            queryAdapter = new QueryAdapter(getContext(), queryList, this);
            rvHistory.setAdapter(queryAdapter);
            if (queryList.isEmpty()) {
                rvHistory.setVisibility(View.GONE);
                tvEmptyHistory.setVisibility(View.VISIBLE);
            } else {
                rvHistory.setVisibility(View.VISIBLE);
                tvEmptyHistory.setVisibility(View.GONE);
            }
        }

        rvHistory.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The page argument from the listener is ignored and currentPage is used instead;
                // for example, with 25 queries on the server and 10 rows shown, the stored next
                // page is requested.
                if (QueryHistory.this.totalQueries > totalItemsCount) {
                    loadHistory(QueryHistory.this.currentPage);
                }
            }
        });
        setHasOptionsMenu(true);
        return view;
    }


    private void loadHistory(int page) {
        progressDialog.setMessage("Getting your query history");
        progressDialog.show();
        new QueryApi(getContext()).getQueries(page, new SuccessCallback() {
            @Override
            public void onSuccess(Object data) {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                if (data instanceof GetQueriesResponse) {
                    GetQueriesResponse response = (GetQueriesResponse) data;
                    // Example: total_pages 3 and current_page 1 moves currentPage to 2; on the
                    // last page currentPage stays put but totalQueries is still refreshed. Without
                    // pagination data neither value changes.
                    if (response.getMeta().getPagination() != null && response.getMeta().getPagination().getTotal_pages() > response.getMeta().getPagination().getCurrent_page()) {
                        currentPage++;
                        totalQueries = response.getMeta().getPagination().getTotal();
                    } else if (response.getMeta().getPagination() != null) {
                        totalQueries = response.getMeta().getPagination().getTotal();
                    }
                    // The first successful response replaces the empty list created in
                    // onCreateView and builds the adapter; later pages are appended to that same
                    // list the adapter holds.
                    if (queryAdapter == null) {
                        queryList = response.getQueries();
                        queryAdapter = new QueryAdapter(getContext(), queryList, QueryHistory.this);
                        rvHistory.setAdapter(queryAdapter);
                    } else {
                        queryList.addAll(response.getQueries());
                        queryAdapter.notifyDataSetChanged();
                    }
                    // Only the queries from this page are stored, not the whole accumulated list.
                    queryHelper.saveData(response.getQueries());
                    if (queryList.isEmpty()) {
                        rvHistory.setVisibility(View.GONE);
                        tvEmptyHistory.setVisibility(View.VISIBLE);
                    } else {
                        rvHistory.setVisibility(View.VISIBLE);
                        tvEmptyHistory.setVisibility(View.GONE);
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(Object error) {
                // On failure the list and currentPage stay unchanged, so a later onLoadMore asks
                // for the same page again.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Reached only from a successful rateQuery; "Rate" starts the Play review flow, "Cancel" just
     * closes.
     */
    private void showRatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("AstroVeda");
        builder.setMessage("It seems you love our services. Would you please review our app in Play Store? Thank you.");
        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestReview();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void requestReview() {
        // Create manager instance.
        ReviewManager manager = ReviewManagerFactory.create(getContext());

        // Start In-App Review flow.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // requestReviewFlow is asynchronous; the review can only be launched once its ReviewInfo
        // task completes.
        request.addOnCompleteListener(task -> onReviewInfoReady(manager,task));
    }

    private void onReviewInfoReady(ReviewManager manager, Task<ReviewInfo> task) {
        // A failed request only prints the stack trace; the user sees nothing.
        if (task.isSuccessful()) {
            // Review process can be launched.
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
            flow.addOnCompleteListener(task1 -> onReviewDone(task1));
        } else {
            task.getException().printStackTrace();
        }
    }

    private static void onReviewDone(Task<Void> task) {
    }

    @Override
    public void rateQuery(RateQueryRequest request, int position) {
        progressDialog.setMessage("Processing your request");
        progressDialog.show();
        FeedbackRequest feedbackRequest = new FeedbackRequest();
        feedbackRequest.setFeedback("I have rated the answer " + request.getRating() + " stars");
        new FeedbackApi(getContext()).sendFeedback(feedbackRequest, new SuccessCallback() {
            @Override
            public void onSuccess(Object data) {

            }
        }, new ErrorCallback() {
            @Override
            public void onError(Object error) {

            }
        });
        new QueryApi(getContext()).rateQuery(request.getId(), request, new SuccessCallback() {
            @Override
            public void onSuccess(Object data) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                AppPreferences appPreferences = new AppPreferences(getContext());
                // The local store is updated before the in-memory row so both agree on the new
                // rating.
                queryHelper.updateQuery(request.getId(), request.getRating());
                // position comes from the adapter at tap time and must still index the same row
                // when this callback runs.
                QueryDetail queryDetail = queryList.get(position);
                queryDetail.setRating((int) request.getRating());
                // Removing and re-adding at the same index keeps the row in place while swapping
                // in the updated object, so only that item is redrawn.
                queryList.remove(position);
                queryList.add(position, queryDetail);
                queryAdapter.notifyItemChanged(position);
                // Ratings of five (above 4) open the review dialog once; the preference flag is
                // set right after, so later high ratings skip it.
                if (request.getRating() > 4 && !appPreferences.isRatingShown()) {
                    showRatingDialog();
                    appPreferences.setRatingShown(true);
                }

            }
        }, new ErrorCallback() {
            @Override
            public void onError(Object error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    @Override
    public void deleteQuery(int queryId, int position) {
        progressDialog.setMessage("Processing your request");
        progressDialog.show();
        new QueryApi(getContext()).deleteQuery(queryId, new SuccessCallback() {
            @Override
            public void onSuccess(Object data) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                queryList.remove(position);
                queryAdapter.notifyDataSetChanged();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(Object error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }
}
