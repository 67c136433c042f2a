/*
 * Checks that the chat screen loads its thread from getChatMessages and posts a typed message to
 * sendChatMessage. It then checks that the list is redrawn from the thread that the send reply
 * returns.
 */
package com.pelvedor.Chat;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.AppTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatActivityTest extends AppTest {
    /**
     * A single message entry as the chat JSON carries it. Both replies start with it, so it fills
     * row 0 before and after the send.
     */
    static final String ADMIN = "{\"type\":\"3\",\"content\":\"How can we help?\",\"username\":\"Admin\",\"timestamp\":\"10:00\"}";

    @Test
    public void sentMessageIsPostedAndTheReturnedThreadShown() {
        replies.put("getChatMessages", "{\"status\":\"success\",\"MessageList\":[" + ADMIN + "]}");
        replies.put("sendChatMessage", "{\"status\":\"success\",\"MessageList\":[" + ADMIN
                + ",{\"type\":\"1\",\"content\":\"Result time?\",\"username\":\"Ravi\",\"timestamp\":\"10:01\"}]}");
        loginAs("7");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_chat);
        // Only the loaded message is shown before sending.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Admin", ((TextView) list.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());

        ((EditText) activity.findViewById(R.id.edt_message)).setText("Result time?");
        activity.findViewById(R.id.btn_send).performClick();
        waitFor(() -> list.getChildCount() == 2);
        // Member id 7 comes from loginAs, and the question mark is form-encoded as %3F.
        assertEquals("member_id=7&message=Result%20time%3F", bodyOf("sendChatMessage"));
        assertEquals("Result time?", ((TextView) list.getChildAt(1).findViewById(R.id.tv_message_content)).getText().toString());
        // The input is emptied after a successful send.
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_message)).getText().toString());
    }
}
