/*
 * Names the integers zero through three as interface constants.
 */
package app.contact;

public interface ValueCodes {
	int VALUE_ZERO = 0;
	int VALUE_ONE = 1;
	int VALUE_TWO = 2;
	int VALUE_THREE = 3;
}
