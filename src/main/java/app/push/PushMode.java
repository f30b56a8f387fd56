/*
 * Declares five int constants whose values equal their suffixes, zero to four.
 */
package app.push;

public interface PushMode {

    int VALUE_0 = 0;

    int VALUE_1 = 1;

    int VALUE_2 = 2;

    int VALUE_3 = 3;

    int VALUE_4 = 4;

}
