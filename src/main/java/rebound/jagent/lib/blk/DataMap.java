package rebound.jagent.lib.blk;

/**
 * A map of block offsets and the headers' length for a blk file.
 */
class DataMap
{
    /**
     * Package-private fields; offsets stays null until something assigns it.
     */
    int[] offsets;
    int headersLength;
}
