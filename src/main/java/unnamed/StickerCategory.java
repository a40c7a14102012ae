/*
 * Pairs a folder name with an icon resource id, both set in the constructor and read back through
 * the getters.
 */
package unnamed;

public class StickerCategory {

    public String folderName;
    public int iconResId;

    public StickerCategory(String folderName, int iconResId) {
        this.folderName = folderName;
        this.iconResId = iconResId;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getIconResId() {
        return iconResId;
    }
}
