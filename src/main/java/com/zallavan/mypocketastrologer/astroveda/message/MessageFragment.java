/*
 * onCreateView inflates the list and the empty text. When a network is available, it starts one
 * ApiClient request whose success and error callbacks both end in showMessages; offline, it shows
 * the empty text at once along with a toast. showMessages chooses between the list and the empty
 * text and gives the list a new MessageAdapter on each call. The two view fields are set before
 * any call that uses them, and the callbacks reach them only while the fragment is added.
 */
package com.zallavan.mypocketastrologer.astroveda.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.api.ApiClient;
import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;
import com.zallavan.mypocketastrologer.astroveda.message.model.MessageResponse;
import com.zallavan.mypocketastrologer.astroveda.model.MessageModel;
import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * The messages the server has for the user (GET messages), newest as the server orders them: title,
 * text and date of each. Without messages, or when they cannot be had, the empty text shows.
 */
public class MessageFragment extends Fragment {

    private RecyclerView rvMessages;
    private TextView tvEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        rvMessages = view.findViewById(R.id.rv_notification);
        tvEmpty = view.findViewById(R.id.tv_empty);
        // Without a layout manager the RecyclerView lays out no rows.
        rvMessages.setLayoutManager(new LinearLayoutManager(getContext()));
        // Connectivity is checked once per view creation; a network loss later shows up through
        // the error callback instead.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadMessages();
        } else {
            showMessages(null);
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void loadMessages() {
        ApiClient.enqueue(ApiClient.getApiService().getMessages(), new SuccessCallback() {
            @Override
            public void onSuccess(Object body) {
                // The response may arrive after the fragment has left its activity, and the guard
                // skips touching views then.
                if (isAdded()) {
                    // A body of any other type, or a null message list inside it, shows the empty
                    // text.
                    showMessages(body instanceof MessageResponse ? ((MessageResponse) body).getMessages() : null);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(Object error) {
                // Any failure ends like an empty answer: the empty text shows and no toast
                // appears.
                if (isAdded()) {
                    showMessages(null);
                }
            }
        });
    }

    private void showMessages(ArrayList<MessageModel> messages) {
        // Null and empty are treated alike, so every caller passes null for its no-data case.
        if (messages == null || messages.isEmpty()) {
            rvMessages.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            // A new adapter replaces the previous one on each call rather than updating it.
            rvMessages.setAdapter(new MessageAdapter(getContext(), messages));
            rvMessages.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the given list by reference; rows follow its order and count.
     */
    static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
        private final Context context;
        private final ArrayList<MessageModel> messages;

        MessageAdapter(Context context, ArrayList<MessageModel> messages) {
            this.context = context;
            this.messages = messages;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.message_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MessageModel message = messages.get(position);
            holder.tvTitle.setText(message.getTitle());
            holder.tvMessage.setText(message.getMessage());
            // The date string is shown exactly as the model holds it, with no formatting.
            holder.tvDate.setText(message.getCreated_at());
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvTitle;
            final TextView tvMessage;
            final TextView tvDate;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvMessage = itemView.findViewById(R.id.tv_message);
                tvDate = itemView.findViewById(R.id.tv_date);
            }
        }
    }
}
