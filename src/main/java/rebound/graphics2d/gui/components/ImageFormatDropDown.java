/*
 * Fills a Swing combo box either with the image format names known to ImageIO or with the reader
 * or writer service providers in the default IIORegistry, then resolves the selected item back to
 * an ImageReaderSpi or ImageWriterSpi. Each populate call clears the box, records which kind of
 * item it holds, and tags the items as reading or writing. The two getters go by the class of the
 * selected item, not by the recorded item type. Provider items are returned directly, while format
 * names resolve to the first reader or writer that ImageIO offers for that name. A request in the
 * wrong direction returns null.
 */
package rebound.graphics2d.gui.components;

import java.util.Iterator;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.spi.ImageReaderWriterSpi;
import javax.imageio.spi.ImageWriterSpi;
import javax.swing.JComboBox;

@SuppressWarnings("serial")
public class ImageFormatDropDown extends JComboBox
{
    /**
     * Formats: items are the format names known to ImageIO.<br/>
     * Providers: providers are passed and introspected.
     **/
    public enum ItemType
    {
        FORMAT, SPI
    }

    public enum Parity
    {
        READER, WRITER
    }

    /**
     * Set by the populate methods or by setItemtype; the selection getters do not read it.
     */
    protected ItemType itemtype;

    public class FormatItem
    {
        protected Parity readOrWrite;
        protected String name;

        @Override
        public String toString()
        {
            return name;
        }

        public Parity getReadOrWrite()
        {
            return readOrWrite;
        }

        public void setReadOrWrite(Parity readOrWrite)
        {
            this.readOrWrite = readOrWrite;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }
    }

    public class SpiItem
    {
        protected ImageReaderWriterSpi spi;

        public Parity getReadOrWrite()
        {
            // Any provider that is not an ImageReaderSpi is reported as WRITER.
            return ((spi instanceof ImageReaderSpi) ? Parity.READER : Parity.WRITER);
        }

        @Override
        public String toString()
        {
            return spi.getDescription(Locale.getDefault());
        }

        public ImageReaderWriterSpi getSpi()
        {
            return spi;
        }

        public void setSpi(ImageReaderWriterSpi spi)
        {
            this.spi = spi;
        }
    }

    /** Automatically sets the ItemType to FORMAT. **/
    public void populateFormats(Parity readOrWrite)
    {
        // Clearing first keeps items from an earlier populate call, which may be of another kind
        // or direction, out of the list.
        super.removeAllItems();
        itemtype = ItemType.FORMAT;
        String[] formatNames =
                (readOrWrite == Parity.READER) ? ImageIO.getReaderFormatNames() : ImageIO
                        .getWriterFormatNames();
        for (String formatName : formatNames)
        {
            FormatItem item = new FormatItem();
            item.setName(formatName);
            item.setReadOrWrite(readOrWrite);
            this.addItem(item);
        }
    }

    public void populateProviders(Parity readOrWrite)
    {
        super.removeAllItems();
        itemtype = ItemType.SPI;
        Iterator<ImageReaderWriterSpi> spis;
        // The category class selects reader or writer providers, and passing true asks the
        // registry to return them in its pairwise ordering.
        spis =
                (Iterator<ImageReaderWriterSpi>) IIORegistry.getDefaultInstance()
                        .getServiceProviders((Class<? extends ImageReaderWriterSpi>) ((readOrWrite == Parity.READER) ? ImageReaderSpi.class
                                : ImageWriterSpi.class), true);
        while (spis.hasNext())
        {
            ImageReaderWriterSpi spi = spis.next();
            SpiItem item = new SpiItem();
            item.setSpi(spi);
            this.addItem(item);
        }
    }

    /** If the selected isn't a ReaderSpi, returns null. */
    public ImageReaderSpi getSelectedReaderSpi()
    {
        Object selectedObject = this.getSelectedItem();
        // A null selection, as in an empty box, matches neither branch and reaches the
        // ClassCastException.
        if (selectedObject instanceof SpiItem)
        {
            SpiItem spiItem = (SpiItem) selectedObject;
            if (spiItem.getReadOrWrite() == Parity.WRITER)
                return null;
            return (ImageReaderSpi) spiItem.getSpi();
        }
        else if (selectedObject instanceof FormatItem)
        {
            FormatItem formatItem = (FormatItem) selectedObject;
            if (formatItem.getReadOrWrite() == Parity.WRITER)
                return null;
            // Several readers can share a format name; only the first one the iterator gives is
            // used, and a name with no reader yields null.
            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName(formatItem.getName());
            return readers.hasNext() ? readers.next().getOriginatingProvider() : null;
        }
        else
            throw new ClassCastException();
    }

    /** If the selected isn't a WriterSpi, returns null. */
    public ImageWriterSpi getSelectedWriterSpi()
    {
        Object selectedObject = this.getSelectedItem();
        if (selectedObject instanceof SpiItem)
        {
            SpiItem spiItem = (SpiItem) selectedObject;
            if (spiItem.getReadOrWrite() == Parity.READER)
                return null;
            return (ImageWriterSpi) spiItem.getSpi();
        }
        else if (selectedObject instanceof FormatItem)
        {
            FormatItem formatItem = (FormatItem) selectedObject;
            if (formatItem.getReadOrWrite() == Parity.READER)
                return null;
            // Mirrors the reader lookup: the first writer for the name, or null when there is
            // none.
            Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(formatItem.getName());
            return writers.hasNext() ? writers.next().getOriginatingProvider() : null;
        }
        else
            throw new ClassCastException();
    }

    public ItemType getItemtype()
    {
        return itemtype;
    }

    public void setItemtype(ItemType itemtype)
    {
        this.itemtype = itemtype;
    }
}
