/*
 * Four integer type constants, numbered zero to three, exposed as interface fields.
 */
package app.chat.store;

public interface ChatTypes {

    int TYPE_NONE = 0;

    int TYPE_FIRST = 1;

    int TYPE_SECOND = 2;

    int TYPE_THIRD = 3;
}
