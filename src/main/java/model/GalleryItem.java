package model;

/**
 * One saved picture in a gallery grid: the label shown under it and its file path.
 */
public final class GalleryItem {
    public final String name;
    public final String path;

    public GalleryItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
