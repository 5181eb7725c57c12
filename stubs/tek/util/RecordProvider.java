// Stand-in for the vendor utility framework's tek.util.RecordProvider (used only by code nothing calls):
// a ResultProvider that also gives its results as records.
package tek.util;

import java.util.Vector;

public interface RecordProvider extends ResultProvider
{
    Vector getResultRecords();
}
