/*
 * Reads the group name, the two check boxes and the entry radio group, checks the name, and sends
 * CreateImGroupRequest with the user id and org alias. The flags are sent as "1" or "0". The
 * create button is disabled while the request is out and enabled again on any reply or error, so
 * repeated taps can't send duplicates. On success it broadcasts ACTION_UPDATE_CIRCLE_IMGROUP_LIST,
 * sets RESULT_OK and closes. A code other than 200 shows the server's message and keeps the form
 * open.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.UserManager;

import app.business.request.CreateImGroupRequest;
import http.HttpRequest;
import http.RequestManager;

/**
 * Creates an IM group in a community (Interface/createImGroup) owned by the signed-in user: its
 * name, whether members may invite, whether joining needs approval, and who may enter (0 everyone,
 * 1 community members, 2 paid VIPs, 3 nobody). A created group makes the community pages reload
 * their group lists.
 */
public class CreateIMGroupActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CREATE = 35007;

    private String orgAlias;
    private EditText nameEdit;
    private CheckBox openInviteBox;
    private CheckBox openCheckBox;
    private RadioGroup entryGroup;
    private View createButton;

    /** adminUsername and role are the caller's view of the community; the server checks the rights itself. */
    public static void invoke(Context context, String orgAlias, String adminUsername, int role) {
        Intent intent = new Intent(context, CreateIMGroupActivity.class);
        intent.putExtra("org_alias", orgAlias);
        intent.putExtra("admin_username", adminUsername);
        intent.putExtra("role", role);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_im_group);
        orgAlias = getIntent().getStringExtra("org_alias");
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.priritor_create_im_group);
        findViewById(R.id.iv_back).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_group_name);
        openInviteBox = (CheckBox) findViewById(R.id.cb_open_invite);
        openCheckBox = (CheckBox) findViewById(R.id.cb_open_check);
        entryGroup = (RadioGroup) findViewById(R.id.rg_entry_condition);
        createButton = findViewById(R.id.btn_create_group);
        createButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only other view with this listener, so anything but the create
        // button closes the screen.
        if (v.getId() != R.id.btn_create_group) {
            finish();
            return;
        }
        // Trimmed, so a name made only of spaces counts as empty and is refused.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.priritor_input_group_name, Toast.LENGTH_SHORT).show();
            return;
        }
        createButton.setEnabled(false);
        CreateImGroupRequest request = new CreateImGroupRequest(REQUEST_CREATE, this);
        request.addCreateParams(UserManager.getInstance().getUserId(), orgAlias, openInviteBox.isChecked() ? "1" : "0",
                openCheckBox.isChecked() ? "1" : "0", entryCondition(), name);
        RequestManager.getInstance().addRequest(request);
    }

    private String entryCondition() {
        // Example: with the VIP button checked this gives "2". With none checked,
        // getCheckedRadioButtonId returns -1 and the result is "0".
        int checked = entryGroup.getCheckedRadioButtonId();
        if (checked == R.id.rb_entry_members) {
            return "1";
        } else if (checked == R.id.rb_entry_vip) {
            return "2";
        } else if (checked == R.id.rb_entry_closed) {
            return "3";
        }
        return "0";
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        if (request.getRequestId() != REQUEST_CREATE) {
            return;
        }
        // Re-enabled before the code is checked, so after a refused request the user can edit the
        // form and try again.
        createButton.setEnabled(true);
        HttpResponse response = (HttpResponse) request.getResponse();
        // Only 200 means success; any other code shows the server's message.
        if (response.getCode() != 200) {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, R.string.priritor_group_created, Toast.LENGTH_SHORT).show();
        sendBroadcast(new Intent("ACTION_UPDATE_CIRCLE_IMGROUP_LIST"));
        // RESULT_OK reaches only a caller that started this screen for a result; invoke itself
        // starts it without one.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // Errors of other requests are ignored, as replies are in onHttpResponse.
        if (request.getRequestId() == REQUEST_CREATE) {
            createButton.setEnabled(true);
            Toast.makeText(this, R.string.priritor_request_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
