/*
 * Drives JFileChooserWrapper through AnsweringFileChooser, a chooser built with a fixed answer and
 * file, so each prompt returns at once without a visible dialog. The first test checks single and
 * multiple selection after approval. The second cycles through the display types and expects the
 * chooser's shown field to name the dialog kind opened, with every cancel yielding null.
 */
package rebound.graphics2d.gui.components;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;

import rebound.graphics2d.gui.components.JFileChooserWrapper.JFileChooserDisplayType;

class JFileChooserWrapperTest
{
    /**
     * Set in a static initializer so it takes effect before the first Swing class used by these
     * tests is loaded.
     */
    static
    {
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    void promptsReturnTheApprovedSelection()
    {
        File file = new File("a.txt");
        AnsweringFileChooser chooser = new AnsweringFileChooser(JFileChooser.APPROVE_OPTION, file);
        JFileChooserWrapper wrapper = new JFileChooserWrapper(chooser);
        assertSame(file, wrapper.promptOne());

        File[] files = {new File("b.txt"), new File("c.txt")};
        chooser.setMultiSelectionEnabled(true);
        // The single file is cleared so the array returned by promptMultiple can only come from
        // setSelectedFiles.
        chooser.file = null;
        chooser.setSelectedFiles(files);
        assertArrayEquals(files, wrapper.promptMultiple());
    }

    @Test
    void eachDisplayTypeOpensItsDialogAndCancelGivesNull()
    {
        AnsweringFileChooser chooser = new AnsweringFileChooser(JFileChooser.CANCEL_OPTION, new File("a.txt"));
        JFileChooserWrapper wrapper = new JFileChooserWrapper(chooser);
        assertNull(wrapper.promptOne());
        assertEquals("open", chooser.shown);

        wrapper.setDisplayType(JFileChooserDisplayType.SAVE);
        assertNull(wrapper.promptMultiple());
        assertEquals("save", chooser.shown);

        wrapper.setDisplayType(JFileChooserDisplayType.CUSTOM);
        wrapper.setCustomApproveButtonText("Import");
        assertNull(wrapper.promptOne());
        // The custom kind is expected to carry the approve-button text set just before it, giving
        // custom:Import.
        assertEquals("custom:Import", chooser.shown);

        // Switching back to OPEN and approving returns the file given at construction, which
        // equals a new File for the same path.
        wrapper.setDisplayType(JFileChooserDisplayType.OPEN);
        chooser.answer = JFileChooser.APPROVE_OPTION;
        assertEquals(new File("a.txt"), wrapper.promptOne());
        assertEquals("open", chooser.shown);
    }
}
