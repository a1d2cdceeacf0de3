/*
 * Lets the user pick phone contacts that have mobile numbers and send all of them an SMS
 * invitation through one batch server request. onCreate sets up the list, the alphabet side bar, a
 * floating letter hint and a reusable confirm dialog. It then loads contacts at once, or after
 * READ_CONTACTS is granted through onRequestPermissionsResult. ContactLoadTask reads and filters
 * phone numbers off the main thread and passes them to SmsInviteTask, whose result reaches
 * contactHandler, which fills the list. Selection state lives in the adapter, and the counts and
 * submit button are refreshed after each change. Confirming the dialog posts request 35009, whose
 * outcome is handled in onHttpResponse and onHttpError.
 */
package com.priritor.business.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tuita.sdk.im.db.module.Contact;
import com.veldania.priritor.R;
import com.veldania.priritor.im.ac.IMBaseActivity;
import com.veldania.priritor.im.services.IMService;
import com.veldania.priritor.im.view.AlphaSideBar;
import com.veldania.priritor.live.utils.DrawableUtils;
import com.veldania.priritor.module.MobiContactEntity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.service.ZSAsyncTask;
import com.veldania.priritor.utils.ClickGuard;
import com.veldania.priritor.utils.ToastUtils;

import business.adapters.InviteContactAdapter;

import app.business.request.BatchSmsRequest;

import dialogs.DialogBuilder;

import http.HttpRequest;

import tasks.SmsInviteTask;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteFromSmsActivity extends IMBaseActivity implements
        View.OnClickListener {

    private ListView contactListView;
    InviteContactAdapter adapter;
    /**
     * Backs the adapter; row positions from onItemClick index straight into it, and it is appended
     * to only in contactHandler on the UI thread, followed by notifyDataSetChanged.
     */
    ArrayList<Contact> contactList = new ArrayList<Contact>();
    private TextView submitButton;
    private ImageView selectAllIcon;
    TextView selectNumText;
    private TextView allNumText;
    /**
     * Holds the floating letter hint added in onCreate; onDestroy uses it to remove that view
     * again.
     */
    private WindowManager windowManager;
    Dialog confirmDialog;
    private TextView selectedNumText;

    private AlphaSideBar sideBar;
    private TextView positionHint;
    private ContactLoadTask loadTask;
    private ContentResolver contentResolver;
    /**
     * Filled by queryPhoneContacts on the background thread, returned as the task result and then
     * handed to SmsInviteTask.
     */
    private List<Contact> phoneContacts = new ArrayList<Contact>();
    /**
     * When true, loaded contacts are serialized with Gson and synced through IMService instead of
     * being prepared for invitation; it starts false.
     */
    private boolean fromIm;

    /**
     * Starts the screen with no extras, so every launch begins with an empty selection.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, InviteFromSmsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_from_sms);
        this.contentResolver = getContentResolver();
        // The progress indicator stays up until contactHandler fills the list or the empty-result
        // dialog is shown, both of which dismiss it.
        showProgress();
        adapter = new InviteContactAdapter(this, contactList);
        contactListView = (ListView) findViewById(R.id.select_list_view);
        contactListView.setAdapter(adapter);
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The position maps directly into contactList; the count text and button state are
                // updated before the repaint so the header matches the rows.
                Contact contact = contactList.get(position);
                adapter.toggleSelection(contact);
                selectNumText.setText(String.valueOf(adapter
                        .getSelectedCount()));
                refreshSubmitButton();
                adapter.notifyDataSetChanged();
            }

        });

        this.sideBar = (AlphaSideBar) findViewById(R.id.sideBar);
        this.sideBar.setListView(this.contactListView);
        this.sideBar.init();

        // 设置上部中间显示的字母
        this.positionHint = (TextView) LayoutInflater.from(this).inflate(
                R.layout.im_list_position, null);
        this.positionHint.setVisibility(View.INVISIBLE);
        this.sideBar.setTextView(this.positionHint);
        windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // The hint is added as its own application window that neither takes focus nor receives
        // touches, so it floats over the list without blocking scrolling; it must be removed in
        // onDestroy or the window outlives the activity.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(this.positionHint, lp);

        findViewById(R.id.ll_select_all).setOnClickListener(this);

        submitButton = (TextView) findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        // Called before any contacts exist, so the button starts in the state that matches the
        // adapter's initial selection count.
        refreshSubmitButton();
        selectAllIcon = (ImageView) findViewById(R.id.iv_select_all);
        selectNumText = (TextView) findViewById(R.id.tv_select_num);
        allNumText = (TextView) findViewById(R.id.tv_all_num);

        // Request code 10 must match the case in onRequestPermissionsResult; on the else path the
        // permission is already held and contacts load immediately.
        if (Build.VERSION.SDK_INT >= 16
                && ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            final String tip = getString(R.string.tip_request_permission);
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                // 用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
                final String title = getString(R.string.tip_request_permission);

                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        // 请求权限
                        requestPermissions(
                                new String[] { Manifest.permission.READ_CONTACTS },
                                10);

                    }
                };
                final String okText = getString(R.string.tip_ok);
                final String cancelText = getString(R.string.tip_cancel);
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(title);
                dialog.setMessage(tip);
                dialog.setPositiveButton(okText, listener);
                dialog.setNegativeButton(cancelText, null);

                dialog.show();
            } else {
                // 直接请求权限
                requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 10);
            }

        } else {
            loadContacts();
        }

        // Built once and reused for every submit; onClick refreshes its count text before each
        // show.
        this.confirmDialog = new Dialog(this,
                R.style.dialog_alert_custom

        );
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.view_post_prompt, null);
        this.confirmDialog.setContentView(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                    }
                });
        view.findViewById(R.id.tv_ok).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                        // Each selected contact becomes one object, e.g.
                        // [{"name":"Ann","mobile":"13812345678"}]; a contact whose put throws is
                        // left out while the rest are still sent.
                        showProgress(getString(R.string.tip_invite_sms_sending));
                        ArrayList<Contact> contacts = adapter
                                .getSelectedContacts();
                        JSONArray mobiles = new JSONArray();
                        for (Contact contact : contacts) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("name",
                                        contact.getNick_name());
                                jsonObject
                                        .put("mobile", contact.getPhone());
                                mobiles.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // Id 35009 routes the reply to the matching cases in onHttpResponse and
                        // onHttpError.
                        BatchSmsRequest request = new BatchSmsRequest(35009,
                                InviteFromSmsActivity.this);
                        request.addSmsParams(mobiles.toString());
                        httpManager.doRequest(request);
                    }
                });
        selectedNumText = (TextView) view
                .findViewById(R.id.tv_selected_member_num);
    }

    public void onBackClick(View view) {
        this.finish();
    }

    /**
     * Creates a fresh task on each call, since it may run from onCreate or after the permission is
     * granted.
     */
    private void loadContacts() {
        loadTask = new ContactLoadTask();
        loadTask.execute();
    }

    /**
     * Reads phone contacts in the background, then on the UI thread either syncs them or starts
     * building the invite list.
     */
    public final class ContactLoadTask extends ZSAsyncTask<Void, Integer, List<Contact>> {
        @Override
        protected final List<Contact> doInBackground(Void[] params) {
            return queryPhoneContacts(params);
        }

        @Override
        protected final void onPostExecute(List<Contact> resultList) {
            super.onPostExecute(resultList);
            try {
                // A null or empty result dismisses the progress and shows a dialog whose button
                // closes the screen, since there is nothing to invite.
                if (resultList != null && resultList.size() > 0) {
                    if (fromIm) {
                        Gson gson = new Gson();
                        String data = gson.toJson(resultList);
                        IMService.getInstance().syncContacts(data);
                    } else {
                        // The result comes back through contactHandler as a MobiContactEntity in
                        // msg.obj.
                        new SmsInviteTask(phoneContacts, contactHandler).execute(new ArrayList<Contact>());
                    }
                } else {
                    dismissProgress();
                    DialogBuilder.Builder builder = new DialogBuilder.Builder(InviteFromSmsActivity.this);
                    builder.setButtonClickListener(
                            new DialogBuilder.Builder.ButtonClickListener() {
                                @Override
                                public void onClick(DialogInterface d, View v) {
                                    finish();
                                }
                            });
                    builder.create().show();

                }
            } catch (Exception e) {
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Rows are sorted by sort_key, and that key is kept as each contact's local_order, so the
         * list arrives in index order for the side bar.
         */
        private List<Contact> queryPhoneContacts(Void... params) {
            Cursor cursor = null;
            try {
                cursor = getContentResolver()
                        .query(CommonDataKinds.Phone.CONTENT_URI,
                                new String[] {
                                        CommonDataKinds.Phone.DISPLAY_NAME,
                                        CommonDataKinds.Phone.NUMBER,
                                        "sort_key" }, null,
                                null, "sort_key");

                cursor.moveToFirst();

                // Walks rows until the position reaches the count; with an empty cursor the count
                // is 0, so the body never runs.
                while (cursor.getCount() > cursor.getPosition()) {

                    String phone = cursor.getString(cursor
                            .getColumnIndex(CommonDataKinds.Phone.NUMBER));
                    // Keeps digits only, then the last 11: "+86 138-1234-5678" becomes
                    // "8613812345678" (13 digits) and then "13812345678".
                    phone = phone.replaceAll("\\D", "");
                    phone = phone.replaceAll(" ", "");
                    if (phone.length() > 11) {
                        phone = phone.substring(phone.length() - 11,
                                phone.length());
                    }
                    // Non-mobile numbers such as "02012345678" are skipped; the cursor must
                    // advance before continue or the same row would be read forever.
                    if (!isMobileNO(phone)) {
                        cursor.moveToNext();
                        continue;
                    }

                    String name = cursor.getString(cursor
                            .getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));

                    Contact contact = new Contact();
                    contact.setNick_name(name);
                    contact.setPhone(phone);

                    contact.setLocal_order(cursor.getString(cursor
                            .getColumnIndex("sort_key")));

                    phoneContacts.add(contact);

                    cursor.moveToNext();
                }

            } catch (Exception e) {
                // Any exception ends the scan, but contacts already added stay in phoneContacts
                // and are still returned.
                android.util.Log.i("priritor3.5", " get phone contact fail"
                        + e.getMessage());
            } finally {
                // The cursor is closed in finally, so it is released whether the scan finishes or
                // fails.
                try {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returns the shared field itself, not a copy, so the list posted and the list in
            // SmsInviteTask are the same instance.
            return phoneContacts;
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler contactHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            try {
                MobiContactEntity mobiEntity = (MobiContactEntity) msg.obj;
                if (mobiEntity != null) {
                    contactList.addAll(mobiEntity.getContasts());
                    adapter.setAlphaIndex(mobiEntity.getAlphaIndex());
                }
                allNumText.setText(contactList.size()+"");
                adapter.notifyDataSetChanged();
                dismissProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    final void refreshSubmitButton() {
        // The button is enabled only when at least one contact is selected; each state passes one
        // color for both drawable arguments.
        boolean enable = adapter.getSelectedCount() != 0;
        if (enable) {
            submitButton.setBackground(DrawableUtils.createButtonBackground(
                    DrawableUtils.getThemeColor(this), DrawableUtils.getThemeColor(this),
                    5));
            submitButton.setEnabled(true);
        } else {
            submitButton.setBackground(DrawableUtils.createButtonBackground(
                    DrawableUtils.getDisabledColor(this), DrawableUtils.getDisabledColor(this),
                    5));
            submitButton.setEnabled(false);
        }
    }

    /**
     * matches() requires the whole string: "1", then one of 3, 5, 6, 7, 8 or 9, then nine digits,
     * exactly 11 in all. "13812345678" passes, "12812345678" fails on its second digit, and
     * "1381234567" fails because it has only ten digits.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("[1][356789]\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    public void onClick(View v) {
        // When ClickGuard reports a fast click, the tap is ignored, so repeated taps cannot toggle
        // twice or open the dialog twice.
        if (ClickGuard.isFastClick())
            return;
        switch (v.getId()) {
        case R.id.ll_select_all:
            // The icon's selected flag decides the direction: a second tap clears everything the
            // first one selected.
            if (selectAllIcon.isSelected()) {
                selectAllIcon.setSelected(false);
                adapter.clearSelection();
                selectAllIcon.setImageResource(R.drawable.icon_select_default);
            } else {
                selectAllIcon.setSelected(true);
                adapter.selectAll();
                selectAllIcon.setImageResource(R.drawable.icon_selected);
            }
            refreshSubmitButton();
            selectNumText.setText(String.valueOf(adapter.getSelectedCount()));
            break;
        case R.id.tv_submit:
            // The count is formatted into the dialog text; nothing is sent until the user confirms
            // with the dialog's OK button.
            selectedNumText.setText(getResources().getString(R.string.tip_send_sms_to_server,adapter
                    .getSelectedCount()));
            this.confirmDialog.show();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // The overlay window is removed synchronously before super.onDestroy so it does not
        // outlive the activity.
        if (positionHint != null && windowManager != null)
            windowManager.removeViewImmediate(positionHint);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        switch (requestCode) {
        // Contacts load only when the first result is granted; a denial leaves the list empty.
        case 10:
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            }
            break;

        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        super.onHttpError(request);
        dismissProgress();
        // Progress is dismissed for every failed request, but only the invite request shows the
        // network-error toast.
        switch (request.getRequestId()) {
        case 35009:
            ToastUtils.show(this, getString(R.string.tip_net_error));
            break;
        default:
            break;
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        super.onHttpResponse(request);
        dismissProgress();
        HttpResponse response = (HttpResponse) request.getResponse();
        switch (request.getRequestId()) {
        case 35009:
            // Success is judged only by the presence of a "msg" key; with it the screen shows a
            // toast and closes, and without it the screen stays open with the progress already
            // dismissed.
            if (response.body.has("msg")) {
                ToastUtils.show(this, getString(R.string.tip_sms_send_success));
                finish();
            }
            break;
        default:
            break;
        }
    }

}
