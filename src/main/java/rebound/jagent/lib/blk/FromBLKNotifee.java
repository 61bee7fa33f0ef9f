package rebound.jagent.lib.blk;

/**
 * Progress callbacks; the index passed to finBLKReadingBlock identifies the block just finished.
 */
public interface FromBLKNotifee
{
    // Reading sections of the file:
    public void startBLKReading();
    public void finBLKReadingBlock(int index);
    public void finBLKReading();
    // Post-conversions:
    public void startBLKPostConverting();
    public void finBLKPostConverting();
}
