package rebound.graphics2d.gui.components;

import java.io.File;

/** Also known as JFileChooser's cousin. */
public interface AbstractFileChooser
{
    /**
     * JFileChooserWrapper returns null here when the dialog is not approved.
     */
    File promptOne();
}
