/*
 * Logs heap use to standard output each time an action event arrives, keeping the largest used
 * amount seen across calls on this instance.
 */
package tek.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

public class MemoryReportTask implements ActionListener {
	public static final Runtime RUNTIME = Runtime.getRuntime();
	private long maxMemUsed = 0;

public MemoryReportTask() {
	super();
}
public void actionPerformed(ActionEvent ae){
			try {
				long freeMem = RUNTIME.freeMemory();
				long totalMem = RUNTIME.totalMemory();
				// Used memory is what the heap holds minus its free part, and sizes print in whole
				// KB, so 1536 bytes shows as 1KB.
				long memUsed = totalMem - freeMem;
				if (memUsed > getMaxMemUsed()) {
					setMaxMemUsed(memUsed);
				}
				System.out.print(new Date().toString());
				System.out.print(", max memory used = " + (getMaxMemUsed() / 1024)+ "KB");
				System.out.print(", free memory = " + (freeMem / 1024)+ "KB");
				System.out.println(", total memory = " + (totalMem / 1024)+ "KB");
				System.out.println();
			} catch (Throwable e) {
				System.out.println("Memory Timer exception");
				e.printStackTrace();
			}
}
private long getMaxMemUsed() {
	return maxMemUsed;
}
private void setMaxMemUsed(long newMaxMemUsed) {
	maxMemUsed = newMaxMemUsed;
}
}
