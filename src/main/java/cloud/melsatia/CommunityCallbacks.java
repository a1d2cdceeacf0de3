/*
 * Nests the single-method message callback for community events.
 */
package cloud.melsatia;

/**
 * 行业社区相关事件回调
 */
public interface CommunityCallbacks {
    interface CommunityMessageCallback {
        void onMessage(String message);
    }
}
