package resources;

/**
 * Maps a layout to the one this build shows in its place. Editions with their own layouts map
 * theirs here; this build shows each layout as it is.
 */
public final class ResourceMapper {

    private ResourceMapper() {
    }

    /**
     * Returns layoutId unchanged. getLayoutId and getLayout both go through here, so an edition's
     * mapping belongs in this one method.
     */
    public static int map(int layoutId) {
        return layoutId;
    }

    public static int getLayoutId(int layoutId) {
        return map(layoutId);
    }

    public static int getLayout(int layoutId) {
        return map(layoutId);
    }
}
