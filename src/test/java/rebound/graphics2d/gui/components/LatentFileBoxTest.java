/*
 * Checks that the change button prompts through the installed file chooser wrapper, stores the
 * result and shows only the file's name. When the prompt is cancelled, the box falls back to its
 * default text. The layout test checks that the button gets a fixed-width strip on the right.
 */
package rebound.graphics2d.gui.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;

class LatentFileBoxTest
{
    static
    {
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    void theChangeButtonPromptsAndShowsTheFileName()
    {
        LatentFileBox box = new LatentFileBox();
        File picked = new File("movies", "intro.swf");
        AnsweringFileChooser chooser = new AnsweringFileChooser(JFileChooser.APPROVE_OPTION, picked);
        box.setFileChooser(new JFileChooserWrapper(chooser));
        assertEquals("Choose a file.", box.pathDisplay.getText());

        // The click runs the prompt synchronously, so the selection and the label can be checked
        // straight afterward.
        box.changeButton.doClick();
        assertEquals("open", chooser.shown);
        assertSame(picked, box.getSelectedFile());
        assertEquals("intro.swf", box.pathDisplay.getText());

        // A new default text does not replace the displayed name while a file is selected; it
        // appears only after the cancel below clears the selection.
        box.setDefaultText("Pick one");
        assertEquals("intro.swf", box.pathDisplay.getText());
        chooser.answer = JFileChooser.CANCEL_OPTION;
        box.changeButton.doClick();
        assertNull(box.getSelectedFile());
        assertEquals("Pick one", box.pathDisplay.getText());
    }

    @Test
    void theButtonTakesAFixedWidthOnTheRight()
    {
        LatentFileBox box = new LatentFileBox();
        box.setSize(300, 30);
        box.doLayout();
        // In a box 300 pixels wide the button keeps 80 pixels on the right and the full 30-pixel
        // height, leaving 300 - 80 = 220 for the path display.
        assertEquals(220, box.pathDisplay.getWidth());
        assertEquals(220, box.changeButton.getX());
        assertEquals(80, box.changeButton.getWidth());
        assertEquals(30, box.changeButton.getHeight());
    }
}
