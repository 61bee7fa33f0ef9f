/*
 * Adapts a Swing JFileChooser to the single-file and multi-file prompt interfaces. It shows an
 * open, save or custom-labelled dialog, chosen by the display type, and then reads the selection
 * back from the chooser. The chooser must be supplied before any prompt, because the no-argument
 * constructor leaves it null.
 */
package rebound.graphics2d.gui.components;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

public class JFileChooserWrapper implements AbstractFileChooser, AbstractFilesChooser
{
    protected JFileChooser jfc;
    protected Component parent;
    /**
     * Both constructors leave this null, and prompt treats null like OPEN.
     */
    protected JFileChooserDisplayType displayType;

    /**
     * Used only by CUSTOM dialogs, where it labels the approve button.
     */
    protected String customApproveButtonText;

    public static enum JFileChooserDisplayType
    {
        OPEN,
        SAVE,
        CUSTOM
    }

    public JFileChooserWrapper()
    {
    }

    public JFileChooserWrapper(JFileChooser jfc)
    {
        this.setJFileChooser(jfc);
    }

    /** True if the user hit approve. In which case, the filechooser state contains their selection. */
    public boolean prompt()
    {
        // Each branch returns true only for APPROVE_OPTION; cancel and error results both give
        // false.
        if (this.getDisplayType() == JFileChooserDisplayType.OPEN)
        {
            if (jfc.showOpenDialog(this.getParent()) == JFileChooser.APPROVE_OPTION)
                return true;
            else
                return false;
        }
        else if (displayType == JFileChooserDisplayType.SAVE)
        {
            if (jfc.showSaveDialog(this.getParent()) == JFileChooser.APPROVE_OPTION)
                return true;
            else
                return false;
        }
        else if (displayType == JFileChooserDisplayType.CUSTOM)
        {
            if (jfc.showDialog(this.getParent(), this.getCustomApproveButtonText()) ==
                    JFileChooser.APPROVE_OPTION)
                return true;
            else
                return false;
        }
        else
        {
            // Assume OPEN.
            if (jfc.showOpenDialog(this.getParent()) == JFileChooser.APPROVE_OPTION)
                return true;
            else
                return false;
        }
    }

    @Override
    public File promptOne()
    {
        // Returns null whenever the dialog is not approved, so a caller cannot tell a cancel from
        // an error.
        if (prompt())
            return jfc.getSelectedFile();
        else
            return null;
    }

    @Override
    public File[] promptMultiple()
    {
        // Follows the same null-unless-approved rule as promptOne and returns the chooser's
        // selected-files array.
        if (prompt())
            return jfc.getSelectedFiles();
        else
            return null;
    }

    public JFileChooser getJFileChooser()
    {
        return jfc;
    }

    public void setJFileChooser(JFileChooser jfc)
    {
        this.jfc = jfc;
    }

    public JFileChooserDisplayType getDisplayType()
    {
        return displayType;
    }

    public void setDisplayType(JFileChooserDisplayType displayType)
    {
        this.displayType = displayType;
    }

    public String getCustomApproveButtonText()
    {
        return customApproveButtonText;
    }

    public void setCustomApproveButtonText(String customApproveButtonText)
    {
        this.customApproveButtonText = customApproveButtonText;
    }

    public Component getParent()
    {
        return parent;
    }

    public void setParent(Component parent)
    {
        this.parent = parent;
    }
}
