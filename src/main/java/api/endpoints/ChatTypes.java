/*
 * Three int chat type codes, 0, 1 and 2, as constants.
 */
package api.endpoints;

public interface ChatTypes {
    int typeZero = 0;
    int typeOne = 1;
    int typeTwo = 2;

}
