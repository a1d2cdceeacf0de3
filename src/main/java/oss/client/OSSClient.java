package oss.client;

import android.content.Context;

import com.alibaba.sdk.android.oss.internal.e_2;
import com.alibaba.sdk.android.oss.model.m_2;
import com.alibaba.sdk.android.oss.model.n_2;

import oss.auth.CredentialProvider;
import oss.callback.CompletedCallback;

public final class OSSClient implements OSSService
{
    /**
     * Set once in a constructor; every call below is forwarded to it unchanged.
     */
    private OSSService delegate;

    public OSSClient(Context context, String endpoint, CredentialProvider credentialProvider) {
        // Passes a null configuration through to OSSServiceImpl.
        this(context, endpoint, credentialProvider, null);
    }
    public OSSClient(Context context, String endpoint, CredentialProvider credentialProvider, ClientConfiguration conf) {
        delegate = new OSSServiceImpl(context, endpoint, credentialProvider, conf);
    }

    public OSSClient(Context context, CredentialProvider credentialProvider, ClientConfiguration conf) {
        // This overload supplies no endpoint and uses a different OSSServiceImpl constructor.
        delegate = new OSSServiceImpl(context, credentialProvider, conf);
    }

    @Override
    public e_2<n_2> asyncSend(final m_2 request, final CompletedCallback<m_2, n_2> completedCallback)
    {
        return delegate.asyncSend(request, completedCallback);
    }

    @Override
    public String presignUrl(String bucketName, final String objectKey)
    {
        return delegate.presignUrl(bucketName, objectKey);
    }
}
