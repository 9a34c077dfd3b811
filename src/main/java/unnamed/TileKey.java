/*
 * Holds a tile's x and y offsets, size and an extra value as bytes, compares keys field by field,
 * and hashes by ORing the fields shifted by 0, 8, 16 and 24 bits.
 */
package unnamed;

class TileKey {
  public final byte xOffset, yOffset, extra, size;

  public TileKey(final byte xOffset, final byte yOffset, final byte size,
                 final byte extra) {
    assert size <= 128;
    assert yOffset < size;
    // xOffset may run to twice the size; for example, size 4 allows xOffset up to 7.
    assert xOffset < (size << 1);
    this.yOffset = yOffset;
    this.xOffset = xOffset;
    this.size = size;
    this.extra = extra;
  }
  public TileKey(final int xOffset, final int yOffset, final int size,
                 final int extra) {
    assert size <= 128;
    assert yOffset < size;
    assert xOffset < (size << 1);
    assert extra <= 256;
    // The int arguments are narrowed to bytes, so only their low 8 bits are kept.
    this.yOffset = (byte) yOffset;
    this.xOffset = (byte) xOffset;
    this.size = (byte) size;
    this.extra = (byte) extra;
  }

  public boolean sameAs(final TileKey r) {
    return r.yOffset == yOffset && r.xOffset == xOffset &&
      r.extra == extra && r.size == size;
  }

  @Override public int hashCode() { return
    yOffset |
    xOffset << 8 |
    size << 16 |
    extra << 24;
  }
}
