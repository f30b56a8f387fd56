package bean;

/**
 * Mutable holder for one int that can be changed in place.
 */
public class NumBox {
    private int num;

    public NumBox(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
