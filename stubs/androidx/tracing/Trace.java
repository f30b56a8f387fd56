// Stand-in for androidx.tracing.Trace (AndroidX, not served by Maven Central); Glide marks its
// work with it. The platform's Trace does the marking.
package androidx.tracing;

public final class Trace {

    private Trace() {
    }

    public static void beginSection(String label) {
        android.os.Trace.beginSection(label);
    }

    public static void endSection() {
        android.os.Trace.endSection();
    }
}
