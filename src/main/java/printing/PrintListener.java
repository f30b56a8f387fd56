package printing;

/**
 * Common parent of the callbacks that a print or input step reports back through.
 */
public interface PrintListener {
}
