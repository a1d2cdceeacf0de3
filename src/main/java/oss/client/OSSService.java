package oss.client;

import com.alibaba.sdk.android.oss.internal.e_2;
import com.alibaba.sdk.android.oss.model.m_2;
import com.alibaba.sdk.android.oss.model.n_2;

import oss.callback.CompletedCallback;

/**
 * OSS访问
 */
public interface OSSService
{
    /**
     * 异步请求接口
     */
    e_2<n_2> asyncSend(
            final m_2 rq,
            final CompletedCallback<m_2, n_2> cb);

    /**
     * 生成对象的访问URL
     */
    String presignUrl(final String bucketName, final String objectKey);
}
