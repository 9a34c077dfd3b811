package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.io.FilenameUtils;

class TileExporter {
    final BatchProcessorFrame panel;
    final FileNamer project;
    double scale;
    private static final String[] STRINGS;

    public TileExporter(BatchProcessorFrame panel, FileNamer project) {
        this.panel = panel;
        this.scale = 0.0;
        this.project = Objects.requireNonNull(project);
    }

    /**
     * The exporter of the project that the image file belongs to: the project of the image's
     * folder ({@link FileNamer}).
     *
     * @throws UncheckedIOException when the project's settings can't be read
     */
    public TileExporter(BatchProcessorFrame panel, File file) {
        this(panel, open(file.getAbsoluteFile().toPath().getParent()));
    }

    private static FileNamer open(Path folder) {
        try {
            return new FileNamer(folder);
        } catch (IOException e) {
            throw new UncheckedIOException("Can't read the settings of the project " + folder, e);
        }
    }

    public void saveProject() {
        String message = STRINGS[0] + project.getName();
        Log.logger.info(message);
        panel.logArea.append(message + "\n");
        try {
            project.save();
        } catch (IOException e) {
            Log.logger.error(STRINGS[4] + project.getName());
            Log.logger.error(Log.format(e));
        }
        message = STRINGS[7] + project.getName();
        Log.logger.info(message);
        panel.logArea.append(message + "\n");
    }

    public void finish() {
        String message = STRINGS[25] + project.getName();
        Log.logger.info(message);
        panel.logArea.append(message + "\n");
        project.close();
    }

    public void exportTiles() {
        app.image.BaseImageResource inputResource = project.load(Capability.INPUT, Imaging.LoadMode.PRELOAD);
        app.image.BaseImageResource sourceResource = project.load(Capability.SOURCE, Imaging.LoadMode.PRELOAD);
        try {
            BufferedImage sourceImage;
            List list;
            boolean enableExtract = panel.enableCheckBox.isSelected();
            int minPoints = (Integer) panel.valueSpinner.getValue();
            int middle = (Integer) panel.stepSpinner.getValue();
            float targetFill = Float.parseFloat(BatchProcessorFrame.scaleSpinner.getValue().toString());
            float density = Float.parseFloat(panel.scaleField.getText());
            int splitLow = Integer.parseInt(panel.lowSpinner.getValue().toString());
            int splitHigh = Integer.parseInt(panel.highSpinner.getValue().toString());
            
            String hist = "";
            int middle_2 = 0;
            int middle_3 = 0;

            Imaging.ImageConverter converter;
            
            converter = Imaging.ImageConverter.fromImage(inputResource.getImage(), project.getLevels());
            
            
            if (sourceResource.hasImage()) {
                sourceImage = sourceResource.getImage();
            } else {
                sourceImage = null;
            }

            
            sourceImage.getWidth();
            sourceImage.getHeight();
            
            Histogram histogram = new Histogram(converter, sourceImage, project.getBinCount());
            
            int[] histArray = histogram.getCounts();
            int histTotal = (int) histogram.getTotal();
            
            for (int i = 0; i < histArray.length; i++) {
                if (i <= minPoints) {
                    middle_2 += histArray[i];
                } else if (i >= 256 - middle) {
                    middle_3 += histArray[i];
                }

                hist += String.valueOf(histArray[i]) + "\n";
            }

            int samples = histTotal - middle_2 - middle_3;
            TileComposer composer = new TileComposer(new geometry.Clip(0.0F, 0.0F), 256, 4, 1.0, false);
            int max_points = (int) ((double) density * samples);
            list = new ArrayList<geometry.Point2>();

            for (int i = minPoints; i < 256 - middle; i++) {
                if (histArray[i] > max_points) {
                    for (int v = 0; v < histArray[i]; v++) {
                        list.add(new geometry.Point2(i, 1.0));
                        list.add(new geometry.Point2(i, 2.0));
                    }
                }
            }

            String peaks = "";

            for (int i = 0; i < histArray.length; i++) {
                peaks += String.valueOf(Math.max(histArray[i] - max_points, 0)) + "\n";
            }

            composer.build(list, 1, null, false, false);
            composer.process();
            
            composer.refine();
            
            if (enableExtract) {
                String filePath = FilenameUtils.removeExtension(sourceResource.getPath().toString());

                try {
                    PrintWriter out = new PrintWriter(filePath + STRINGS[21]);
                    out.println(hist);
                    out.close();
                    out = new PrintWriter(filePath + STRINGS[11]);
                    out.println(peaks);
                    out.close();
                } catch (IOException e) {
                    Log.logger.debug(Log.format(e));
                }
                
                composer.saveImage(filePath + STRINGS[27], 50);
                histogram.save(filePath + STRINGS[10]);
            }
            
            List merged = new ArrayList();
            Iterator iterator = composer.getGroups().entrySet().iterator();
            
            while (iterator.hasNext()) {
                Map.Entry<?, List<Segment>> entry = (Map.Entry<?, List<Segment>>) iterator.next();
                    
                List<Segment> group = entry.getValue();
                
                if (Checks.isEmpty(group)) {
                    continue;
                }
                
                int centerX = Integer.MAX_VALUE;
                int rightX = Integer.MIN_VALUE;
                int center = 0;
                
                for (Segment segment : group) {
                    List segment2 = segment.getPoints();
                    
                    if (Checks.isEmpty(segment2)) {
                        continue;
                    }
                    
                    center += (int) (segment2.size() * 0.5);
                    
                    if (segment.getPosition() < centerX) {
                        centerX = segment.getPosition();
                    }
                    
                    if (segment.getPosition() > rightX) {
                        rightX = segment.getPosition();
                    }
                }

                int intPlace = 0;

                for (int i = 0; i < merged.size(); i++) {
                    if (centerX <= ((Units.Span) merged.get(i)).x) {
                        break;
                    } else {
                        intPlace = i + 1;
                    }
                }


                merged.add(intPlace, new Units.Span(centerX, rightX, center));
            }

            int length = merged.size();
            boolean[] shouldRemove = new boolean[length];
            
            for (int i = 0; i < shouldRemove.length; i++) {
                shouldRemove[i] = false;
            }

            int counter = 0;
            int target = (int) (targetFill * samples);
            int sum = 0;

            // Mark spans from the left while they fit into the target.
            for (int i = 0; i < length; i++) {
                Units.Span curNode = (Units.Span) merged.get(i);

                if (sum + curNode.z < target && (counter + 1) < length) {
                    sum += curNode.z;
                    shouldRemove[i] = true;
                    counter++;
                } else {
                    break;
                }
            }

            // Then from the right until a marked span or the target is reached.
            for (int i = length - 1; i >= 0; i--) {
                if (shouldRemove[i]) {
                    break;
                }

                Units.Span curNode = (Units.Span) merged.get(i);

                if (sum + curNode.z >= target || (counter + 1) >= length) {
                    break;
                }

                sum += curNode.z;
                shouldRemove[i] = true;
                counter++;
            }

            int xpos_min = ((Units.Span) merged.get(0)).x;
            int xpos_max = ((Units.Span) merged.get(length - 1)).y;

            for (int i = 0; i < shouldRemove.length; i++) {
                Units.Span node = (Units.Span) merged.get(i);

                if (!shouldRemove[i]) {
                    break;
                } else {
                    xpos_min = node.y;
                }
            }

            for (int i = shouldRemove.length - 1; i >= 0; i--) {
                if (!shouldRemove[i]) {
                    xpos_max = ((Units.Span) merged.get(i)).y;
                    break;
                }
            }

            int lowerTrim = splitLow;
            int upperTrim = splitHigh;

            if (xpos_min > lowerTrim) {
                xpos_min = lowerTrim;
            }

            if (xpos_max < upperTrim) {
                xpos_max = upperTrim;
            }

            ConfigStore configStore = project.getConfig();
            String logLine = project.getName()
                    + STRINGS[17] + project.getTag() + ""
                    + STRINGS[20] + String.valueOf(max_points)
                    + STRINGS[1] + String.valueOf(target)
                    + STRINGS[5] + String.valueOf(sum)
                    + STRINGS[9] + xpos_min
                    + STRINGS[6] + xpos_max;
            
            Log.logger.debug(logLine);
            panel.logArea.append(logLine + "\n");
            configStore.set(STRINGS[12], String.valueOf(xpos_min));
            configStore.set(STRINGS[14], String.valueOf(xpos_max));
        } catch (Throwable e) {
            Log.logger.error(STRINGS[2] + sourceResource + STRINGS[26]);
            Log.logger.error(e.getMessage());
        }

        inputResource.setImageData((Imaging.ImageData) null);
        sourceResource.setImageData((Imaging.ImageData) null);
    }

    public void deleteOutputFiles() {
        Path raw = project.resolve(Capability.SOURCE);
        String filePath = FilenameUtils.removeExtension(raw.toString());
        
        try {
            File rawFile = new File(filePath + STRINGS[15]);
            
            if (rawFile.exists()) {
                rawFile.delete();
            }
            
            File filterFile = new File(filePath + STRINGS[8]);
            
            if (filterFile.exists()) {
                filterFile.delete();
            }
            
            File fFile = new File(filePath + STRINGS[13]);
            
            if (fFile.exists()) {
                fFile.delete();
            }
            
            File histFile = new File(filePath + STRINGS[24]);
            
            if (histFile.exists()) {
                histFile.delete();
            }
            
            
            ConfigStore configStore = project.getConfig();
            configStore.set(STRINGS[22], "");
            configStore.set(STRINGS[18], STRINGS[23]);
            String logLine = project.getName() + STRINGS[3];
            Log.logger.debug(logLine);
            panel.logArea.append(logLine + "\n");
        } catch (Exception e) {
            Log.logger.error(STRINGS[16] + raw + STRINGS[19]);
            Log.logger.error(e.getStackTrace());
        }
    }

    public String formatElapsed(long startTimeNano, long endTimeNano) {
        long elapsedTime = endTimeNano - startTimeNano;
        int elapsedTimeInMillis = (int)((double)elapsedTime * 0.000001);
        return String.valueOf(elapsedTimeInMillis) + "" + String.valueOf(elapsedTime - 1E06 * elapsedTimeInMillis);
    }

    static {
        // Decodes the string table used by this class.
        String[] decoded = new String[28];
        int count = 0;
        String data = "2]\u001C\r\u0000\u000EOE[\u001D\u001CI\u0010Z\nE\u0010\u001A\u001D@\tI\u000F\u0001\u0018\u001B\u0007M\u0011\u000F\u001B&N\u001B^\u001D@I\u0001E\u0000\n\u001D@\\\rJU\u0015\f\u0016M\t\\U\u0016\u000F@\u001C_\u000F\u0001\u0011\f@E\u0004K\u0010Y\u000F\tD\u0000\\U\u0018\u001B\u0005\b\u0001J\u0019\u001C\u001D\u0005L\u0017&N\u001B^\u001D@[\u0004Y\u0010Y\u001D\bME_\u0007\u0016\u0003\u0005K\u0011\u000F\nI\u000F\u0016\f\u001D@G\u0003IU\u0004E[\u001AY\u00122]\u001A\r\f@\\\rJU\t\u001B\u000FB\u0000L\u0001Y\n:_\u0010\u0018\u0002\u0013\u0006\u0011W\u0001\u000EI\u000F\u0019\u001C\u001F\u0005D\u0016\u000F\u0013\u000B\u0006\r\b\u000E:G\u001C\n\u001D\u000FO\u0017N\u0018W\u0019\u000EO\n:_\u0010\u0018\u0002\u0013\u0006\u0011W\u0001\b\tJ\u0003\u001C\u0005-A\u000B\u000B:H\u0007\u0016\u001C\u0010[K_\u001B\u001E\b\tJ\u0003\u001C\u0005-I\u001D\t:G\u001C\n\u001DN\\\u001D[\u001F&N\u001B^\u001D@L\u0000C\u0010\r\f@\\\rJU\u0014\b\u0004MEI\u001C\u0015\f\u0013\b\nIU\u0006E\u0007\u0001\u0018\u000E@\b\tJ\u0003\u001C\u0005-I\u001D\u0001_\u000FL\u0015U\t\f\u0001C\u0016\u000F\u0014\u001B\u0006\u0016ME\t:G\u001C\n\u001DN\\\u001D[\b\tJ\u0003\u001C\u0005-A\u000B";
        int dataLength = data.length();
        char partLength = '\u0014';
        int offset = -1;
        int salt = 27;
        boolean secondPart = false;

        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + partLength).toCharArray();
            int pos = 0;

            do {
                int key;
                switch (pos % 7) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 98;
                    break;
                case 4:
                    key = 114;
                    break;
                case 5:
                    key = 123;
                    break;
                default:
                    key = 51;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ (salt ^ key));
                pos++;
            } while (pos < chars.length);

            decoded[count++] = new String(chars).intern();
            offset += partLength;

            if (offset < dataLength) {
                partLength = data.charAt(offset);
                continue;
            }

            if (secondPart) {
                break;
            }

            data = "\u001AW\r\u000Ew\nQGPB\u0002Z\u0003U\u001ATC\u0002\u0014k\u000EWGMC\u0002\b\u0016PQ\u0004]\u0017G\b]WP\r\u0001\u0012\u000Bw\u0005J[Q]\u0016\u0006\u0012VS";
            dataLength = data.length();
            partLength = '\u0003';
            offset = -1;
            salt = 86;
            secondPart = true;
        }

        STRINGS = decoded;
    }
}
