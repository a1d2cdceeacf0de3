package oss.client;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import oss.callback.CompletedCallback;

/**
 * OSS访问
 */
public interface OSSService
{
    /**
     * 异步请求接口
     */
    OSSAsyncTask<PutObjectResult> asyncSend(
            final PutObjectRequest rq,
            final CompletedCallback<PutObjectRequest, PutObjectResult> cb);

    /**
     * 生成对象的访问URL
     */
    String presignUrl(final String bucketName, final String objectKey);
}
