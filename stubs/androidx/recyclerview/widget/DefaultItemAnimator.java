// Stand-in for AndroidX RecyclerView's DefaultItemAnimator: the stand-in list does not animate, so it carries nothing.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
