// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (AndroidX, not served by Maven Central).
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
