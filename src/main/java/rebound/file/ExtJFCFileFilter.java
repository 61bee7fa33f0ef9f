/*
 * Decides whether a Swing file chooser accepts a file by comparing the text after the last dot of
 * its name with a set of stored extensions, while one flag accepts or rejects all directories.
 * When the filter is case-insensitive, extensions are lowercased both when stored and when
 * matched, so the set and the lookup agree. The description is built from the set's contents, so
 * it lists only the extensions present when setBasicDescription runs.
 */
package rebound.file;

import java.io.File;
import java.util.HashSet;

import javax.swing.filechooser.FileFilter;

/**
 * A filter for JFileChooser that matches files by extension and can include or exclude
 * directories.
 **/
public class ExtJFCFileFilter extends FileFilter
{
    // EXTENSIONS
    protected HashSet<String> filters = new HashSet<String>();
    // DESCRIPTION
    protected String description = "";

    // BEHAVIOR FLAGS
    protected boolean caseInsensitive = false;
    protected boolean dirs = true;

    public ExtJFCFileFilter()
    {
    }

    public ExtJFCFileFilter(final String descriptionBase, final boolean dirs,
            final String... extensions)
    {
        // Case-insensitivity is switched on before the extensions are added, so addExtension
        // lowercases each one. The description is built last so that it can list them.
        this();
        this.caseInsensitive = true;
        this.dirs = dirs;
        for (String ext : extensions)
            this.addExtension(ext);
        this.setBasicDescription(descriptionBase);
    }

    @Override
    public boolean accept(File file)
    {
        if (file == null)
            return false;
        if (file.isDirectory())
            return dirs;
        // Example: with "jpg" stored, "Photo.JPG" yields "JPG", which is lowercased to "jpg" and
        // accepted. A name without a dot yields "", which matches only if an empty extension was
        // added.
        if (isCaseInsensitive())
            return filters.contains(getExtension(file).toLowerCase());
        else
            return filters.contains(getExtension(file));
    }

    private static String getExtension(File file)
    {
        if (file == null)
            return null;
        String name = file.getName();
        // For "a.tar.gz" the last dot gives "gz", not "tar.gz".
        int dotpos = name.lastIndexOf('.');
        if (dotpos == -1)
            return "";
        else
            return name.substring(dotpos + 1);
    }

    public void makeCaseInsensitive()
    {
        this.caseInsensitive = true;
        if (!filters.isEmpty())
        {
            // The set is rebuilt instead of changed in place, and entries that differ only by
            // case, such as "PNG" and "png", collapse into one.
            HashSet<String> newfilters = new HashSet<String>();
            for (String withcase : filters)
                newfilters.add(withcase.toLowerCase());
            filters = newfilters;
        }
    }

    public boolean isCaseInsensitive()
    {
        return caseInsensitive;
    }

    /**
     * Adds an extension to accept; it is lowercased if the filter is case-insensitive.
     */
    public void addExtension(String ext)
    {
        if (ext == null)
            return;
        if (this.isCaseInsensitive())
            filters.add(ext.toLowerCase());
        else
            filters.add(ext);
    }

    public void removeExtension(String ext)
    {
        if (ext == null)
            return;
        if (this.isCaseInsensitive())
            filters.remove(ext.toLowerCase());
        else
            filters.remove(ext);
    }

    @Override
    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public boolean isDirs()
    {
        return dirs;
    }

    public void setDirs(boolean dirs)
    {
        this.dirs = dirs;
    }

    public void setBasicDescription(String descriptionBase)
    {
        StringBuilder buff = new StringBuilder(descriptionBase);
        buff.append(" (");
        boolean first = true;
        // The order follows HashSet iteration, not insertion order; base "Images" with only "png"
        // gives "Images (*.png)".
        for (String ext : this.filters)
        {
            if (first)
                first = false;
            else
                buff.append(", ");
            buff.append("*.");
            buff.append(ext);
        }
        buff.append(")");
        this.setDescription(buff.toString());
    }
}
