// Stand-in for the vendor utility framework's tek.util.Queue: a thread-safe first-in first-out queue.
package tek.util;

import java.util.LinkedList;

public class Queue
{
    private final LinkedList items = new LinkedList();

    public synchronized void write(Object item)
    {
        items.addLast(item);
    }

    /**
     * Removes and returns the oldest item; null when the queue is empty.
     */
    public synchronized Object read()
    {
        return items.isEmpty() ? null : items.removeFirst();
    }

    public synchronized boolean empty()
    {
        return items.isEmpty();
    }

    public synchronized void clear()
    {
        items.clear();
    }
}
