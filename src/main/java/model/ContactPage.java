package model;

/**
 * A row of the daily tools list: order 0 is a group's title row, which moves the tab as it
 * reaches the top; other orders are the rows under it.
 */
public interface ContactPage {

    int getOrder();
}
