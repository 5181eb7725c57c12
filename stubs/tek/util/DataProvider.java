// Stand-in for the vendor utility framework's tek.util.DataProvider (used only by code nothing calls):
// a source of an array of values.
package tek.util;

public interface DataProvider
{
    double[] getData();
}
