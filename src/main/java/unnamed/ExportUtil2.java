package unnamed;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jogamp.vecmath.Tuple3f;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ExportUtil2 {

    private static final String[] stringPool = decodeStringPool();

    private static final Locale localeFrench = Locale.FRENCH;
    private static final int SHIFT_BASE = 5;

    public static final Messages formatC = new Messages(stringPool[66]);
    public static final Messages formatD = new Messages(stringPool[89]);
    public static final Messages formatE = new Messages(stringPool[23]);
    public static final Messages formatF = new Messages(stringPool[39]);
    public static final Messages formatG = new Messages(stringPool[114]);
    public static final Messages formatH = new Messages(stringPool[109]);
    public static final Messages formatI = new Messages(stringPool[113]);
    public static final Messages formatJ = new Messages(stringPool[107]);
    public static final Messages formatK = new Messages(stringPool[8]);
    public static final Messages formatL = new Messages(stringPool[41]);
    public static final Messages formatM = new Messages(stringPool[60]);
    public static final Messages formatN = new Messages(stringPool[73]);
    public static final Messages formatO = new Messages(stringPool[103]);
    public static final Messages formatP = new Messages(stringPool[10]);
    public static final Messages formatQ = new Messages(stringPool[116]);
    public static final Messages formatR = new Messages(stringPool[117]);
    public static final Messages formatS = new Messages(stringPool[71]);

    public static final String nameTag = stringPool[40];
    public static final String lineTag = stringPool[24];
    public static final String pathSuffix = stringPool[36];
    public static final String dateTag = stringPool[11];
    public static final String valueTag = stringPool[44];

    public static final String emptyPrefix = "";
    public static final String emptySuffix = "";
    public static final String emptyText = "";
    public static final String newline = "\n";
    public static final String sectionTag = stringPool[9];
    public static final String lineSeparator = System.lineSeparator();
    public static final String tabSeparator = "\t";
    public static final String headerText = stringPool[27];

    /** The extension of the text files that the dialogs save their details to: a log file. */
    public static final FileExtensionImpl DEFAULT = new FileExtensionImpl("log");

    public static final FileExtensionImpl pointStyleG = new FileExtensionImpl(stringPool[78]);
    public static final FileExtensionImpl pointStyleH = new FileExtensionImpl(stringPool[96]);
    public static final FileExtensionImpl pointStyleI = new FileExtensionImpl(stringPool[33]);
    public static final FileExtensionImpl pointStyleJ = new FileExtensionImpl(stringPool[14]);
    public static final FileExtensionImpl pointStyleK = new FileExtensionImpl(stringPool[68]);
    public static final FileExtensionImpl pointStyleL = new FileExtensionImpl(stringPool[42]);
    public static final FileExtensionImpl pointStyleM = new FileExtensionImpl(stringPool[97]);
    public static final FileExtensionImpl pointStyleN = new FileExtensionImpl(stringPool[28]);
    public static final FileExtensionImpl pointStyleO = new FileExtensionImpl(stringPool[115]);
    public static final FileExtensionImpl pointStyleP = new FileExtensionImpl(stringPool[0]);
    public static final FileExtensionImpl pointStyleQ = new FileExtensionImpl(stringPool[80]);
    public static final FileExtensionImpl pointStyleR = new FileExtensionImpl(stringPool[17]);
    public static final FileExtensionImpl pointStyleS = new FileExtensionImpl(stringPool[45]);
    public static final FileExtensionImpl pointStyleT = new FileExtensionImpl(stringPool[99]);
    public static final FileExtensionImpl pointStyleU = new FileExtensionImpl(stringPool[18]);
    public static final FileExtensionImpl pointStyleV = new FileExtensionImpl(stringPool[93]);
    public static final FileExtensionImpl pointStyleW = new FileExtensionImpl(stringPool[3]);
    public static final FileExtensionImpl pointStyleX = new FileExtensionImpl(stringPool[84]);
    public static final FileExtensionImpl pointStyleY = new FileExtensionImpl(stringPool[1]);
    public static final FileExtensionImpl pointStyleZ = new FileExtensionImpl(stringPool[53]);
    public static final FileExtensionImpl pointStyleAa = new FileExtensionImpl(stringPool[58]);
    public static final FileExtensionImpl pointStyleAb = new FileExtensionImpl(stringPool[54]);
    public static final FileExtensionImpl pointStyleAc = new FileExtensionImpl(stringPool[34]);
    public static final FileExtensionImpl pointStyleAd = new FileExtensionImpl(stringPool[46]);
    public static final FileExtensionImpl pointStyleAe = new FileExtensionImpl(stringPool[21]);
    public static final FileExtensionImpl pointStyleAf = new FileExtensionImpl(stringPool[70]);

    public static final Source[] defaultCategories = { Source.DEFAULT };

    /** Whether an import reads files with the extension: one of the model file formats has it. */
    public static boolean isSupported(FileExtensionImpl extension) {
        return Category.GROUP.detect(extension) != null;
    }

    /** Whether the models of the format are in the program's orientation (z up); a mesh (OBJ) has y up. */
    public static boolean keepsOrientation(FormatType format) {
        return format != FileFormat.OBJ;
    }

    /** The one instance, through which the report file names are made. */
    public static final ExportUtil2 INSTANCE = new ExportUtil2();

    /**
     * The name of a file made now: the current date and time in the pattern, whose quoted parts are kept as
     * they are (see {@link DateUtil#formatNow(String)}).
     */
    public String fileName(final String pattern) {
        return DateUtil.formatNow(pattern);
    }

    private ExportUtil2() {
    }

    // Builds the masked string table: two runs of length-prefixed chunks, each with its own key.
    private static String[] decodeStringPool() {
        String[] pool = new String[120];
        int count = decodeChunks(pool, 0, "\u0013C{\u0003\u0013Kd\u0001\u000E\u0003\u0006\u001A5\u0002\u000EB\u000B@\u000FTT=\u00121\fA8\u0011\u0004F\u00010W*@\u000F?\fr\\e^\u0012?\fr\\e^\u0012?\fr\\e^\u0012?\fr\\e^\u0012?\fr\\e^\u0012?\fr\\e\u000F/nQ\u0011?\u000E1\r[\"R#\u000E-\u0007\u0007\u0010JaE&\u000E6\b3c[\u0011\"\u0004+\u000B\u0004\u0007NvT\u0002\nA\u0002;\u000F\u0003\u001BVx\tCYgC<\b7\r\u000F  @w]+A6\f[\"F=\b,\u0006\u000FvY*A?\u0011@wAo\u00071\u000FJ8\u0011\u0003\u0010[n\u0003\u0019Fr\u001D @w]+A6\f[\"F=\b,\u0006\u000FvY*A#\u001E\u000FgI?\u000E*\u0017\u0003CBo\u0003\u0001Ni\u00037`\"\n3@k_;A4\n\\v\u0004\u000FFlT\u0002.b\u001F Nl_ \u0015x\u0001NaZo\u0014(CN\"\\&\u0012+\nAe\u0011)\b4\u0006\u0015\"\u0016&Wr^=\u0015=\u0007\u000FdC \fx0ZpG*\u0018k'\u0003\u000FNq\u000E@\u000FGI?\u000E*\u0017Jf\u0011-\u0018x\r&Af\u0011 \u0007x\u0011Jr^=\u0015\u000B@\u000FPT#\u00049\u0010J8\u0011\u0005%}M|o\u0003\u0002[v\u0003\u0013Ae\n1Jr^=\u0015x\fI\"\u0006<Ik]*\u0012\u0016@\u000FAD=\u0017=\u0010\u0015\"_ \u0015x\nAa]:\u0005=\u0007\u0002\u000EB\u000B7JzEo\u0004 \u0013@pE\u0004\rNoT\b3{Z\u0011<\u00029\r\u0003\u0013[z\u0019,MhT,\u0015+CNlUo\u00150\u0006Fp\u0011,\u000E4\fZpB\u0005\u0015NnD*\u0003\u0007Wd\u0003\t_e\u001C @w]+A6\f[\"F=\b,\u0006\u000FvY*A*\u0006_mC;[x# @w]+A6\f[\"F=\b,\u0006\u000FvY*A;\fCmD=A*\u0006_mC;[x$@\u000FW_&\u0015+Y\u000FoX#\r1\u000EJvC*\u0012tC_kA*A<\nNoT;\u0004*\u0010\u0004CNv\u0011\u0005\u0010Lg_*\u0010@\u000FAD=\u0017=C\\gV\"\u00046\u0017\\\u0003\u0011Yo\u0003\u0010Ye\u001E-NoToNx\u0017VrToNx\u0000@n^:\u0013xK}.\u0011\bMx!\u0006&.JoS*\u0013+CNpTo\b6\u0007JlE*\u0005x\u0016AfT=A,\u000BJkCo\u0006*\fZr)\u0018GvE?[wLWo]a\u0000(\u0002LjTa\u000E*\u0004\u0000zB#\u0015%\nAfT!\u0015u\u0002BmD!\u0015\u0003\bBn\u00053nVyo", 3, 126);
        decodeChunks(pool, count, "B>\u0011-\u001DcX~7\u0015 I(<p]n\u0010>\u0007<p]n\u0010>\u0007<p]n\u0010>\u0007<p]n\u0010>\u0007<p]n\u0010>\u0007<p]n\u0010\u00031\u0004P\u0005_\u0012$\u0006\u001D\u0001\\\u000B2} 1RtXp0Jc\tE8\b7\u001DuC}8 R2\u0005/Y3D~)P4Oz^t}\u0004+X3Id/\u0006&\u001DuC}8Jc\u0003a)\u0003\u0003h8\u0003\u0004y)\u001D/\bF8\u0012cMrMt\u0007B\u00187\u000Ex]~\u000F]\u001C*cM|C\u007F)P Q|_u!R2\u0005/Y3D~)P4Oz^t}\u0004+X3^t%\u0004cXkZ~/\u0004y\u001D\u0005D\t6n\u0005*2}]n\u0010>\u0007<p]n\u0010>\u0007<p]n\u0010>\u0007<p]n\u0010>\u0007<p]n\u0010>\u0007<p]n\u0010>\u0007\u00142}%-TgY+}\u001D*Q\u007FC|8\u00041X`\u0003e%\u0004\u000BF/\u00197IvD1&@>\u0003~?\u001A\u000210\u0006s<\u0013(Hc&2}3,QfG\u007F.JcnVm\\\u0018>\u0017\u00113lC\u0012=o\u001DGe=}4\n|^oE\u0018\"\u0003e4\u0016\r98\u001E'\u001D|L11\u00190I:\u0013h$\t:\u0010^g<9\u0014cu[\u0010|0J0N\u00031\u0007P\u0006x3\u0014&Sg\tR\u000E&cIrH}8\tU\u00141\u000ExGoC}\u000B2}'1Tg^t3Jc&R<\u001E-Rg\nw2\u0002.\\g\np}\u0006\"QfO12\u0016cI{Cb}\u001B*Sw\u00101&\r\u0003bn\u0014\u0015F/\u00197T}M1)\u0018&\u001DhW18\b3Ra^\u0002|0\u0003r.\u0006\u0003w1\u0003\u000E2}# X}O1/\u00153Ra^\u0003i0\u001C\u0002X\u0013\u000F2}5-Y3Ew}\u0002&M|Xe\u0001\u001B\u0012F<\u0006&[aE\u007F)P\f\u007FY\n|8\u0003+\fT%\u0000,OgOu}\u001F-\u001D\u001D2}3,RaNx3\u00117X`\u00101-\u0002,WvIe}\u0003:NgO|\u000BN>\u00051KvY?)\b7\u000EI\u0004*cM|C\u007F)P/T`^\b2}4\"Iv\u00101\u0010P\u000B5\u0015|3Ke)\u0002*_f^t.(,`M~\u0000.\u0017,`M~\u0000.\u0017,`M~\u0000.\u0017,`M~\u0000.\u0017,`M~\u0000.\u0017,`M~\u0000\u00044sA%\u0006R\b\"\u0015x3\u000FA\t#cM|C\u007F)P Q|_u\u0016R2\u001D.\\3Yt-\u00111\\gOu}\u0006\"QfOb\u0003}<\n\bB\t<cPvYy\u000BU\u00056cYaKf4\u001E$\u0010h$\t:\u0010^g<9\u0014cu[\u0010|0\u0002|0", 12, 12);
        return pool;
    }

    // The first chunk length is given; every following chunk is preceded by a char holding its length.
    private static int decodeChunks(String[] pool, int count, String data, int firstLength, int key) {
        int length = firstLength;
        int pos = -1;
        while (true) {
            pos++;
            pool[count++] = decodeChunk(data.substring(pos, pos + length), key);
            pos += length;
            if (pos >= data.length()) {
                return count;
            }
            length = data.charAt(pos);
        }
    }

    private static String decodeChunk(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 29;
                    break;
                case 1:
                    mask = 81;
                    break;
                case 2:
                    mask = 124;
                    break;
                case 3:
                    mask = 79;
                    break;
                case 4:
                    mask = 49;
                    break;
                case 5:
                    mask = 31;
                    break;
                default:
                    mask = 38;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public static boolean writeXmlDocument(File file, SceneObject root, geometry.Rotation rotation) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();
            Element rootElement = doc.createElement(stringPool[51]);
            doc.appendChild(rootElement);

            if (root instanceof ClassItem classItem) {
                classItem.forEachClassItem(
                        (Consumer<ClassItem>) item -> rootElement.appendChild(doc.createElement(item.getName())));
            }

            Iterator<ColumnHandler> it = ClassItem.collectColumnHandlers(root).iterator();
            while (it.hasNext()) {
                ColumnHandler child = it.next();
                Element element = doc.createElement(child.getGroupName());
                rootElement.appendChild(element);
            }

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(stringPool[88], stringPool[69]);
            transformer.setOutputProperty(stringPool[57], "4");
            transformer.transform(new DOMSource(doc), new StreamResult(file));

            return true;
        } catch (ParserConfigurationException | TransformerException ex) {
            Log.logger.debug(Log.describe(ex));
            return false;
        }
    }

    private static Charset defaultCharset() {
        return Charset.forName(stringPool[75]);
    }

    public static BufferedWriter openWriter(Path dir) throws IOException {
        File file = resolveFile(dir);
        Charset charset = defaultCharset();
        return new BufferedWriter(new FileWriter(file, charset));
    }

    private static File resolveFile(Path dir) {
        return pointStyleH.withExtension(dir, true).toFile();
    }

    public static BufferedReader openReader(Path dir) throws IOException {
        File file = resolveFile(dir);
        Charset charset = defaultCharset();
        return new BufferedReader(new FileReader(file, charset));
    }

    public static List<String> readLines(Path file) throws IOException {
        Charset charset = defaultCharset();
        return Files.readAllLines(file, charset);
    }

    public static boolean writeAllGroups(Path dir, Map<String, List<ColumnHandler>> groups) {
        for (Iterator<Map.Entry<String, List<ColumnHandler>>> it = groups.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, List<ColumnHandler>> entry = it.next();
            String type = entry.getKey();
            List<ColumnHandler> items = entry.getValue();
            Log.logger.info(stringPool[94], type);
            if (!GroupWriter.writeGroup(dir, type, items, NullReporter.EMPTY)) {
                Log.logger.error(stringPool[19], type);
                return false;
            }
        }
        return true;
    }

    public static void putFormatted(ModelItem key, Object value, Map<ModelItem, String> target) {
        target.put(key, formatValue(value, localeFrench, SHIFT_BASE));
    }

    public static String formatValue(Object value, Locale locale, int precision) {
        if (value == null) {
            return null;
        }

        String result;
        if (value instanceof Quantity q) {
            result = formatQuantity(q, locale, precision);
        } else if (value instanceof Color c) {
            result = NumberUtil.formatColor(c);
        } else if (value instanceof Number n) {
            result = NumberUtil.isInteger(n) ? n.toString() : EnumOption.format(n, precision, 1, locale);
        } else if (value instanceof Angle a) {
            result = a.toString();
        } else if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Boolean || value instanceof Path || value.getClass().isEnum()) {
            return value.toString();
        } else {
            Log.logger.error(stringPool[92], value);
            result = value.toString();
        }

        return Checks.normalize(result);
    }

    private static String formatQuantity(Quantity<?> quantity, Locale locale, int precision) {
        MeasureKind kind = quantity.getKind();
        switch (kind) {
            case LENGTH:
                return quantity.convertTo(LengthUnit.METRE).format(precision, locale);
            case SURFACE:
                return quantity.convertTo(AreaUnit.METRE2).format(precision, locale);
            case VOLUME:
                return quantity.convertTo(VolumeUnit.METRE3).format(precision, locale);
            case TIME:
                return quantity.convertTo(TimeUnit2.SECONDS).format(precision, locale);
            case ANGLE:
                return quantity.convertTo(AngleUnit.RADIAN).format(precision, locale);
            default:
                return quantity.format(precision, locale);
        }
    }

    public static Map<String, List<ColumnHandler>> groupElements(SceneObject root) {
        return groupByName(ClassItem.collectColumnHandlers(root));
    }

    public static Map<String, List<ColumnHandler>> groupByName(List<ColumnHandler> elements) {
        Map<String, List<ColumnHandler>> groups = new HashMap<>();
        if (elements == null) {
            return groups;
        }
        for (Iterator<ColumnHandler> it = elements.iterator(); it.hasNext(); ) {
            ColumnHandler element = it.next();
            String name = element.getGroupName();
            List<ColumnHandler> group = groups.get(name);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(name, group);
            }
            group.add(element);
        }
        return groups;
    }

    public static boolean writeReportWithColors(File file, SceneObject root, ArrayList<Color> colors,
                                                geometry.Rotation rotation) {
        List<String> lines = new ArrayList<>();
        AppContext app = AppContext.getInstance();
        lines.add(new StringBuilder(stringPool[35]).append(app.getProductName()).append(stringPool[15])
                .append(app.getProductVersion()).append(emptySuffix).toString());
        lines.add(emptyText);
        SimpleDateFormat sdf = new SimpleDateFormat(stringPool[86]);
        lines.add(sdf.format(new Date()));
        lines.add(stringPool[110]);
        lines.add(stringPool[43]);
        lines.add(stringPool[55]);
        lines.add(stringPool[56]);
        lines.add(stringPool[61]);
        lines.add(emptyText + root.getName());

        root.layoutWithColors(lines, 0, root, colors, rotation);

        lines.add(stringPool[85]);
        lines.add(stringPool[30]);
        lines.add(emptyText);
        String content = String.join(newline, lines);

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(content);
            return true;
        } catch (IOException ex) {
            Log.logger.error(stringPool[48] + Log.describe(ex));
            return false;
        }
    }

    public static boolean isSpecialCategory(Source category) {
        return FileFormat.MSZ.equals(category) || FileFormat.VSZ.equals(category);
    }

    public static boolean isSpecialDimension(FileExtension format) {
        return FileFormat.MSZ.accepts(format) || FileFormat.VSZ.accepts(format);
    }

    public static boolean writeReportDefault(File file, SceneObject root, geometry.Rotation rotation) {
        ArrayList<Color> colors = new ArrayList<>(64);
        colors.add(null);
        return writeReportWithColors(file, root, colors, rotation);
    }

    public static void writeReport(File dir, SceneObject root, geometry.Rotation rotation, boolean includeMesh) {
        writeFullReport(dir, root, rotation, includeMesh, true);
    }

    public static boolean writeFullReport(File dir, SceneObject root, geometry.Rotation rotation,
                                          boolean includeDetails, boolean includeCurves) {
        SimpleDateFormat sdf = new SimpleDateFormat(stringPool[118]);
        List<String> lines = new ArrayList<>();

        String version = AppConfig.getDefaultVersion();
        AppConfig config = AppConfig.getInstance();
        if (config != null) {
            version = config.getVersion() + emptyText + config.getBuild();
        }

        lines.add(stringPool[98]);
        lines.add(stringPool[65] + AppContext.getInstance().getProductName());
        lines.add(stringPool[77]);
        lines.add(stringPool[105]);
        lines.add(stringPool[108] + sdf.format(new Date()));
        lines.add(stringPool[5] + version);
        lines.add(stringPool[76]);
        if (!includeCurves) {
            lines.add(stringPool[37]);
        }

        root.layoutWithMatrix(lines, 0, root, rotation, stringPool[38], includeDetails, includeCurves);

        if (includeCurves) {
            lines.add(stringPool[101]);
        }

        boolean success = false;
        String combined = String.join(newline, lines);
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(dir))) {
            writer.write(combined);
            success = true;
        } catch (IOException ex) {
            Log.logger.error(stringPool[47] + Log.describe(ex));
        }

        ClassItem owner = null;
        List<Curve> curves = new ArrayList<>();
        if (root instanceof Curve curve) {
            owner = curve.getOwner();
            curves.add(curve);
        } else if (root instanceof ClassItem classItem) {
            classItem.forEachChild(child -> {
                if (child instanceof Curve) {
                    curves.add((Curve) child);
                }
            });
            owner = classItem;
        }

        if (!Checks.isEmpty((Collection) curves) && owner != null) {
            String separator = tabSeparator;
            String suffix = emptyText;
            boolean clText = false;
            List<String> contour = new ArrayList<>();
            contour.add(stringPool[52]);
            contour.add(stringPool[29] + AppContext.getInstance().getProductName());
            contour.add(stringPool[49]);
            contour.add(stringPool[83]);
            contour.add(stringPool[91] + sdf.format(new Date()));
            contour.add(stringPool[31] + version);
            contour.add(stringPool[7]);

            for (Iterator<Curve> it = curves.iterator(); it.hasNext(); ) {
                Curve curve = it.next();
                if (!curve.isEnabled()) {
                    continue;
                }
                List<?> coords = curve.getPoints(false);
                if (Checks.isEmpty((Collection) coords) || coords.size() < 2) {
                    continue;
                }
                clText = true;
                String relativePath = curve.getOwner().getHierarchyPath().relativeTo(owner.getHierarchyPath());
                String name = curve.getName().replaceAll(" ", emptyText);
                String line = new StringBuilder(stringPool[112]).append(emptyText).append(name)
                        .append(separator).append(stringPool[59]).append(suffix)
                        .append(relativePath).append(suffix)
                        .toString();
                String notes = stripNewlines(curve.getDescription());
                if (!Checks.isBlank(notes)) {
                    String cleaned = notes.replace(suffix, emptyText);
                    line += separator + stringPool[63] + suffix + cleaned + suffix;
                }
                contour.add(line);

                int segments = coords.size() + (curve.isClosed() ? 1 : 0);
                for (int i = 0; i < segments - 1; i++) {
                    geometry.Options a = new geometry.Options((Tuple3f) coords.get(i));
                    geometry.Options b = new geometry.Options((Tuple3f) coords.get((i + 1) % coords.size()));
                    String segment = new StringBuilder(stringPool[72]).append(separator)
                            .append(stringPool[32])
                            .append(formatPoint(a, curve.getConverter(), rotation, null))
                            .append(separator).append(stringPool[22])
                            .append(formatPoint(b, curve.getConverter(), rotation, null))
                            .append(separator).append(stringPool[90]).append(suffix)
                            .append(formatScaledDouble(2.0F * curve.getRadius(false), rotation))
                            .append(suffix).toString();
                    contour.add(segment);
                }
            }

            if (clText) {
                String outPath = DefaultPaths.removeExtension(dir.getAbsolutePath());
                File detailFile = new File(outPath + stringPool[106]);
                String detailText = String.join(newline, contour);

                try (BufferedWriter writer = new BufferedWriter(new FileWriter(detailFile))) {
                    writer.write(detailText);
                } catch (IOException ex) {
                    Log.logger.error(stringPool[67] + Log.describe(ex));
                    return false;
                }
            }
        }

        return success && true;
    }

    public static String formatName(String rawName, int index, SceneObject root, boolean prefix) {
        String name = Checks.isBlank(rawName) ? ColumnHandler.defaultName(index) : rawName;
        String result = Checks.clean(name) + emptyText;
        if (prefix && root instanceof ClassItem) {
            String typeCode = ((ClassItem) root).getTypePrefix(root, prefix);
            result = typeCode + result;
        }
        return result.replaceAll(" ", emptyText);
    }

    public static String stripNewlines(String text) {
        return text != null ? Checks.clean(text.replace(newline, emptyText)) : emptyText;
    }

    /** An export id as the details show it: on one line (see {@link #stripNewlines(String)}). */
    public static String formatId(String id) {
        return stripNewlines(id);
    }

    public static String formatPoint(geometry.Options point, Converter converter,
                                     geometry.Rotation rotation, String label) {
        geometry.Options rotated = RotationUtils.rotate(new geometry.Options(point), rotation);
        geometry.Options local = converter.toLocal(rotated, true);
        float x = (float) local.x * 1000.0F;
        float y = (float) local.y * 1000.0F;
        float z = (float) local.z * 1000.0F;

        String labelPart = !Checks.isBlank(label) ? stringPool[50] + label : emptyText;
        String result = stringPool[13] + String.format(Locale.US, stringPool[111], x) + stringPool[4]
                + stringPool[62] + String.format(Locale.US, stringPool[111], y) + stringPool[95]
                + stringPool[87] + String.format(Locale.US, stringPool[111], z) + stringPool[119] + labelPart;
        if (Logger2.getActive() != null) {
            SwitchSupport.update(new int[2]);
        }
        return result;
    }

    public static String formatVector(geometry.Event vector, geometry.Rotation rotation, Converter converter) {
        geometry.Rotation reference = AngleConverter.combine(new Object[] { rotation, vector });
        geometry.Rotation adjusted = AngleConverter.multiply(
                new geometry.Rotation[] { converter.getRotation(false), reference });
        return RotationUtils.format(new geometry.Event(adjusted), true, false);
    }

    public static String formatDouble(double value) {
        double rounded = VectorMath.round(value);
        return String.format(Locale.US, stringPool[111], rounded) + stringPool[81];
    }

    public static String formatScaledDouble(double value, geometry.Rotation rotation) {
        double scale = rotation != null ? rotation.getScale() : 1.0;
        double scaled = scale * value * 1000.0;
        return String.format(Locale.US, stringPool[6], scaled) + stringPool[20];
    }

    /** Same as {@link #putFormatted(ModelItem, Object, Map)}. */
    public static void putValue(ModelItem key, Object value, Map<ModelItem, String> target) {
        putFormatted(key, value, target);
    }

    /** A length in millimetres, scaled by the matrix of units (see {@link #formatScaledDouble}). */
    public static String formatLength(double value, geometry.Transform4 unitMatrix) {
        return formatScaledDouble(value, unitMatrix != null ? new geometry.Rotation(unitMatrix) : null);
    }

    /** Same as {@link #toUnitSymbol(String)}. */
    public static String formatUnit(String tag) {
        return toUnitSymbol(tag);
    }

    public static String toUnitSymbol(String tag) {
        String upper = tag.toUpperCase();
        if (upper.equals(stringPool[64])) {
            return stringPool[2];
        }
        if (upper.equals(stringPool[25])) {
            return stringPool[38];
        }
        if (upper.equals(stringPool[100])) {
            return stringPool[12];
        }
        return stringPool[2];
    }

    public static boolean writeTextGroups(Path dir, Map<String, List<ColumnHandler>> groups) {
        Iterator<Map.Entry<String, List<ColumnHandler>>> it = groups.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<ColumnHandler>> entry = it.next();
            String family = entry.getKey();
            List<ColumnHandler> items = entry.getValue();
            if (writeTextGroup(dir, family, items)) {
                continue;
            }
            return false;
        }
        return true;
    }

    public static boolean writeGroupFiles(Path dir, Map<String, List<ColumnHandler>> groups) {
        Iterator<Map.Entry<String, List<ColumnHandler>>> it = groups.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<ColumnHandler>> entry = it.next();
            String family = entry.getKey();
            List<ColumnHandler> items = entry.getValue();
            if (writeGroupFile(dir, family, items)) {
                continue;
            }
            return false;
        }
        return true;
    }

    public static boolean copyWithBackup(File dir, Path path) {
        Path backupRoot = dir.toPath().resolve(stringPool[82]);
        if (Checks.isNull(path) || !path.toFile().exists()) {
            Log.logger.error(stringPool[26] + path);
            return false;
        }
        if (!DefaultPaths.ensureDirectory(backupRoot, true)) {
            return false;
        }

        return ConsolePrompt.run(path.toString(), dir.toString(), backupRoot.toString()) == 0;
    }

    public static boolean writeTextGroup(Path dir, String family, List<ColumnHandler> items) {
        if (items.isEmpty()) {
            return true;
        }

        ColumnHandler ref = items.get(0);
        if (!ref.supportsTextExport()) {
            return true;
        }

        File file = dir.resolve(pointStyleG.toFileName(family, true)).toFile();

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(new StringBuilder(String.valueOf(Banner.entries.getPrefix())).append(stringPool[104])
                    .append(DateUtil.formatNowDefault()).append(newline).toString());
            writer.write(new StringBuilder(String.valueOf(Banner.entries.getPrefix()))
                    .append(Checks.join(tabSeparator, ref.getColumnNames()))
                    .append(stringPool[102]).toString());

            for (Iterator<ColumnHandler> it = items.iterator(); it.hasNext(); ) {
                ColumnHandler item = it.next();
                item.writeText(writer);
            }
            return true;
        } catch (IOException ex) {
            Log.logger.error(stringPool[74] + Log.describe(ex));
            return false;
        }
    }

    public static boolean writeGroupFile(Path dir, String key, List<ColumnHandler> items) {
        if (items.isEmpty()) {
            return true;
        }

        ColumnHandler first = items.get(0);
        if (!first.supportsGroupExport()) {
            return true;
        }

        File file = dir.resolve(pointStyleI.toFileName(key, true)).toFile();

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            StringBuilder builder = new StringBuilder(String.valueOf(Footer.entries.getPrefix()))
                    .append(Footer.entries.format(stringPool[79], DateUtil.formatNowDefault())).append(newline);
            writer.write(builder.toString());
            writer.write(newline);

            for (Iterator<ColumnHandler> it = items.iterator(); it.hasNext(); ) {
                ColumnHandler item = it.next();
                item.writeGroupEntry(writer);
            }
            return true;
        } catch (IOException ex) {
            Log.logger.error(stringPool[16] + Log.describe(ex));
            return false;
        }
    }

    public static boolean writeElements(File output, SceneObject root, geometry.Rotation rotation) {
        try (TextSink sink = new TextSink(output)) {
            List<ColumnHandler> elements = ClassItem.collectColumnHandlers(root);
            if (elements != null) {
                for (Iterator<ColumnHandler> it = elements.iterator(); it.hasNext(); ) {
                    ColumnHandler element = it.next();
                    element.writeTo(sink, rotation);
                }
            }
            return true;
        } catch (IOException ex) {
            Log.logger.debug(Log.describe(ex));
            return false;
        }
    }

    public static boolean writeSimpleReport(File output, SceneObject root, geometry.Rotation rotation) {
        return writeFullReport(output, root, rotation, false, false);
    }

    public static boolean writeDisabled(File output, SceneObject root, geometry.Rotation rotation) {
        return false;
    }

    /** The length as the text of the key (see {@link #putFormatted}). */
    public static void put(ModelItem key, Double value, Map<ModelItem, String> target) {
        putFormatted(key, value, target);
    }
}
