package listener;

/** Replacement of the Upyun SDK's completion listener (Upyun upload replacement of this project): the upload's outcome and the storage's answer. */
public interface UploadCompleteListener {

    void onComplete(boolean isSuccess, String result);
}
