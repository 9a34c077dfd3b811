package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteOrder;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.apache.commons.io.FilenameUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import geometry.Matrix3;
import geometry.Quaternion;

public class SampleLoader {
	
	static int sampleSize = 1000;

	public static boolean mergeEnabled = false;
	
	static final ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
	
	private Map<String, ColumnSet> samplesByName = new TreeMap<>();
	
	private Map<String, ClipLayer> objectsByName = new TreeMap<>();

	private List<ImageEntry> sources;
	
	public Collection<ClipLayer> getObjects() {
		return objectsByName.values();
	}

	/** The layers of the file: its objects (see {@link #getObjects()}). */
	public Collection<ClipLayer> getLayers() {
		return getObjects();
	}
	
	/** Sum of the sample counts of all objects, or -1 if there are none. */
	public long getTotalCount() {
		if (objectsByName == null || objectsByName.size() <= 0) {
			return -1;
		}
		long total = 0;
		for (ColumnSet object : objectsByName.values()) {
			total += object.count;
		}
		return total;
	}
	
	public ClipLayer getObject(String id) {
		if (objectsByName.containsKey(id)) {
			return objectsByName.get(id);
		} else {
			return defaultObject;
		}
	}
	
	public ClipLayer getDefaultObject() {
		return defaultObject;
	}

	private ClipLayer defaultObject;

	public void setFile(File file) {
		this.file = file;
	}
	
	public File getFile() {
		return file;
	}

	File file = null;
	
	private SampleLoader(File file) {
		setFile(file);
	}
	
	private Bounds bounds;
	
	public Bounds getBounds() {
		return bounds != null ? bounds : new Bounds();
	}

	public String name = strings[66];
	
	private static final int[] powersOfTen = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};
	
	private static long lowBitsMask(int length) {
		int mask = 0;
		for (int i = 0; i < length; i++) {
			mask |= 1 << i;
		}
		return mask;
	}

	FileState2 header;
	
	private void readHeader()
			throws FileNotFoundException, IOException {
		
		header = XmlFiles.readHeader(getFile());
	}

	private String loadContent(boolean extract)
			throws FileNotFoundException, IOException {
		
		byte[] bytes = XmlFiles.readBytes(getFile(), header);
		
		if (extract) {
			String text = new String(bytes);
			String outName = FilenameUtils.getBaseName(file.getName()) + strings[13];
			File outFile = file.toPath().getParent().resolve(outName).toFile();
			try {
				if (!outFile.exists()) {
					outFile.createNewFile();
				}
			} catch (IOException e) {
				Log.logger.debug(Log.stackTrace(e));
			}
			try (PrintWriter pw = new PrintWriter(outFile)) {
				pw.println(text);
			} catch (FileNotFoundException e) {
				Log.logger.debug(Log.stackTrace(e));
			}
		}

		Document doc = XmlFiles.parse(bytes);
        if (doc == null) {
        	return null;
        }
        doc.getDocumentElement().normalize();
        
        Element clipModel = doc.getDocumentElement();
        
        Element clipModels = (Element) clipModel
        		.getElementsByTagName(strings[64]).item(0);
        
		try {
        	Element data = (Element) clipModels
        			.getElementsByTagName(strings[4]).item(0);
        	if (data != null) {
        		Element samples = (Element) data
        				.getElementsByTagName(strings[8]).item(0);
        		Element sampleList = (Element) samples
        				.getElementsByTagName(strings[28]).item(0);
        		ColumnSet points = new ColumnSet(this, sampleList);
        		samplesByName.put(strings[22], points);
        	}
        	Element dimensionsList = (Element) clipModels
        			.getElementsByTagName(strings[25]).item(0);
        	if (dimensionsList != null) {
        		bounds = new Bounds();
        		double xmin = 0;
        		double ymin = 0;
        		double zmin = 0;
        		double xmax = 0;
        		double ymax = 0;
        		double zmax = 0;
        		NodeList dims = dimensionsList.getChildNodes();
        		for (int i = 0; i < dims.getLength(); i++) {
        			Node item = dims.item(i);
        			if (item instanceof Element) {
        				BinaryFieldSpec spec = new BinaryFieldSpec((Element) item);
        				String name = item.getNodeName();
        				if (name.equals(strings[56])) {
        					xmin = spec.isAvailable().doubleValue();
        				} else if (name.equals(strings[10])) {
        					ymin = spec.isAvailable().doubleValue();
        				} else if (name.equals(strings[62])) {
        					zmin = spec.isAvailable().doubleValue();
        				} else if (name.equals(strings[69])) {
        					xmax = spec.isAvailable().doubleValue();
        				} else if (name.equals(strings[70])) {
        					ymax = spec.isAvailable().doubleValue();
        				} else if (name.equals(strings[49])) {
        					zmax = spec.isAvailable().doubleValue();
        				}
        			}
        		}
        		bounds.setCorner(xmin, ymin, zmin);
        		bounds.setCorner(xmax, ymax, zmax);
        	}
			NodeList objects = clipModels
					.getElementsByTagName(strings[34]);
			for (int j = 0; j < objects.getLength(); j++) {
				Node node = objects.item(j);
				if (node instanceof Element) {
					String suffix = "";
					NodeList nids = ((Element) node).getElementsByTagName(strings[30]);
					if (nids != null && nids.getLength() > 0) {
						suffix = nids.item(0).getTextContent();
				        while (suffix.startsWith("0")) {
				        	suffix = suffix.substring(1);
				        }
				        while (suffix.length() < 3) {
				        	suffix = "0" + suffix;
				        }
					}
					String baseId = FilenameUtils.getBaseName(file.getName());
					NodeList ids = ((Element) node).getElementsByTagName(strings[35]);
					if (ids != null && ids.getLength() > 0) {
						baseId = ids.item(0).getTextContent();
						if (objects.getLength() > 1) {
							if (mergeEnabled && !suffix.equals("")) {
								baseId += "_" + suffix;
							}
							// make the id unique among the objects already loaded
							String id = baseId;
							int i = 0;
							while (true) {
								if (objectsByName.containsKey(id)) {
									i++;
									id = baseId + strings[51] + i;
								} else {
									baseId = id; 
									break;
								}
							}
						}
					}
					
					NodeList transforms = ((Element) node)
							.getElementsByTagName(strings[29]);
					if (transforms != null && transforms.getLength() > 0) {
						ClipLayer plane = new ClipLayer(this, 
								(Element) transforms.item(0), ((Element) node), baseId, suffix);
						objectsByName.put(baseId, plane);
						if (defaultObject == null) {
							defaultObject = plane;
						}
					}
				}
			}
		} catch (IOException e) {
			Log.logger.debug(Log.stackTrace(e));
		}
		
		Element images = (Element) clipModel.getElementsByTagName(
				strings[23]).item(0);
				
		if (images != null) {
			NodeList textures = images.getElementsByTagName(strings[20]);
			Log.logger.info(strings[32] + textures.getLength());
			sources = new ArrayList<>(textures.getLength());
			for (int i = 0; i < textures.getLength(); i++) {
				Node node = textures.item(i);
				ImageEntry source = new ImageEntry(this, node);
				sources.add(source);
				
			}
		}
        
        return new String(bytes);
	}

	public ValueSet[] readSamples(ColumnSet source, int count) throws IOException {
		if (count < 0 || count > source.count) {
			count = (int) source.count;
		}
		ValueSet[] values = new ValueSet[count];
		SampleReader sr = new SampleReader(getFile(), source, header.layout);
		for (int i = 0; i < count; i++) {
			values[i] = sr.next();
		}
		return values;
	}
	
	public long streamSamples(ColumnSet source, Consumer<ValueSet> consumer, long count) 
			throws IOException, Exception {
		if (count < 0 || count > source.count) {
			count = (int) source.count;
		}
		SampleReader sr = new SampleReader(getFile(), source, header.layout);
		int i = 0;
		while (i < count && sr.hasMore()) {
			consumer.accept(sr.next());
			i++;
		}
		return sr.count;
	}

	public long streamBlocks(ColumnSet source, Consumer<ValueGrid> consumer, 
			int bufferSize, long count) 
			throws IOException, Exception {
		if (count < 0 || count > source.count) {
			count = (int) source.count;
		}
		SampleReader sr = new SampleReader(getFile(), source, header.layout);
		do {
			consumer.accept(sr.nextBlock(bufferSize));
			count -= bufferSize;
		} while (count > 0 && sr.hasMore());
		return sr.count;
	}
	
	static Matrix3 quaternionToMatrix(float qx, float qy, float qz, float qw) {
		final Matrix3 e = new Matrix3();

			Quaternion q = new Quaternion(qx, qy, qz, qw);
			q.normalize();
	    
		    float nx = q.x;
		    float ny = q.y;
		    float nz = q.z;
		    float nt = q.w;

	        e.m00 = nx * nx + ny * ny - nz * nz - nt * nt;
	        e.m01 = 2.0f * (ny * nz - nx * nt);
	        e.m02 = 2.0f * (nx * nz + ny * nt);
	        e.m10 = 2.0f * (nx * nt + ny * nz);
	        e.m11 = nx * nx - ny * ny + nz * nz - nt * nt;
	        e.m12 = 2.0f * (nz * nt - nx * ny);
	        e.m20 = 2.0f * (ny * nt - nx * nz);
	        e.m21 = 2.0f * (nx * ny + nz * nt);
	        e.m22 = nx * nx - ny * ny - nz * nz + nt * nt;
	        if (RuntimeCheck.current() != null) {
	        	setState(new int[2]);
	        }
	    return e;
	}

	public static String formatDecimal(double num, int decimalDigits) {
		final StringBuilder sb = new StringBuilder(21);
		appendDecimal(num, decimalDigits, sb);
		return sb.toString(); 
	}
	
	public static void appendDecimal(double num, int precision, StringBuilder sb) {
		if (num < 0) {
			sb.append('-');
			num = -num;
		}
		int exp = powersOfTen[precision];
		long lval = (long)(num * exp + 0.5);
		sb.append(lval / exp).append('.');
		
		// pad the fractional part with leading zeros
		long fval = lval % exp;
		for (int p = precision - 1; p > 0 && fval < powersOfTen[p]; p--) {
			sb.append('0');
		}
		sb.append(fval);
	}

	public static float parseFloat(String val, String id, boolean requireContext) {
		float ret = 0;
		try {
			ret = Float.parseFloat(val);
		} catch (NumberFormatException e) {
			if (requireContext) {
				String msg = "";
				if (val != null) {
					msg = strings[41] + val + "";
				}
				if (id == null || id.equals("")) {
					Log.logger.warn(strings[16] + msg);
				} else {
					Log.logger.warn(strings[53] + id + msg);
				}
			}
		}
		return ret;
	}
	
	public static double parseDouble(String val, String id, boolean requireContext) {
		double ret = 0;
		try {
			ret = Double.parseDouble(val);
		} catch (NumberFormatException e) {
			if (requireContext) {
				String msg = "";
				if (val != null) {
					msg = strings[41] + val + "";
				}
				if (id == null || id.equals("")) {
					Log.logger.warn(strings[15] + msg);
				} else {
					Log.logger.warn(strings[31] + id + msg);
				}
			}
		}
		return ret;
	}
	
	public static int parseInt(String val, String id, boolean requireContext) {
		int ret = 0;
		try {
			ret = Integer.parseInt(val);
		} catch (NumberFormatException e) {
			if (requireContext) {
				String msg = "";
				if (val != null) {
					msg = strings[33] + val + "";
				}
				if (id == null || id.equals("")) {
					Log.logger.warn(strings[0] + msg);
				} else {
					Log.logger.warn(strings[18] + id + msg);
				}
			}
		}
		return ret;
	}
	
	public static long parseLong(String val, String id, boolean requireContext) {
		long ret = 0;
		try {
			ret = Long.parseLong(val);
		} catch (NumberFormatException e) {
			if (requireContext) {
				String msg = "";
				if (val != null) {
					msg = strings[41] + val + "";
				}
				if (id == null || id.equals("")) {
					Log.logger.warn(strings[48] + msg);
				} else {
					Log.logger.warn(strings[55] + id + msg);
				}
			}
		}
		return ret;
	}
	
	/** The number of bits a value from v0 to v1 takes in a binary field (see {@link #bitLength(long, long)}). */
	static int trailingZeros(long v0, long v1) {
		return bitLength(v0, v1);
	}

	/** Number of bits needed to represent v1 - v0. */
	static int bitLength(long v0, long v1) {
		long v = v1 - v0;
		int c = 0;
	    if ((v & ~0xFFFFFFFFL) != 0) {
	        v >>= 32;
	        c += 32;
	    }
	    if ((v & 0xFFFF0000L) != 0) {
	        v >>= 16;
	        c += 16;
	    }
	    if ((v & 0xFF00L) != 0) {
	        v >>= 8;
	        c += 8;
	    }
	    if ((v & 0xF0L) != 0) {
	        v >>= 4;
	        c += 4;
	    }
	    if ((v & 0xCL) != 0) {
	        v >>= 2;
	        c += 2;
	    }
	    if ((v & 2L) != 0) {
	        v >>= 1;
	        c += 1;
	    }
	    if ((v & 1) != 0) {
	    	c += 1;
	    }
	    return c;
	}
	
	private void writeTransform(PrintWriter pw, ClipLayer ov) {
		pw.println(String.format(strings[1], ov.getRowCount())
				.replace(",", "."));
		pw.println(String.format(strings[58], ov.getColumnCount())
				.replace(",", "."));
		pw.println(String.format(strings[57], ov.offset.x, ov.offset.y, ov.offset.z)
				.replace(",", "."));
		pw.println(String.format(strings[46], ov.transform.m00, ov.transform.m01, ov.transform.m02)
				.replace(",", "."));
		pw.println(String.format(strings[46], ov.transform.m10, ov.transform.m11, ov.transform.m12)
				.replace(",", "."));
		pw.println(String.format(strings[46], ov.transform.m20, ov.transform.m21, ov.transform.m22)
				.replace(",", "."));
		pw.println(String.format(strings[37], ov.transform.m00, ov.transform.m01, ov.transform.m02)
				.replace(",", "."));
		pw.println(String.format(strings[19], ov.transform.m10, ov.transform.m11, ov.transform.m12)
				.replace(",", "."));
		pw.println(String.format(strings[19], ov.transform.m20, ov.transform.m21, ov.transform.m22)
				.replace(",", "."));
		pw.println(String.format(strings[6], ov.offset.x, ov.offset.y, ov.offset.z)
				.replace(",", "."));
	}
	
	public static SampleLoader loadPath(Path path, boolean extractContent) {
		return loadFile(path.toFile(), extractContent);
	}

	public static SampleLoader loadFile(File file, boolean extractContent) {
		if (file == null) {
			throw new IllegalArgumentException(strings[43]);
		}
		if (!file.exists()) {
			throw new IllegalArgumentException(strings[17]);
		}
		if (!file.toString().toLowerCase()
				.endsWith(strings[40])) {
			throw new IllegalArgumentException(strings[68]);
		}
		Log.logger.info(strings[38] + file.getAbsolutePath());
				
		try {
			SampleLoader sl = new SampleLoader(file);
			sl.readHeader();
			sl.loadContent(extractContent);
			return sl;
		} catch (IOException e) {
        	Log.logger.error(strings[67]);
            Log.logger.error(Log.stackTrace(e));
		}
		return null;
	}
	
	public static void main(String[] args) {
		Path path = Paths.get(strings[44]);
				
		SampleLoader sl = loadPath(path, true);

		try {
			System.out.println(strings[26]);
			ValueSet[] values = sl.readSamples(sl.getDefaultObject(), 50);
			for (ValueSet v : values) {
				System.out.println(v);
			}
		} catch (IOException e) {
			Log.logger.error(strings[52]);
            Log.logger.error(Log.stackTrace(e));
            printAndExit(strings[42]);
		} catch (NullPointerException e) {
			System.out.println(strings[60]);
		}
		
		try {
			long t0 = 0;
			int reps = 10;
			int samples0 = 125_376;
			long[] timings = new long[reps];
			AtomicLong count = new AtomicLong();
			
			ClipLayer object = sl.getDefaultObject();

			Consumer<ValueSet> clb1 = (e) -> {
				if (e.getByName(strings[9]).doubleValue() == 0) {
					count.incrementAndGet();
				}
			};
	
			Consumer<ValueGrid> clb2 = (e) -> {
				for (int i = 0; i < e.offset; i++) {
					if (e.getValue(i, strings[61]).doubleValue() == 0) {
						count.incrementAndGet();
					}
				}
			};
	
			// benchmarks run only if the default object has the column
			if (object.hasColumn(strings[61])) {
				for (int j = 0; j < reps; j++) {
					t0 = System.currentTimeMillis();
					sl.streamSamples(object, clb1, samples0);
					timings[j] = System.currentTimeMillis() - t0;
				}
				
				printTimings(strings[11], reps, samples0, timings);
				
				System.out.println(strings[47] + count.getAndSet(0));
	
				for (int j = 0; j < reps; j++) {
					t0 = System.currentTimeMillis();
					sl.streamBlocks(object, clb2, 10, samples0);
					timings[j] = System.currentTimeMillis() - t0;
				}
				
				printTimings(strings[12], reps, samples0, timings);
				
				System.out.println(strings[54] + count.getAndSet(0));
				
				for (int j = 0; j < reps; j++) {
					t0 = System.currentTimeMillis();
					sl.streamBlocks(object, clb2, 100, samples0);
					timings[j] = System.currentTimeMillis() - t0;
				}
				
				printTimings(strings[3], reps, samples0, timings);
				
				System.out.println(strings[54] + count.getAndSet(0));
				
				for (int j = 0; j < reps; j++) {
					t0 = System.currentTimeMillis();
					sl.streamBlocks(object, clb2, 1000, samples0);
					timings[j] = System.currentTimeMillis() - t0;
				}
				
				printTimings(strings[7], reps, samples0, timings);
				
				System.out.println(strings[54] + count.getAndSet(0));
				
				t0 = System.currentTimeMillis();
			}
			long samplesLoaded;
			Path outDir = Paths.get(strings[45]);
			ClipLayer plane = sl.getDefaultObject();
			if (plane.isValid()) {
				String baseId = FilenameUtils.getBaseName(path.toString());
				File outPoly = outDir.resolve(baseId + strings[2]).toFile();
				
				try (PrintWriter pw = new PrintWriter(
						new BufferedOutputStream(
								new FileOutputStream(outPoly), 4194304))) {
		        	int width = plane.getRowCount();
		        	int height = plane.getColumnCount();
		        	int height1 = plane.getColumnCount() - 1;
		        	BufferedImage view = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
		        	BufferedImage phase = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
		        	final int bufferSize = 1000;
		        	final String delim = " ";
		        	Consumer<ValueGrid> rowWriter = (e) -> {
			        	final StringBuilder line = new StringBuilder(50);
		        		for (int i = 0; i < e.offset; i++) {
		        			line.setLength(0);
		        			appendDecimal(e.getValueAt(i, object.activeIndex0).doubleValue(), 5, line); line.append(delim);
		        			appendDecimal(e.getValueAt(i, object.activeIndex1).doubleValue(), 5, line); line.append(delim);
		        			appendDecimal(e.getValueAt(i, object.activeIndex2).doubleValue(), 5, line); line.append(delim);
		        			double alpha = e.getValueAt(i, object.fillIndex).doubleValue();
		        			appendDecimal(alpha, 5, line); line.append(delim);
		        			int fr = e.getValueAt(i, object.strokeIndex).intValue();
		        			line.append(String.valueOf(fr)); line.append(delim);
		        			int fg = e.getValueAt(i, object.offsetIndex).intValue();
		        			line.append(String.valueOf(fg)); line.append(delim);
		        			int fb = e.getValueAt(i, object.extentIndex).intValue();
		        			line.append(String.valueOf(fb)); line.append(delim);
		        			
		        			int xt = e.getValueAt(i, object.stepIndex).intValue();
		        			int yt = e.getValueAt(i, object.limitIndex).intValue();
		        			
		        			// image rows are flipped vertically
		        			phase.setRGB(yt, height1 - xt, 0xFF000000 | (fr & 0xFF) << 16 | (fg & 0xFF) << 8 | (fb & 0xFF) << 0);
		        			int intensity = (int) (alpha * 255) & 0xFF;
		        			view.setRGB(yt, height1 - xt, 0xFF000000 | intensity << 16 | intensity << 8 | intensity << 0);
		        			
		        			pw.println(line.toString());
		        		}
		        	};
	
		        	sl.writeTransform(pw, plane);
		        	
		        	samplesLoaded = sl.streamBlocks(object, rowWriter, bufferSize, -1);
		        								
					File viewFile = outPoly.toPath().getParent().resolve(baseId + strings[39]).toFile();
		        	ImageWriter.write(view, viewFile, ImageFormat.PNG);
					File phaseFile = outPoly.toPath().getParent().resolve(baseId + strings[50]).toFile();
		        	ImageWriter.write(phase, phaseFile, ImageFormat.PNG);
				}
				timings = new long[] {System.currentTimeMillis() - t0};
				printTimings(strings[27], 1, samplesLoaded, timings);
				return;
			}
			
			for (ImageEntry source : sl.sources) {
				File outFile = path.getParent().resolve(source.name + source.format.getExtension()).toFile();
				long start = System.currentTimeMillis();
				BufferedImage image = source.render();
				long rt = System.currentTimeMillis() - start;
				ImageWriter.write(image, outFile, source.format);
				System.out.format(strings[36], image.getWidth(), image.getHeight(), rt);
				System.out.println();
			}
		} catch (Exception e) {
			Log.logger.error(strings[24]);
            Log.logger.error(Log.stackTrace(e));
			printAndExit(strings[21]);
		}		
	}

	private static void printTimings(String label, int reps, long samples, long[] timings) {
		System.out.format(strings[5], label, reps * samples, samples, reps);
		long tTotal = Arrays.stream(timings).sum();
		System.out.format(strings[65], (double) tTotal / 1000);
		double tAverage = Arrays.stream(timings).average().getAsDouble();
		System.out.format(strings[63], (double) tAverage / 1000);
		System.out.format(strings[59], 1_000_000 * (double) tTotal / (reps * samples));
		System.out.format(strings[14], (long) (int) (reps * samples / ((double) tTotal / 1000)));
	}

	private static void printAndExit(String msg) {
		System.out.println(msg);
		try {
			System.in.read();
		} catch (IOException e) {
			Log.logger.debug(Log.stackTrace(e));
		}
		System.exit(1);
	}

	private static int[] state;

	public static void setState(int[] newState) {
		state = newState;
	}

	public static int[] getState() {
		return state;
	}

	private static final String[] strings;
	static {
		// The strings are stored as length-prefixed chunks in two blobs,
		// each masked with its own key.
		String[] decoded = new String[71];
		int count = 0;
		String blob = "HzowXpU!}wbQ~Ts4wcY{Ts\u0002$p\u0004/dmn\u0015cxvu_j\u0011nr9'\u0004)\u0011rutfX|B\bnb|dBpTv&$g#6\u0011}\u0011rutfX|B!<<r\u0014jPldusG5\u0011$p9dAwB(1w\n$r93R9\u0014g4(\u0016cxvu_j\u0011nr9'\u0004)\u0001!gx{DuTr\tra{eUtAmq\u0015bukbQjX`zPxBx]hpJbUmT\bxYpx]tDl\u000Er}wqX|\u0011rutfX|B\u0014cxvu_j\u0011nr9'\u00049B`yizQj\u0004/ltz\u001A!4jwYi]dg9fQk\u0011rqzyZ}\u000B!1}3Z\u0015HzowXpU!pvcVuT!zl{V|C\u0014HzowXpU!ruyUm\u0011oattQk\u001Eu||6Gx\\qx|6Rp]d4}yQj\u0011o{m6QaXr`\u001AHzowXpU!}wbQ~Ts4wcY{Ts4px\u0014\n$r93R9\u0014g4)\u000Bwqzb[kri}ur'QfvuQjBhz~6RxXmq}:\u0014iCdgj6qwEdf9b[9@t}m8\bnb|dBpTv\bhyxqQj\u0003E!b{lzP9_n`9fFvRdgj6@qT!gx{DuT!rpzQ\u000FbukbQjX`z[yAwUr G}ke@9B`yizQj\u0011nr9b\\|\u0011g}ke@9Bbuw,\rdliyFm\u0011u{9F`A\u0006q{px@j\u0006q{px@j\u0012rqwe[kbdfpwXWDlv|d\u0019HzowXpU!pvcVuT!zl{V|C!}w6\u0014hyxqQj\u0011hz9b\\|\u0011g}us\u000E9\u0002;4\u000Bwqzb[kri}ur\u0004outs\u001C$pa3P9Xlu~s\u0014}Tb{}sP9Xo4<r\u0014tB\n$r93R9\u0014g4)\bm{xr]wV!\u000E^}wbQwBh``8DwV\u0004/q,!\u0002;4$Sqxr]wV!rx\u007FX|U-4idQjB!QwbQk\u0011u{9gApE/\u0014o{9eUtAmq9p]uT!sp`Qw\u000Feumw\u001BjPldus\u001A|\u00046\u0004eumw\b$r93R9\u0014g\u000Fwuu\u007FP9B`yizQj\u000B!\u0013HzowXpU!xvxS9_ty{sF";
		int blobLength = blob.length();
		char chunkLength = '\u0016';
		int[] initialState = new int[2];
		int pos = -1;
		setState(initialState);
		int key = 6;
		boolean lastBlob = false;
		while (true) {
			pos++;
			char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
			int k = 0;
			do {
				int mask;
				switch (k % 7) {
				case 0:
					mask = 7;
					break;
				case 1:
					mask = 18;
					break;
				case 2:
					mask = 31;
					break;
				case 3:
					mask = 16;
					break;
				case 4:
					mask = 50;
					break;
				case 5:
					mask = 31;
					break;
				default:
					mask = 55;
					break;
				}
				chars[k] = (char) (chars[k] ^ (key ^ mask));
				k++;
			} while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < blobLength) {
				chunkLength = blob.charAt(pos);
			} else if (!lastBlob) {
				blob = "\r/\u000E\u0018+\u00022\u001A\n(\u0001\u0000\f-\u001Di\u0007\f\b\u0001Z\u001A\u0014\r\u001A\f&O)\u0018\u0016O\u0012'\u000E#W\u0016\u0007\u0005b\u001C&\u001A\u0012\u0003\u00051\u0018>\f\u0019\u0001.\u0006#W\u0004\u0003\u000F#\u001Bg\u0019\u0017\u0002\u0002'\u001Dg\u001E\fO\u000F\u0001\u0003\u0003\t&O4\u0016\u000F\u001F\f'\u001C}W\u0017>\f\u0019\u0001.\u0006#W\u000E\u0000\u000E%O)\u0002\u000F\r\u00050O.\u0019B\b\u000F/\u0006\u000E+\u00022\u001A\bR\u0004OE$Ob\u0011\u0002R\u0006\u001CWB\u001B\t/\ng\u0007\u0007\u001D@1\u000E*\u0007\u000E\nZbJiF\u0004O\u000E1J)\u0016\u0003\n\n@$\u0006+\u0012B\u0007\u000F.\u000B4W\f\u0000@1\f&\u0019\u0015\u0014\u0003\u001D\u0014'\u001C.\u0016\f&\u000E4\u000E+\u001E\u0006<\u0014#\u001B\"\b\r/\u0006\u000E+\u00022\u001A\u0018WB\u000E\u0016'\u001D&\u0010\u0007O\u0014+\u0002\"MBJNq\tg\u0004G\u0001\u0006\u0013\u0003\u001B\u0001q+\u0016WB\u001B\u000F6\u000E+W\u0016\u0006\r'UgRL\\\u0006b\u001Cb\u0019\u0003\u0012WX\u001E\u0014\r\u001A\f&O)\u0018\u0016O\u0012'\u000E#W\u0016\u0007\u0005b\u001C&\u001A\u0012\u0003\u0005b\t.\u001B\u0007\u0018\u0019\r\u001B@#O4\u0016\u000F\u001F\f'O!\u001E\u000E\n@jA\"BUF\b\u000F/\u000E\u0018+\u00022\u001A\b\u000E/\u000E\u0018+\u00022\u001A";
				blobLength = blob.length();
				chunkLength = '\b';
				pos = -1;
				key = 112;
				lastBlob = true;
			} else {
				break;
			}
		}
		strings = decoded;
	}
}
