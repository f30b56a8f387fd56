package image;

/**
 * The size an image is loaded at: thumbnail sizes from smallest to largest.
 */
public enum ImageSize {
    SMALL,
    MIDDLE,
    LARGE
}
