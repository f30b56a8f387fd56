package bean;

/**
 * Mutable holder for one int that can be changed in place.
 */
public class CountBox {
    private int num;

    public CountBox(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
