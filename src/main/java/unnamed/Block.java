package unnamed;

import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The layout of one point in the buffers and files of a point cache ({@link PointCacheWriter}).
 */
public enum Block {
    /**
     * x, y and z as floats, less the settings' offset ({@link Config#toLocal}), then the colour
     * (0xRRGGBB) and the intensity as ints.
     */
    XYZ_RGB_I(3 * Float.BYTES + 2 * Integer.BYTES, "points.bin");

    private final int stride;
    private final String fileName;

    Block(int stride, String fileName) {
        this.stride = stride;
        this.fileName = fileName;
    }

    /** The bytes one point takes. */
    public int getStride() {
        return stride;
    }

    /** The cache file that holds the points of the small nodes: its name in the cache's folder. */
    public Path getFileType() {
        return Paths.get(fileName);
    }

    /** Puts the point at the buffer's position. */
    public void put(ByteBuffer buffer, Page point) {
        buffer.putFloat((float) point.getX()).putFloat((float) point.getY()).putFloat((float) point.getZ())
                .putInt(point.getRgb()).putInt(point.getIntensity());
    }

    /**
     * A coordinate of a point in the buffer.
     *
     * @param offset where the point starts
     * @param axis   0 for x, 1 for y, 2 for z
     */
    public float coordinate(ByteBuffer buffer, int offset, int axis) {
        return buffer.getFloat(offset + axis * Float.BYTES);
    }
}
