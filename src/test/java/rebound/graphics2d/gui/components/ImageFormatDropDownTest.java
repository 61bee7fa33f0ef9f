/*
 * Checks that the drop-down can be filled either with image I/O service providers or with format
 * names for one direction, reading or writing. It also checks that the selected-provider getters
 * answer only for the direction the list was last filled with. Each test builds a fresh drop-down,
 * fills it, and reads items back by casting them to the item class that matches the last fill
 * call, so the cast to SpiItem or FormatItem fails if fill and cast disagree.
 */
package rebound.graphics2d.gui.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import rebound.graphics2d.gui.components.ImageFormatDropDown.FormatItem;
import rebound.graphics2d.gui.components.ImageFormatDropDown.ItemType;
import rebound.graphics2d.gui.components.ImageFormatDropDown.Parity;
import rebound.graphics2d.gui.components.ImageFormatDropDown.SpiItem;

class ImageFormatDropDownTest
{
    /**
     * Runs once when the class is initialized, before any test, so Swing components can be built
     * without a display.
     */
    static
    {
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    void listsProvidersOfTheAskedParity()
    {
        ImageFormatDropDown dropDown = new ImageFormatDropDown();
        dropDown.populateProviders(Parity.READER);
        assertEquals(ItemType.SPI, dropDown.getItemtype());
        assertTrue(dropDown.getItemCount() > 0);
        for (int i = 0; i < dropDown.getItemCount(); i++)
            assertEquals(Parity.READER, ((SpiItem) dropDown.getItemAt(i)).getReadOrWrite());
        assertNotNull(dropDown.getSelectedReaderSpi());
        assertNull(dropDown.getSelectedWriterSpi());

        // Refilling with the other parity replaces the reader list, so afterward only the writer
        // getter returns a provider.
        dropDown.populateProviders(Parity.WRITER);
        assertNotNull(dropDown.getSelectedWriterSpi());
        assertNull(dropDown.getSelectedReaderSpi());
    }

    @Test
    void formatItemsAndAnEmptyList()
    {
        ImageFormatDropDown dropDown = new ImageFormatDropDown();
        // A drop-down that was never filled is expected to throw ClassCastException here rather
        // than return null.
        assertThrows(ClassCastException.class, () -> dropDown.getSelectedReaderSpi());

        dropDown.populateFormats(Parity.WRITER);
        assertEquals(ItemType.FORMAT, dropDown.getItemtype());
        // The item count and the first item's text both match ImageIO.getWriterFormatNames, so
        // items follow that array one to one and in its order.
        assertEquals(ImageIO.getWriterFormatNames().length, dropDown.getItemCount());
        FormatItem first = (FormatItem) dropDown.getItemAt(0);
        assertEquals(Parity.WRITER, first.getReadOrWrite());
        assertEquals(ImageIO.getWriterFormatNames()[0], first.toString());

        dropDown.populateFormats(Parity.READER);
        // If several items are named png, the last of them ends up selected, because every match
        // overwrites the selection.
        for (int i = 0; i < dropDown.getItemCount(); i++)
            if (((FormatItem) dropDown.getItemAt(i)).getName().equals("png"))
                dropDown.setSelectedIndex(i);
        assertTrue(Arrays.asList(dropDown.getSelectedReaderSpi().getFormatNames()).contains("png"));
        assertNull(dropDown.getSelectedWriterSpi());
    }
}
