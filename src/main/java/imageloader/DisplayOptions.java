package imageloader;

/**
 * The placeholder images ImageLoader shows: while loading, when loading fails, and for an empty uri.
 * A value of 0 leaves the view as it is.
 */
public final class DisplayOptions {
    public final int emptyImageResId;
    public final int loadingImageResId;
    public final int failImageResId;

    public DisplayOptions(Builder builder) {
        this.emptyImageResId = builder.emptyImageResId;
        this.loadingImageResId = builder.loadingImageResId;
        this.failImageResId = builder.failImageResId;
    }

    public static final class Builder {
        public int emptyImageResId;
        public int loadingImageResId;
        public int failImageResId;

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
