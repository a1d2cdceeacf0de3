/*
 * Public OSS entry point that forwards each call to an OSSServiceImpl created in its constructor.
 * One constructor builds that delegate with an endpoint, and another builds it without one. The
 * shortest constructor passes a null configuration. asyncSend and presignUrl return the delegate's
 * results unchanged.
 */
package oss.client;

import android.content.Context;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import oss.auth.CredentialProvider;
import oss.callback.CompletedCallback;

public final class OSSClient implements OSSService
{
    /**
     * This field is assigned once in each constructor and never replaced, so all calls on one
     * client reach the same implementation.
     */
    private OSSService delegate;

    public OSSClient(Context context, String endpoint, CredentialProvider credentialProvider) {
        // Passes null for conf, which leaves handling of a missing configuration to
        // OSSServiceImpl.
        this(context, endpoint, credentialProvider, null);
    }
    public OSSClient(Context context, String endpoint, CredentialProvider credentialProvider, ClientConfiguration conf) {
        delegate = new OSSServiceImpl(context, endpoint, credentialProvider, conf);
    }

    public OSSClient(Context context, CredentialProvider credentialProvider, ClientConfiguration conf) {
        delegate = new OSSServiceImpl(context, credentialProvider, conf);
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncSend(final PutObjectRequest request, final CompletedCallback<PutObjectRequest, PutObjectResult> completedCallback)
    {
        return delegate.asyncSend(request, completedCallback);
    }

    @Override
    public String presignUrl(String bucketName, final String objectKey)
    {
        return delegate.presignUrl(bucketName, objectKey);
    }
}
