package photopicker;

/** One image of the device: its file path and how many times it is selected. */
public class ImageItem {
    public String path;
    public int count;
}
