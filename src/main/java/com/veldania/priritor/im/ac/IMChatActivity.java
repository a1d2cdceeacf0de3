/*
 * Starts a chat screen from an intent carrying the chat type, the id and an optional title. It
 * then fills a simple layout: the title, a status view shown only while the IM service reports no
 * connection, an empty list, and a back button that finishes. The status is read once in onCreate,
 * so it doesn't update while the screen is open.
 */
package com.veldania.priritor.im.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.im.services.IMService;

import java.util.ArrayList;

/**
 * A chat with a person or a group: the chat's name, whether the IM is connected (a user is signed
 * in), and no messages (the IM server's replacement carries none).
 */
public class IMChatActivity extends IMBaseActivity {

    public static final int TYPE_PERSON = 0;
    public static final int TYPE_GROUP = 1;

    public static void invoke(Context context, int chatType, long chatId) {
        invoke(context, chatType, chatId, null);
    }

    public static void invoke(Context context, int chatType, long chatId, String title) {
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("title", title);
        // Starting an activity from a non-activity context, such as the application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_simple_screen);
        int type = getIntent().getIntExtra("chat_type", TYPE_PERSON);
        // Missing extras fall back to a person chat with id 0.
        long id = getIntent().getLongExtra("chat_id", 0);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            // Without a title, the id is shown after a label: group 7 gives "群聊 7", and person 7
            // gives "聊天 7".
            title = (type == TYPE_GROUP ? "群聊 " : "聊天 ") + id;
        }
        ((TextView) findViewById(R.id.im_title)).setText(title);
        findViewById(R.id.im_status).setVisibility(IMService.getInstance().isConnected() ? View.GONE : View.VISIBLE);
        ((ListView) findViewById(R.id.im_list)).setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, new ArrayList<String>()));
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
