// Stand-in for the vendor utility framework's tek.util.SaveRecallAppModel: the setup file engine behind
// tek.util.SaveRecallDispatcher. A setup file is the application block, then each participant's section
// (saveToStream), then "[Checksum]" with the checksum of everything before it (tek.util.ContentValidation).
// Recall checks that checksum, then hands each participant the text from its own "[Header]" line on;
// the "Default" recall applies each participant's defaultSettingString(). It also keeps the four recent
// file lists (index 0 = most recent, at most 4) in the recent-files list file.
package tek.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

public class SaveRecallAppModel
{
    private static final int MAX_RECENT_FILES = 4;
    private static final String SAVE_ENTRY = "Save=";
    private static final String RECALL_ENTRY = "Recall=";
    private static SaveRecallAppModel aSaveRecallAppModel = null;

    /** File names of the recently recalled files; fullPathRecallVector holds their paths. */
    public Vector recallVector = new Vector();
    public Vector fullPathRecallVector = new Vector();
    /** File names of the recently saved files; fullPathSaveVector holds their paths. */
    public Vector saveVector = new Vector();
    public Vector fullPathSaveVector = new Vector();

    private final Vector participants = new Vector();
    private String applicationStates = "";
    private String saveDirectory = "";
    private String saveName = "";
    private String recallDirectory = "";
    private String recallName = "";
    private String defaultFileName = "";
    private String rfFile = "recentfilelist.txt";
    private volatile String currentOperation = "";
    private boolean saveSucceeds;
    private boolean recallSucceeds;
    private boolean defaultSucceeded;
    private boolean checksumError;
    private boolean fileNotFound;
    private boolean startUpOption;
    private boolean recentFilesList;
    private boolean includeScopeSettings;

    protected SaveRecallAppModel()
    {
        super();
    }

    public static synchronized SaveRecallAppModel getSaveRecallAppModel()
    {
        if (aSaveRecallAppModel == null)
        {
            aSaveRecallAppModel = new SaveRecallAppModel();
        }
        return aSaveRecallAppModel;
    }

    /**
     * Adds the SaveRecallObjects in order; one already registered is not added again.
     */
    public void addSaveRecallParticipants(Vector list)
    {
        for (Enumeration e = list.elements(); e.hasMoreElements(); )
        {
            Object participant = e.nextElement();
            if (!participants.contains(participant))
            {
                participants.addElement(participant);
            }
        }
    }

    /**
     * Writes the setup file named by the save directory and save name.
     */
    public void saveState() throws IOException
    {
        saveSucceeds = false;
        currentOperation = SaveRecallInterface.SAVE;
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream stream = new DataOutputStream(bytes);
            stream.writeBytes(applicationStates);
            for (Enumeration e = participants.elements(); e.hasMoreElements(); )
            {
                ((SaveRecallObject) e.nextElement()).saveToStream(stream);
            }
            stream.flush();
            String body = bytes.toString("ISO-8859-1");
            long checksum = ContentValidation.getContentValidation().getChecksum(body);
            FileOutputStream out = new FileOutputStream(fileFor(saveDirectory, saveName));
            try
            {
                DataOutputStream file = new DataOutputStream(out);
                file.writeBytes(body);
                file.writeBytes("\r\n[Checksum]\r\nChecksum=" + checksum + "\r\n");
                file.flush();
            }
            finally
            {
                out.close();
            }
            saveSucceeds = true;
        }
        finally
        {
            currentOperation = "";
        }
    }

    /**
     * Recalls the file named by the recall directory and recall name, or the defaults when the recall
     * name is "Default". A missing file sets isFileExists(); a bad or missing checksum sets
     * isChecksumError() and applies nothing.
     */
    public void recallState() throws IOException
    {
        checksumError = false;
        fileNotFound = false;
        recallSucceeds = false;
        defaultSucceeded = false;
        try
        {
            if (SaveRecallInterface.DEFAULT.equals(recallName))
            {
                currentOperation = SaveRecallInterface.DEFAULT;
                for (Enumeration e = participants.elements(); e.hasMoreElements(); )
                {
                    SaveRecallObject participant = (SaveRecallObject) e.nextElement();
                    participant.recallFromReader(new BufferedReader(new StringReader(participant.defaultSettingString())));
                }
                defaultSucceeded = true;
                return;
            }
            currentOperation = SaveRecallInterface.RECALL;
            File file = fileFor(recallDirectory, recallName);
            if (!file.isFile())
            {
                fileNotFound = true;
                return;
            }
            String content = readFile(file);
            boolean valid;
            try
            {
                valid = ContentValidation.getContentValidation().isChecksumValid(content);
            }
            catch (Exception e)
            {
                valid = false;
            }
            if (!valid)
            {
                checksumError = true;
                return;
            }
            for (Enumeration e = participants.elements(); e.hasMoreElements(); )
            {
                SaveRecallObject participant = (SaveRecallObject) e.nextElement();
                int start = sectionStart(content, participant.defaultSettingString());
                if (start != -1)
                {
                    participant.recallFromReader(new BufferedReader(new StringReader(content.substring(start))));
                }
            }
            recallSucceeds = true;
        }
        finally
        {
            currentOperation = "";
        }
    }

    /**
     * The text after the first '=' of the next non-blank line, or "invalid" at the end of the text or
     * when the line has no '='.
     */
    public String getStringFromReader(BufferedReader reader)
    {
        try
        {
            String line = reader.readLine();
            while (line != null && line.trim().length() == 0)
            {
                line = reader.readLine();
            }
            if (line == null || line.indexOf('=') == -1)
            {
                return SaveRecallInterface.INVALID;
            }
            return line.substring(line.indexOf('=') + 1);
        }
        catch (IOException e)
        {
            return SaveRecallInterface.INVALID;
        }
    }

    /**
     * As getStringFromReader, read as a number; NumberFormatException when it is not one.
     */
    public double getDoubleFromReader(BufferedReader reader)
    {
        return Double.parseDouble(getStringFromReader(reader).trim());
    }

    public void addToSaveVector(String fullPath) throws IOException
    {
        addRecent(saveVector, fullPathSaveVector, fullPath);
        writeRecentFiles();
    }

    public void addToRecallVector(String fullPath) throws IOException
    {
        addRecent(recallVector, fullPathRecallVector, fullPath);
        writeRecentFiles();
    }

    /**
     * Records a file used for the recent list kept for recall.
     */
    public void addToRecentListVector(String fullPath) throws IOException
    {
        addToRecallVector(fullPath);
    }

    public void loadRecentFiles() throws IOException
    {
        loadRecentSavedFiles();
        loadRecentRecalledFiles();
    }

    public void loadRecentSavedFiles() throws IOException
    {
        loadRecent(SAVE_ENTRY, saveVector, fullPathSaveVector);
    }

    public void loadRecentRecalledFiles() throws IOException
    {
        loadRecent(RECALL_ENTRY, recallVector, fullPathRecallVector);
    }

    public String getCurrentOperation()
    {
        return currentOperation;
    }

    public Vector submitPropertyNames()
    {
        Vector names = new Vector();
        names.addElement(SaveRecallInterface.SETUP_DIRECTORY);
        names.addElement(SaveRecallInterface.SAVE);
        names.addElement(SaveRecallInterface.RECALL);
        names.addElement(SaveRecallInterface.DEFAULT);
        return names;
    }

    public Vector getSubmitPropertyNames()
    {
        return submitPropertyNames();
    }

    public void setApplicationStates(String applicationStates)
    {
        this.applicationStates = applicationStates;
    }

    public String getSaveDirectory()
    {
        return saveDirectory;
    }

    public void setSaveDirectory(String saveDirectory)
    {
        this.saveDirectory = saveDirectory;
    }

    public String getSaveName()
    {
        return saveName;
    }

    public void setSaveName(String saveName)
    {
        this.saveName = saveName;
    }

    public String getRecallDirectory()
    {
        return recallDirectory;
    }

    public void setRecallDirectory(String recallDirectory)
    {
        this.recallDirectory = recallDirectory;
    }

    public String getRecallName()
    {
        return recallName;
    }

    public void setRecallName(String recallName)
    {
        this.recallName = recallName;
    }

    public void setDefaultFileName(String defaultFileName)
    {
        this.defaultFileName = defaultFileName;
    }

    public void setRfFile(String rfFile)
    {
        this.rfFile = rfFile;
    }

    public boolean isSaveSucceeds()
    {
        return saveSucceeds;
    }

    public boolean isRecallSucceeds()
    {
        return recallSucceeds;
    }

    public void setRecallSucceeds(boolean recallSucceeds)
    {
        this.recallSucceeds = recallSucceeds;
    }

    public boolean isDefaultSucceeded()
    {
        return defaultSucceeded;
    }

    public void setDefaultSucceeded(boolean defaultSucceeded)
    {
        this.defaultSucceeded = defaultSucceeded;
    }

    public boolean isChecksumError()
    {
        return checksumError;
    }

    /**
     * True when the last recall did not find its file.
     */
    public boolean isFileExists()
    {
        return fileNotFound;
    }

    public boolean isStartUpOption()
    {
        return startUpOption;
    }

    public void setStartUpOption(boolean startUpOption)
    {
        this.startUpOption = startUpOption;
    }

    public boolean isRecentFilesList()
    {
        return recentFilesList;
    }

    public void setRecentFilesList(boolean recentFilesList)
    {
        this.recentFilesList = recentFilesList;
    }

    public boolean isIncludeScopeSettings()
    {
        return includeScopeSettings;
    }

    public void setIncludeScopeSettings(boolean includeScopeSettings)
    {
        this.includeScopeSettings = includeScopeSettings;
    }

    private static File fileFor(String directory, String name)
    {
        if (directory == null || directory.length() == 0)
        {
            return new File(name);
        }
        return new File(directory + File.separator + name);
    }

    private static String readFile(File file) throws IOException
    {
        FileInputStream in = new FileInputStream(file);
        try
        {
            return new String(in.readAllBytes(), "ISO-8859-1");
        }
        finally
        {
            in.close();
        }
    }

    /**
     * Position of the line equal to the first line of the participant's default section, or -1.
     */
    private static int sectionStart(String content, String defaultSection)
    {
        if (defaultSection == null)
        {
            return -1;
        }
        int lineEnd = defaultSection.indexOf('\r');
        if (lineEnd == -1)
        {
            lineEnd = defaultSection.indexOf('\n');
        }
        String header = lineEnd == -1 ? defaultSection : defaultSection.substring(0, lineEnd);
        if (header.length() == 0)
        {
            return -1;
        }
        int index = content.indexOf(header);
        while (index != -1)
        {
            boolean lineStart = index == 0 || content.charAt(index - 1) == '\n';
            int end = index + header.length();
            boolean wholeLine = end == content.length() || content.charAt(end) == '\r' || content.charAt(end) == '\n';
            if (lineStart && wholeLine)
            {
                return index;
            }
            index = content.indexOf(header, index + 1);
        }
        return -1;
    }

    private static void addRecent(Vector names, Vector paths, String fullPath)
    {
        int index = paths.indexOf(fullPath);
        if (index != -1)
        {
            paths.removeElementAt(index);
            names.removeElementAt(index);
        }
        paths.insertElementAt(fullPath, 0);
        names.insertElementAt(new File(fullPath.replace('\\', '/')).getName(), 0);
        while (paths.size() > MAX_RECENT_FILES)
        {
            paths.removeElementAt(paths.size() - 1);
            names.removeElementAt(names.size() - 1);
        }
    }

    private void loadRecent(String entry, Vector names, Vector paths) throws IOException
    {
        names.removeAllElements();
        paths.removeAllElements();
        File file = new File(rfFile);
        if (!file.isFile())
        {
            return;
        }
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try
        {
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                if (line.startsWith(entry) && paths.size() < MAX_RECENT_FILES)
                {
                    String fullPath = line.substring(entry.length());
                    paths.addElement(fullPath);
                    names.addElement(new File(fullPath.replace('\\', '/')).getName());
                }
            }
        }
        finally
        {
            reader.close();
        }
    }

    private void writeRecentFiles() throws IOException
    {
        PrintWriter writer = new PrintWriter(new FileWriter(rfFile));
        try
        {
            for (Enumeration e = fullPathSaveVector.elements(); e.hasMoreElements(); )
            {
                writer.println(SAVE_ENTRY + e.nextElement());
            }
            for (Enumeration e = fullPathRecallVector.elements(); e.hasMoreElements(); )
            {
                writer.println(RECALL_ENTRY + e.nextElement());
            }
        }
        finally
        {
            writer.close();
        }
    }
}
