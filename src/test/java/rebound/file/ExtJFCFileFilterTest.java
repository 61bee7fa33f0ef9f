/*
 * Checks which files ExtJFCFileFilter accepts by extension, how letter case, directories, null and
 * names without an extension are handled, and how its description is built.
 */
package rebound.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtJFCFileFilterTest
{
    @Test
    void acceptsFilesByExtensionAndDescribesThem(@TempDir File dir)
    {
        // With this constructor "PNG" matches in any case, only the text after the last dot counts
        // (b.tar.PNG), directories and null are refused, and the description shows the extension
        // in lower case.
        ExtJFCFileFilter filter = new ExtJFCFileFilter("Images", false, "PNG");
        assertTrue(filter.accept(new File(dir, "a.png")));
        assertTrue(filter.accept(new File(dir, "b.tar.PNG")));
        assertFalse(filter.accept(new File(dir, "c.gif")));
        assertFalse(filter.accept(dir));
        assertFalse(filter.accept(null));
        assertEquals("Images (*.png)", filter.getDescription());
    }

    @Test
    void caseAndDirectoryRules(@TempDir File dir)
    {
        // The default filter compares extensions case-sensitively and accepts directories until
        // setDirs(false).
        ExtJFCFileFilter filter = new ExtJFCFileFilter();
        filter.addExtension("PNG");
        assertTrue(filter.accept(dir));
        assertFalse(filter.accept(new File(dir, "a.png")));
        assertTrue(filter.accept(new File(dir, "a.PNG")));

        filter.makeCaseInsensitive();
        assertTrue(filter.accept(new File(dir, "a.png")));
        // Once case-insensitive, removing "Png" also removes "PNG".
        filter.removeExtension("Png");
        assertFalse(filter.accept(new File(dir, "a.PNG")));

        assertFalse(filter.accept(new File(dir, "README")));
        // An empty extension matches file names that have no dot.
        filter.addExtension("");
        assertTrue(filter.accept(new File(dir, "README")));
        filter.setDirs(false);
        assertFalse(filter.accept(dir));
    }
}
