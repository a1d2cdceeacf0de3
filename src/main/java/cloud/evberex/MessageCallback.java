/*
 * Single-method callback that delivers one message string.
 */
package cloud.evberex;

public interface MessageCallback {
    void onMessage(String message);
}
