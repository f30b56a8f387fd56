package crop;

/**
 * The aspect ratio the next crop of a poster picture keeps (0:0 = free).
 */
public class CropRatioEvent {
    public int aspectX;
    public int aspectY;

    public CropRatioEvent(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }
}
