package callbacks;

/** A callback with one value, for a dialog or list to tell its host that something happened. */
public interface Callback {

	/**
	 * obj is whatever the caller reports; its type depends on that caller.
	 */
	void onCallback(Object obj);
}
