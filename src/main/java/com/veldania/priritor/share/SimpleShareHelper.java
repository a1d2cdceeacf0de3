package com.veldania.priritor.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import sharedata.ShareContent;

/**
 * Shares to QQ. The share SDKs can't be had here, so every channel hands the share (title, text
 * and link) to the channel's app through Android's send intent, or to the system's share sheet
 * when that app is not installed.
 */
public final class SimpleShareHelper {

    static final String QQ = "com.tencent.mobileqq";

    private static final SimpleShareHelper INSTANCE = new SimpleShareHelper();

    private SimpleShareHelper() {
    }

    public static SimpleShareHelper getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the send intent needs no registration. */
    public static void init() {
    }

    public static void share(Context context, ShareContent content) {
        send(context, content, QQ);
    }

    /** Sends the content's title, text and link to the app of this package (any app when absent). */
    static void send(Context context, ShareContent content, String packageName) {
        StringBuilder text = new StringBuilder();
        append(text, content.getTitle());
        append(text, content.getContent());
        append(text, content.getUrl());
        // The subject carries the title alone. The text carries title, text and link on separate
        // lines, for apps that read only one of the two.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        // A null package, or one that isn't installed, falls back to the chooser instead of
        // failing.
        if (packageName != null && isInstalled(context, packageName)) {
            intent.setPackage(packageName);
        } else {
            intent = Intent.createChooser(intent, content.getTitle());
        }
        // Added after the chooser wrap so it lands on the intent actually started. Callers may
        // pass the application context, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can receive a share
        }
    }

    private static void append(StringBuilder text, String part) {
        // Null and empty parts are skipped, and a newline goes only between parts. So a title and
        // a link alone give "title\nlink", with no blank lines.
        if (part != null && part.length() > 0) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(part);
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
