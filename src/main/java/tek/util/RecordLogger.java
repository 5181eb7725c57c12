/*
 * Appends whole records from a RecordProvider to the same csv file that ResultLogger uses, one
 * comma-separated line per record. Both the single-result and the multi-result events take the
 * same path: they ignore the event's value and append everything that getResultRecords returns.
 * Changing the provider goes through setValueSource, which deletes the existing csv file when the
 * provider differs from the current one.
 */
package tek.util;

import java.beans.PropertyChangeEvent;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

public class RecordLogger extends ResultLogger {

public RecordLogger(RecordProvider rp) {
	super(rp);
}
/**
 * Appends each record as one comma separated line to the csv file.
 */
protected void addRecordsToFile(Vector records) 
{
 Enumeration records_e = records.elements();
 try 
   {
		RandomAccessFile file = new RandomAccessFile(getDirectory() + getDestinationName() + ".csv" , "rw");
		// Seeking to the current length makes each write an append, and the "rw" mode creates the
		// file if it does not exist yet.
		file.seek(file.length());
		while (records_e.hasMoreElements())
		{
  		Vector fields = (Vector)records_e.nextElement();
 		Enumeration fields_e = fields.elements();
      StringBuffer sb = new StringBuffer();
			while (fields_e.hasMoreElements())
			{
    		Object lObject = fields_e.nextElement();
    		// A null field adds no text but still gets its separator, so the fields [1, null, 3]
    		// become "1,,3\r\n".
    		if (null != lObject)
      		{
        		sb.append(lObject);
        	}
  	  	if (fields_e.hasMoreElements())
      		{
      		sb.append (",");
      		}
    	}
		sb.append("\r\n");
		file.writeBytes(sb.toString());
    }
		file.close();
    }

	catch (Exception e)
   {
	System.err.println("File Write Error");
   } 
}
public RecordProvider getRecordProvider() 
{
 return (RecordProvider) getValueSource();
}
protected void processResultEvent(PropertyChangeEvent pce) 
{
 Vector records = getRecordProvider().getResultRecords();
 addRecordsToFile(records);
}
protected void processResultsEvent(PropertyChangeEvent pce) 
{
 processResultEvent(pce);
}
public void setRecordProvider(RecordProvider port) {
   setValueSource(port);
}
}
