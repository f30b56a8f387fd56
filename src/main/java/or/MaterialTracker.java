package or;

/**
 * What a product material list reports when its materials are shared or edited.
 */
public interface MaterialTracker {

    void trackShareMorePic(String skuid, String materialId);

    void trackShareVideo(String skuid, String materialId);

    void trackSharePoster(String skuid, String materialId);

    void trackEditMaterial(String materialId);
}
