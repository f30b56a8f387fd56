/*
 * Four integer status constants with values 1 to 4.
 */
package app.state;

public interface StatusCodes {

    int STATE_1 = 1;
    int STATE_2 = 2;
    int STATE_3 = 3;
    int STATE_4 = 4;
}
