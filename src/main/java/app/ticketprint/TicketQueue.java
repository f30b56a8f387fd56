package app.ticketprint;

import java.util.List;

/**
 * A queue of tickets that can also put one at its head.
 */
public interface TicketQueue<T> {

    boolean add(T item);

    boolean addFirst(T item);

    boolean addAll(List<T> items);

    T poll();

    boolean remove(T item);

    T take() throws InterruptedException;

    void clear();

    List<T> toList();

    boolean isEmpty();

    int size();
}
