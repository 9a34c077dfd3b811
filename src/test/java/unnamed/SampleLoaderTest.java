/*
 * Tests SampleLoader on the shipped E57 sample and BinaryFieldSpec on single fields. The helpers
 * parse an XML element into a field spec, cut little-endian byte buffers, and read exactly
 * capacity values from a reader.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class SampleLoaderTest {

	/** The shipped sample: one scan of 4 columns by 3 rows. */
	static final Path SAMPLE = Paths.get("src/test/resources/sample.e57");

	@Test
	void readsTheScanOfTheSample(@TempDir Path dir) throws Exception {
		// Loading runs on a copy, and the last assertion expects sample.xml to appear beside that
		// copy in the temporary folder.
		File file = Files.copy(SAMPLE, dir.resolve("sample.e57")).toFile();
		SampleLoader loader = SampleLoader.loadFile(file, true);
		ClipLayer scan = loader.getDefaultObject();
		assertEquals("scan1", scan.getLabel());
		assertEquals(4, scan.getRowCount());
		assertEquals(3, scan.getColumnCount());
		assertEquals(10.0, scan.getOffset().x, 1e-9);
		assertEquals(-1.0, scan.getTransform().m01, 1e-6);

		// Asking for 50 samples returns only the 12 the scan holds, 4 times 3.
		ValueSet[] samples = loader.readSamples(scan, 50);
		assertEquals(12, samples.length);
		ValueSet last = samples[11];
		assertEquals(1.5, last.getByName("cartesianX").doubleValue(), 1e-6);
		assertEquals(0.5, last.getByName("cartesianZ").doubleValue(), 1e-6);
		assertEquals(180, last.getByName("colorRed").intValue());
		// These indices, rowIndex 2 and columnIndex 3, are zero-based and belong to the last
		// sample.
		assertEquals(2, last.getByName("rowIndex").intValue());
		assertEquals(3, last.getByName("columnIndex").intValue());
		assertEquals(2, last.getByName("cartesianInvalidState").intValue());
		// The maximum x of the bounds equals the last sample's cartesianX of 1.5.
		assertEquals(1.5, loader.getBounds().getMax().x, 1e-6);
		assertTrue(dir.resolve("sample.xml").toFile().exists());
	}

	@Test
	void refusesAMissingOrWrongFile(@TempDir Path dir) throws Exception {
		// A null file, a missing file, and a file without the .e57 extension all throw. An .e57
		// file of 64 bytes holding no sample instead yields null.
		assertThrows(IllegalArgumentException.class, () -> SampleLoader.loadFile(null, false));
		assertThrows(IllegalArgumentException.class, () -> SampleLoader.loadFile(dir.resolve("none.e57").toFile(), false));
		File text = Files.writeString(dir.resolve("notes.txt"), "x").toFile();
		assertThrows(IllegalArgumentException.class, () -> SampleLoader.loadFile(text, false));
		File noSample = Files.write(dir.resolve("other.e57"), new byte[64]).toFile();
		assertNull(SampleLoader.loadFile(noSample, false));
	}

	@Test
	void bitPackedValuesRunOnIntoTheNextBuffer() throws Exception {
		// the 12-bit values 1 to 5, packed lowest bit first into 16-bit words, cut after two words
		long bits = 0;
		// Shifting 12 bits per step from 5 down to 1 leaves value 1 in bits 0 to 11 and 2 in bits
		// 12 to 23. Value 3 occupies bits 24 to 35, 4 occupies 36 to 47, and 5 occupies 48 to 59.
		for (int v = 5; v >= 1; v--) {
			bits = bits << 12 | v;
		}
		ByteBuffer all = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(bits);
		// A range of 0 to 4095 takes exactly 12 bits per value.
		BinaryFieldSpec spec = new BinaryFieldSpec(field("<rowIndex type=\"Integer\" minimum=\"0\" maximum=\"4095\"/>"));
		LazyValueSource first = spec.createReader(slice(all, 0, 4), null);
		assertArrayEquals(new double[] { 1, 2 }, read(first));
		// Bytes 4 to 7 start at bit 32, in the middle of value 3. Passing the first reader lets
		// the second one join the 8 leftover low bits with the 4 high bits in its own buffer.
		LazyValueSource second = spec.createReader(slice(all, 4, 8), first);
		assertArrayEquals(new double[] { 3, 4, 5 }, read(second));
	}

	@Test
	void scaledIntegersAddMinimumThenScaleThenOffset() throws Exception {
		BinaryFieldSpec spec = new BinaryFieldSpec(field(
				"<cartesianX type=\"ScaledInteger\" minimum=\"-1000\" maximum=\"64535\" scale=\"0.01\" offset=\"5\"/>"));
		// The range from -1000 to 64535 covers 65536 values, so each value is stored in 16 bits.
		// Raw 0 gives (0 - 1000) * 0.01 + 5 = -5, and raw 1500 gives (1500 - 1000) * 0.01 + 5 =
		// 10.
		ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0).putShort((short) 1500);
		assertArrayEquals(new double[] { -5, 10 }, read(spec.createReader(slice(buffer, 0, 4), null)), 1e-9);
		// a value written in the element itself is scaled and offset the same way
		BinaryFieldSpec bound = new BinaryFieldSpec(field(
				"<xMinimum type=\"ScaledInteger\" minimum=\"-1000\" maximum=\"64535\" scale=\"0.01\" offset=\"5\">1500</xMinimum>"));
		// Here the minimum is not added: 1500 * 0.01 + 5 = 20.
		assertEquals(20, bound.isAvailable().doubleValue(), 1e-9);
	}

	private static Element field(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new java.io.ByteArrayInputStream(xml.getBytes())).getDocumentElement();
	}

	private static ByteBuffer slice(ByteBuffer buffer, int from, int to) {
		byte[] bytes = new byte[to - from];
		// The copy reads the backing array directly, so it ignores the source's position. It
		// therefore needs an array-backed buffer, which is what allocate gives.
		System.arraycopy(buffer.array(), from, bytes, 0, bytes.length);
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static double[] read(LazyValueSource source) {
		double[] values = new double[source.capacity];
		// Exactly capacity values are pulled with next, one call per value.
		for (int i = 0; i < values.length; i++) {
			values[i] = source.next().doubleValue();
		}
		return values;
	}
}
