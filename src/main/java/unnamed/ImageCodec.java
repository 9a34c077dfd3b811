package unnamed;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JTextArea;

public class ImageCodec {

	private static final int WHITE_RGB = 0xFFFFFF;
	private static final int CHANNEL_MASK = 0xFEFEFE;
	private static final byte[] header = new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
	public static JTextArea log = new JTextArea();
	private static final String NEWLINE = "\n";
	private Path outputDir;
	
	public BufferedImage readImage(String path) {
		long start = System.currentTimeMillis();

		BufferedImage image = null;

		try {
			image = ImageIO.read(new File(path));
			if(log != null)
				log.append(strings[26] + path + strings[33] + (System.currentTimeMillis() - start) + strings[7] + NEWLINE);
		} catch (IOException e) {
			Log.logger.debug(Log.stackTrace(e));
			return null;
		}
		return image;
	}
	
	public byte[] readBytes(String path) {
		long start = System.currentTimeMillis();

		byte[] bytes = null;

		try {
			bytes = Files.readAllBytes(Paths.get(path));
			if(log != null)
				log.append(strings[24] + path + strings[33] + (System.currentTimeMillis() - start) + strings[7] + NEWLINE);
		} catch (Exception e) {
			Log.logger.debug(Log.stackTrace(e));
			return null;
		}

		return bytes;
	}
	
	public void writeImage(BufferedImage image, String path) {
		long start = System.currentTimeMillis();
		
		ImageIo.write(image, path, ImageFormat.PNG);
		if(log != null)
			log.append(strings[36] + path + strings[0] + (System.currentTimeMillis() - start) + strings[7] + NEWLINE);
	}
	
	public void writeBytes(byte[] bytes, String path) {
		long start = System.currentTimeMillis();
		
		try {
			FileOutputStream fos = new FileOutputStream(path);
			fos.write(bytes);
			fos.close();
		} catch (Exception e) {
			Log.logger.debug(Log.stackTrace(e));
		}
		if(log != null)
			log.append(strings[3] + path + strings[33] + (System.currentTimeMillis() - start) + strings[7] + NEWLINE);
	}
	
	public static BufferedImage decodeImage(byte[] bytes) {
		BufferedImage image = null;
		try {
			image = ImageIO.read(new ByteArrayInputStream(bytes));
		} catch (IOException e) {
			Log.logger.debug(Log.stackTrace(e));

			return null;
		}
		return image;
	}
	
	public static byte[] toPngBytes(BufferedImage image) {
		byte[] bytes = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(image, ImageFormat.PNG.formatName(), baos);
			baos.flush();
			bytes = baos.toByteArray();
			baos.close();
		} catch (IOException e) {
			Log.logger.debug(Log.stackTrace(e));

			return null;
		}
		return bytes;
	}
	
	private byte[] embedDimensions(byte[] bytes, int height, int width) {
		long start = System.currentTimeMillis();
		
		byte[] result = new byte[bytes.length];
		byte[] bHeight = ByteBuffer.allocate(4).putInt(height).array();
		byte[] bWidth = ByteBuffer.allocate(4).putInt(width).array();
		System.arraycopy(bHeight, 0, result, 0, 2); // embed first 2 height bytes
		System.arraycopy(bWidth, 0, result, 2, 2); // embed first 2 width bytes
		System.arraycopy(bHeight, 2, result, 4, 2); // embed second 2 height bytes
		System.arraycopy(bWidth, 2, result, 6, 2); // embed second 2 width bytes
		
		System.arraycopy(bytes, header.length, result, header.length, bytes.length - header.length);
		if(log != null)
			log.append(strings[31] + (System.currentTimeMillis() - start) + strings[7] + NEWLINE);
		return result;
	}
	
	private byte[] restoreHeader(byte[] bytes) {
		long start = System.currentTimeMillis();
		byte[] result = null;
		try {
			result = new byte[bytes.length];
			System.arraycopy(header, 0, result, 0, header.length);
			System.arraycopy(bytes, header.length, result, header.length, bytes.length - header.length);
			if(log != null)
				log.append(strings[10] + (System.currentTimeMillis() - start) + strings[7] + NEWLINE);
		} catch (Exception e) {
			Log.logger.debug(Log.stackTrace(e));

			return null;
		}
		return result;
	}
	
	public Dimension extractDimensions(byte[] bytes) {
		byte[] bHeight = new byte[4];
		byte[] bWidth = new byte[4];
		System.arraycopy(bytes, 0, bHeight, 0, 2); // extract first 2 height bytes
		System.arraycopy(bytes, 2, bWidth, 0, 2); // extract first 2 width bytes
		System.arraycopy(bytes, 4, bHeight, 2, 2); // extract second 2 height bytes
		System.arraycopy(bytes, 6, bWidth, 2, 2); // extract second 2 width bytes
		
		int height = ByteBuffer.allocate(4).put(bHeight).getInt(0);
		int width = ByteBuffer.allocate(4).put(bWidth).getInt(0);
		
		return new Dimension(width, height);
	}
	
	private BufferedImage mergeLayers(BufferedImage alphaLayer, BufferedImage colorLayer, BufferedImage blackPixelMask) {
		int height = alphaLayer.getHeight();
		int width = alphaLayer.getWidth();
		BufferedImage mergedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		
		long start = System.currentTimeMillis();
		
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int rgb = colorLayer.getRGB(x, y);
				int alphaRgb = alphaLayer.getRGB(x, y);
			    
				if((blackPixelMask.getRGB(x, y) & 0xffffff) == WHITE_RGB) { // if mask is white
					rgb &= CHANNEL_MASK; // clear the lowest bit of every channel in white pixel coordinates
				} else {
					rgb |= 1; // mark black pixels in the lowest blue bit
		        }
				
				// the blue channel of the alpha layer becomes the transparency
				mergedImage.setRGB(x, y, (alphaRgb & 0xFF) << 24 | rgb & 0x00FFFFFF);
			}
		}
		
		if(log != null)
			log.append(strings[37] + (System.currentTimeMillis() - start) + strings[7] + NEWLINE);
		
		return mergedImage;
	}

	private void splitLayers(BufferedImage mergedImage, BufferedImage colorLayer, BufferedImage alphaLayer) {
		int height = mergedImage.getHeight();
		int width = mergedImage.getWidth();

		byte[] layer1data = ((DataBufferByte)alphaLayer.getRaster().getDataBuffer()).getData();

		long start = System.currentTimeMillis();
		
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// set layer data
				int rgb = mergedImage.getRGB(x, y);
				int alpha = ((rgb) >> 24) & 0x0000000FF;

				// set layer rgb without transparency
				colorLayer.setRGB(x, y, ((rgb >> 16) & 0xFF) << 16 | ((rgb >> 8) & 0xFF) << 8 | rgb & 0xFF);
				
				// set alpha
				layer1data[x + y * width] = (byte) alpha;
			}
		}

		alphaLayer.getRaster().setDataElements(0, 0, width, height, layer1data);
		
		if(log != null)
			log.append(strings[11] + (System.currentTimeMillis() - start) + strings[7] + NEWLINE);
	}
	
	private BufferedImage whitenDarkPixels(byte[] bytes) {
		long start = System.currentTimeMillis();

		BufferedImage image = decodeImage(bytes);
		BufferedImage whiteImg = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		int height = image.getHeight();
		int width = image.getWidth();

		for (int y = 0; y < height; y++) 
			for (int x = 0; x < width; x++) 
				if((image.getRGB(x, y) & 0x00010101) == 0)
					whiteImg.setRGB(x, y, 0xFFFFFF); // pixels with all lowest channel bits cleared become white
				
		if(log != null)
			log.append(strings[28] + (System.currentTimeMillis() - start) + strings[29] + NEWLINE);

	    return whiteImg;
	}

	private void deleteFiles(String dir, String[] list) {
		// delete source files
		for (int i = 0; i < list.length; i++) {
			if (list[i].contains(strings[8]) || list[i].contains(strings[15]))
				continue;
			
			File file = new File(dir + "/" + list[i]);
			if(file.delete()) {
				if(log != null)
					log.append(strings[13] + file.getAbsolutePath() + NEWLINE);
			} else {
				if(log != null)
					log.append(strings[19] + file.getAbsolutePath() + NEWLINE);
			}
		}
	}
	
	public void processDirectory(File dir) {
		String[] list = dir.list();
		String parentPath = dir.getAbsolutePath();
		
		String name = "";
		String path = "";
		boolean encoded = false;

		BufferedImage colorLayer = null;
		BufferedImage alphaLayer = null;
		BufferedImage blackMaskLayer = null;
		BufferedImage mergedImage = null;
		
		// the second pass handles the files carrying the extra suffix
		for(int z = 0; z < 2; z++) {
			if(z == 1) 
				path = strings[20];
			
			colorLayer = null;
			alphaLayer = null;
			blackMaskLayer = null;
			mergedImage = null;
			
			for (int i = 0; i < list.length; i++) {
				// find source color layer
				if (list[i].contains(strings[27] + path)) {
					name = list[i].subSequence(0, (list[i].indexOf(strings[18] + path))).toString();
					colorLayer = readImage(parentPath + "/" + list[i]);
				}

				// find source black mask layer
				if (list[i].contains(strings[32] + path)) {
					blackMaskLayer = readImage(parentPath + "/" + list[i]);
				}
				
				// find source alpha layer
				if (list[i].contains(strings[12] + path)) {
					alphaLayer = readImage(parentPath + "/" + list[i]);
				}
			}

			if(alphaLayer != null && colorLayer != null && blackMaskLayer != null) {
				int mergedHeight = colorLayer.getHeight();
				int mergedWidth = colorLayer.getWidth();
								
				mergedImage = mergeLayers(alphaLayer, colorLayer, blackMaskLayer);
				byte[] imageBytes = embedDimensions(toPngBytes(mergedImage), mergedHeight, mergedWidth); // bind dimensions to image
				if(imageBytes != null) {
					writeBytes(imageBytes, parentPath + "/" + name + path + strings[15]);
					encoded = true;
				} else {
					encoded = false;
				}
			}
		}

		// delete source files
		if(encoded)
			deleteFiles(parentPath, list);
		
		if(log != null)
			log.append(strings[5] + dir + NEWLINE);
	}

	public void decodeDirectory(File dir) {
		String parentPath = dir.getAbsolutePath();
		String[] list = dir.list();
		String name = "";

		byte[] bytes = null;

		BufferedImage mergedImage = null;
		BufferedImage colorLayer = null;
		BufferedImage alphaLayer = null;
		BufferedImage contrastedImage = null;
		
		for (int i = 0; i < list.length; i++) {
			if (list[i].endsWith(strings[30])) {
				name = list[i].subSequence(0, (list[i].indexOf(strings[25]))).toString();

				String colorLayerPathCopy = parentPath + "/" + name + strings[17];
				String alphaLayerPathCopy = parentPath + "/" + name + strings[6];
				String debugLayerDestinationPathCopy = parentPath + "/" + name + strings[4];
				
				// read file
				bytes = readBytes(parentPath + "/" + list[i]);
				
				// restore header to valid png value
				byte[] restoredBytes = restoreHeader(bytes);
				
				// decode bytes
				mergedImage = decodeImage(restoredBytes);

				// separate layers
				colorLayer = new BufferedImage(mergedImage.getWidth(), mergedImage.getHeight(), BufferedImage.TYPE_INT_RGB);
				alphaLayer = new BufferedImage(mergedImage.getWidth(), mergedImage.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
				splitLayers(mergedImage, colorLayer, alphaLayer);
				
				// save separated layers to file
				writeImage(colorLayer, colorLayerPathCopy);
				writeImage(alphaLayer, alphaLayerPathCopy);
				
				// whiten marked pixels for debugging
				contrastedImage = whitenDarkPixels(restoredBytes);
				// save contrasted image to file
				writeImage(contrastedImage, debugLayerDestinationPathCopy);
			}
		}
		if(log != null)
			log.append(strings[23] + dir + NEWLINE);
	}

	/**
	 * Same as {@link #processDirectory(File)}: encodes the layers of the images in the folder.
	 *
	 * @param dir a texture folder that {@link #collectFiles(File)} found
	 */
	public void apply(File dir) {
		processDirectory(dir);
	}

	/**
	 * Same as {@link #decodeDirectory(File)}: splits the encoded images of the folder into their layers again.
	 *
	 * @param dir a texture folder that {@link #collectFiles(File)} found
	 */
	public void revert(File dir) {
		decodeDirectory(dir);
	}

	public ArrayList<File> collectFiles(File dir) {
		ArrayList<File> fileRegister = new ArrayList<File>();
		
		String[] directoryList = dir.list();
		
		String outputDirPath = "";
		for (int i = 0; i < directoryList.length; i++) {
			if (directoryList[i].equals(strings[34]))
				outputDirPath = dir.getAbsolutePath() + "/" + directoryList[i]; 	
		}
		
		if(outputDirPath.equals(""))
			return fileRegister;

		Path inputPathDir = Paths.get(outputDirPath, strings[14]);
		outputDir = Paths.get(outputDirPath, strings[38]);
		
		copyRecursive(inputPathDir.toFile(), outputDir.toFile());
		
		String[] materialDirList = inputPathDir.toFile().list();
		
		for (int i = 0; i < materialDirList.length; i++) {
			Path currentItem = inputPathDir.resolve(materialDirList[i]);
			
			if (currentItem.toFile().isDirectory() && !currentItem.endsWith(strings[21])) {
				Path meshesPath = Paths.get(currentItem + strings[22]);
				String[] meshesDirList = meshesPath.toFile().list();
				
				for (int c = 0; c < meshesDirList.length; c++) {
					Path filePath = meshesPath.resolve(meshesDirList[c] + strings[16]);
					log.append(filePath.toString() + NEWLINE);
					
					fileRegister.add(filePath.toFile());
				}
			}
		}
		
		return fileRegister;
	}
	
    public static void copyRecursive(File from, File to) {
    	if(!from.exists()) {
			if(log != null)
				log.append(strings[9] + from.getAbsolutePath() + strings[1] + NEWLINE);
    		return;
    	}
    	
        try {
        	if (from.isDirectory()) {
                if (!to.exists()) {
                    to.mkdir();
        			if(log != null)
        				log.append(strings[35] + from + strings[2] + to + NEWLINE);
                }
                
                String[] files = from.list();
                for (String file : files) {
                    File dirCopy = new File(from, file);
                    File dirPaste = new File(to, file);
                    copyRecursive(dirCopy, dirPaste);
                }
            } else {
                InputStream in = new FileInputStream(from);
                OutputStream out = new FileOutputStream(to);

                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }

                in.close();
                out.close();
            }
        } catch (IOException e) {
			Log.logger.debug(Log.stackTrace(e));
        }
    }
 
	private static final String[] strings;
	static {
		String[] decoded = new String[39];
		int index = 0;
		// every entry after the first of a part is prefixed by a character holding its length
		String packed = "]8wr\u001F]5v75\u00046\u0012%97>M+\t}9<)P0\u0014?~r%K(\u00144}\u0004]%vr\u000B*#v&#\u0004>\u0014=|r\n\"5|03Cv\r?~\u00168?z=\"A<]%q7fH9\u00044k!fM6]\n\"0u\".Ev\r?~\u0003]<j\u0007\"?v +E4\u0007.>l %Ax\u001B/4j&)V=\u0019qm:#\u0004\b3\u00169:#E<\u0018#9;(\u0004\u0014.!u;2\u0004,\u001549>']=\u000F\"9;(\u0004\u0006\"0u\".E\b94u72A<]\t\u00100m74M9\u0011\"\u0004S%|*\tR%|*2Q*\u0018\"\n\"2v>)Vv\r?~\u0006\"2v>)V\u0011>>l>\"\u00046\u0012%96#H=\t49";
		int packedLength = packed.length();
		int entryLength = 4;
		int position = -1;
		int key = 93;
		boolean secondPart = false;

		while (true) {
			position++;
			decoded[index++] = decodeEntry(packed.substring(position, position + entryLength), key);
			if ((position += entryLength) < packedLength) {
				entryLength = packed.charAt(position);
				continue;
			}
			if (secondPart)
				break;
			secondPart = true;
			packed = "^E\u0001\u0006rE\u0004\\_<\u0007.@\u0000]R=W\u0016EH\u0006A^=@!Y\rK\u001A4ExH\u0017]\u001A1J!\nSH\u0004J\u001A>MmHE\u0004/Y\u0000V\u000BSH\u0004J\u001A1I`J\u0000\u000E\u0006^N\nBU*\u001EVE\fZ_6Ae\r\u0011F_xI`_\u000EK^xThU\u0000BIxMo\r\u0003!@\u0016\u0004/Y\u0000V\u001BD@\u0007K^<Ae\r\u0011F_x@h@\u0000@I1Ko^EGTx\u0005^@\u0004]Q\u0004!D\u000B\u000E\u0004eL\u0011O\u000FBB\u0015WS6C!K\nB^=V!\fV_\nZ_xMlL\u0002K\u001A\u0015LH\u0017I_<\u0004uE\u0000\u000EV9]d_\u0016\u000ES6\u0004\u0012lL\u0011KH1Em^:AH1ChC\u0004B";
			packedLength = packed.length();
			entryLength = 3;
			position = -1;
			key = 33;
		}
		strings = decoded;
	}

	private static String decodeEntry(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 32;
				break;
			case 1:
				mask = 12;
				break;
			case 2:
				mask = 68;
				break;
			case 3:
				mask = 15;
				break;
			case 4:
				mask = 27;
				break;
			case 5:
				mask = 121;
				break;
			default:
				mask = 5;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
