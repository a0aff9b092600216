package collage.ui;

/**
 * The screen the collage adapters and listeners work for; they cast it back to CreateCollage.
 */
public interface CollageHost {
}
