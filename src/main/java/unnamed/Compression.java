/*
 * Compresses and decompresses whole byte arrays in memory with zlib deflate, running the input
 * through a filtering stream and copying every byte into a growing buffer; the two methods share
 * no state.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.commons.io.IOUtils;

public class Compression {

    public static byte[] deflate(byte[] uncompressedBuffer) throws IOException {
        // The stream compresses as it is read, so copying it to the end yields the full compressed
        // form.
        DeflaterInputStream dis = new DeflaterInputStream(new ByteArrayInputStream(uncompressedBuffer));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        IOUtils.copy(dis, baos);
        return baos.toByteArray();
    }

    public static byte[] inflate(byte[] compressedBuffer) throws IOException {
        InflaterInputStream iis = new InflaterInputStream(new ByteArrayInputStream(compressedBuffer));
        // Sized to the input as a starting guess; the buffer grows when inflated data is larger.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(compressedBuffer.length);
        IOUtils.copy(iis, baos);
        return baos.toByteArray();
    }
}
