/*
 * Reports whether a post upload succeeded, with an error string on failure.
 */
package cloud.evberex;

public interface UploadPostCallback {
    void uploadPostSuccess();
    void uploadPostFail(String posterror);
}
