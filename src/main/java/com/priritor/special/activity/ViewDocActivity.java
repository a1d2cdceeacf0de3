/*
 * Shows a document given by URL inside a TbsReaderView. invoke starts the activity with the URL as
 * the doc_url extra. onCreate derives a file name from the URL's last path segment and calls
 * openOrDownload, which opens the file if it is already in the doc download folder and otherwise
 * starts a download into that folder. Progress that reaches the total posts message 10 to a
 * handler, which hides the loading view and calls openOrDownload again to open the file. A
 * download error shows the network error view.
 */
package com.priritor.special.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.TbsReaderView;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.im.transfile.FileDownloadService;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.utils.Logger;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

import java.io.File;
import java.util.Random;

public class ViewDocActivity extends BaseActivity implements TbsReaderView.ReaderCallback, HttpListener {


    public static void invoke(Context _activity, String _url) {
        Intent intent = new Intent(_activity, ViewDocActivity.class);
        intent.putExtra("doc_url", _url);
        _activity.startActivity(intent);
    }

    /**
     * 文档链接地址
     */
    private String docUrl = "";

    /**
     * 文档 展示view
     */
    private TbsReaderView docReaderView;

    private String docName;

    private RequestManager requestManager;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    loadingView.goneLoading();
                    openOrDownload();
                    break;
                default:
                    break;
            }
        }
    };

    protected LoadingHelper loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_doc);
        requestManager = RequestManager.getInstance();
        docUrl = getIntent().getStringExtra("doc_url");
        // Without a URL there is nothing to show, so the activity closes before any view setup.
        if (TextUtils.isEmpty(docUrl)) {
            finish();
            return;
        }

        loadingView = new LoadingHelper(this, findViewById(R.id.ll_data_loading));

        docReaderView = new TbsReaderView(this, this);
        RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        // -1 is MATCH_PARENT for both sides, so the reader fills the root layout.
        rl_root.addView(docReaderView, new RelativeLayout.LayoutParams(-1, -1));
        docName = fileNameFromUrl(docUrl);
        openOrDownload();
    }


    /**
     * 文档 处理 找到本地 进行展示, 不存在进行下载
     */
    private void openOrDownload() {
        File file = localFile();
        if (file.exists()) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getPath());
            bundle.putString("tempPath", FileDownloadService.getTempDir());
            try {
                // The text after the last dot is passed to preOpen as the file type; a name with
                // no dot passes the whole name. The file is opened only when preOpen returns true;
                // the loading view is hidden just before the open.
                if (docReaderView.preOpen(docName.substring(docName.lastIndexOf(".") + 1), false)) {
                    loadingView.goneLoading();
                    docReaderView.openFile(bundle);
                }
            } catch (Exception e) {
                Logger.debug("ViewDocActivity", " The Context is null ");
            }
        } else {//下载文档
            loadingView.showLoading();
            // Each download gets a random sequence number.
            int seq = new Random().nextInt();
            String root = FileDownloadService.getDownloadDir() + "doc/";
            requestManager.download(seq, root, docUrl,
                    this, this);
        }
    }

    /**
     * Takes the text after the last '/'. An empty result, as for a URL ending in '/', falls back
     * to the current time in milliseconds.
     */
    private static String fileNameFromUrl(String url) {
        String relative = null;
        try {
            relative = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(relative)) {
                relative = String.valueOf(System.currentTimeMillis());
            }
        }
        return relative;
    }

    private File localFile() {
        // The same path is checked both before and after the download.
        return new File(FileDownloadService.getDownloadDir() + "doc/", docName);
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (docReaderView != null) {
            docReaderView.onStop();
        }
    }

    @Override
    public void onHttpStart(HttpRequest _request) {

    }

    @Override
    public void onHttpProcess(long _totle_length, long _cur_length) {
        Logger.debug("ViewDocActivity", "正在下载字节数：" + _cur_length + " / " + _totle_length);
        //下载完成
        if (_totle_length == 0 || _totle_length == _cur_length) {
            // A total length of 0 also counts as finished, so the open is retried even when the
            // size is unknown.
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onHttpResponse(HttpRequest _request) {

    }

    @Override
    public void onHttpError(HttpRequest _request) {
        loadingView.showNetError();
    }
}
