package unnamed;

/**
 * The images that an image project holds or that its processing makes, each under its own name:
 * the input and source images, the original and linear images with their depth, the steps that
 * turn one into the other, and the centre-of-interest (COI) and ultrapole layers, plain,
 * denoised and as images.
 */
public enum Capability {
	/** The image the project was made from. */
	INPUT,
	/** The source image the project's layers are computed on. */
	SOURCE,
	/** The original image. */
	ORIGINAL,
	/** The original image with linear intensities. */
	LINEAR,
	/** The step that makes the linear image. */
	LINEARIZE,
	/** The step that adds the depth. */
	DEPTH,
	/** The linear image with its depth as the alpha channel. */
	ALPHA_DEPTH,
	/** The centre-of-interest layer. */
	COI,
	/** The centre-of-interest layer, denoised. */
	COI_DENOISED,
	/** The centre-of-interest layer as an image. */
	COI_IMAGE,
	/** The ultrapole layer. */
	ULTRAPOLE,
	/** The ultrapole layer, denoised. */
	ULTRAPOLE_DENOISED,
	/** The ultrapole layer as an image. */
	ULTRAPOLE_IMAGE;

	/** This image as an output of the kind (its size), which a preview writes. */
	public Output forKind(SourceKind kind) {
		return new Output(this, kind);
	}

	/** An image of a project as an output of a kind: written at most at the kind's size. */
	public record Output(Capability capability, SourceKind kind) {
	}
}
