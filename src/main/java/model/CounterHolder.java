/*
 * Mutable holder for one int, readable directly through its public field or through accessors.
 */
package model;

public class CounterHolder {

    public int num;

    public CounterHolder(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
