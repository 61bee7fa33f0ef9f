package rebound.jagent.lib.blk;

/**
 * Progress callbacks; the index passed to finBLKWritingBlock identifies the block just written.
 */
public interface ToBLKNotifee
{
    // Pre-conversion:
    public void startBLKfPreConverting();
    public void finBLKPreConverting();
    // Writing sections of the file:
    public void startBLKWriting();
    public void finBLKWritingBlock(int index);
    public void finBLKWriting();
}
