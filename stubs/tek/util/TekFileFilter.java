// Stand-in for the vendor utility framework's tek.util.TekFileFilter: a file chooser filter on one or more
// extensions (given without the dot, matched case-insensitively); with none it accepts every file.
package tek.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class TekFileFilter extends FileFilter
{
    private final String[] extensions;

    public TekFileFilter()
    {
        this(new String[0]);
    }

    public TekFileFilter(String extension)
    {
        this(new String[] {extension});
    }

    public TekFileFilter(String[] extensions)
    {
        this.extensions = extensions;
    }

    public boolean accept(File file)
    {
        if (file.isDirectory() || extensions.length == 0)
        {
            return true;
        }
        String name = file.getName().toLowerCase();
        for (int i = 0; i < extensions.length; i++)
        {
            if (name.endsWith("." + extensions[i].trim().toLowerCase()))
            {
                return true;
            }
        }
        return false;
    }

    public String getDescription()
    {
        if (extensions.length == 0)
        {
            return "All Files";
        }
        StringBuffer description = new StringBuffer();
        for (int i = 0; i < extensions.length; i++)
        {
            if (i > 0)
            {
                description.append(", ");
            }
            description.append("*.").append(extensions[i].trim());
        }
        return description.toString();
    }
}
