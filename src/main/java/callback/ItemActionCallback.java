package callback;

/**
 * Told when the user picks an action on a list item; obj names the item.
 */
public interface ItemActionCallback {

	/**
	 * Runs on each pick; obj is the item as the list supplies it, so receivers cast it.
	 */
	void onAction(Object obj);
}
