package oss.callback;

import oss.HttpResponse;
import oss.client.OSSException;

/**
 * Replacement of the OSS SDK's completion callback (OSS upload replacement of this project):
 * success, or a failure that the client (no answer) or the storage (an error answer) gives.
 */
public interface CompletedCallback<Request, Result> {

    void onSuccess(Request request, Result result);

    void onFailure(Request request, OSSException clientException, HttpResponse serviceException);
}
