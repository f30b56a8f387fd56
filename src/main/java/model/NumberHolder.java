/*
 * Mutable wrapper around one int, with a public field and plain accessors.
 */
package model;

public class NumberHolder {

    public int num;

    public NumberHolder(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
