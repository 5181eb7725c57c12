/*
 * Holds a report directory and file name, sets a temporary directory and file, and declares
 * generateReport with a boolean named automtic.
 */
package tek.apps.dso.dvi.interfaces;

public interface ReportInterface extends PropertyChangeSupportInterface{
	public String getDirectory();
	public void setDirectory(String directoryName);
	public String getFileName();
	public void setFileName(String fileName);
	public void generateReport(boolean automtic);
	
	public void setTempLocation(String tempDirectoryName,String tempFileName);
}
