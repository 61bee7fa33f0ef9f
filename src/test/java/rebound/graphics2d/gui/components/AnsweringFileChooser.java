package rebound.graphics2d.gui.components;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * A JFileChooser for headless tests: each dialog records which one was asked for, selects the
 * given file and answers without showing anything.
 */
@SuppressWarnings("serial")
class AnsweringFileChooser extends JFileChooser
{
    int answer;
    File file;
    String shown;

    AnsweringFileChooser(int answer, File file)
    {
        this.answer = answer;
        this.file = file;
    }

    private int answer(String dialog)
    {
        shown = dialog;
        setSelectedFile(file);
        return answer;
    }

    @Override
    public int showOpenDialog(Component parent)
    {
        return answer("open");
    }

    @Override
    public int showSaveDialog(Component parent)
    {
        return answer("save");
    }

    @Override
    public int showDialog(Component parent, String approveButtonText)
    {
        return answer("custom:" + approveButtonText);
    }
}
