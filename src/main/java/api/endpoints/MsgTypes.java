/*
 * Three int message type codes, 0 to 2, named by position.
 */
package api.endpoints;

public interface MsgTypes {

    int first = 0 ;
    int second = 1 ;
    int third = 2 ;
}
