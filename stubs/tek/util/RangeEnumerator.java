// Stand-in for the vendor utility framework's tek.util.RangeEnumerator: the Integers from low to high,
// both included; empty when high < low.
package tek.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class RangeEnumerator implements Enumeration
{
    private int next;
    private final int high;

    public RangeEnumerator(int low, int high)
    {
        this.next = low;
        this.high = high;
    }

    public boolean hasMoreElements()
    {
        return next <= high;
    }

    public Object nextElement()
    {
        if (next > high)
        {
            throw new NoSuchElementException();
        }
        return Integer.valueOf(next++);
    }
}
