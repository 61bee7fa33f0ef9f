/*
 * Shows a read-only text field with the chosen file's name beside a Change button, which opens a
 * file chooser and stores its result. Layout is done by hand: the button keeps a fixed width at
 * the right edge and the field fills the rest. If no chooser is configured, the first click
 * creates a wrapper around a new JFileChooser, which shows an open dialog because its display type
 * is unset.
 */
package rebound.graphics2d.gui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * ____Choose a file.____[Change] or ____alreadyselectedfile.swf__[Change]
 **/
@SuppressWarnings("serial")
public class LatentFileBox extends JComponent
{
    protected static final String DEFAULT_TEXT = "Choose a file.";
    // Width of the change button, in pixels.
    protected static final int CHANGE_BUTTON_WIDTH = 80;

    protected File selectedFile;

    protected JTextField pathDisplay;
    protected JButton changeButton;

    protected String defaultText;

    protected AbstractFileChooser filechooser;

    public LatentFileBox()
    {
        defaultText = DEFAULT_TEXT;
        selectedFile = null;
        pathDisplay = new JTextField();
        pathDisplay.setEditable(false);
        pathDisplay.setText(defaultText);
        changeButton = new JButton();
        changeButton.setText("Change");
        changeButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                changeButtonClicked();
            }
        });
        add(pathDisplay);
        add(changeButton);
    }

    @Override
    public void doLayout()
    {
        // Example: at 300 by 24 pixels, the field spans x 0 to 220 and the button takes the last
        // 80 pixels, starting at x 220.
        super.doLayout();
        int width = getWidth();
        int height = getHeight();
        pathDisplay.setLocation(0, 0);
        pathDisplay.setSize(width - CHANGE_BUTTON_WIDTH, height);
        changeButton.setLocation(width - CHANGE_BUTTON_WIDTH, 0);
        changeButton.setSize(CHANGE_BUTTON_WIDTH, height);
    }

    protected void changeButtonClicked()
    {
        if (filechooser == null)
        {
            this.filechooser = new JFileChooserWrapper(new JFileChooser());
        }
        // A cancelled dialog returns null, which clears any earlier selection and restores the
        // default text.
        this.setSelectedFile(filechooser.promptOne());
    }

    public void setSelectedFile(File selectedFile)
    {
        this.selectedFile = selectedFile;
        // Null shows the default text; otherwise only the file name is displayed, without its
        // directory.
        if (selectedFile == null)
            pathDisplay.setText(defaultText);
        else
            pathDisplay.setText(selectedFile.getName());
    }

    public void setDefaultText(String defaultText)
    {
        this.defaultText = defaultText;
        // The default text only appears while nothing is selected.
        if (selectedFile == null)
        {
            pathDisplay.setText(defaultText);
        }
    }

    public File getSelectedFile()
    {
        return selectedFile;
    }

    public String getDefaultText()
    {
        return defaultText;
    }

    public AbstractFileChooser getFileChooser()
    {
        return filechooser;
    }

    public void setFileChooser(AbstractFileChooser filechooser)
    {
        this.filechooser = filechooser;
    }
}
