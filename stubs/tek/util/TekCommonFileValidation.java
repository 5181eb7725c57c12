// Stand-in for the vendor utility framework's tek.util.TekCommonFileValidation: checks on setup file names
// and paths (drive, length, characters, extension) and small file helpers, shared as one instance.
package tek.util;

import java.io.File;

import javax.swing.JOptionPane;

public class TekCommonFileValidation
{
    private static TekCommonFileValidation aTekCommonFileValidation = null;

    protected TekCommonFileValidation()
    {
        super();
    }

    public static synchronized TekCommonFileValidation getTekCommonFileValidation()
    {
        if (aTekCommonFileValidation == null)
        {
            aTekCommonFileValidation = new TekCommonFileValidation();
        }
        return aTekCommonFileValidation;
    }

    /**
     * A path with a drive letter ("C:...") is valid when that drive is one of the file system roots.
     * Where the file system has no drive letters (a single "/" root) every path is accepted, the
     * application's "C:" defaults included.
     */
    public boolean withinAvailableDrives(String path)
    {
        int colon = path.indexOf(':');
        if (colon != 1)
        {
            return true;
        }
        File[] roots = File.listRoots();
        if (roots == null || (roots.length == 1 && roots[0].getPath().equals("/")))
        {
            return true;
        }
        String drive = path.substring(0, 1).toUpperCase();
        for (int i = 0; i < roots.length; i++)
        {
            if (roots[i].getPath().toUpperCase().startsWith(drive + ":"))
            {
                return true;
            }
        }
        return false;
    }

    public boolean isFileNameLengthValid(String name, int maximumLength)
    {
        return name.length() <= maximumLength;
    }

    /**
     * True when the last component of the path contains a '.'.
     */
    public boolean hasExtension(String path)
    {
        return lastComponent(path).indexOf('.') != -1;
    }

    /**
     * Path separators and the drive colon are allowed; * ? " < > | and control characters are not.
     */
    public boolean hasInvalidChar(String name)
    {
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            if (c < ' ' || "*?\"<>|".indexOf(c) != -1)
            {
                return true;
            }
        }
        return false;
    }

    public boolean isValidExtension(String name, String extension)
    {
        return name.toLowerCase().endsWith(extension.toLowerCase());
    }

    public String fileWithExtension(String name, String extension)
    {
        if (hasExtension(name))
        {
            return name;
        }
        return name + extension;
    }

    public boolean isFileExists(File file)
    {
        return file.exists();
    }

    /**
     * Makes sure the directory exists: the parent directory for a file name with an extension,
     * otherwise the path itself.
     */
    public void createDirectory(File file)
    {
        File directory = hasExtension(file.getPath()) ? file.getAbsoluteFile().getParentFile() : file;
        if (directory != null && !directory.exists())
        {
            directory.mkdirs();
        }
    }

    public boolean canOverwrite(String fileName)
    {
        int option = JOptionPane.showConfirmDialog(null, fileName + "\nFile exists. Overwrite?", "Save",
            JOptionPane.YES_NO_OPTION);
        return option == JOptionPane.YES_OPTION;
    }

    private String lastComponent(String path)
    {
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(slash + 1);
    }
}
