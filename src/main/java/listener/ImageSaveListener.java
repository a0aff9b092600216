package listener;

/**
 * Told the path of a saved image.
 */
public interface ImageSaveListener
{
    void onSaveComplete(String path);
}
