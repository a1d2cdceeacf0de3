/*
 * Opens a share screen either from a video's title and text or from a user id, passing the card
 * text as the intent extra "card". onCreate reads that extra back, shows it above an empty friend
 * list and shows the status view only while IMService reports no connection.
 */
package com.veldania.priritor.im.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.im.module.ImShareWrestleVideoDetail;
import com.veldania.priritor.im.services.IMService;

import java.util.ArrayList;

/**
 * Shares a card (a video or a person) with an IM friend: shows the card, whether the IM is
 * connected, and no friends to pick, since the IM server's replacement carries no messages.
 */
public class IMShareActivity extends IMBaseActivity {

    public static void startSYIMFriendActWithWrestleVideoDetail(Context context, ImShareWrestleVideoDetail detail) {
        // Title and text go on two lines, so "Match" and "Final" give "Match\nFinal"; a null part
        // shows as "null".
        start(context, detail.getTitle() + "\n" + detail.getContent());
    }

    public static void shareContactCard(Context context, long uid) {
        start(context, "名片 " + uid);
    }

    private static void start(Context context, String card) {
        Intent intent = new Intent(context, IMShareActivity.class);
        intent.putExtra("card", card);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application, while an Activity context keeps the screen in its task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_simple_screen);
        ((TextView) findViewById(R.id.im_title)).setText("选择好友");
        TextView card = (TextView) findViewById(R.id.im_card);
        card.setText(getIntent().getStringExtra("card"));
        card.setVisibility(View.VISIBLE);
        // isConnected first connects or disconnects the IM server for the signed-in user, so the
        // hint follows the current sign-in.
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
