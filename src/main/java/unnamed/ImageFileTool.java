package unnamed;

import support.Nullable;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.io.FilenameUtils;

public class ImageFileTool {

    public static final FileFilter imageFileFilter;

    // Decoded string table, filled by the static initializer
    private static final String[] strings;

    public static boolean addOrReplaceEntry(File audioFile, String key, String value, boolean addIfMissing) {
        String line = "";

        // setup vars
        String extension = FilenameUtils.getExtension(audioFile.getName());
        String nameWOExt = FilenameUtils.removeExtension(audioFile.getAbsolutePath());
        boolean written = false;
        String endMarker = strings[20];

        try {
            FileReader fr = new FileReader(audioFile);
            BufferedReader br = new BufferedReader(fr);
            FileWriter fw = null;
            PrintWriter out = null;
            try {
                fw = new FileWriter(nameWOExt + strings[7]);
                out = new PrintWriter(fw);
            } catch (IOException e) { // something went wrong in this case skip the rest
                Log.logger.debug(Log.describe(e));
            }

            // write new file
            if (out != null) {
                line = br.readLine();
                while (true) {
                    if (line == null) { // reached end of file => append entry to end
                        if (!written) {
                            out.println(key + strings[2] + value);
                        }
                        while (true) {
                            if (line == null)
                                break;
                            out.println(line);
                            line = br.readLine();
                        }
                        break;
                    } else if (written) {
                        // we already wrote our value => copy rest of file
                        out.println(line);
                    } else if (line.contains(strings[15])) {
                        if (line.split(strings[16])[0].toUpperCase().equals(key.toUpperCase())) {
                            // element found - overwrite
                            written = true;
                            out.println(key + strings[8] + value);
                        } else {
                            // copy line to write - wrong entry
                            out.println(line);
                        }
                    } else if (addIfMissing && line.toUpperCase().equals(endMarker)) {
                        // append entry before end (only if specified)
                        out.println(key + strings[2] + value);
                        written = true;
                        out.println(endMarker);
                    } else {
                        // don't care about that line => copy to new file
                        out.println(line);
                    }
                    line = br.readLine();
                }
            }
            br.close();
            fr.close();
            out.close();
            out = null;

            File backupFile = FileFactory.fileFromString(nameWOExt + strings[1]);
            if (backupFile.exists()) {
                backupFile.delete();
            }
            File originalFile = FileFactory.fileFromString(nameWOExt + "." + extension);
            originalFile.renameTo(backupFile);
            File newFile = FileFactory.fileFromString(nameWOExt + strings[7]);
            newFile.renameTo(originalFile);

        } catch (Exception ex) {
            System.err.println(ex.getMessage());
            JOptionPane.showMessageDialog(null, ex.getMessage(), strings[9], JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    public static boolean isComplete(AudioFile file) {
        return file.hasFormat(AudioFormat.PRIMARY) && file.hasFormat(AudioFormat.SECONDARY);
    }

    public static BufferedImage convertImage(AudioFormat requestedTrackParams, BufferedImage img, ImageFormat format) {
        BufferedImage presult = null;

        ProjectionType projType = requestedTrackParams.getProjection();

        switch (requestedTrackParams.getColorMode()) {
            case COLOR:
                if (format == ImageFormat.JPG)
                    img = ImageIo.prepareForJpg(img);
                // fall through
            case GRAY:
                if (projType == ProjectionType.ORIG)
                    presult = img;
                else
                    presult = ImageIo.resize(img, projType.getWidth(), projType.getHeight());

                if (requestedTrackParams.getColorMode() == ColorMode.GRAY)
                    presult = ImageIo.toGrayscale(presult, false);

                break;
            case DEPTH:
                if (projType == ProjectionType.ORIG || projType.getDepthWidth() == img.getWidth()) {
                    presult = img;
                    break;
                }
                Imaging.Scaler scaler = Imaging.Scaler.create(img, Imaging.ScaleFilter.DEFAULT);
                if (scaler != null) {
                    presult = scaler.scale(projType.getDepthWidth(), false).getImage();
                } else {
                    presult = null;
                }
                break;
            default:
                Log.logger.error(strings[3] + requestedTrackParams);
                return null;
        }

        return presult;
    }

    /**
     * Formats the elapsed time between two time measures in ns as whole milliseconds.
     *
     * @param start start in ns from which to measure
     * @param end end in ns until which to measure
     * @return formatted string with the elapsed milliseconds
     */
    public static String formatElapsedMs(long start, long end) {
        return ((int) ((end - start) * 0.000001)) + strings[19];
    }

    public static List<AudioFile> scanDirectory(File source, ScanMode mode) {
        return collectImages(source, null, mode);
    }

    public static List<AudioFile> scanDirectoryDefault(File source) {
        return scanDirectory(source, ScanMode.SCAN_ONLY);
    }

    public static List<AudioFile> scanDirectoryInto(File source, List<AudioFile> targetList) {
        return collectImages(source, targetList, ScanMode.SCAN_ONLY);
    }

    public static List<AudioFile> collectImages(File source, @Nullable List<AudioFile> _list, ScanMode mode) {
        List<AudioFile> list;
        if (_list == null) {
            list = new ArrayList<>();
        } else {
            list = _list;
        }

        File[] files = null;
        if (source != null && source.isDirectory()) {
            files = source.listFiles(imageFileFilter);
        } else {
            Log.logger.error(strings[5]);
        }
        if (files == null) {
            Log.logger.error(strings[18]);
            return list;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectImages(file, list, mode);
                continue;
            }

            AudioFile audioFile = new AudioFile(file.toPath(), null, true);

            if (matchesScanMode(audioFile, mode)) {
                list.add(audioFile);
            }
        }

        return list;
    }

    public static boolean matchesScanMode(@Nullable AudioFile file, @Nullable ScanMode mode) {
        return file != null && file.isValid()
                && (mode == null || mode == ScanMode.BOTH || (file.isUhd() && mode != ScanMode.SCAN_ONLY) || (!file.isUhd() && mode != ScanMode.UHD_ONLY));
    }

    public static boolean replacePrefixedLine(Path path, int value) {
        String line = "";

        String nameWOExt = FilenameUtils.removeExtension(path.getFileName().toString());

        Path parent = path.getParent();

        File tempFile = parent.resolve(nameWOExt + strings[14]).toFile();

        File backupFile = parent.resolve(nameWOExt + strings[12]).toFile();

        boolean prefixFound = false;

        try (BufferedReader br = new BufferedReader(new FileReader(path.toFile()));
             PrintWriter pw = new PrintWriter(new FileWriter(tempFile))) {
            while (true) {
                line = br.readLine();

                if (line == null) {
                    if (prefixFound)
                        break;
                    if (Log.logger != null) {
                        Log.logger.error(strings[10] + path + strings[4]);
                    }
                    return false;
                }

                if (line.startsWith(strings[0])) {
                    if (prefixFound) { // already there
                        if (Log.logger != null) {
                            Log.logger.error(strings[11] + path + strings[6]);
                        }

                        pw.println(strings[17] + value);

                    } else { // now we have it
                        prefixFound = true;
                        pw.println(strings[17] + value);
                    }

                } else {
                    pw.println(line);
                }

            }
        } catch (Exception ex) {
            if (Log.logger != null) {
                Log.logger.error(strings[13] + path + " " + ex.getMessage());
            }
            return false;
        }

        try {
            // back up current file
            Files.move(path, backupFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

            // set new one
            Files.move(tempFile.toPath(), path, StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException ex) {
            if (Log.logger != null) {
                Log.logger.error(strings[21] + path + " " + ex.getMessage());
            }
            return false;
        }
    }


    // String table: each segment is XOR-decoded; after the first one, every segment is preceded by its length
    static {
        String[] decoded = new String[22];
        int count = 0;
        String[] blobs = { "r(\u0003\n\u0004./\u0014\\\u0001=\u0015U#\u001EY!\u0000\f .\u001A[!\u0002\u0010  \u001AS+MB\u0015 %\u0014Dn\u0019\r ?\u0010A'\u0004\u000Bo#U['\u0019\u0007", "`\f{\u007F\u000F5(K\u0011{m\u000Fy?M\u00025 \u000E\u000B:j@4#\\\u0006{m\b8\"\u000E\f5|@+)X\n(p\u000F7lB\n5|\u0004\u0000\u00176i\u0001\u0013\u0005k\u0011)v\u0012\tz\u000B>9\u00060 KC\tz\u000B>9\u00060 KC\u0004\u0000\u0001:r\fm\u00025>\u0014y;\\\n/|@\u0004\u0000\u00176i\u0001\u0013\u0001\u0013\u0004\\\u0006-$\u000E`\f{\u007F\t5)]C=v\u00157(\u0003\u000E\u000E(\u0003k-\u001F\u000Em\u00025>\u0014y>K\u00137x\u0003<l" };
        for (int blob = 0; blob < blobs.length; blob++) {
            String data = blobs[blob];
            int segmentLength = blob == 0 ? 4 : 17;
            int key = blob == 0 ? 65 : 111;
            int pos = 0;
            while (true) {
                char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    int shift;
                    switch (j % 7) {
                        case 0:
                            shift = 65;
                            break;
                        case 1:
                            shift = 12;
                            break;
                        case 2:
                            shift = 52;
                            break;
                        case 3:
                            shift = 118;
                            break;
                        case 4:
                            shift = 15;
                            break;
                        case 5:
                            shift = 54;
                            break;
                        default:
                            shift = 35;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ (key ^ shift));
                }
                decoded[count++] = new String(chars).intern();
                pos += segmentLength;
                if (pos >= data.length())
                    break;
                segmentLength = data.charAt(pos);
                pos++;
            }
        }
        strings = decoded;
        imageFileFilter = new ImageFileFilter();
    }
}
