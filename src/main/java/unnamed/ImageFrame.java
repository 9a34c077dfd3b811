package unnamed;

import support.NonNull;
import support.Nullable;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One image of a capture: its number in the capture, whether it is a
 * spherical (panoramic) image, and its turn in degrees. Written in 7 bytes.
 */
public class ImageFrame {

	private final int number;
	private final boolean spherical;
	private final short rotation;

	public ImageFrame(int number, boolean spherical, int rotation) {
		this.number = number;
		this.spherical = spherical;
		this.rotation = (short) rotation;
	}

	public ImageFrame(@NonNull ImageFrame other) {
		this(other.number, other.spherical, other.rotation);
	}

	/** Reads what {@link #write} wrote; {@code null} for a frame with a negative number. */
	@Nullable
	public static ImageFrame read(ArchiveReader input) throws IOException {
		int number = input.readInt();
		boolean spherical = input.readBoolean();
		short rotation = input.readShort();
		return number < 0 ? null : new ImageFrame(number, spherical, rotation);
	}

	/** @return the bytes written (7) */
	public int write(DataOutputStream output) throws IOException {
		output.writeInt(number);
		output.writeBoolean(spherical);
		output.writeShort(rotation);
		return 7;
	}

	/** Whether the frame names an image of its capture. */
	public boolean isReady() {
		return number >= 0;
	}

	/** Whether the image is a panorama (spherical) rather than a planar one. */
	public boolean isSpherical() {
		return spherical;
	}

	/** The projection of the image: {@link Projection#PANORAMIC} for a spherical one, null for a planar one. */
	@Nullable
	public Projection getProjection() {
		return spherical ? Projection.PANORAMIC : null;
	}

	/** The name of the image: {@code frame} and its number. */
	@Override
	public String toString() {
		return String.format("frame%04d", number);
	}
}
