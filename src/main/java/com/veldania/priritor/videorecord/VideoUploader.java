/*
 * Uploads a local file to an OSS bucket. The constructor builds a client with STS credentials from
 * a fixed server, 15 s timeouts, at most 5 concurrent requests and 2 retries. upload records the
 * path, name and type flag, then putObject builds the key from a type folder, today's date and the
 * name. It sends the request with CRC64 checking and reports the outcome through the callback set
 * by setUploadCallback.
 */
package com.veldania.priritor.videorecord;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import oss.auth.CredentialProvider;
import oss.auth.StsCredentialProvider;
import oss.callback.CompletedCallback;
import oss.callback.ProgressCallback;
import oss.client.ClientConfiguration;
import oss.client.OSSException;
import oss.client.OSSClient;
import oss.HttpResponse;
import oss.client.OSSService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件上传 阿里云OSS
 */
public final class VideoUploader {
	/**
	 * create builds a new client and credential provider on every call.
	 */
	public OSSService ossClient;
	private String filePath; // 含文件名的路径
	private String objectName; // 文件名
	CredentialProvider credentials;
	/**
	 * Picks the key folder in putObject; values other than 0, 1 and 2 leave the key null.
	 */
	private int objectFlag; // 0 视频，1 音频，2 图片
	private String objectKeyPath; // 最终上传OSS的地址
	private UploadCallback uploadCallback; // 上传回调
	private Context context;

	private VideoUploader(Context context) {
		this.context = context;

		String stsServer = "http://203.0.113.10:9099/sts/getsts";
		credentials = new StsCredentialProvider(stsServer);

		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时
		conf.setSocketTimeout(15 * 1000); // socket超时
		conf.setMaxConcurrentRequests(5); // 最大并发请求数
		conf.setMaxErrorRetry(2); // 失败后最大重试次数
		conf.setHttpDnsEnable(true);
		conf.setUserAgent("customUserAgent");

		ossClient = new OSSClient(context, "http://oss-cn-hangzhou.aliyuncs.com", credentials, conf);
	}

	public static VideoUploader create(Context context) {
		
		return new VideoUploader(context);
	}

	/**
	 * 上传完成回调函数
	 */
	public final VideoUploader setUploadCallback(UploadCallback uploadCallback) {
		this.uploadCallback = uploadCallback;
		return this;
	}

	/**
	 * 传入要上传的路径文件路径，文件名，类型
	 * 
	 * @param filepath
	 *            文件的绝对路径
	 */
	public final void upload(String filepath, String fileName, int fileFlag) {
		this.filePath = filepath;
		this.objectName = fileName;
		this.objectFlag = fileFlag;
		putObject();
	}

	/***
	 * 上传文件
	 */
	private void putObject() {

		int flag = objectFlag;
		// Uses the default time zone. E.g. flag 0 and name a.mp4 give the video folder, then the
		// day as yyyy-MM-dd, then a.mp4.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date curTime = new Date(System.currentTimeMillis());
		String curTimeStr = sdf.format(curTime);
		if (flag == 0) {
			objectKeyPath = "anxun/video/" + curTimeStr + "/" + objectName;
		} else if (flag == 1) {
			objectKeyPath = "anxun/audio/" + curTimeStr + "/" + objectName;
		} else if (flag == 2) {
			objectKeyPath = "anxun/image/" + curTimeStr + "/" + objectName;
		} else {
			objectKeyPath = null;
		}
		// A null or empty name returns with no request and no callback, even though the key was
		// already computed.
		if (objectName == null || objectName.equals("")) {
			return;
		}

		PutObjectRequest put = new PutObjectRequest("axaudio", objectKeyPath, filePath);

		put.setCRC64(OSSRequest.CRC64Config.YES);

		put.setProgressCallback(new ProgressCallback() {
			@Override
			public void onProgress(Object request, long currentSize, long totalSize) {
				Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
			}
		});
		ossClient.asyncSend(put, new CompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				// On success the caller gets a presigned URL for the stored key. Both handlers
				// call uploadCallback without a null check, so it must be set before upload.
				String objectKeyPath = request.getObjectKey();
				String url = ossClient.presignUrl("axaudio", objectKeyPath);
				uploadCallback.uploadSuccess(url);
			}

			@Override
			public void onFailure(PutObjectRequest request, OSSException clientException, HttpResponse serviceException) {
				uploadCallback.uploadError();
			}
		}).waitUntilFinished();
	}

	/**
	 * 上传结果回调接口
	 */
	public interface UploadCallback {

		public void uploadSuccess(String imgUrl);

		public void uploadError();

	}
}
