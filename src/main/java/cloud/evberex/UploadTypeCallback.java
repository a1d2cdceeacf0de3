/*
 * Adds upload type lookup results to the post upload callbacks.
 */
package cloud.evberex;

public interface UploadTypeCallback extends UploadPostCallback{
    void getUploadTypeSuccess(int type);
    void getUploadTypeFail(String error);
}
