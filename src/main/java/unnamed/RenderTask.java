package unnamed;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import geometry.Options;

/**
 * Turns the samples of a layer into coloured points in the layer's frame of reference: reads
 * them in blocks, takes each position from three columns (x, y, z, or range, azimuth and
 * elevation), moves it by the layer's pose, and colours it from its red, green and blue columns,
 * else from its intensity scaled to the layer's intensity range, else white. Reports the part done
 * (0 to 1) after each block. The result holds x, y, z, red, green, blue (0 to 1) for each point.
 */
class RenderTask implements Callable<float[]> {

	private final ClipLayer layer;
	private final int[] positionColumns;
	private final int red, green, blue, intensity;
	private final Consumer<Double> progress;
	private final int step;
	private final boolean cartesian, hasColor, hasIntensity;

	RenderTask(ClipLayer layer, int position0, int position1, int position2, int red, int green, int blue,
			int intensity, int rowColumn, int columnColumn, Consumer<Double> progress, int step,
			boolean cartesian, boolean hasColor, boolean hasIntensity) {
		this.layer = layer;
		this.positionColumns = new int[] { position0, position1, position2 };
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.intensity = intensity;
		this.progress = progress;
		this.step = step;
		this.cartesian = cartesian;
		this.hasColor = hasColor;
		this.hasIntensity = hasIntensity;
	}

	@Override
	public float[] call() throws Exception {
		float[] points = new float[(int) layer.count * 6];
		Options p = new Options();
		float range = layer.startOpacity - layer.endOpacity;
		int[] n = { 0 };
		layer.loader.streamBlocks(layer, block -> {
			for (int i = 0; i < block.offset; i++) {
				block.readVector(i, positionColumns, cartesian, p);
				layer.transform.transform(p);
				p.add(layer.offset);
				int k = 6 * n[0]++;
				points[k] = (float) p.x;
				points[k + 1] = (float) p.y;
				points[k + 2] = (float) p.z;
				if (hasColor) {
					points[k + 3] = block.getValueAt(i, red).floatValue() / 255f;
					points[k + 4] = block.getValueAt(i, green).floatValue() / 255f;
					points[k + 5] = block.getValueAt(i, blue).floatValue() / 255f;
				} else {
					float grey = hasIntensity && range != 0
							? (block.getValueAt(i, intensity).floatValue() - layer.endOpacity) / range : 1f;
					points[k + 3] = points[k + 4] = points[k + 5] = grey;
				}
			}
			progress.accept((double) n[0] / layer.count);
		}, step, -1);
		return points;
	}
}
