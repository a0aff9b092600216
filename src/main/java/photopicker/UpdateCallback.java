package photopicker;

/** Tells the picker that an adapter changed the selection or the album. */
public interface UpdateCallback<T> {
    void onUpdate();
}
