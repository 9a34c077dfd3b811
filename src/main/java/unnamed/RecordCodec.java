package unnamed;

import geometry.Rotation;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Reads and writes a transformation block: the 16 elements of a 4x4 matrix, row by row (128 bytes). */
public final class RecordCodec {

	private RecordCodec() {
	}

	public static Rotation readRecord(DataInputStream input) throws IOException {
		Rotation rotation = new Rotation();
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				rotation.setElement(row, column, input.readDouble());
			}
		}
		return rotation;
	}

	/** @return the bytes written (128) */
	public static int writeRecord(DataOutputStream output, Rotation rotation) throws IOException {
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				output.writeDouble(rotation.getElement(row, column));
			}
		}
		return 128;
	}
}
