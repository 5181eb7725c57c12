package tek.apps.dso.dvi.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.apps.dso.dvi.DVIApp;
import tek.apps.dso.dvi.interfaces.DefaultValues;
import tek.apps.dso.dvi.interfaces.ReportInterface;
import tek.apps.dso.dvi.ui.master.DVIMasterPanel;
import tek.swing.support.ScopeInfo;
import tek.util.ContentValidation;

public class ReportComparison extends DVIPropertyChangeSupport
{
	/** The set that contains all the html tags, and added items for report comparison test report  */
	protected HashSet htmlSet = new HashSet();
	
	/** Empty string. */
	protected final String EMPTY = "";
	
	/** The string value for Transmitter. */
	protected final String TX = "Transmitter";
	
	/** The string value for Cable. */
	protected final String CX = "Cable";
	
	/** The string value for Receiver. */
	protected final String RX = "Receiver";
	
	/** The applications ReportComparison object. */
	private static ReportComparison reportComparisonField;
		
	/**
	 * Controller class constructor
	 */
	public ReportComparison()
	{ 
		// Field initializers run before the constructor body, so the sets declared further down
		// already exist when initializeSet fills them. isXGA is read only here, once per instance.
		initializeSet();
		isXGA = ScopeInfo.getScopeInfo().isXVGADisplay();
	}
	
	/**
	 * Returns the contents of a file
	 * @param path - path of the file
	 * @return - Contents of the file
	 * @throws FileNotFoundException, IOException
	 */
	protected String getData(String path) throws FileNotFoundException, IOException
	{
		BufferedReader in = new BufferedReader(new FileReader(path));
		String myString = "";
		String s = "";
		
		// Lines are rejoined with "\r\n", whatever line ending the file used.
		while ((s = in.readLine()) != null)
			myString += s + "\r\n";
		
		in.close();
		return myString;
	}
	
	/**
	 * Returns the name of a test without its Transmitter, Receiver or Cable prefix
	 * @param str - full test name
	 * @return str -name of the test
	 */
	protected String getTestName(String str)
	{
		int length = str.length();
		if (str.startsWith(TX))
		{
			// Cuts the prefix and the character after it, so "Transmitter Eye Diagram" becomes
			// "Eye Diagram". A string equal to the prefix alone throws.
			str = str.substring(TX.length() + 1, length);
		}
		else if (str.startsWith(RX))
		{
			str = str.substring(RX.length() + 1, length);
		}
		else if (str.startsWith(CX))
		{
			str = str.substring(CX.length() + 1, length);
		}
		return str;
	}
	
	
	/** This method fills the set of words we want the report to ignore when creating output. */
	protected void initializeSet()
	{
		htmlSet.add("html");
		htmlSet.add("/html");
		htmlSet.add("body");
		htmlSet.add("/body");
		htmlSet.add("align");
		htmlSet.add("font size");
		htmlSet.add("/font");
		htmlSet.add("p");
		htmlSet.add("/p");
		htmlSet.add("strong");
		htmlSet.add("/strong");
		htmlSet.add("font color");
		htmlSet.add("table border");
		htmlSet.add("tr");
		htmlSet.add("td align");
		htmlSet.add("td");
		htmlSet.add("/tr");
		htmlSet.add("/td");
		htmlSet.add("/blockquote");
		htmlSet.add("font face");
		htmlSet.add("br");
		htmlSet.add("center");
		htmlSet.add("img src");
		htmlSet.add("/center");
		htmlSet.add("p align");
		htmlSet.add("/table");
		htmlSet.add("parameter");
		htmlSet.add("value");
		
		/* eye diagram image titles */
		htmlSet.add("eye diagram");
		htmlSet.add("high-amplitude eye diagram");
		htmlSet.add("high-amplitude eye diagram at tp2");
		htmlSet.add("high-amplitude eye diagram at tp3");
		htmlSet.add("low-amplitude eye diagram");
		htmlSet.add("low-amplitude eye diagram at tp2");
		htmlSet.add("low-amplitude eye diagram at tp3");
		
		/* other image titles */
		htmlSet.add("rise time and fall time");
		htmlSet.add("inter-pair skew");
		htmlSet.add("intra-pair skew");
		htmlSet.add("pk-pk jitter");
		htmlSet.add("details");
		htmlSet.add("statistics");
		htmlSet.add("configuration");		
		htmlSet.add(":");
		
		htmlSet.add("!zoomedeye");
		htmlSet.add("* user given tbit value"); 
		htmlSet.add("* user given vswing value");
		htmlSet.add("* vswing calculated using pseudo random pattern"); 
		htmlSet.add("** user given vswing value");
		htmlSet.add("** vswing calculated using pseudo random pattern");
		// Drops the empty tokens that trimming leaves between adjacent tags.
		htmlSet.add("");			
				
		
		/* these are set that has eye diagram test names */
		eyeSet.add("Transmitter Eye Diagram Test Report");
		eyeSet.add("Cable High-Amplitude Eye Diagram Test Report");
		eyeSet.add("Cable Low-Amplitude Eye Diagram Test Report");
		eyeSet.add("Receiver High-Amplitude Eye Diagram Test Report");
		eyeSet.add("Receiver Low-Amplitude Eye Diagram Test Report");
		
		rtftSet.add("Transmitter Rise and Fall Time Test Report");
		jitterSet.add("Transmitter Pk-Pk Jitter Test Report");
		jitterSet.add("Cable Pk-Pk Jitter Test Report");
		interSkew.add("Cable Inter-Pair Skew Test Report");
		interSkew.add("Transmitter Inter-Pair Skew Test Report");	
		intraSkew.add("Cable Intra-Pair Skew Test Report");
		intraSkew.add("Transmitter Intra-Pair Skew Test Report");
		
	}
	
	
	/**
	 * main program
	 * @param args 
	 */
	public static void main(String[] args)
	{
		new ReportComparison(); 
		
		try
		{
			// Only the argument count is checked; no comparison runs from main.
			if (args.length <= 2)
			{
				System.out.println("Please enter a Directory name");
			}
		}
		catch (Exception io)
		{
			System.out.println("Exception in main!");
		}
	}
	

    /**
     * Gets the applications ReportComparison instance field.
     * @return ReportComparison instance field.
     */
    public static ReportComparison getReportComparison()
    {
       // The instance is created on first call and shared afterwards, which is why
       // generateComparisonReport resets its per-run state.
       if (null == reportComparisonField)
	   {
          reportComparisonField = new ReportComparison();
	   }
       return reportComparisonField;
    }
		
	
	//count1 & count2 = to deal with different type of files.
	//if they are diff then the Report Comparison Generation not possible
	
	public void generateComparisonReport()
	{
			try
			{
				String reportName1 = "";
				String reportName2 = "";
				String reportName3 = "";
				String reportName4 = "";
				String reportTitle1 = "";
				String reportTitle2 = "";
				String reportTitle3 = "";
				String reportTitle4 = "";
				
				
				// The instance is shared through getReportComparison, and getTextFromHtml only
				// ever sets these flags to true. Every run must therefore clear them before
				// parsing.
				fileTextVector1 = null;
				fileTextVector2 = null;
				isTP2Report1 = false;
				isTP3Report1 = false;
				isTP2Report2 = false;
				isTP3Report2 = false;
				count1 = 1;
				count2 = 1;
				isTP2 = false;
				isZoomed1 = false;
				isZoomed2 = false;
				String destDir = null;
				String destFile = null;
  			    int pos = 0;
				
				//Dest file
				pos = mOutputPath.lastIndexOf(File.separator);
				destDir = mOutputPath.substring(0, pos);
				destFile = mOutputPath.substring(pos + 1);
				//stops here if the user does not want to overwrite an existing report
				if (!isOverwrite(destDir, destFile)) return;

			    pos = destFile.lastIndexOf(".");
				if (pos != -1) 
					destFile = destFile.substring(0, pos);
				
				
				//Input file1 
				pos = mInputPath1.lastIndexOf(File.separator);
				String fileDir1 = mInputPath1.substring(0, pos);
				String backupfileDir1 = fileDir1;
				String file1 = mInputPath1.substring(pos + 1);
				pos = file1.lastIndexOf(".");
				if (pos != -1) 
					file1 = file1.substring(0, pos);
				String backupfile1 = file1;
				
				//Input file2 
				pos = mInputPath2.lastIndexOf(File.separator);
				String fileDir2 = mInputPath2.substring(0, pos);
				String backupfileDir2 = fileDir2;
				String file2 = mInputPath2.substring(pos + 1);
				pos = file2.lastIndexOf(".");
				if (pos != -1)
					file2 = file2.substring(0, pos);
				String backupfile2 = file2;
				
				
				if (mMode.equals("Compare Current"))
				{
					//populates the content of inputFile1 in a vector
					fileTextVector2 = getTextFromHtml(getData(mInputPath1), 2);
					// The saved report's title is checked before the current report is generated,
					// so nothing is written to destDir for an unsupported report.
					if (!isCompatiable(fileTextVector2.elementAt(0).toString()))
					{
						ErrorNotifier.getNotifier().reportError(162);		
						return;
					}
					ReportInterface rptModel = DVIApp.getApplication().getReportModel();
					
					// The current results are written to a temporary report "current" + destFile +
					// ".htm" in destDir, read back, and then deleted. For C:\reports\cmp.htm that
					// file is C:\reports\currentcmp.htm. Later steps look for the current report's
					// images in destDir, named after destFile.
					rptModel.setTempLocation (destDir, destFile);
					rptModel.generateReport (true);
					
					String inpFile = getData(destDir + File.separator + "current" + destFile + ".htm");
					String inpReportPath = destDir + File.separator + "current" + destFile + ".htm";
					File srcFile = new File(inpReportPath);
					srcFile.delete();
					
					fileTextVector1 = getTextFromHtml(inpFile, 1);		
				}
				else
				{
					String inpFile1 = getData(mInputPath1);
					String inpFile2 = getData(mInputPath2);
	
					//populates the content of inputFile1 and inputfile2 in a vector
					fileTextVector1 = getTextFromHtml(inpFile1, 1);	//returns Vector
					fileTextVector2 = getTextFromHtml(inpFile2, 2);	//returns Vector
				}				
				
				//checks if inputfiles are compatiable and valid report file for comparision
				if (!isCompatiable(fileTextVector1.elementAt(0).toString(), 
						fileTextVector2.elementAt(0).toString()))
				{
					ErrorNotifier.getNotifier().reportError(162);		
					return;
				}

				// The writer is opened only after both compatibility checks pass, so the early
				// returns above never create or truncate the output.
				this.report = new BufferedWriter(new FileWriter(mOutputPath)); 
				this.report.write("<html>");
				this.report.write("<body>");
				
				int i = 1, j = 1;
							
				String strTitle1 = fileTextVector1.elementAt(0).toString();
				int start = 0;
				// indexOf cannot return -1 here, because every title accepted by isCompatiable
				// ends in " Test Report". For example, "Cable Pk-Pk Jitter Test Report" gives
				// "Cable Pk-Pk Jitter".
				int end = strTitle1.indexOf(" Test Report");
				String testTitle1 = strTitle1.substring(start, end);
				
				String strTitle2 = fileTextVector2.elementAt(0).toString();
				start = 0;
				end = strTitle2.indexOf(" Test Report");
				String testTitle2 = strTitle2.substring(start, end);
								
				String fileTitle = "Comparison Report of " + testTitle1 + " and " + testTitle2; 

				this.report.write("<p align=\"center\"><font size=\"6\" face=\"Tahoma\">" + fileTitle + " </font></p>");
				this.report.write("<table border=\"1\"><tr>");
				this.report.write("<td align=\"center\"><p align=\"center\"><font size=\"4\" face=\"Tahoma\"><strong>Parameter</strong></font></td>"); 
				this.report.write("<td align=\"center\"><p align=\"center\"><font size=\"4\"  face=\"Tahoma\"><strong>"
						+ testTitle1 + "</strong></font></td>");
				this.report.write("<td align=\"center\"><p align=\"center\"><font size=\"4\"  face=\"Tahoma\"><strong>"
						+ testTitle2 + "</strong></font></td></tr>");
				
				//the vectors hold parameter/value pairs
				for (j = 1; j < fileTextVector1.size() && i < fileTextVector2.size(); j += 2, i += 2)
				{
					// A section heading takes one slot. Both indexes step past it, on the
					// assumption that file 2 has the same heading at the same index.
					if ((fileTextVector1.elementAt(j).toString().startsWith("Statistics")) 
							|| (fileTextVector1.elementAt(j).toString().startsWith("Details")) 
							|| (fileTextVector1.elementAt(j).toString().startsWith("Configuration")))
					{
						j++; i++;
					}
					
					this.report.write("<tr><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
							+ fileTextVector1.elementAt(j));
					this.report.write("</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">" +
							fileTextVector1.elementAt(j + 1) + "</font></td>");

					this.report.write("</font></td><td ><p align=\"left\"><font size=\"4\" face=\"Tahoma\">"
							+ fileTextVector2.elementAt(i + 1) + "</font></td></tr>");
				}
				
				this.report.write("</table>");
				this.report.write("<br>");   
				this.report.write("<br>");   
				
				
				//	if condition - if comparing with current file. since we have the report in inputp1 and current report fileName we need to copy report from inputp1 only.
				//	else - otherwise we have to copy report from both inputp1 and inputp2
				if (mMode.equals("Compare Current"))
				{
					fileDir1 = destDir;
					file1 = destFile;
					fileDir2 = backupfileDir1;
					file2 = backupfile1;
				}
				else 
				{
					fileDir1 = backupfileDir1;
					file1 = backupfile1;
					fileDir2 = backupfileDir2;
					file2 = backupfile2;
				}
				
				// When count1 is 1, each report has one image named base + ".jpg", "Tp2.jpg" or
				// "Tp3.jpg", for example "run1Tp2.jpg". When count1 is 2, both reports have a TP2
				// and a TP3 image, so four names are built and reportName2 belongs to file 1.
				if (count1 == 1)
				{
					if  (isTP2Report1)
					{
						// isTP2 is a field read by getImageTitle, so it must be set before each
						// getImageTitle call.
						reportName1 = file1 + "Tp2.jpg"; isTP2 = true;
					}
					else if (isTP3Report1)
					{
						reportName1 = file1 + "Tp3.jpg"; isTP2 = false;
					}
					else
					{
						reportName1 = file1 + ".jpg";
					}
					reportTitle1 = getImageTitle(testTitle1);
					
					if  (isTP2Report2)
					{
						reportName2 = file2 + "Tp2.jpg"; isTP2 = true;
					}
					else if (isTP3Report2)
					{
						reportName2 = file2 + "Tp3.jpg"; isTP2 = false;
					}
					else
					{
						reportName2 = file2 + ".jpg"; 
					}
					reportTitle2 = getImageTitle(testTitle2);
				}
				else if (count1 == 2)
				{
					reportName1 = file1 + "Tp2.jpg";
					reportName2 = file1 + "Tp3.jpg";
					
					isTP2 = true;
					reportTitle1 = getImageTitle(testTitle1);
					isTP2 = false;
					reportTitle2 = getImageTitle(testTitle1);
					
					reportName3 = file2 + "Tp2.jpg";
					reportName4 = file2 + "Tp3.jpg";
					
					isTP2 = true;
					reportTitle3 = getImageTitle(testTitle2);
					isTP2 = false;
					reportTitle4 = getImageTitle(testTitle2);
				}
				
				//if input report's directory and output report's directory are different then copy eye images
				if (!fileDir1.equalsIgnoreCase(destDir))
				{
					copyEyeImage(fileDir1, destDir, reportName1);
					if (count1 == 2)
						copyEyeImage(fileDir1, destDir, reportName2);
				}
				else
				{
					File f = null;
					f = new File(destDir + File.separator + reportName1);
					isImageExists(f.getAbsolutePath());
					if (count1 == 2)
					{
						f = new File(destDir + File.separator + reportName2);
						isImageExists(f.getAbsolutePath());
					}
										
				}
				
				if (!fileDir2.equalsIgnoreCase(destDir))
				{
					if (count1 == 1)
						copyEyeImage(fileDir2, destDir, reportName2);
					else
					{
						copyEyeImage(fileDir2, destDir, reportName3);
						copyEyeImage(fileDir2, destDir, reportName4);
					}
				}
				else
				{
					File f = null;
					if (count1 == 1)
					{
						f = new File(destDir + File.separator + reportName2);
						isImageExists(f.getAbsolutePath());
					}
					else
					{
						f = new File(destDir + File.separator + reportName3);
						isImageExists(f.getAbsolutePath());
						f = new File(destDir + File.separator + reportName4);
						isImageExists(f.getAbsolutePath());

					}
				}
				
				
				//XGA? then resolution of image will be with in resolution of xga				
				if (isXGA)
				{
					// isZoomed1 sizes every image of file 1 and isZoomed2 every image of file 2.
					if(!isZoomed1)
					{
						this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" +
						 reportName1 + "\" width=\"1024\" height=\"427\" ></font></p>");
					}
					else
					{
						this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" +
								reportName1 + "\" width=\"1016\" height=\"672\" ></font></p>");
					}
				}
				else
				{
					if(!isZoomed1)
					{
					this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" +
						reportName1 + "\" width=\"525\" height=\"215\" ></font></p>");
					}
					else
					{
						this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" +
								reportName1 + "\" width=\"635\" height=\"420\" ></font></p>");
					}
				}
				
				this.report.write("<p align=\"center\"><font size=\"4\" face=\"Tahoma\">" + reportTitle1 + "</font></p>");
				this.report.write("<br>");
				
				if (count1 == 1)
				{
					//XGA? then resolution of image will be with in resolution of xga				
					if (isXGA)
					{
						if(!isZoomed2)
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName2
								 + "\" width=\"1024\" height=\"427\" ></font></p>");				
						}
						else
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName2
									 + "\" width=\"1016\" height=\"672\" ></font></p>");				
						}
					}
					else
					{
						if(!isZoomed2)
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName2
								 + "\" width=\"525\" height=\"215\" ></font></p>");
						}
						else
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName2 
									+ "\" width=\"635\" height=\"420\" ></font></p>");
						}
					}			
				}
				else if (count1 == 2)
				{
					//XGA? then resolution of image will be with in resolution of xga				
					if (isXGA)
					{
						// reportName2 is file 1's TP3 image here, so it follows isZoomed1.
						if(!isZoomed1)
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName2
								 + "\" width=\"1024\" height=\"427\" ></font></p>");
						}
						else
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName2
									 + "\" width=\"1016\" height=\"672\" ></font></p>");
						}
						
					}
					else
					{
						if(!isZoomed1)
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName2
								 + "\" width=\"525\" height=\"215\" ></font></p>");
						}
						else
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName2
									 + "\" width=\"635\" height=\"420\" ></font></p>");
						}
						
					}
				}	
				
				this.report.write("<p align=\"center\"><font size=\"4\" face=\"Tahoma\">" + reportTitle2 + "</font></p>");
				
				if (count1 == 2)
				{
					this.report.write("<br>");
					//XGA? then resolution of image will be with in resolution of xga				
					if (isXGA)
					{
						if(!isZoomed2)
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName3
								 + "\" width=\"1024\" height=\"427\" ></font></p>");
						}
						else
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName3
									 + "\" width=\"1016\" height=\"672\" ></font></p>");
						}						
					}
					else
					{
						if(!isZoomed2)
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName3
								 + "\" width=\"525\" height=\"215\" ></font></p>");						
						}
						else
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName3
									 + "\" width=\"635\" height=\"420\" ></font></p>");						
						}
					}
					
					this.report.write("<p align=\"center\"><font size=\"4\" face=\"Tahoma\">" + reportTitle3 + "</font></p>");
					this.report.write("<br>");

					//XGA? then resolution of image will be with in resolution of xga
					if (isXGA)
					{
						if(!isZoomed2)
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName4
								 + "\" width=\"1024\" height=\"427\" ></font></p>");
						}
						else
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName4
									 + "\" width=\"1016\" height=\"672\" ></font></p>");
						}						
					}
					else
					{
						if(!isZoomed2)
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName4
								 + "\" width=\"525\" height=\"215\" ></font></p>");							
						}
						else
						{
							this.report.write("<p align=\"center\"><font face=\"Tahoma\"><img src=\"" + reportName4
									 + "\" width=\"635\" height=\"420\" ></font></p>");							
						}	
					}
					
					this.report.write("<p align=\"center\"><font size=\"4\" face=\"Tahoma\">" + reportTitle4 + "</font></p>");
				}	
				
				// copy the Tek logo to destDir 
				copyTekLogoFile(destDir); 
				
				// append the logo into the report
				if (isXGA)
					this.report.write("<br><br><center><img src=\"tek_logo_new_xga.gif\" \" WIDTH=\"200\" HEIGHT=\"60\"></center>");		
				else
					this.report.write("<br><br><center><img src=\"tek_logo_new.gif\" \" WIDTH=\"200\" HEIGHT=\"60\"></center>");
				this.report.write("<p align=\"left\"><font size=\"2\" color=\"#FF0000\" face=\"helvetica\">"
						+ DVIApp.getApplication().getAppName() + " Version : " + 
						DVIApp.getApplication().getVersion() + "</font>");
				
				this.report.write("<br>");
				this.report.write("</body>");
				this.report.write("</html>");
			
			
				this.report.flush();
				this.report.close();
				// Listeners are notified only when the report was written completely.
				firePropertyChange("ResultComparisonDone", null, null);
		    }
			
			catch (Exception io)
			{
				// Any failure above lands here, including an unreadable input, a missing image, or
				// a failed copy.
				isException = true;
				ErrorNotifier.getNotifier().reportError(161);	
			}
			finally
			{				
				//deletes the report if there exceptions
				if (isException)
				{
					try
					{
						// The flag is cleared first so that the shared instance starts the next
						// run without a pending delete.
						isException = false;
						if (report != null)
							report.close();

						File file = new File (mOutputPath);
						if (file.exists())
							file.delete();
					}
					catch (Exception e)
					{
					}
				}
			}
		
	}//generate comparison report ends here

	protected String mInputPath1 = DefaultValues.DEFAULT_COMPARE_INPUTPATH1;

	protected String mInputPath2 = DefaultValues.DEFAULT_COMPARE_INPUTPATH2;

	protected String mMode = "Compare Current";

	protected String mOutputPath = DefaultValues.DEFAULT_COMPARE_OUTPUTPATH;

	
	
	public String getOutputPath ()
	{
		return mOutputPath;
	}

	
	public void setInputPath1 (String mIPath)
	{
		// Every outcome fires the event, and a rejection passes the old path, so listeners always
		// see the value actually in effect. Paths are compared ignoring case. Error 164 means the
		// path equals the output path, 165 means it equals the other input, and 163 means it was
		// not found.
		String oldIPath1 = mInputPath1;
		// In Compare Current mode input file 2 is not used, so it is not compared against.
		if (mMode.equals("Compare Current"))
		{
			if (mIPath.equalsIgnoreCase (mOutputPath))
			{
				ErrorNotifier.getNotifier().reportError(164);		
				firePropertyChange ("InputFile1 Path Changed", null, oldIPath1);
				return;
			}
		}
		else
		{
			if (mIPath.equalsIgnoreCase (mInputPath2))
			{
				ErrorNotifier.getNotifier().reportError(165);		
				firePropertyChange ("InputFile1 Path Changed", null, oldIPath1);
				return;
			}
			else if (mIPath.equalsIgnoreCase (mOutputPath))
			{
				ErrorNotifier.getNotifier().reportError(164);		
				firePropertyChange ("InputFile1 Path Changed", null, oldIPath1);
				return;
			}
		}

		// The given path is tried as is, then with ".htm", then with ".html". The first one that
		// exists is stored.
		if (new File(mIPath).exists())
		{
			mInputPath1 = mIPath;
			firePropertyChange ("InputFile1 Path Changed", null, mInputPath1);
		}
		else if (new File(mIPath + ".htm").exists())
		{
			mInputPath1 = mIPath + ".htm";
			firePropertyChange ("InputFile1 Path Changed", null, mInputPath1);
		}
		else if (new File(mIPath + ".html").exists())
		{
			mInputPath1 = mIPath + ".html";
			firePropertyChange ("InputFile1 Path Changed", null, mInputPath1);
		}
		else
		{
			ErrorNotifier.getNotifier().reportError(163);		
			firePropertyChange ("InputFile1 Path Changed", null, oldIPath1);
		}
	}

	
	public void setMode (String mode)
	{
		if (! mMode.equalsIgnoreCase (mode))
		{
			mMode = mode;
			firePropertyChange ("Compare Mode Changed", null, mMode);
		}
	}
	
	public String getMode()
	{
		return mMode;
	}
	
	public void setInputPath2 (String mIPath)
	{
		String oldIPath2 = mInputPath2;
		
		// This mirrors setInputPath1 with the roles of the two inputs swapped.
		if (mMode.equals("Compare Current"))
		{
			if (mIPath.equalsIgnoreCase (mOutputPath))
			{
				ErrorNotifier.getNotifier().reportError(164);		
				firePropertyChange ("InputFile2 Path Changed", null, oldIPath2);
				return;
			}
		}
		else 
		{
			if (mIPath.equalsIgnoreCase (mInputPath1))
			{
				ErrorNotifier.getNotifier().reportError(165);		
				firePropertyChange ("InputFile2 Path Changed", null, oldIPath2);
				return;
			}
			else if (mIPath.equalsIgnoreCase (mOutputPath))
			{
				ErrorNotifier.getNotifier().reportError(164);		
				firePropertyChange ("InputFile2 Path Changed", null, oldIPath2);
				return;
			}
		}
		
		if (new File(mIPath).exists())
		{
			mInputPath2 = mIPath;
			firePropertyChange ("InputFile2 Path Changed", null, mInputPath2);
		}
		else if (new File(mIPath + ".htm").exists())
		{
			mInputPath2 = mIPath + ".htm";
			firePropertyChange ("InputFile2 Path Changed", null, mInputPath2);
		}
		else if (new File(mIPath + ".html").exists())
		{
			mInputPath2 = mIPath + ".html";
			firePropertyChange ("InputFile2 Path Changed", null, mInputPath2);
		}
		else
		{
			ErrorNotifier.getNotifier().reportError(163);		
			firePropertyChange ("InputFile2 Path Changed", null, oldIPath2);
		}
	}

		
	public void setOutputPath (String oPath)
	{
		String oldOPath = mOutputPath;

		if (oPath.equalsIgnoreCase (mInputPath1))
		{
			ErrorNotifier.getNotifier().reportError(164);		
			firePropertyChange ("OutputFile Path Changed", null, oldOPath);
			return;
		}
		
		if(!mMode.equals("Compare Current"))
		{
			if (oPath.equalsIgnoreCase (mInputPath2))
			{
				ErrorNotifier.getNotifier().reportError(164);		
				firePropertyChange ("OutputFile Path Changed", null, oldOPath);
				return;
			}
		}

		// The output path must contain a file separator and name an existing directory. A name without
		// an extension gets ".htm" appended. Any extension other than .htm or .html, in any case,
		// is rejected with error 163.
		int pos = oPath.lastIndexOf(File.separator);
		if (pos == -1) 
		{
			ErrorNotifier.getNotifier().reportError(163);	
			firePropertyChange ("OutputFile Path Changed", null, oldOPath);
			return;
		}
		
		String destDir = oPath.substring(0, pos);
		if (!isValidDir(destDir))
		{
			ErrorNotifier.getNotifier().reportError(163);		
			firePropertyChange ("OutputFile Path Changed", null, oldOPath);
			return;
		}
		String destFile = oPath.substring(pos + 1);
		pos = destFile.lastIndexOf(".");
		if (pos == -1)
		{
			if ((oPath + ".htm").equalsIgnoreCase (mInputPath1)
				|| (!mMode.equals("Compare Current") && (oPath + ".htm").equalsIgnoreCase (mInputPath2)))
			{
				ErrorNotifier.getNotifier().reportError(164);		
				firePropertyChange ("OutputFile Path Changed", null, oldOPath);
				return;
			}
			if (isValidFileName(destFile + ".htm", destDir))
			{
				if (isOverwrite(destFile + ".htm", destDir))
				{
					mOutputPath = oPath + ".htm";
					firePropertyChange ("OutputFile Path Changed", null, mOutputPath);
				}
				else
				{
					firePropertyChange ("OutputFile Path Changed", null, oldOPath);
				}
			}
			else
			{
				ErrorNotifier.getNotifier().reportError(163);		
				firePropertyChange ("OutputFile Path Changed", null, oldOPath);
			}
		}
		else
		{
			String dest = destFile.substring(pos);
			if ((dest.equalsIgnoreCase(".htm")) || (dest.equalsIgnoreCase(".html")))
			{
				if (isValidFileName(destFile, destDir))
				{
					if (isOverwrite(destFile, destDir))
					{
						mOutputPath = oPath;
						firePropertyChange ("OutputFile Path Changed", null, mOutputPath);
					}
					else
					{
						firePropertyChange ("OutputFile Path Changed", null, oldOPath);
					}
				}
				else
				{
					ErrorNotifier.getNotifier().reportError(163);		
					firePropertyChange ("OutputFile Path Changed", null, oldOPath);
				}
			}
			else
			{
				ErrorNotifier.getNotifier().reportError(163);		
				firePropertyChange ("OutputFile Path Changed", null, oldOPath);
			}
		}
	}

	
	
	/**
	 * checks if the report file the user wants to write exists and takes the user's decision for overwrite or not.
	 * Outside the event dispatch thread the file is overwritten without asking.
	 * @param directory - first part of the path
	 * @param fileName - last part of the path
     * @return boolean overwrite or not
     */
	private boolean isOverwrite(String directory, String fileName)
	{
		boolean bOverwrite = true;
		String path = directory + File.separator + fileName;
		
		if (new File(path).exists())
		{
			int option;
			if (SwingUtilities.isEventDispatchThread())
			{
				option = JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
					"Report file already exists.\nDo you want to overwrite the file?",
					"Result Comparison", JOptionPane.YES_NO_OPTION);
			}
			else
			{
				System.out.println("Overwriting result comparison file");
				option = JOptionPane.YES_OPTION;
			}

			if (option == JOptionPane.YES_OPTION)
				bOverwrite = true;
			else
				bOverwrite = false;
		}
		return bOverwrite;
	}
	

	/**
	 * Checks if the directory path is valid.
	 * @param dirname
     * @return boolean valid directory or not
     */
	private boolean isValidDir (String dirname) 
	{
		boolean result = true;
		try
		{
	  		File f = new File(dirname);
	  		// Names of one character or fewer are rejected before the existence check. "C:" has
	  		// two characters and passes.
	  		if ((dirname != null) && (dirname.length() > 1))
	  			result = f.exists();
	  		else
	  			result = false;
		} 
		catch (Exception ex) 
		{
			result = false;
		}

		return result;
	}

	/**
	 * read eye image file from the report directory and write to the destination(DestDir)
	 * @param srcpath
	 * @param destpath
     * @throws exception
     */
	private void copyEyeImage (String srcpath, String destpath, String FileName) throws Exception 
	{

		//image source file 
		BufferedInputStream bin = new BufferedInputStream
			(new FileInputStream(srcpath + File.separator +  FileName));

		//destination file for Images
		BufferedOutputStream bout = new BufferedOutputStream
			(new FileOutputStream(destpath + File.separator +  FileName));
		
		int temp;

		// The copy goes byte by byte and replaces any file of the same name in destpath. A missing
		// source throws FileNotFoundException.
		while (-1 != (temp = bin.read()) )
			bout.write(temp);
			

		bin.close ();
		bout.close ();
	}

	
	protected HashSet eyeSet = new HashSet();

	protected HashSet interSkew = new HashSet();

	protected HashSet intraSkew = new HashSet();

	protected HashSet jitterSet = new HashSet();

	protected HashSet rtftSet = new HashSet();


	/**
	 * checks if the two input file are compatiable for comparison of 
	 * Eye Diagram 
	 * High Amplitude Eye Diagram TP2 and TP3
	 * Low Amplitude Eye Diagram Tp2 and Tp3
	 *  				or 
	 * Rise Time and Fall time
	 * Pk-Pk Jitter
	 * Inter-Pair Skew
	 * Intra-Pair Skew
	 * @param fileContent1
	 * @param fileContent2
	 * @throws Exception
     * @return boolean
     */
	public boolean isCompatiable (String fileContent1, String fileContent2) throws Exception
	{
		
		//The 'boolean' that hold the value whether the two input file
		//are comparible of not
		boolean isCompatiable = false;

		// Titles must match the set entries exactly. Any two tests in the same set may be mixed,
		// for example Transmitter and Cable Pk-Pk Jitter.
		if (eyeSet.contains(fileContent1) && eyeSet.contains(fileContent2))
		{
			// count stays 1 for a report that has only one of TP2 and TP3, or neither.
			if(isTP2Report1 && isTP3Report1)
				count1 = 2;
			if(isTP2Report2 && isTP3Report2)
				count2 = 2;
			//eye Diagram
			if((count1) != (count2))
			{
				isCompatiable = false;
			}
			else
				isCompatiable = true;
			//The above code is used for taking care of the different types
			//of reports that is of the types of the tp2 tp3
		}
		else if (rtftSet.contains(fileContent1) && rtftSet.contains(fileContent2))
		{
			//Rise Time and Fall time
			isCompatiable = true;
		}
		else if (jitterSet.contains(fileContent1) && jitterSet.contains(fileContent2))
		{
			//PK-PK Jitter
			isCompatiable = true;
		}
		else if (interSkew.contains(fileContent1) && interSkew.contains(fileContent2))
		{
			//inter skew
			isCompatiable = true;
		}
		else if (intraSkew.contains(fileContent1) && intraSkew.contains(fileContent2))
		{
			//intra skew
			isCompatiable = true;
		}
		else
		{	
			isCompatiable = false;
		}

		return isCompatiable;
	}
	

	
	/**
	 * Reads the file and runs the content validation checksum on it.
	 * @param path1 file name
     * @return boolean always true
     */
	public boolean isCheckSumError (String path1) throws Exception
	{
		boolean isChecksumErr = true;
		BufferedReader inputFile = new BufferedReader(new FileReader(path1));
		StringBuffer strBuffer = new StringBuffer();
        String line = "";
        String fileContent =  "";
        while ( (line = inputFile.readLine()) != null ) 
		{
			strBuffer.append(line).append("\r\n");            
		}
		fileContent = strBuffer.toString();
		
		//the checksum result is not used
		ContentValidation.getContentValidation().getChecksum(fileContent);
	
		return isChecksumErr;
	}
	

	/**
	 * @param fileName
	 * @param directory
     * @return boolean if the report file exists
     */
	private boolean isFileExists(String fileName, String directory)
	{
		boolean isGenerated = true; 
		String fileDirectoryName = null;
		
		try
		{
			fileDirectoryName = directory + File.separator + fileName;

			if (new File(fileDirectoryName).exists())
			{
				isGenerated = true;
			}
			else
			{
                isGenerated = false;
            }
		}
		catch (Exception e)
		{
			isGenerated = false;
		}
			return isGenerated;
	}

	
	
	/**
	 * To Check whether the report file name is valid or not
	 * @param file
	 * @param dir
     * @return boolean valid filename or not
     */
	private boolean isValidFileName(String file, String dir)
	{
		try
		{
			//file name without its extension
			String fName = file.substring(0, file.lastIndexOf("."));
  		  	String fileDirectoryName = dir + File.separator + file;
  		  	int pos = fName.length();
			//is the length of the filename is invalid (0 or 255 and more)?
			if (pos <= 0 || pos >= 255) return false;
			try 
  		  	{
		      	// does the file already exist?
		      	if (new File(fileDirectoryName).exists()) return true;

		      	// can the file be created?
		      	FileOutputStream fs = new FileOutputStream(fileDirectoryName);
		      	fs.close();

		      	// remove the test file again
		      	new File(fileDirectoryName).delete();
	      	}
	      	catch(FileNotFoundException e)
		  	{
		      	return false; // the file cannot be created
		  	} 
		  	catch(IOException e) 
		  	{
		      	return false; // an IO Exception has occured
		  	}
		  
	    }
	  	catch (Throwable error)
	  	{
			System.out.println(this.getClass().getName() + ".isValidFileName:");
            return false;
	  	}

    return true;
 	} 
	
	/**
	 *Read tek_logo_new.gif file from the jar and write to the destination(report directory)
	 * @param dirName
     * @throws exception
     */
	private void copyTekLogoFile (String dirName) throws Exception  
	{
		//image source file from the jar
		BufferedInputStream bin;
		BufferedOutputStream bout;
		if (isXGA)
			bin = new BufferedInputStream(this.getClass().getResourceAsStream("/tek_logo_new_xga.gif") );
		else		
			bin = new BufferedInputStream(this.getClass().getResourceAsStream("/tek_logo_new.gif") );

		//destination file for Images
		if (isXGA)
			bout = new BufferedOutputStream
				(new FileOutputStream(dirName + "/tek_logo_new_xga.gif"));
		else
			bout = new BufferedOutputStream
				(new FileOutputStream(dirName + "/tek_logo_new.gif"));

		int temp1;
		
		while (-1 != (temp1 = bin.read()) )
			bout.write(temp1);
		
		bin.close ();
		bout.close ();

	}

	boolean isTP2 = false;

	/**
	 * Element 0 is the report title. After it come parameter/value pairs, with section headings in
	 * between.
	 */
	Vector fileTextVector1;

	Vector fileTextVector2;


	/**
	 * Returns the image title for the output file according to the test name
     */
	private String getImageTitle(String imageName)
	{
		// Expects the title without " Test Report", and unknown titles get "Scope Image". For the
		// Cable eye tests the result depends on isTP2.
		String imageTitle = "Scope Image";
		if(imageName.equals("Transmitter Eye Diagram"))
			imageTitle = "Eye Diagram";
		else if(imageName.equals("Cable High-Amplitude Eye Diagram"))
		{
			DVIApp.getApplication().getPreferenceModel();
			if (isTP2)				
				imageTitle = "High-Amplitude Eye Diagram at TP2";
			else 
				imageTitle = "High-Amplitude Eye Diagram at TP3";
		}
		else if (imageName.equals("Cable Low-Amplitude Eye Diagram"))
		{
			DVIApp.getApplication().getPreferenceModel();
			if (isTP2)				
				imageTitle = "Low-Amplitude Eye Diagram at TP2";
			else
				imageTitle = "Low-Amplitude Eye Diagram at TP3";
		}
		else if(imageName.equals("Receiver High-Amplitude Eye Diagram"))
			imageTitle = "High-Amplitude Eye Diagram";
		else if(imageName.equals("Receiver Low-Amplitude Eye Diagram"))
			imageTitle = "Low-Amplitude Eye Diagram";
		else if(imageName.equals("Transmitter Rise and Fall Time"))
			imageTitle = "Rise Time and Fall Time";
		else if(imageName.equals("Transmitter Inter-Pair Skew"))
			imageTitle = "Inter-Pair Skew";
		else if(imageName.equals("Transmitter Intra-Pair Skew"))
			imageTitle = "Intra-Pair Skew";
		else if(imageName.equals("Cable Inter-Pair Skew"))
			imageTitle = "Inter-Pair Skew";
		else if(imageName.equals("Cable Intra-Pair Skew"))
			imageTitle = "Intra-Pair Skew";
		else if(imageName.equals("Transmitter Pk-Pk Jitter"))
			imageTitle = "Pk-Pk Jitter";
		else if(imageName.equals("Cable Pk-Pk Jitter"))
			imageTitle = "Pk-Pk Jitter";

	
		return imageTitle;
	}
	
	boolean isTP2Report1 = false;

	boolean isTP2Report2 = false;

	boolean isTP3Report1 = false;

	boolean isTP3Report2 = false;

	protected Vector getTextFromHtml(String fileString, int idNo) throws Exception 
	{
		//Content in a Vector
		Vector fileTextVector = new Vector(100);

		String newstr;
		// Splitting on both '<' and '>' gives tag contents and the text between tags as separate
		// tokens, so tags and visible text alternate in the stream.
		StringTokenizer ourtokens = new StringTokenizer(fileString, "<>");

		while (ourtokens.hasMoreTokens())
		{
			newstr = ourtokens.nextToken().trim();
			//In case when the token contains 'parameter=was power correct' .
			//only the part before = is kept
			int mm = newstr.indexOf("=");
			if (mm > 0)
				newstr = newstr.substring(0, mm);
			
			//Some of the Test Report have '.'to indicat the end of that word
			//We need to avoid that
			int newstrLenght = newstr.length();
			if (newstr.endsWith("."))
				newstr = newstr.substring(0, newstrLenght-1);
			
			//Statistics entries end with ':'
			if (newstr.endsWith(":"))
				newstr = newstr.substring(0, newstrLenght-1);
			
			// The footnote stars are removed so that "Tbit*" and "Vswing**" rows carry the same
			// parameter name as the unmarked rows of the other report.
			if (newstr.equalsIgnoreCase("tbit*") )
			{
				newstr = "Tbit";
			}
			if (newstr.equalsIgnoreCase("vswing*") || newstr.equalsIgnoreCase("vswing**"))
			{
				newstr = "Vswing";
			}
			// This match is case-sensitive, unlike the htmlSet lookup below.
			if(newstr.equals("!zoomedEye"))
			{
				if(idNo == 1)
					isZoomed1 = true;
				else
					isZoomed2 = true;
			}
					
			//If the token value is 'High-Amplitude Eye Diagram at TP2 or
			//'Low-Amplitude Eye Diagram at TP2	set the boolean flag
			//for isTP2 to true for file 1 or 2 depending on thier value
			if((newstr.equalsIgnoreCase("high-amplitude eye diagram at tp2"))
				|| (newstr.equalsIgnoreCase("low-amplitude eye diagram at tp2")))
			{
				if(idNo == 1)
					isTP2Report1 = true;
				else
					isTP2Report2 = true;
			}
			
			//If the token value is 'High-Amplitude Eye Diagram at TP3 or
			//'Low-Amplitude Eye Diagram at TP3	set the boolean flag
			//for isTP3 to true for file 1 or 2 depending on thier value
			else if((newstr.equalsIgnoreCase("high-amplitude eye diagram at tp3"))
					|| (newstr.equalsIgnoreCase("low-amplitude eye diagram at tp3")))
			{
				if(idNo == 1)
					isTP3Report1 = true;
				else
					isTP3Report2 = true;
			}
							
			//This to remove the word that we do not want in the report
			if (!htmlSet.contains(newstr.toLowerCase()) 
				&& (newstr.indexOf(DVIApp.getApplication().getAppName()) == -1))
			{
				fileTextVector.add(newstr);
			}
			else
			{
				// get the details/statistics/configuration into the vector
				if (newstr.toLowerCase().startsWith("details") 
					|| (newstr.toLowerCase().startsWith("statistics")) 
					|| (newstr.toLowerCase().startsWith("configuration")))
				{
					fileTextVector.add(newstr);
				}						
			}
				
		}//while ends here

		fileTextVector.trimToSize();

		return fileTextVector;
	}//getTextFromHtml(String fileString, int idNo) ends here
	
	/**
	 * 1 for one image per report, 2 when an eye report has both TP2 and TP3 images; set by
	 * isCompatiable.
	 */
	int count1 = 1;

	int count2 = 1;

	boolean isZoomed1 = false;

	boolean isZoomed2 = false;



	/**
	 * This only checks that a single title belongs to a supported test. count1 and count2 are left
	 * untouched.
	 */
	public boolean isCompatiable(String mode) throws Exception
	{
		boolean isCompatiable = false;
		
		if (eyeSet.contains(mode))
		{
			//Eye Diagram
			isCompatiable = true;
		}
		else if (rtftSet.contains(mode))
		{
			//Rise Time and Fall time
			isCompatiable = true;
		}
		else if (jitterSet.contains(mode))
		{
			//PK-PK Jitter
			isCompatiable = true;
		}
		else if (interSkew.contains(mode))
		{
			//inter skew
			isCompatiable = true;
		}
		else if (intraSkew.contains(mode))
		{
			//intra skew
			isCompatiable = true;
		}
		else
		{
			isCompatiable = false;
		}

		return isCompatiable;
	}
		

	/**
	 * To check wether the imgages exist or not
	 * @param imageFile - image name
	 * @throws Exception if the image does not exist
     */
	private void isImageExists(String imageFile) throws Exception
	{
		File f = new File(imageFile);
		if (!f.exists())
			throw new Exception();
	}

		
	boolean isException = false;

	BufferedWriter report;

	private boolean isXGA;

	/**
	 * checks if the report file the user wants to write exists and takes the user's decision for overwrite or not
	 * @param path - path of the file
     * @return boolean overwrite or not
     */
	private boolean isOverwrite(String path)
	{
		boolean bOverwrite = true;
		
		if (new File(path).exists())
		{
			int option;
			// Off the event dispatch thread no dialog is shown and the file is overwritten.
			if (SwingUtilities.isEventDispatchThread())
			{
				option = JOptionPane.showConfirmDialog(DVIMasterPanel.getDVIMasterPanel(),
					"Report file already exists.\nDo you want to overwrite the file?",
					"Result Comparison", JOptionPane.YES_NO_OPTION);
			}
			else
			{
				System.out.println("Overwriting result comparison file");
				option = JOptionPane.YES_OPTION;
			}

			if (option == JOptionPane.YES_OPTION)
				bOverwrite = true;
			else
				bOverwrite = false;
		}
		
		return bOverwrite;
	}
}
