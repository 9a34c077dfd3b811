package unnamed;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import com.jogamp.opencl.CLMemory;

import app.device.ClBuffer;
import app.device.ClConstants;
import app.device.ClContext;
import app.device.ClException;
import app.image.BaseImageResource;
import app.image.Fetcher;
import app.image.ImageConverter;
import geometry.Point2;
import geometry.Point3;

/**
 * The stages of the render of a preview of an image project ({@link FileNamer}): its settings and
 * settings file, the items it renders with their projections, the OpenCL buffer they are rendered
 * into (one float a pixel of the source image), the layers drawn from it and the images kept in its
 * {@link RenderPipeline}. A subclass says where its source and output images are.
 */
public abstract class PreviewBase {

	/** The width of the view at a distance of 1, by default: a view of 90 degrees. */
	public static final double DEFAULT_VIEW_WIDTH = 2.0;

	/** The preview bound last (see {@link #bindTo(PreviewBase)}); null for none. */
	private static PreviewBase bound;

	/** How the last render ended. */
	protected RenderResult result = RenderResult.UNKNOWN;

	/** The items to render. */
	protected List<WorkItem> workItems = new ArrayList<>();

	/** The size of the source image, in pixels (0 x 0 until a document is given). */
	protected final Dimension sourceSize = new Dimension();

	/** The buffer the items are rendered into: one float a pixel of the source image, row by row. */
	protected ClBuffer rightTitle;

	private final FileNamer project;
	private final ConfigStore configStore;
	private final PreviewSettings settings;
	private final RenderPipeline pipeline;
	private double viewWidth = DEFAULT_VIEW_WIDTH;
	private int stage;
	private long stepStart;
	private boolean busy;

	/**
	 * @param project the image project the preview is rendered of, with its settings file
	 */
	protected PreviewBase(FileNamer project) {
		this.project = project;
		this.configStore = project.getConfig();
		this.settings = new PreviewSettings(configStore);
		this.pipeline = new RenderPipeline(project);
	}

	/** The output values image (the document given to render). */
	public abstract ImageConverter getOutput();

	/** The image to draw the layers onto, when it is not the project's source image; else null. */
	public abstract BaseImageResource getSecondary();

	/** Makes the image that the rendered pixels are marked on; false when it can't be made. */
	protected abstract boolean createPlaceholder();

	/** Keeps the document as the output; false when it can't be. */
	protected abstract boolean setResultOutput(ImageConverter document);

	/** Makes the list of items to render ({@link #workItems}). */
	public abstract void buildWorkList();

	protected PreviewSettings settings() {
		return settings;
	}

	protected ConfigStore configStore() {
		return configStore;
	}

	protected RenderPipeline pipeline() {
		return pipeline;
	}

	/** The OpenCL context that holds the buffers. */
	protected ClContext buffers() {
		return ClContext.current();
	}

	/** Whether there is an OpenCL device to render with. */
	protected boolean hasOclContext() {
		return buffers().isReady();
	}

	/** The width of the view at a distance of 1 (2 tan(field of view / 2)). */
	public double getAngle() {
		return viewWidth;
	}

	protected void setStage(int stage) {
		this.stage = stage;
	}

	/** Starts timing a step of the render. */
	protected void beginStep() {
		stepStart = System.currentTimeMillis();
	}

	/** Logs how long the step took and goes on to the next. */
	protected void endStep() {
		Log.logger.debug("Step " + stage + " of the preview took " + (System.currentTimeMillis() - stepStart) + " ms");
		stage++;
	}

	protected void setBusy(boolean busy) {
		this.busy = busy;
	}

	/** Whether a render is under way. */
	public boolean isBusy() {
		return busy;
	}

	/** Makes the preview the one bound last. */
	protected void bindTo(PreviewBase preview) {
		bound = preview;
	}

	/** Whether this preview is the one bound last. */
	public boolean isActive() {
		return bound == this;
	}

	/** Activates the preview (it stays the one bound), or unbinds it when it is bound. */
	public void setActive(boolean active) {
		if (!active && bound == this) {
			bound = null;
		}
	}

	/** Forgets the last render: its items, result and stage. */
	public void reset() {
		workItems = new ArrayList<>();
		result = RenderResult.UNKNOWN;
		stage = 0;
	}

	/** Forgets the images rendered and kept. */
	public void clearOutput(Fetcher<BufferedImage> fetcher) {
		pipeline.discard();
		result = RenderResult.UNKNOWN;
	}

	/**
	 * Takes the document to render: its size is the source size, and it is kept as the output.
	 *
	 * @return null for no document, else {@link RenderResult#SUCCESS} or {@link RenderResult#UNPREPARED}
	 */
	protected RenderResult runConverter(ImageConverter document) {
		if (document == null) {
			return null;
		}
		setBusy(true);
		sourceSize.setSize(document.getWidth(), document.getHeight());
		return setResultOutput(document) ? RenderResult.SUCCESS : RenderResult.UNPREPARED;
	}

	/** Makes the image to mark on and the buffer of the source's size. */
	protected RenderResult prepareWork(ProgressListener3 listener) {
		if (sourceSize.width <= 0 || sourceSize.height <= 0 || !createPlaceholder()) {
			return RenderResult.UNPREPARED;
		}
		int count = sourceSize.width * sourceSize.height;
		if (rightTitle == null || rightTitle.data().capacity() != count) {
			try {
				buffers().free(rightTitle);
				rightTitle = buffers().createTypedBuffer(count, ClConstants.CL_FLOAT, 1, CLMemory.Mem.READ_WRITE);
			} catch (ClException e) {
				listener.log("No buffer for the preview: " + e.getMessage());
				rightTitle = null;
				return RenderResult.DL_BUFFERS;
			}
		}
		return RenderResult.SUCCESS;
	}

	/** The image to draw the layers onto: {@link #getSecondary()}, else the project's source image. */
	protected BaseImageResource sourceResource() {
		BaseImageResource secondary = getSecondary();
		return secondary != null ? secondary : project.load(Capability.SOURCE, Imaging.LoadMode.PRELOAD);
	}

	/** The document the layers are taken from: the output. */
	protected ImageConverter sourceConverter() {
		return getOutput();
	}

	/** The items drawn below the others (text layers) or above them (the other items). */
	protected List<BaseItem> collectLayers(boolean below) {
		List<BaseItem> layers = new ArrayList<>();
		for (BaseItem item : settings.getBaseItems()) {
			if (item instanceof TextLayer == below) {
				layers.add(item);
			}
		}
		return layers;
	}

	/**
	 * The projection of an item seen from a point: a shape covers the part of the source image that
	 * the angle its sphere spans takes of the view. Null for an item that is no shape.
	 */
	protected Projection projectItem(BaseItem item, Point3 origin, double viewWidth) {
		if (!(item instanceof BaseShape)) {
			return null;
		}
		BaseShape shape = (BaseShape) item;
		double radius = shape.getRadius(false);
		double distance = shape.getCenter().distance(origin);
		double span = distance <= radius ? Math.PI : 2.0 * Math.asin(radius / distance);
		double part = Math.min(1.0, span / (2.0 * Math.atan(viewWidth / 2.0)));
		Point2 size = new Point2(sourceSize.width * part, sourceSize.height * part);
		return new Projection(size, null, null, String.valueOf(item), null);
	}

	/**
	 * Renders an item into the buffer: the pixels of its part of the source image (centred) hold its
	 * layer index plus 3 (so that every layer, text layers too, marks them), at most
	 * {@code iterations} of them, spread evenly.
	 */
	protected RenderResult renderItem(WorkItem item, ProgressListener3 listener, long iterations) {
		if (rightTitle == null) {
			return RenderResult.DL_BUFFERS;
		}
		Point2 size = item.projection().sourceSize();
		int width = (int) Math.min(sourceSize.width, Math.round(size.x));
		int height = (int) Math.min(sourceSize.height, Math.round(size.y));
		int left = (sourceSize.width - width) / 2;
		int top = (sourceSize.height - height) / 2;
		long pixels = (long) width * height;
		long step = Math.max(1L, pixels / Math.max(1L, iterations));
		FloatBuffer data = rightTitle.data();
		for (long i = 0; i < pixels; i += step) {
			if (settings.isAborted()) {
				return RenderResult.ABORT;
			}
			int x = left + (int) (i % width);
			int y = top + (int) (i / width);
			data.put(y * sourceSize.width + x, item.layerIndex() + 3f);
			if (i % Math.max(1L, pixels / 10) < step) {
				listener.accept(100f * i / pixels, item.projection().toString());
			}
		}
		listener.accept(100f, item.projection().toString());
		return buffers().upload(rightTitle, true) ? RenderResult.SUCCESS : RenderResult.DL_BUFFERS;
	}

	/**
	 * Draws the layers onto the target image: where the buffer marks a pixel, the document's value
	 * there as a grey level.
	 */
	protected RenderResult renderLayers(ImageConverter document, BufferedImage target, ProgressListener3 listener) {
		if (rightTitle == null || !buffers().ensure(rightTitle, true)) {
			return RenderResult.DL_BUFFERS;
		}
		FloatBuffer data = rightTitle.data();
		for (int y = 0; y < target.getHeight(); y++) {
			if (settings.isAborted()) {
				return RenderResult.ABORT;
			}
			int row = (int) ((long) y * sourceSize.height / target.getHeight());
			for (int x = 0; x < target.getWidth(); x++) {
				int column = (int) ((long) x * sourceSize.width / target.getWidth());
				if (data.get(row * sourceSize.width + column) != 0f) {
					int dx = (int) ((long) column * document.getWidth() / sourceSize.width);
					int dy = (int) ((long) row * document.getHeight() / sourceSize.height);
					int grey = (int) Math.round(document.getValue(dx, dy) * 255);
					target.setRGB(x, y, 0xFF000000 | grey << 16 | grey << 8 | grey);
				}
			}
		}
		return RenderResult.SUCCESS;
	}

	/** A render that failed because it was stopped ended as {@link RenderResult#ABORT}. */
	protected RenderResult adjustResult(RenderResult result) {
		if (result != RenderResult.SUCCESS && result != RenderResult.SKIPPED && settings.isAborted()) {
			return RenderResult.ABORT;
		}
		return result;
	}
}
