package common;

/** Told when a circle's post list changes (the first post arrives in an empty list). */
public interface CircleListener {
    /**
     * The data has no type, so the notifier and the listener must agree on what it holds.
     */
    void onChanged(Object data);
}
