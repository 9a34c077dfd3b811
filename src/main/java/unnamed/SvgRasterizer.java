package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SvgRasterizer {

    private SvgRasterizer() {

    }
    // decodes the string table
    static {
        String[] decoded = new String[17];
        int charIndex = 0;
        String input = "T\u0004:E;\u0010GX\u001E8E8\u0001RR\u001Ds\u001C;\u0012Hd\u00128\u0018.\tHZ\u00024\u00044\u0005H\u0002$\u0007?\ny7\u001E \u001D2in8\u0019\u0007\u0018Fm[jP\u0016\u0005H\u0002$\u0007?\u0007\u0018\u0013k\u000El\u0005\u0010\ny7\u001E \u001D2in8\u0019\u000Fr\u0018+\n6\tB\u001B%\u000B,z5tw\u0005W\u001F:\u0003.\u0007\u0018\u0010;\r<\u0006@\n}9\u000F.\u001D2in8\u0019\u001Cx\u0019(\u0007>@HT\u0002}\u0019?\u0001B\u001B\u00025\u000Ez3p|V;\u00026\u0005\u0006\u0005U\u001F:\u0003.\u0007\u0018E>X<T\u0017\u0005]\u00171\u0018?\u0004_\u0017/\u0000";
        int inputLength = input.length();
        char chunkLength = 33;
        int startIndex = -1;
        int chunkType = 77;
        int chunkIndex = ++startIndex;
        String chunk = input.substring(chunkIndex, chunkIndex + chunkLength);
        int decodeType = -1;
        decoding:
        while (true) {
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int charPos = 0;
            boolean moreChunks = charCount > 1;
            while (true) {
                if (moreChunks) {
                    if (charCount <= charPos) {
                        break;
                    }
                    moreChunks = false;
                    continue;
                }

                int keyByte = chunkType;
                char[] workCopy = chars;
                int posByte = charPos;
                while (true) {
                    char xorChar = workCopy[posByte];
                    int mask;
                    switch (charPos % 7) {
                        case 0:
                            mask = 118;
                            break;
                        case 1:
                            mask = 59;
                            break;
                        case 2:
                            mask = 16;
                            break;
                        case 3:
                            mask = 38;
                            break;
                        case 4:
                            mask = 23;
                            break;
                        case 5:
                            mask = 45;
                            break;
                        default:
                            mask = 107;
                            break;
                    }
                    chars[posByte] = (char) (xorChar ^ (keyByte ^ mask));
                    charPos++;
                    if (chunkType == 0) {
                        keyByte = chunkType;
                        workCopy = chars;
                        posByte = chunkType;
                    } else {
                        moreChunks = true;
                        break;
                    }
                }
            }

            String decodedStr = new String(chars).intern();
            switch (decodeType) {
                case 0:
                    decoded[charIndex++] = decodedStr;
                    startIndex += chunkLength;
                    if (startIndex < inputLength) {
                        chunkLength = input.charAt(startIndex);
                        decodeType = 0;
                        chunkType = 5;
                        chunkIndex = ++startIndex;
                        chunk = input.substring(chunkIndex, chunkIndex + chunkLength);
                        continue;
                    } else {
                        strings = decoded;
                        break decoding;
                    }
                default:
                    decoded[charIndex++] = decodedStr;
                    startIndex += chunkLength;
                    if (startIndex < inputLength) {
                        chunkLength = input.charAt(startIndex);
                        decodeType = -1;
                        chunkType = 77;
                        chunkIndex = ++startIndex;
                        chunk = input.substring(chunkIndex, chunkIndex + chunkLength);
                        continue;
                    } else {
                        input = "5qGfUz!&pQ";
                        inputLength = 0;
                        chunkLength = 10;
                        startIndex = -1;
                        decodeType = 0;
                        chunkType = 5;
                        chunkIndex = ++startIndex;
                        chunk = input.substring(chunkIndex, chunkIndex + chunkLength);
                        continue;
                    }
            }
        }
    }
	
	public static BufferedImage renderSvg(URL svgFileURL, int requestWidth, int requestHeight, Color backgroundColor, String foregroundColor) {

        if (svgFileURL == null) return null;

        try {
            System.setProperty(strings[0], strings[14]);
            String parser = XMLResourceDescriptor.getXMLParserClassName();
            SAXSVGDocumentFactory documentFactory = new SAXSVGDocumentFactory(parser);
            if (parser == null) return null;

            Document svgDocument = documentFactory.createDocument(svgFileURL.toString());

            String colorDefine = "";
            Node svgStyleSheet = svgDocument.getElementsByTagName(strings[1]).item(0);
            if (svgStyleSheet != null) {
                colorDefine = svgDocument.getElementsByTagName(strings[4]).item(0).getTextContent();
            }
            String renderType = AppConfig.getRenderMode();
            if (renderType == null) renderType = strings[8];
            
            String colorReplaced;
            if (renderType.contains(strings[15]) || renderType.contains(strings[12])) {
            	colorReplaced = colorDefine.replace(strings[16], strings[5])
                        .replace(strings[2], strings[13]);
            } else {
            	colorReplaced = colorDefine.replace(strings[10], strings[3])
            	        .replace(strings[6], strings[9]);
            }
            	
            if (svgStyleSheet != null) {
                svgDocument.getElementsByTagName(strings[4]).item(0).setTextContent(colorReplaced);
            }
            
            UserAgentAdapter svgUserAgentAdapter = new UserAgentAdapter();
            BridgeContext svgBridgeContext = new BridgeContext(svgUserAgentAdapter);
            GVTBuilder svgGVTBuilder = new GVTBuilder();

            GraphicsNode svgGraphicsNode = svgGVTBuilder.build(svgBridgeContext, svgDocument);
            double originHeight = svgBridgeContext.getDocumentSize().getHeight();
            double originWidth = svgBridgeContext.getDocumentSize().getWidth();

            BufferedImage bufferedImage = new BufferedImage(requestWidth, requestHeight, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics2d = (Graphics2D) bufferedImage.getGraphics();

            if (backgroundColor != null) {
                graphics2d.setColor(backgroundColor);
                graphics2d.fillRect(0, 0, requestWidth, requestHeight);
            }

            graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);

            graphics2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);

            graphics2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                    RenderingHints.VALUE_RENDER_QUALITY);

            graphics2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                    RenderingHints.VALUE_FRACTIONALMETRICS_ON);

            graphics2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            graphics2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                    RenderingHints.VALUE_STROKE_PURE);

            double scaleX = requestWidth / originWidth;
            double scaleY = requestHeight / originHeight;
            double scale = Math.min(scaleX, scaleY);
            graphics2d.scale(scale, scale);
            graphics2d.translate(0, 0);
            svgGraphicsNode.paint(graphics2d);
            graphics2d.dispose();
            return bufferedImage;
        } catch (IOException ex) {
            Log.logger.error(new StringBuilder(strings[11]).append(svgFileURL).toString());
            Log.logger.error(ex);
            return null;
        }
    }

    public static BufferedImage renderSvg(URL svgFileURL, int w, int h) {
        return renderSvg(svgFileURL, w, h, null, null);
    }

    public static BufferedImage renderSvg(URL svgURL, int size) {
        return renderSvg(svgURL, size, size, null, null);
    }

    public static BufferedImage renderSvg(String svgURL, int size) {
        try {
            URL url = new URL(svgURL);
            return renderSvg(url, size, size, null, null);
        }
        catch (MalformedURLException e) {
            Log.logger.error(strings[7]);
            return null;
        }
    }

    private final static String[] strings;
}
