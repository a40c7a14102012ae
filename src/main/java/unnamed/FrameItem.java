/*
 * Pairs two int resource ids, a background and a thumbnail, which are set in the constructor and
 * read back through the getters.
 */
package unnamed;

public class FrameItem {
    public int backgroundResId;
    public int thumbnailResId;

    public FrameItem(int backgroundResId, int thumbnailResId) {
        this.backgroundResId = backgroundResId;
        this.thumbnailResId = thumbnailResId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getThumbnailResId() {
        return thumbnailResId;
    }
}
