package rebound.graphics2d.gui.components;

import java.io.File;

/** The filechooser cousin that might show a list of files. */
public interface AbstractFilesChooser
{
    /**
     * JFileChooserWrapper returns null here when the dialog is not approved.
     */
    File[] promptMultiple();
}
