package net;

/**
 * A callback whose type argument names the class the answer is parsed into.
 */
public abstract class ResponseCallback<T> implements ApiClient.HttpCallback<T> {
}
