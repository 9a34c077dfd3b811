package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageSetValidator {
	
	private File directory;
	private String imagePrefix;
	private boolean hasMetadata;
	
	private int expectedImageCount;
	
	private ErrorCode[] errors;
	
	private List<String> pendingNames;
	
	private static final String[] lookupStrings;
	
	// String table, unpacked from two packed strings with different keys
	static {
		String[] strings = new String[40];
		int count = unpack(strings, 0, "%JE\u0011;I.\u001D\u0006\u0012[C\u0006}M\u0012\u0013SK\u0006pJ`\u001BLOAxP3\tWD\u0006\n%LC\u0006}Mn\nPM.\u0014Q\n\u0011tW/\b_G\u00005T/\u001E[FM5M(\u001F\u001EC\ft^%ZPK\fpJ`\u001BLOAvQ%\u0019UO\u0005\u0004TRE\u0002\u0005\u0017QN\u0004y\u0017\nRK\u0002pT%\u0014J\n\u0007|U%ZWYApT0\u000EG\u001F\nRK\u0002pT%\u0014J\n\u0007|U%Z\u0016\u0004\rzZiZPE\u00155_/\u000FPN\t%RO\u0007a\u0017*\nY\n%LC\u0006}Mn\u0010NM\u0001X\u0016\u0013SK\u0006p\u0019&\u0015RN\u0004g\u0019.\u0015J\n\u0007zL.\u001E\u000B%\\E\u0015aV-TND\u0006\n%XX\u000E{Mn\nPM\n%JB\u0014x[n\u0010NM\u0001G\t%RO\u0007a\u0017*\nY,\u000EVOAeX.\u0015LK\ft\u0019-\u0015ZO\r5^)\f[YAaQ%ZP_\fw\\2ZQLAaP,\u001FM\t%RO\u0007a\u00170\u0014Y\t%\\K\u0002~\u0017*\nY\u0019,_F\bqX4\u0013PMAaQ%ZWG\u0000r\\`\t[^A\u0012\u0013SK\u0006p\u0019&\u0015RN\u0004g\u0019&\u0015KD\u0005\n%LC\u0006}Mn\u0010NM\u0002@\u001E", 8, 103);
		unpack(strings, count, "\u0014TL\u0001wM(\u001B\\Z\u0003`\u001E.\u0010XJ\u0003a\u001E3\u0015XCFfV\"]IL\b}L&\u0010X\r\u000EsMg\tPA\u0003a\r\rXC\t`_*\u001C\u0017J\nfX\t\"[L\u0005y\u0010-\r^\n\"__\t|Ji\u0017IJ\u000F+XA\u000Fv_3\u0014VCFvQ)\u0018\u0014\rUL\u0005wS\"\u0013M\r\u0000{R\"]_B\u0013|Z\u001D\tQHFqQ+\u0012L_F{S&\u001A\\^FsL\"]TD\u0015aW)\u001A\t\"[L\u0005y\u00107\u0013^\u0015\u000EV@\u00032W*\u001C^H\u00152_5\u0018\u0019H\u000BbJ>\u0005\nPI\u0012z\f\rXC\t`_*\u001C\u0017J\np!>VX\nv\u001E)\u0012M\r\u0014w_#]ME\u00032N+\u001CZH\u000BwP3]_D\nw\n\"__\t|Ji\u0017IJ\u0002G\u0019", 6, 96);
		lookupStrings = strings;
	}
	
	/**
	 * Unpacks segments of a packed string into the table. Every segment after the
	 * first is preceded by a character holding its length.
	 */
	private static int unpack(String[] target, int count, String packed, int firstLength, int key) {
		int length = packed.length();
		int segmentLength = firstLength;
		int index = -1;
		while (true) {
			index++;
			target[count++] = decode(packed.substring(index, index + segmentLength).toCharArray(), key);
			index += segmentLength;
			if (index >= length) {
				return count;
			}
			segmentLength = packed.charAt(index);
		}
	}
	
	private static String decode(char[] chars, int key) {
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 29;
					break;
				case 1:
					mask = 89;
					break;
				case 2:
					mask = 77;
					break;
				case 3:
					mask = 6;
					break;
				case 4:
					mask = 114;
					break;
				case 5:
					mask = 94;
					break;
				default:
					mask = 39;
					break;
			}
			chars[i] ^= key ^ mask;
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	public ImageSetValidator(File folder) {
		pendingNames = new ArrayList();
		pendingNames.addAll(Arrays.asList(new String[] {
			lookupStrings[14], lookupStrings[33], lookupStrings[19], lookupStrings[3],
			lookupStrings[13], lookupStrings[15], lookupStrings[29], lookupStrings[20],
			lookupStrings[17], lookupStrings[23], lookupStrings[0] }));
		this.directory = folder;
		this.imagePrefix = null;
		this.errors = new ErrorCode[ErrorCode.values().length];
	}
	
	public ErrorCode[] validate() {
		Log.logger.info(lookupStrings[21] + directory.getName());
		File placementFile = null;
		File imageDirectory = null;
		
		for (File meshImage : directory.listFiles()) {
			if (meshImage.isFile() && meshImage.getName().equalsIgnoreCase(directory.getName() + lookupStrings[5])) {
				placementFile = meshImage;
				Log.logger.info(directory.getName() + lookupStrings[24] + lookupStrings[31]);
				readHeader(meshImage);
			}
			if (meshImage.isDirectory() && meshImage.getName().equalsIgnoreCase(lookupStrings[25])) {
				imageDirectory = meshImage;
				Log.logger.info(directory.getName() + lookupStrings[24] + lookupStrings[22]);
				File[] images = imageDirectory.listFiles();
				if (images.length == 0) {
					// no image at all: every name is missing
					imagePrefix = "";
				} else {
					File image = images[0];
					for (String imageName : pendingNames) {
						if (image.getName().endsWith(imageName)) {
							imagePrefix = image.getName().replace(imageName, "");
							break;
						}
					}
				}
			}
		}
		if (placementFile == null) {
			Log.logger.error(directory.getName() + lookupStrings[24] + lookupStrings[8]);
			errors[ErrorCode.LocFileNotFound.index()] = ErrorCode.LocFileNotFound;
		}
		else if (placementFile.length() == 0) {
			Log.logger.error(directory.getName() + lookupStrings[24] + lookupStrings[7]);
			errors[ErrorCode.LocFileNotFound.index()] = ErrorCode.LocFileEmpty;
		}
		if (imageDirectory == null) {
			Log.logger.error(directory.getName() + lookupStrings[24] + lookupStrings[12]);
			errors[ErrorCode.IMGFolderNotFound.index()] = ErrorCode.IMGFolderNotFound;
		}
		else {
			checkImages(imageDirectory);
		}
		Log.logger.info(lookupStrings[30]);
		return errors;
	}
	
	/** 
	 * Busca por imagens ausentes/vazias.
	 * 
	 * @param imageDirectory Diretório onde as imagens predem residir
	 */
	private void checkImages(File imageDirectory) {
		if (hasMetadata) {
			if (imageDirectory.listFiles().length < expectedImageCount) {
				Log.logger.error(directory.getName() + lookupStrings[39] + lookupStrings[26]);
				errors[ErrorCode.MissingImages.index()] = ErrorCode.MissingImages;
			}
		}
		else {
			if (imagePrefix != null) {
				boolean emptyImages = false;
				for (File image : imageDirectory.listFiles()) {
					String imageName = image.getName();
					if (image.length() == 0) {
						emptyImages = true;
					}
					if (imageName.startsWith(imagePrefix)) {
						imageName = imageName.substring(imagePrefix.length());
					}
					pendingNames.remove(imageName);
				}
				if (emptyImages) {
					Log.logger.error(directory.getName() + lookupStrings[24] + lookupStrings[34]);
					errors[ErrorCode.NoColoredImages.index()] = ErrorCode.EmptyImages;
				}
				if (pendingNames.size() == 4) {
					if (pendingNames.containsAll(Arrays.asList(
						new String[] {lookupStrings[38], lookupStrings[28],
						lookupStrings[9], lookupStrings[10]})))
					{
						Log.logger.error(directory.getName() + lookupStrings[24] + lookupStrings[32]);
						errors[ErrorCode.NoColoredImages.index()] = ErrorCode.NoColoredImages;
					} else {
						Log.logger.error(directory.getName() + lookupStrings[24] + lookupStrings[2]);
						errors[ErrorCode.MissingImages.index()] = ErrorCode.MissingImages;
					}
				}
				else if (!pendingNames.isEmpty()) {
					Log.logger.error(directory.getName() + lookupStrings[24] + lookupStrings[2]);
					errors[ErrorCode.MissingImages.index()] = ErrorCode.MissingImages;
				}
			}
		}
	}
	
	private void readHeader(File placementFile) {
		try {
			String locFileData = new String(Files.readAllBytes(placementFile.toPath()));

			String glbFileName = extractValue(locFileData, lookupStrings[6]);
			
			if (glbFileName.equalsIgnoreCase(lookupStrings[36]) || glbFileName.equalsIgnoreCase(lookupStrings[27])) {
				Log.logger.info(directory.getName() + lookupStrings[24] + lookupStrings[18]);
				hasMetadata = true;
				int width = Integer.parseInt(extractValue(locFileData, lookupStrings[35]));
				int height = Integer.parseInt(extractValue(locFileData, lookupStrings[1]));
				// one image per 1024 x 1024 block, plus one
				expectedImageCount = (width / 1024) * (height / 1024) + 1;
			}
			else {
				Log.logger.info(directory.getName() + lookupStrings[24] + lookupStrings[4]);
				hasMetadata = false;
			}
			
		}
		catch (IOException e) {
			Log.logger.error(lookupStrings[37]);
			e.printStackTrace();
		}
	}
	
	private String extractValue(String locFileData, String key) {
		int valueIndex = locFileData.lastIndexOf(key);
		String valueLine = locFileData.substring(valueIndex, locFileData.indexOf('\n', valueIndex));
		return valueLine.split(lookupStrings[16])[1].replaceAll(lookupStrings[11], "").trim();
	}
}
