/*
 * Keeps a short list of recent chats in a ListView. refresh reads recent messages from the IM
 * service on a background executor, reverses them, keeps at most five and posts them to a
 * main-thread Handler that fills the adapter and notifies the view. A receiver registered in the
 * constructor turns message and recent-list broadcasts into a refresh one second later, merging
 * bursts into one. Tapping a row highlights it briefly and opens that chat. The constructor
 * already starts a refresh and the handler writes to the adapter, so bindListView has to run
 * before that result is handled.
 */
package app.business.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tuita.sdk.ImBroadcastActions;
import com.tuita.sdk.R;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.veldania.priritor.im.ac.IMChatActivity;
import com.veldania.priritor.im.services.IMService;
import com.veldania.priritor.utils.TaskExecutor;

import callback.ImGroupCallback;

import chat.RecentChatAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 最近群聊
 */

public final class RecentGroupsPresenter {

    private Context context;
    private ImGroupCallback view;
    /**
     * The row tapped last. Message 1 clears its highlight.
     */
    private View selectedView;

    private RecentChatAdapter adapter;

    private IMService imService = IMService.getInstance();
    /**
     * Time in milliseconds of the broadcast that opened the current one-second window.
     */
    private double lastReceiveTime;

    public RecentGroupsPresenter(Context pContext, ImGroupCallback businessIMGroupView) {
        context = pContext;
        view = businessIMGroupView;

        refresh();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ImBroadcastActions.ACTION_NEW_MESSAGE);
        filter.addAction(ImBroadcastActions.ACTION_MESSAGE_SENT);
        filter.addAction(ImBroadcastActions.ACTION_RECENT_CHANGED);
        filter.addAction(ImBroadcastActions.ACTION_MESSAGE_READ);
        receiver = new RecentMessageReceiver();
        context.registerReceiver(receiver, filter);
    }

    public void refresh() {
        TaskExecutor.getExecutor().execute(refreshRunnable);
    }

    /**
     * A Handler built without a Looper binds to the creating thread's looper, so the presenter
     * must be built on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    List<MessageRecent> list = (List<MessageRecent>) msg.obj;
                    // An empty result leaves the adapter showing its earlier rows, and the view is
                    // not called.
                    if (list != null && list.size() > 0) {
                        adapter.setMessages(list);
                        adapter.notifyDataSetChanged();
                        view.getIMGroupSuccess(list);
                    }
                    break;
                }
                case 1:
                    if (selectedView != null) {
                        selectedView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    }
                    break;
            }
        }
    };

    public void unregister() {
        context.unregisterReceiver(receiver);
    }

    private final class RecentMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Within 1000 ms of the recorded broadcast, the pending refresh is pushed back, and
            // lastReceiveTime is left alone. For example, broadcasts at 0, 400 and 800 ms post a
            // refresh for 1000, then move it to 1400 and then to 1800, so a single refresh runs.
            if (System.currentTimeMillis() - lastReceiveTime < 1000) {
                handler.removeCallbacks(delayedRefresh);
                handler.postDelayed(delayedRefresh, 1000);
            } else {
                // A broadcast after the window posts a refresh and starts a new window.
                handler.postDelayed(delayedRefresh, 1000);
                lastReceiveTime = System.currentTimeMillis();
            }
        }
    }

    private Runnable delayedRefresh = new Runnable() {

        @Override
        public void run() {
            refresh();
        }
    };

    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            List<MessageRecent> list = imService.getRecentMessages();
            // Collections.reverse changes the returned list in place, and needs it to be non-null
            // and modifiable.
            Collections.reverse(list);
            // list.size > 5，展示前5条记录
            if (list.size() > 5) {
                // After reversing, the first five entries are kept as a subList view backed by the
                // full list.
                List<MessageRecent> result = list.subList(0, 5);
                list = result;
            }

            // This runs on the executor, so the result is passed through the handler before any
            // view is touched.
            Message msg = new Message();
            msg.obj = list;
            msg.what = 0;
            handler.sendMessage(msg);
        }
    };

    private RecentMessageReceiver receiver;

    public void bindListView(ListView listView) {
        adapter = new RecentChatAdapter(context, listView, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is highlighted now, and message 1 sent 50 ms later clears it.
                view.setBackgroundColor(context.getResources().getColor(com.veldania.priritor.R.color.im_friends_already_friends_status_color));
                selectedView = view;
                handler.sendEmptyMessageDelayed(1, 50);
                MessageRecent item = adapter.getMessage(position);
                // 跳转聊天界面
                openChat(item.getChat_id());
            }
        });
    }

    // 进入group聊天
    public void openChat(long chatId) {
        IMChatActivity.invoke(context, 1, chatId);
    }
}
