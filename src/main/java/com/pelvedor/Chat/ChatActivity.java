/*
 * Loads the member's chat thread on start and sends typed messages, and both Retrofit calls use a
 * callback from showThread. That callback hides the wait dialog. On a "success" status it swaps
 * the contents of messages, the same list MessagingAdapter was given, then scrolls to the newest
 * entry. The member id comes from the CustomerDetails preferences and goes with every call. Image
 * taps come back through onClick, since the activity is passed to the adapter as its click
 * listener.
 */
package com.pelvedor.Chat;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.AdapterClasses.MessagingAdapter;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.Message;
import com.pelvedor.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's chat with the admin: the server's thread, and a text box that sends one message
 * and shows the thread the server returns.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    List<Message> messages = new ArrayList<>();
    MessagingAdapter adapter;
    RecyclerView recyclerView;
    EditText edtMessage;
    ProgressBar progressBar;
    String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText("Chat");
        toolbar.findViewById(R.id.wallet).setVisibility(View.GONE);

        // With no saved id, the empty string is sent.
        memberId = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(this);
        recyclerView = findViewById(R.id.list_chat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessagingAdapter(messages, this, this);
        recyclerView.setAdapter(adapter);
        edtMessage = findViewById(R.id.edt_message);
        findViewById(R.id.btn_send).setOnClickListener(v -> sendMessage());

        // The dialog is shown before the call is queued, and every path of showThread's callback
        // hides it.
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getChatMessages(memberId).enqueue(showThread());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    void sendMessage() {
        String text = edtMessage.getText().toString().trim();
        // The text is trimmed first, so a message of only spaces is refused with an error on the
        // field.
        if (TextUtils.isEmpty(text)) {
            edtMessage.setError("Please enter message");
            return;
        }
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.sendChatMessage(memberId, text).enqueue(showThread());
        // The box is cleared as soon as the call is queued, before the server answers.
        edtMessage.setText("");
    }

    /**
     * Both calls answer with the whole thread, which replaces the one shown.
     */
    Callback<DataResponse> showThread() {
        return new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // The status is compared without regard to case, so "Success" counts too. Any
                // other status, an HTTP error or an empty body leaves the shown thread as it was
                // and shows a toast.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    // Clearing and refilling in place, rather than assigning a new list, keeps the
                    // adapter pointing at the list it displays.
                    messages.clear();
                    messages.addAll(response.body().getMessages());
                    adapter.notifyDataSetChanged();
                    // Scrolls to the last index so the newest message is on screen.
                    recyclerView.scrollToPosition(messages.size() - 1);
                } else {
                    Toast.makeText(getApplicationContext(), "Messages Can't Fetch", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * A tap on an image message shows that image large.
     */
    @Override
    public void onClick(View v) {
        ImageView image = new ImageView(this);
        // The tag under R.integer.type2 holds an ImageView, and its drawable is reused as it is,
        // so nothing is downloaded again.
        image.setImageDrawable(((ImageView) v.getTag(R.integer.type2)).getDrawable());
        Dialog dialog = new Dialog(this);
        dialog.setContentView(image);
        dialog.show();
    }
}
