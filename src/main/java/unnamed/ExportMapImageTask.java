package unnamed;

import geometry.IntSize;
import geometry.Point2;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.jogamp.vecmath.Tuple3d;

/**
 * Task that samples a thin box around a point, saves a tile image of the
 * fitted planes and extracts a line between the outermost plane points.
 * 
 */
class ExportMapImageTask extends ProgressWorker
{
	private final Document3D					source;
	private final ConnectionRegistry							project;
	private final geometry.Options									origin;
	private final ClassItem		outputHandler;
	
	
	@SuppressWarnings("hiding")
	ExportMapImageTask(final ProgressPanel callback, final Document3D source,
		final ConnectionRegistry project, final geometry.Options origin,
		final ClassItem outputHandler)
	{
		super(callback);
		
		this.source = source;
		this.project = project;
		this.origin = origin;
		this.outputHandler = outputHandler;
	}
	
	
	@Override
	public Integer doInBackground()
	{
		super.doInBackground();
		
		// Reset the progress display
		final ProgressPanel callback = getCallback();
		ProgressPanel.restart(callback, Messages.format(strings[6], new Object[0]));
		if (callback != null)
			callback.setIndeterminate(false);
		
		advance(0);
		final ShapeOperator operator = new ShapeOperator(source, null, true, strings[1]);
		
		final Path path = Paths.get(project.getDirectory(), strings[0]);
		DefaultPaths.ensureDirectory(path);
		final String s = path.toString();
		final boolean saveImage = true;
		
		// Create the sample plane
		final Map annotations = new HashMap<>();
		final ConnectionRegistry registry = operator.getRegistry();
		
		// Sample points along the plane
		final double size = 2, thickness = 0.05;
		
		// Create the local frame at the origin
		final Factors frame = new Factors();
		frame.setOrigin((Tuple3d)origin);
		frame.setRotation((geometry.Orientation)VectorMath.identity(), false);
		
		// Create the box and convert it
		final List<Page> layers = operator.convert(BoxShape.createBox(frame, registry,
			-size / 2, -size / 2, -thickness / 2, size / 2, size / 2, thickness / 2, "", 0.0f,
			false, false, false, false, false), (Function<Page, Page>)PageProxy::new, annotations);
		
		// Collect the sample points
		if (!Checks.isEmpty(layers))
		{
			final List<geometry.Options> points = new ArrayList<>();
			final Drawing bounds = new Drawing();
			
			for (final Page pr : layers)
			{
				final geometry.Options w = frame.toPoint(pr.getAnchor());
				bounds.include(w);
				points.add(w);
			}

			// Create the tile composer
			final double left = bounds.getMin().x, bottom = bounds.getMin().y;
			final double right = bounds.getMax().x, top = bounds.getMax().y;
			final double min = bounds.getMin().z, max = bounds.getMax().z;

			final double tileSize = 0.05;
			final int columns = (int)((right - left) / tileSize) + 1;
			final int rows = (int)((top - bottom) / tileSize) + 1;
			final TileComposer tc = new TileComposer(new geometry.Clip((float)left, (float)bottom), columns, rows, tileSize, false);
			tc.populate(points, 1, null, false, false);

			final List<Integer> tp = new ArrayList<>(); 
			
			// Search for the scan height
			tc.forEachTile(t -> {

				final List<Integer> segments = t.getSegments();

				// Search for planar sample points
				if (!Checks.isEmpty(segments))
				{
					final int bins = 10;
					double threshold;
					
					// Create the histogram
					final Annotation histogram = new Annotation(bins, threshold = thickness / bins,
						min);
					
					// Collect the points along the z-axis
					for (final Integer pointIndex : segments)
						histogram.add(points.get(pointIndex.intValue()).z);
					
					// Search for the scan height
					int zmax = -1;
					
					// Apply a smoothening filter
					final Annotation h = histogram.smooth(1, false, 0.2);
					
					if (h != null)
					{
						// Search for the highest filled bin
						int j = bins - 1;
						
						while (j >= 0)
						{
							if (h.valueAt(j) > 0)
							{
								zmax = j;
								break;
							}
							
							j--;
						}
					}
					
					// Scan the layer height
					if (zmax != -1)
					{
						final double scan = min + threshold * zmax, dist = 0.2 * thickness;
						
						// Collect the points within the scan range
						final List<geometry.Options> data = new ArrayList<>();
						final Drawing b = new Drawing();
						
						for (int i = 0; i < points.size(); i++)
						{
							final geometry.Options w = points.get(i);
							if (Math.abs(w.z - scan) < dist)
							{
								tp.add(i);
								data.add(w);
								b.include(w);
							}
						}

						// Fit a plane
						final FitResult result = FitResult.fit(data, 10, true);
						
						// Ensure the normal points upwards
						final geometry.Displacement normal = result != null ? result.normal : null;
						
						if (normal != null && normal.z < 0)
							normal.negate();
						
						t.setFit(result);
					}
				}
			});

			// Compute the planar fit
			tc.compute();
			tc.finish();

			// Save the image
			if (saveImage && s != null)
				tc.saveImage(new StringBuilder(String.valueOf(s)).append("/").append(strings[5])
					.append(ImageFormat.JPG.extension()).toString(), 50, true);
		
			final List<Segment> selected = new ArrayList<>();
			Object corner = null;
			double dMax = Double.POSITIVE_INFINITY;
			
			final double px = frame.getLocalX(origin), py = frame.getLocalY(origin);
			final IntSize cell = tc.toTileIndex(px, py);
			
			final List<Integer> tiles = tc.findTiles(cell.x, cell.y, 2, 2);
			
			if (!Checks.isEmpty(tiles))
			{
				for (final Integer tileIndex : tiles)
				{
					final List<Segment> tileSegments = (List<Segment>)tc.getTileMap().get(tileIndex);
					if (!Checks.isEmpty(tileSegments))
					{
						for (final Segment seg : tileSegments)
						{
							// Test for planar fits
							final Object data = seg.getData();
							if (data instanceof FitResult)
							{
								selected.add(seg);
								
								// Compute the projected center
								final Point2 c = tc.projectSegment(seg);
								final double x = c.x, y = c.y;
								final double d = (x - px) * (x - px) + (y - py) * (y - py);
								
								if (d < dMax)
								{
									dMax = d;
									corner = seg;
								}
							}
						}
					}
				}
			}
			
			Log.logger.debug((new StringBuilder(
				strings[3]))
				.append(selected.size()).append(strings[7]).toString());
			
			// Collect the points of the planar fits
			final List<geometry.Options> centers = new ArrayList<>();
			
			for (final Segment seg : selected)
			{
				// Test for planar fits
				final Object data = seg.getData();
				if (data instanceof FitResult)
				{
					final FitResult f = (FitResult)seg.getData();
					centers.add(f.points);
				}
			}
			
			// Without a planar fit near the origin there is no line to extract
			if (!Checks.isEmpty(centers))
			{
				// Fit a plane to the pre-selected points
				final RootRequest plane = PlaneFitter.fitPlane(centers, null);
				final geometry.Displacement n = plane.segments[plane.index];
			
				// Sort the points by their distance
				final List<geometry.Options> pndist = new ArrayList<>();
				final List<Double> ddist = new ArrayList<>();
			
				for (final geometry.Options w : centers)
				{
					final double d = VectorMath.distance(w.x, w.y, w.z, n.x, n.y, n.z);
				
					// Find the insert position
					int insertAt = -1;
					for (int j = 0; j < ddist.size(); j++)
					{
						if (d < ddist.get(j).doubleValue())
						{
							insertAt = j;
							break;
						}
					}
				
					if (insertAt != -1)
					{
						pndist.add(insertAt, w);
						ddist.add(insertAt, Double.valueOf(d));
					}
					else
					{
						pndist.add(w);
						ddist.add(Double.valueOf(d));
					}
				}

				final geometry.Options minp = pndist.get(0), p = pndist.get(pndist.size() - 1);
				Log.logger.debug((new StringBuilder(
					strings[4]))
					.append(minp).toString());
				Log.logger.debug((new StringBuilder(
					strings[2]))
					.append(p).toString());
			
				// Extract features along the line
				final Extractor has = new Extractor(null, registry);
				final List lp = new ArrayList<>();
			
				lp.add(frame.transform(minp));
				lp.add(frame.transform(p));
				has.setPoints(lp);
				has.extract(outputHandler, null, true, false, true, true);
			}
		}
		
		// Free all annotations
		for (final Object group : annotations.entrySet())
		{
			final Key key = (Key)((Map.Entry)group).getValue();
			
			if (key != null)
			{
				key.release();
			}
		}
		
		advance(Math.min(0, 100));
		ProgressPanel.hideControls(callback);
		
		return null;
	}

	private static final String[]				strings;
	static {
		// Decode the string table
		final String[] decoded = new String[8];
		int count = 0;
		String packed = "E\u00000\u0019\u0011e\u00000JdQvO\u0004`\u0019lQgD\u00043\u0016n\u00002\u001EeYd\\A0\u0006lRr\b\u0011/\u0003cH-\b\t{\u0004,\u000FnHrLA\u0015f\u0004!\u0018hOc\b\u0011,\u000BcY7X\u000E)\u0004y\u00067\tE\u000005dQvO\u0004";
		int packedLength = packed.length();
		int partLength = 4;
		int offset = -1;
		int key = 85;
		boolean lastPart = false;
		
		while (true)
		{
			offset++;
			final char[] chars = packed.substring(offset, offset + partLength).toCharArray();
			int index = 0;
			
			do
			{
				int mask;
				switch (index % 7)
				{
					case 0:
						mask = 125;
						break;
					case 1:
						mask = 52;
						break;
					case 2:
						mask = 21;
						break;
					case 3:
						mask = 63;
						break;
					case 4:
						mask = 88;
						break;
					case 5:
						mask = 105;
						break;
					default:
						mask = 66;
						break;
				}
				chars[index] = (char)(chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);
			
			decoded[count++] = new String(chars).intern();
			
			if ((offset += partLength) < packedLength)
			{
				partLength = packed.charAt(offset);
				continue;
			}
			
			if (lastPart)
				break;
			
			// Continue with the second part
			packed = "\u0007|J\u007F\u001F'K uY6\u001C!\u001B tmPw\u001F!\u0019tnYq\u001C%\u0005 n\u001Cx\u0014!\u0019tiTsQ/\u0019=zUx";
			packedLength = packed.length();
			partLength = 14;
			offset = -1;
			key = 41;
			lastPart = true;
		}
		
		strings = decoded;
	}
}
