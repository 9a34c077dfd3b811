package unnamed;

import geometry.Box2;
import geometry.Point3;
import geometry.Tuple3Source;
import geometry.Vector3;
import geometry.VectorBase;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jogamp.vecmath.Tuple3d;

public class ShapeFitter
{
    private static final String[] messages;
    
    static
    {
        String[] table = new String[107];
        int count = 0;
        String packed = "G\u0011\u007F\u0017\"\u0019y\u0015`\u001B$\"qE\u0017&\u0013<9vLPr\u001A5vyS\u0019uR\u0011y\u0011b\u001B%%8N\u0003r\u001B=7lNJ& x\u0004g\u0000$vtB\u001EcR6$wFPr\u001A5vkN\u0015bR#7u[\u001Cc\u0001\u0001r&n\u001EbR 9qE\u0004&\u0001>7h[\u0015bR$98_\u0018cR6?l_\u0015bR3?jH\u001Cc&n\u001EbR 9qE\u0004&\u0001>7h[\u0015bR$98_\u0018cR6?l_\u0015bR3?jH\u001Cc\f\u0007Pt\u0017#?|^\u0011jHp\u0019e\u001F&\u0002??v_\u0003&\u0013\"9mE\u0014&\u0006838X\u0015c\u0016\bG\u001Fe\u0013$?wE\t\u0007Pt\u00134?mXP\u001Ay\u0015`\u001B$vyH\u0013c\u0002$3|\u0007Pt\u0017#?|^\u0011jHp\u000Fm\u0019r\u0006528Y\u0011b\u001B%%\"\u000B\u0014x\u0004i\u0002 3|\u000B\u0017t\u001D'?vLPc\u001C4v\u0019y\u0015`\u001B$\"qE\u0017&\u0013<9vLPr\u001A5vyS\u0019uR$\u007F\u0018cR#>y[\u0015&\u00105:wE\u0017uR$98J\u001Ei\u000683j\u000B\u0000t\u001D:3{_\u0004o\u001Fh\u0017\fM\u0019r\\\"3kB\u0014s\u0013<\u0011e\u001F&\u000153|\u000B\u0000i\u00019\"qD\u001Eu(x\u0015c\u0016p&wX\u0019r\u001B?88D\u0016`R$>}\u000B\u0016o\u0006$3|\u000B\u0003s\u000067{NPd\u000Bp\u0013e\u001F&\u000187hNPq\u0013#v~B\u0004r\u00174\u0006D\u0005r\u0002%\"\f\u000B\u0011rR#3\u007FF\u0015h\u0006p\fM\u0019r\\\"3kB\u0014s\u0013<\u0018{\u001Fo\u001C$%8J\u0002i\u0007>28_\u0018cR#3}OJ&%d\u001EcR#7u[\u001CcHp7`B\u0003&\u00061=}EP`\u0000?;8B\u0004uR6$yF\u0015%d\u001EcR#7u[\u001CcHp7`B\u0003&\u00061=}EP`\u0000?;8B\u0004uR6$yF\u0015\u0010x\u0015c\u0016p&wX\u0019r\u001B?8k\u0011P\u0018{\u001Fo\u001C$%8J\u0002i\u0007>28_\u0018cR#3}OJ&\u0013\u0007Pt\u0017#?|^\u0011jR23~D\u0002cHp\u0012e\u001F&\u000187hNPr\u001Dp$}M\u0019h\u0017\"x\u0015g\u00003>qE\u0017&\u0006838X\u001Co\u00115%8M\u001FtR3/tB\u001Eb\u0017\"%*\u007F\u0018cR6?jX\u0004&\u00011;hG\u0015&\u001D6vlC\u0015&\u0011<#k_\u0015tR9%8F\u0019u\u000198\u007F\u0001s\u0005M\u0019~\u00174\r\u0007P`\u0017'3j\u000B\u0004n\u0013>v\u000Eh\tj\u001B>2}YP`\u0000?;8\u0010\u000B\u0013\u007F\u001E98|N\u0002uR69mE\u0014(x\u0015c\u0016p&wX\u0019r\u001B?88D\u0016`R$>}\u000B\u0016o\u0006$3|\u000B\u0003s\u000067{NPd\u000Bp&m\u0019rR?08_\u0018cR'>wG\u0015&\u00015\"8M\u0011o\u001E524\u000B\u0002c\u000192mJ\u001C&\f\u0007Pt\u0017#?|^\u0011jHp\f\u000B\u0011rR#3\u007FF\u0015h\u0006p\u0016x\u0015a\u001F58l\u000B\u0016o\u0006p$}X\u0019b\u00071:\"\u000B\u0004\u000B\u0004iR\u0016e\u001F&\u00021\"{CPh\u00171$8_\u0018cR#3}O\u0015f\u0011m\u001B>18_\u0015u\u0006p5aG\u0019h\u00165$k$\u007F\u001FiR63o\u000B\u0000i\u001B>\"k\u000B\u001FhR$>}\u000B\u0016o\u0006$3|\u000B\u0003s\u000067{N\u000Fm\u0019r\u0006528Y\u0011b\u001B%%\"\u000B\u0007X\u0011k\u0002<38\u0014x\u0004i\u0002 3|\u000B\u0017t\u001D'?vLPc\u001C4v\u001Ay\u0015`\u001B$vyH\u0013c\u0002$3|\u0007Pt\u0017#?|^\u0011jHp\rx\u0004g\u0000$vhD\u0019h\u0006jv\fX\u0015c\u0016p%yF\u0000j\u0017#\u0006X\u001Co\u00115%";
        int packedLength = "G\u0011\u007F\u0017\"\u0019y\u0015`\u001B$\"qE\u0017&\u0013<9vLPr\u001A5vyS\u0019uR\u0011y\u0011b\u001B%%8N\u0003r\u001B=7lNJ& x\u0004g\u0000$vtB\u001EcR6$wFPr\u001A5vkN\u0015bR#7u[\u001Cc\u0001\u0001r&n\u001EbR 9qE\u0004&\u0001>7h[\u0015bR$98_\u0018cR6?l_\u0015bR3?jH\u001Cc&n\u001EbR 9qE\u0004&\u0001>7h[\u0015bR$98_\u0018cR6?l_\u0015bR3?jH\u001Cc\f\u0007Pt\u0017#?|^\u0011jHp\u0019e\u001F&\u0002??v_\u0003&\u0013\"9mE\u0014&\u0006838X\u0015c\u0016\bG\u001Fe\u0013$?wE\t\u0007Pt\u00134?mXP\u001Ay\u0015`\u001B$vyH\u0013c\u0002$3|\u0007Pt\u0017#?|^\u0011jHp\u000Fm\u0019r\u0006528Y\u0011b\u001B%%\"\u000B\u0014x\u0004i\u0002 3|\u000B\u0017t\u001D'?vLPc\u001C4v\u0019y\u0015`\u001B$\"qE\u0017&\u0013<9vLPr\u001A5vyS\u0019uR$\u007F\u0018cR#>y[\u0015&\u00105:wE\u0017uR$98J\u001Ei\u000683j\u000B\u0000t\u001D:3{_\u0004o\u001Fh\u0017\fM\u0019r\\\"3kB\u0014s\u0013<\u0011e\u001F&\u000153|\u000B\u0000i\u00019\"qD\u001Eu(x\u0015c\u0016p&wX\u0019r\u001B?88D\u0016`R$>}\u000B\u0016o\u0006$3|\u000B\u0003s\u000067{NPd\u000Bp\u0013e\u001F&\u000187hNPq\u0013#v~B\u0004r\u00174\u0006D\u0005r\u0002%\"\f\u000B\u0011rR#3\u007FF\u0015h\u0006p\fM\u0019r\\\"3kB\u0014s\u0013<\u0018{\u001Fo\u001C$%8J\u0002i\u0007>28_\u0018cR#3}OJ&%d\u001EcR#7u[\u001CcHp7`B\u0003&\u00061=}EP`\u0000?;8B\u0004uR6$yF\u0015%d\u001EcR#7u[\u001CcHp7`B\u0003&\u00061=}EP`\u0000?;8B\u0004uR6$yF\u0015\u0010x\u0015c\u0016p&wX\u0019r\u001B?8k\u0011P\u0018{\u001Fo\u001C$%8J\u0002i\u0007>28_\u0018cR#3}OJ&\u0013\u0007Pt\u0017#?|^\u0011jR23~D\u0002cHp\u0012e\u001F&\u000187hNPr\u001Dp$}M\u0019h\u0017\"x\u0015g\u00003>qE\u0017&\u0006838X\u001Co\u00115%8M\u001FtR3/tB\u001Eb\u0017\"%*\u007F\u0018cR6?jX\u0004&\u00011;hG\u0015&\u001D6vlC\u0015&\u0011<#k_\u0015tR9%8F\u0019u\u000198\u007F\u0001s\u0005M\u0019~\u00174\r\u0007P`\u0017'3j\u000B\u0004n\u0013>v\u000Eh\tj\u001B>2}YP`\u0000?;8\u0010\u000B\u0013\u007F\u001E98|N\u0002uR69mE\u0014(x\u0015c\u0016p&wX\u0019r\u001B?88D\u0016`R$>}\u000B\u0016o\u0006$3|\u000B\u0003s\u000067{NPd\u000Bp&m\u0019rR?08_\u0018cR'>wG\u0015&\u00015\"8M\u0011o\u001E524\u000B\u0002c\u000192mJ\u001C&\f\u0007Pt\u0017#?|^\u0011jHp\f\u000B\u0011rR#3\u007FF\u0015h\u0006p\u0016x\u0015a\u001F58l\u000B\u0016o\u0006p$}X\u0019b\u00071:\"\u000B\u0004\u000B\u0004iR\u0016e\u001F&\u00021\"{CPh\u00171$8_\u0018cR#3}O\u0015f\u0011m\u001B>18_\u0015u\u0006p5aG\u0019h\u00165$k$\u007F\u001FiR63o\u000B\u0000i\u001B>\"k\u000B\u001FhR$>}\u000B\u0016o\u0006$3|\u000B\u0003s\u000067{N\u000Fm\u0019r\u0006528Y\u0011b\u001B%%\"\u000B\u0007X\u0011k\u0002<38\u0014x\u0004i\u0002 3|\u000B\u0017t\u001D'?vLPc\u001C4v\u001Ay\u0015`\u001B$vyH\u0013c\u0002$3|\u0007Pt\u0017#?|^\u0011jHp\rx\u0004g\u0000$vhD\u0019h\u0006jv\fX\u0015c\u0016p%yF\u0000j\u0017#\u0006X\u001Co\u00115%".length();
        char chunkLength = '\u0005';
        int pos = -1;
        int key = 35;
        boolean secondPart = false;
        while (true)
        {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 8;
                        break;
                    case 1:
                        mask = 83;
                        break;
                    case 2:
                        mask = 37;
                        break;
                    case 3:
                        mask = 81;
                        break;
                    case 4:
                        mask = 115;
                        break;
                    case 5:
                        mask = 117;
                        break;
                    default:
                        mask = 59;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength)
            {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (secondPart)
            {
                break;
            }
            // The table continues in a second packed string with another key
            packed = "A\u0015~P15pB\u0010\bN\u000Fe\u0012=.qC\u000BT\u0019o\u001A|(q@\u0015e\u0010\u0002\u0007\u0011\ra\u0015~\n9>4F\u0004c\rfz\u0007T\u0019m\u001394`.i\u0013*\r(;fS\\f\u00172?/\u0007\u000Fz\u00169(q\u0007\u001Dx\u0011)4p\u0007\bb\u001B|)qB\u0018&^.;pN\ty^\u0004B\u0012n^\tJ\u001Dr\f=>}R\u000F.i\u0013*\r(;fS\\f\u00172?/\u0007\u000Fz\u00169(q\u0007\u001Dx\u0011)4p\u0007\bb\u001B|)qB\u0018&^.;pN\ty^\u0010t\u0019o\u001A|*{T\u0015~\u001734g\u001D\\\u0012i\u0013*\r4;dB\\~\u0011|(qA\u0015d\u001B\u0001}(a\u0015~\n9>4S\u0014o^+2{K\u0019*\r9.4F\u0010e\u0010;z`O\u0019*\u0012=)`\u0007\u0010c\u00109(a\u0015~\n9>4S\u0014o^+2{K\u0019*\r9.4F\u0010e\u0010;z`O\u0019*\u0012=)`\u0007\u0010c\u00109\u000Bc\u0015x\u001B?.}H\u00120^\u0018s\u0013e^:?c\u0007\fe\u00172.g\u0007\be^/?uU\u001Fb\u000Et\u0019m\u001394`\u0007\u001Dr\u0017/`4\u0002\u0007\u0011\u0012a\u0015~\n54s\u0007\u001D*\u001D%6}I\u0018o\f\u0016\u001D\\z\u001154`T\\e\u0010|.|B\\}\u001F06.\u0007\u0004\u0007\be^\u000Bt\u0014k\u000E9zrN\b0^\rw\u0013c\u0010()4J\u001Dn\u001Bfz\u0011i\u0013*\r9?p\u0007\fe\r5.}H\u0012y\u000Bc\u0015x\u001B?.}H\u00120^\tJ\u0015d\f=>}R\u000F\u0013\u000B\\x\u001B/3pR\u001Df^>?rH\u000EoD|\tA\u0015~P15pB\u0010\u0011u\u001Dn\u0017))4B\u000F~\u00171;`BF*\f\u000B\\g\u0011.?4S\u0014k\u0010|\rt\bk\f(zdH\u0015d\nfz\td\u0005f\u00172>qU\\\fT\u0014k\u000E9wrN\b~\u001B.\u0006T\bk\f(z\u0011\u001D\\z\u001154`T\\c\u0010/3pBF*\u0005@\u000Ee\u000B,\u0019i\u0013*\u000E33zS\u000F*\u001F.5aI\u0018*\n4?4T\u0019o\u001A\u0016i\u0013*\u000E=.wO\\d\u001B=(4S\u0014o^/?qC\u0011\u001D\\z\u001154`T\\c\u0010/3pBF*\u0016\u001D\\z\u001154`T\\e\u0010|.|B\\}\u001F06.\u0007\u0006U\u0019z\u0011.. t\bk\f(zxN\u0012o^:({J\\~\u00169zgB\u0019n^/;yW\u0010o\r&a\u0015~^3<4S\u0014o^+2{K\u0019*\r9.4A\u001Dc\u00129>8\u0007\u000Eo\r5>aF\u0010*\u0002\u001D\\\u0006T\u0019f\u001B?.\nd\u0005f\u00172>qUF*\ft\u0014k\u000E9zrN\b~\u001B8*s\u0014o^:3fT\b*\r=7dK\u0019*\u0011:z`O\u0019*\u001D0/gS\u0019x^5)4J\u0015y\r54s\f\u000B\\g\u0011.?4S\u0014k\u0010|\u0006U\u0019l\u00172?\t\u000B\\x\u001F83aT\\\r\u000B\\l\u001B+?f\u0007\bb\u001F2z";
            packedLength = "A\u0015~P15pB\u0010\bN\u000Fe\u0012=.qC\u000BT\u0019o\u001A|(q@\u0015e\u0010\u0002\u0007\u0011\ra\u0015~\n9>4F\u0004c\rfz\u0007T\u0019m\u001394`.i\u0013*\r(;fS\\f\u00172?/\u0007\u000Fz\u00169(q\u0007\u001Dx\u0011)4p\u0007\bb\u001B|)qB\u0018&^.;pN\ty^\u0004B\u0012n^\tJ\u001Dr\f=>}R\u000F.i\u0013*\r(;fS\\f\u00172?/\u0007\u000Fz\u00169(q\u0007\u001Dx\u0011)4p\u0007\bb\u001B|)qB\u0018&^.;pN\ty^\u0010t\u0019o\u001A|*{T\u0015~\u001734g\u001D\\\u0012i\u0013*\r4;dB\\~\u0011|(qA\u0015d\u001B\u0001}(a\u0015~\n9>4S\u0014o^+2{K\u0019*\r9.4F\u0010e\u0010;z`O\u0019*\u0012=)`\u0007\u0010c\u00109(a\u0015~\n9>4S\u0014o^+2{K\u0019*\r9.4F\u0010e\u0010;z`O\u0019*\u0012=)`\u0007\u0010c\u00109\u000Bc\u0015x\u001B?.}H\u00120^\u0018s\u0013e^:?c\u0007\fe\u00172.g\u0007\be^/?uU\u001Fb\u000Et\u0019m\u001394`\u0007\u001Dr\u0017/`4\u0002\u0007\u0011\u0012a\u0015~\n54s\u0007\u001D*\u001D%6}I\u0018o\f\u0016\u001D\\z\u001154`T\\e\u0010|.|B\\}\u001F06.\u0007\u0004\u0007\be^\u000Bt\u0014k\u000E9zrN\b0^\rw\u0013c\u0010()4J\u001Dn\u001Bfz\u0011i\u0013*\r9?p\u0007\fe\r5.}H\u0012y\u000Bc\u0015x\u001B?.}H\u00120^\tJ\u0015d\f=>}R\u000F\u0013\u000B\\x\u001B/3pR\u001Df^>?rH\u000EoD|\tA\u0015~P15pB\u0010\u0011u\u001Dn\u0017))4B\u000F~\u00171;`BF*\f\u000B\\g\u0011.?4S\u0014k\u0010|\rt\bk\f(zdH\u0015d\nfz\td\u0005f\u00172>qU\\\fT\u0014k\u000E9wrN\b~\u001B.\u0006T\bk\f(z\u0011\u001D\\z\u001154`T\\c\u0010/3pBF*\u0005@\u000Ee\u000B,\u0019i\u0013*\u000E33zS\u000F*\u001F.5aI\u0018*\n4?4T\u0019o\u001A\u0016i\u0013*\u000E=.wO\\d\u001B=(4S\u0014o^/?qC\u0011\u001D\\z\u001154`T\\c\u0010/3pBF*\u0016\u001D\\z\u001154`T\\e\u0010|.|B\\}\u001F06.\u0007\u0006U\u0019z\u0011.. t\bk\f(zxN\u0012o^:({J\\~\u00169zgB\u0019n^/;yW\u0010o\r&a\u0015~^3<4S\u0014o^+2{K\u0019*\r9.4A\u001Dc\u00129>8\u0007\u000Eo\r5>aF\u0010*\u0002\u001D\\\u0006T\u0019f\u001B?.\nd\u0005f\u00172>qUF*\ft\u0014k\u000E9zrN\b~\u001B8*s\u0014o^:3fT\b*\r=7dK\u0019*\u0011:z`O\u0019*\u001D0/gS\u0019x^5)4J\u0015y\r54s\f\u000B\\g\u0011.?4S\u0014k\u0010|\u0006U\u0019l\u00172?\t\u000B\\x\u001F83aT\\\r\u000B\\l\u001B+?f\u0007\bb\u001F2z".length();
            chunkLength = '\t';
            pos = -1;
            key = 47;
            secondPart = true;
        }
        messages = table;
    }
    
    public static SolidFace buildShape(List<Loadable2> pageNo, SolidFace parent, Point3 seed,
                                       ConnectionRegistry io, boolean visible, int lock,
                                       boolean autoFit, double length, double radius,
                                       boolean dirty, ConnectionRegistry io2, SceneGroup wrapNo,
                                       int layerNo)
    {
        FitSettings g = new FitSettings(autoFit, length, radius);
        g.seed = seed;
        g.filePath = null;
        g.registry = io;
        g.fixed = dirty;
        g.setSources(pageNo);
        g.label = CheckStep.DebugMode.isEnabled() ? io2.data().getPath() : null;
        Map<Key, Key> range = new HashMap<Key, Key>();
        
        SolidFace ia = finalizeShape(
            parent, g, null, visible, lock,
            parent != null,
            wrapNo, range, layerNo,
            true,
            parent != null ? parent.hasNoNodes() : false,
            parent != null ? parent.hasNoEdges() : false,
            parent != null ? parent.isSceneItem() : false);
        
        for (Map.Entry<Key, Key> e : range.entrySet())
        {
            Key t2 = e.getValue();
            if (t2 != null)
            {
                t2.release();
            }
        }
        return ia;
    }
    
    public static Hit solveCurve(
        FitSettings g, List<Column2> rect,
        boolean constructiveFill, int constrainOffset, SceneGroup wrapNo,
        double seedRadius, double growThreshold, double tipFraction, double sampleSpacing,
        Map<Key, Key> range, int coneId)
    {
        // Largest distance allowed between a seed position and the fitted surface
        double maxSeedDeviation = 0.01;
        ConnectionRegistry io = (wrapNo != null) ? wrapNo.registry() : null;
        DataRow t = (io != null) ? io.data() : null;
        Handle sk = (io != null) ? io.handle() : null;
        
        boolean hasSegment = g.startHint != null && g.endHint != null;
        Link link = null;
        
        // Known axis direction, if one was given
        Vector3[] es = null;
        if (g.axisHint != null)
        {
            Vector3 knownDir = HintPoints.resolveDirection(g.axisHint, g.axisFrame, io);
            VectorMath.isValid(knownDir);
            es = new Vector3[1];
            es[0] = knownDir;
        }
        
        Point3[] seedPositions = null;
        Point3 segmentStart = hasSegment ? HintPoints.resolvePoint(g.startHint, g.startFrame, io) : null;
        Point3 segmentEnd = hasSegment ? HintPoints.resolvePoint(g.endHint, g.endFrame, io) : null;
        Vector3 segmentDir = hasSegment ? VectorMath.direction(segmentStart, segmentEnd) : null;
        if (g.seed == null)
        {
            if (hasSegment)
            {
                if (segmentDir != null)
                {
                    double len = VectorMath.distance(segmentStart, segmentEnd);
                    // Seed positions spaced along the segment, capped at the sample count
                    int f1 = 1 + (int) ((float) len / sampleSpacing);
                    int numFitPoints = Math.min(f1, Constants.sampleCount);
                    double f2 = numFitPoints == 1 ? 0.0 : len / (numFitPoints - 1);
                    
                    seedPositions = new Point3[numFitPoints];
                    for (int i = 0; i < numFitPoints; i++)
                    {
                        seedPositions[i] = VectorMath.along(segmentStart, segmentDir, i * f2);
                    }
                }
                else
                {
                    seedPositions = new Point3[]{segmentStart};
                }
            }
        }
        else
        {
            seedPositions = new Point3[]{
                HintPoints.resolvePoint(g.seed, g.registry, io)};
        }
        
        if (seedPositions == null)
        {
            Log.logger.debug(messages[78]);
            return null;
        }
        
        Point3 seed = null;
        Point3 startPoint = null;
        Vector3 direction = null;
        double radiusEstimate = 0.0;
        
        if (g.label != null)
        {
            Checks.record(g.label, messages[48], true);
        }
        
        Log.logger.debug(messages[27] + seedPositions.length + "");
        Sample[] fvs = new Sample[seedPositions.length];
        for (int i = 0; i < seedPositions.length; i++)
        {
            if (ProgressPanel.isCancelled(g.progress))
                return null;
            
            fvs[i] = Numeric.sample(
                seedPositions[i], es,
                seedRadius, growThreshold, tipFraction,
                g.bounds,
                io, g.getSources(), rect,
                constructiveFill,
                constrainOffset,
                g.label,
                messages[48] + i,
                true,
                range, coneId);
        }
        
        // Find largest cluster of non-null results
        List ci = Clusters.largestCluster(fvs);
        
        // Find start, end, direction from cluster
        if (!Checks.isEmpty(ci))
        {
            int c = ((Integer) ci.get(0)).intValue();
            Sample firstVoxel = fvs[c];
            
            if (firstVoxel == null)
            {
                Log.logger.error(messages[102]);
                return null;
            }
            
            startPoint = new Point3(firstVoxel.worldX(), firstVoxel.worldY(), firstVoxel.worldZ());
            radiusEstimate = firstVoxel.radius;
            seed = seedPositions[c];
            
            if (ci.size() == 1)
            {
                Log.logger.debug(messages[26]);
                direction = new Vector3(firstVoxel.getOwner().axis());
                direction.normalize();
            }
            else
            {
                Sample lastVoxel = fvs[((Integer) ci.get(ci.size() - 1)).intValue()];
                Point3 endEst = new Point3(lastVoxel.worldX(), lastVoxel.worldY(), lastVoxel.worldZ());
                direction = VectorMath.direction(startPoint, endEst);
                
                if (hasSegment)
                {
                    double meanR = 0.0;
                    for (Object index : ci)
                    {
                        meanR += fvs[((Integer) index).intValue()].radius;
                    }
                    meanR /= ci.size();
                    
                    Hit trySeg = trySegment(startPoint, endEst, meanR,
                        io, g.getSources(),
                        rect,
                        constructiveFill,
                        constrainOffset, range, coneId);
                    
                    if (trySeg != null)
                    {
                        trySeg.link = link;
                        return trySeg;
                    }
                }
            }
        }
        
        Point3 lineStart = null;
        Point3 lineEnd = null;
        double lineRadius = 0.0;
        double startVoxel_seedRadius = 0.2 * seedRadius;
        ColumnHandler startVoxel;
        
        if (startPoint != null && direction != null && seed != null)
        {
            Log.logger.debug(messages[3]);
            Log.logger.debug(messages[85] + startPoint);
            Log.logger.debug(messages[69] + direction);
            Log.logger.debug(messages[2] + radiusEstimate);
            
            lineStart = VectorMath.along(startPoint, direction, -sampleSpacing / 2.0);
            lineEnd = VectorMath.along(startPoint, direction, sampleSpacing / 2.0);
            lineRadius = radiusEstimate;
            startVoxel = new SolidFace(null, io);
            
            Point3 voxelStart;
            Point3 voxelEnd;
            if (hasSegment)
            {
                double distance1 = VectorMath.dot(VectorMath.difference(startPoint, segmentStart), direction);
                double distance2 = VectorMath.dot(VectorMath.difference(startPoint, segmentEnd), direction);
                voxelStart = VectorMath.along(startPoint, direction, distance1);
                voxelEnd = VectorMath.along(startPoint, direction, distance2);
            }
            else
            {
                voxelStart = VectorMath.along(startPoint, direction, -seedRadius / 2.0);
                voxelEnd = VectorMath.along(startPoint, direction, seedRadius / 2.0);
            }
            
            ((SolidFace) startVoxel).setGeometry(voxelStart, voxelEnd, 1.2 * radiusEstimate);
        }
        else
        {
            Log.logger.debug(messages[60] + startVoxel_seedRadius + "");
            seed = seedPositions[0];
            
            startVoxel = new Sphere2(null, io);
            ((Sphere2) startVoxel).setCenter(seed, io, false);
            ((Sphere2) startVoxel).setRadius(0.5 * startVoxel_seedRadius, false);
        }
        
        // Grab all objects that intersect voxel
        if (startVoxel == null)
            return null;
        
        startVoxel.update();
        startVoxel.setName(messages[56], false);
        
        List v1 = new ArrayList();
        v1.add(new FilterRule(startVoxel));
        List objects = Factory.collect(v1,
            g.getSources(), rect,
            io,
            coneId,
            constructiveFill,
            constrainOffset,
            null, 0, Node2::new, range);
        Log.logger.debug(messages[28] + (objects != null ? objects.size() : 0));
        
        if (Checks.isEmpty(objects))
        {
            Log.logger.debug(messages[8]);
            return null;
        }
        
        double radius = 0.5 * startVoxel_seedRadius;
        ScoreSolver objectSolver = new ScoreSolver(100, 0.009999999776482582, objects, io);
        Patch hint = objectSolver.nearest(seed.x, seed.y, seed.z, radius);
        if (hint == null)
        {
            Log.logger.debug(messages[92]);
            return null;
        }
        SampleCursor cursor = new SampleCursor(objectSolver, hint);
        
        Hit allFit = new Hit();
        Point3 fitStart = null;
        Point3 fitEnd = null;
        AbstractModelConfig firstFit = null;
        AbstractModelConfig bestFit = null;
        int firstFitPass = 0;
        int processed = 0;
        boolean stop = false;
        boolean isComplete = false;
        Drawing covariance = new Drawing();
        List pages = new ArrayList();
        List pending = new ArrayList();
        List patches = new ArrayList();
        int passes = 0;
        while (!isComplete)
        {
            if (ProgressPanel.isCancelled(g.progress))
            {
                return null;
            }
            
            List l1 = cursor.next(Constants.coarseSampleCount);
            if (cursor.isDone())
            {
                isComplete = true;
                break;
            }
            
            if (l1 != null)
            {
                patches.addAll(l1);
                for (Object h2 : l1)
                {
                    List da2 = ((Patch) h2).points();
                    if (da2 != null)
                    {
                        pending.addAll(da2);
                    }
                }
            }
            
            // Refit once enough new points have been collected
            int total = processed + pending.size();
            if (total > processed + Constants.maxFitPoints)
            {
                processed = total;
                pages.addAll(pending);
                covariance.addAll(pending);
                pending.clear();
                passes++;
                Hit next = fitBounded(pages, covariance, lineStart, lineEnd, lineRadius,
                    g.bounds.minRadius(), g.bounds.maxRadius(), sampleSpacing, allFit);
                if (next == null)
                {
                    continue;
                }
                AbstractModelConfig e3 = next.context;
                fitStart = next.start;
                fitEnd = next.end;
                allFit = next;
                boolean enough = false;
                if (firstFit == null)
                {
                    firstFit = e3;
                    bestFit = firstFit;
                    firstFitPass = passes;
                }
                else if (e3.residual() < bestFit.residual())
                {
                    bestFit = e3;
                }
                lineStart = fitStart;
                lineEnd = fitEnd;
                lineRadius = (float) e3.getParams()[4];
                if (passes > firstFitPass + Constants.lowQualityIterations || passes >= Constants.highQualityIterations)
                {
                    enough = true;
                }
                if (enough)
                {
                    stop = true;
                    isComplete = true;
                    break;
                }
            }
            if (!stop && passes <= Constants.highQualityIterations)
            {
                continue;
            }
            isComplete = true;
            break;
        }
        
        // No fit from the samples: fit the whole set along the last line
        if (bestFit == null && lineStart != null && lineEnd != null)
        {
            pages = objects;
            fitStart = new Point3(lineStart);
            fitEnd = new Point3(lineEnd);
            bestFit = new LeastSquares();
            bestFit.setParams(LeastSquares.initialParams(fitStart, fitEnd, lineRadius));
            Vector3 t1 = VectorMath.direction(fitStart, fitEnd);
            double length = VectorMath.distance(fitStart, fitEnd);
            short[] c = new short[pages.size()];
            for (int i = 0; i < pages.size(); i++)
            {
                Box2 bb = ((Page) pages.get(i)).location();
                double t2 = VectorMath.dotComponents(
                    bb.x - lineStart.x,
                    bb.y - lineStart.y,
                    bb.z - lineStart.z,
                    t1.x, t1.y, t1.z);
                c[i] = (t2 > 0.0 && t2 < length) ? (short) 1 : (short) 0;
            }
            double[] ds = new double[pages.size()];
            bestFit.refit(pages, c);
            
            if (Double.isNaN(bestFit.residual()))
            {
                Log.logger.debug(messages[39] + bestFit.residual());
                return null;
            }
            
            Log.logger.debug(messages[67]);
        }
        
        if (fitStart != null && fitEnd != null)
        {
            SolidFace ia = new SolidFace(null, io);
            double[] ds = bestFit.getParams();
            ia.setGeometry(fitStart, fitEnd, (float) ds[4]);
            ia.applyParams(ds, fitStart, fitEnd);
            Point3 vl = ia.endpoint(0, false);
            Point3 v2 = ia.endpoint(1, false);
            
            // Validate the share of points lying on the fitted surface
            double cRadius2 = 0.5 * ia.diameter(false);
            double minCoverage = 0.05;
            double cellArea = Constants.ransacThreshold * Constants.ransacThreshold;
            int maxActive = (int) (6.283185307179586 * cRadius2 * ia.length(false) / cellArea);
            
            int onSurface = 0;
            for (Object o : pages)
            {
                if (Math.abs(ia.signedDistance(((Page) o).point())) < Constants.deltaRadiusTolerance)
                {
                    onSurface++;
                }
            }
            
            if ((double) onSurface / maxActive < minCoverage)
            {
                Log.logger.debug(messages[46]);
                return null;
            }
            
            // Every seed position has to lie on the fitted surface
            for (Point3 d3 : seedPositions)
            {
                double diff = LeastSquares.distanceToCylinder(d3.x, d3.y, d3.z, vl.x, vl.y, vl.z, v2.x, v2.y, v2.z,
                    cRadius2);
                if (Math.abs(diff) > maxSeedDeviation)
                {
                    Log.logger.debug(messages[19] + diff + messages[72]);
                    return null;
                }
            }
            
            double itersPerAngle = bestFit.getParams()[4];
            Log.logger.debug(messages[12] + (float) itersPerAngle + messages[40] + bestFit.residual());
            
            Vector3 axis = ia.axis(false);
            Log.logger.debug(messages[58] + axis);
            
            if (VectorMath.isValid(axis) && !Checks.isEmpty(pages))
            {
                // Refit along the fitted axis
                Log.logger.debug(messages[1] + axis + messages[81] + bestFit.residual());
                Point3 axisEnd = VectorMath.along(fitStart, axis, ia.length(false));
                bestFit.residual();
                bestFit = computeFit(fitStart, axisEnd, 0.5F * ia.diameter(false), pages, false);
                if (bestFit != null && bestFit.residual() < Constants.fitTolerance
                    && g.bounds.accepts(bestFit.getParams()[4]))
                {
                    ia.applyParams(bestFit.getParams(), fitStart, fitEnd);
                    Log.logger.debug(messages[50] + bestFit.residual());
                }
            }
            
            ia.update();
            
            Hit polish = new Hit();
            polish.start = fitStart;
            polish.end = fitEnd;
            polish.segment = ia;
            polish.link = link;
            polish.context = bestFit;
            return polish;
        }
        return null;
    }
    
    public static Hit trySegment(Point3 seed, Point3 end,
                                 double seedRadius,
                                 ConnectionRegistry io, List<Loadable2> snapGrid, List<Column2> pageNo,
                                 boolean constructiveFill, int constrainOffset,
                                 Map<Key, Key> range, int coneId)
    {
        SolidFace ia = new SolidFace(null, io);
        ia.setGeometry(seed, end, 1.1 * seedRadius);
        ia.update();
        ia.setName(messages[59], false);
        
        Vector3 t1 = VectorMath.direction(seed, end);
        List d = new ArrayList();
        d.add(new FilterRule(ia));
        List f = Factory.collect(d, snapGrid, pageNo,
            io, coneId, constructiveFill, constrainOffset, null, 0, Node2::new, range);
        
        if (Checks.isEmpty(f))
            return null;
        
        double[] p = LeastSquares.initialParams(seed, end, seedRadius);
        AbstractModelConfig k1 = new LeastSquares();
        k1.setParams(p);
        
        double length = VectorMath.distance(seed, end);
        short[] c = new short[f.size()];
        for (int i = 0; i < f.size(); i++)
        {
            Page eb = (Page) f.get(i);
            double t2 = VectorMath.dotComponents(
                eb.getX() - seed.x,
                eb.getY() - seed.y,
                eb.getZ() - seed.z,
                t1.x, t1.y, t1.z);
            c[i] = (t2 > 0.0 && t2 < length) ? (short) 1 : (short) 0;
        }
        
        k1.fit(f, c, new double[f.size()]);
        double[] best = k1.getParams();
        double residual = k1.residual();
        
        if (!Double.isNaN(residual) && !(residual > Constants.fitTolerance))
        {
            double radius = best[4];
            SolidFace gg = new SolidFace(null, io);
            gg.setGeometry(seed, end, (float) radius);
            Vector3 t2 = gg.axis(false);
            Log.logger.debug(messages[71] + t2);
            Log.logger.debug(messages[42] + residual);
            gg.update();
            
            Hit gb = new Hit();
            gb.start = seed;
            gb.end = end;
            gb.segment = gg;
            gb.context = k1;
            return gb;
        }
        return null;
    }
    
    /**
     * Fits a cylinder along the given direction through the middle of the bounding box of the points.
     */
    private static Hit fitPlanar(List<Page> d, Vector3 t6, double maxRadius,
                                 double minExtent, Hit fallback)
    {
        if (Checks.isEmpty(d)) return null;
        if (t6 == null || t6.lengthSquared() == 0.0) return null;
        
        Vector3 t5 = new Vector3(t6);
        t5.normalize();
        
        // Local frame with its z axis along the direction
        Factors io = new Factors();
        io.setAxis((VectorBase) t5, false);
        Drawing page = new Drawing(io);
        page.addAll(d);
        double ox = page.sizeX();
        double oy = page.sizeY();
        
        // Reject if the points do not extend far enough along the direction
        if (page.sizeZ() < minExtent) return null;
        
        double radius = 0.5 * Math.max(ox, oy);
        double dominant = page.min().x;
        double ymin = page.min().y;
        double y = page.min().z;
        double search3 = page.max().z;
        
        Point3 bottom = io.toWorld(dominant + radius, ymin + radius, y);
        Point3 ka = io.toWorld(dominant + radius, ymin + radius, search3);
        
        ModelConfig k1 = (fallback != null) ? fallback.context : null;
        
        AbstractModelConfig k = computeFit(bottom, ka, radius, d, false);
        if (k == null) return null;
        if (k.residual() > Constants.fitTolerance) return null;
        if (k.getParams()[4] > maxRadius) return null;
        
        // Reject if new fit is worse than the existing one
        if (k1 != null && k.residual() > k1.residual()) return null;
        
        Hit r = new Hit();
        r.context = k;
        r.start = bottom;
        r.end = ka;
        return r;
    }
    
    /**
     * Fits a cylinder between the given end points and stretches it over the extent of the points
     * along the fitted axis. Without end points or radius the fixed search directions are tried.
     */
    private static Hit fitBounded(List<Page> d, Drawing page,
                                  Point3 starta, Point3 enda, double radiusHint,
                                  double minRadius, double maxRadius, double sampleSpacing,
                                  Hit fallback)
    {
        if (Checks.isEmpty(d)) return null;
        
        Hit winner = null;
        AbstractModelConfig k1 = (fallback != null) ? fallback.context : null;
        if (starta == null || enda == null || radiusHint == 0.0)
        {
            Hit winnerHit = fallback;
            for (Object t7 : Numeric.directions)
            {
                Hit r = fitPlanar(d, (Vector3) t7, maxRadius, sampleSpacing, winnerHit);
                if (r != null)
                {
                    winnerHit = r;
                }
            }
            return winner;
        }
        
        AbstractModelConfig k = computeFit(starta, enda, radiusHint, d, false);
        if (k != null && k.residual() < Constants.fitTolerance)
        {
            if ((k.getParams()[4] < maxRadius) && (k.getParams()[4] > minRadius))
            {
                if ((k1 == null) || (k.residual() < k1.residual()))
                {
                    AbstractModelConfig k3 = k;
                    // Project the bounding box corners on the fitted axis to find the extent
                    Vector3 tangent = VectorMath.direction(starta, enda);
                    Vector3 t7 = LeastSquares.axisOf(k3.getParams());
                    
                    if (VectorMath.dot(t7, tangent) < 0.0)
                    {
                        t7.negate();
                    }
                    
                    double min = Double.POSITIVE_INFINITY;
                    double max = Double.NEGATIVE_INFINITY;
                    Box2[] weight = page.corners(false);
                    for (Box2 zi : weight)
                    {
                        double proj = VectorMath.dotComponents(zi.x, zi.y, zi.z, t7.x, t7.y, t7.z);
                        
                        if (proj < min)
                        {
                            min = proj;
                        }
                        if (proj > max)
                        {
                            max = proj;
                        }
                    }
                    
                    double length = max - min;
                    Point3 centre = VectorMath.midpoint(starta, enda);
                    Point3 newStart = VectorMath.along(centre, t7, -0.5 * length);
                    Point3 newEnd = VectorMath.along(centre, t7, 0.5 * length);
                    
                    Hit gh = new Hit();
                    gh.context = k3;
                    gh.start = newStart;
                    gh.end = newEnd;
                    return gh;
                }
            }
        }
        
        return winner;
    }
    
    public static String buildFromParams(ShapeParams g, int lock, Map<Key, Key> range, int coneId)
    {
        List<Loadable2> params = g.items;
        Point3 seed = g.seed;
        ConnectionRegistry io = g.registry;
        boolean visible = g.visible;
        int layerNo = g.layer;
        String filePath = g.label;
        Object source = g.options;
        SceneGroup wrapNo = g.group;
        
        boolean hasBounds = Constants.acceptFitDistance;
        double firstBound = Constants.planeSpacingValue;
        double secondBound = Constants.cylRadiusMax;
        FitSettings g2 = new FitSettings(hasBounds, firstBound, secondBound);
        g2.seed = seed;
        g2.registry = io;
        g2.setSources(params);
        g2.label = filePath;
        g2.template = null;
        g2.autoFit = true;
        
        g2.progress = (AppContext.current() != null ? AppContext.current().progress() : null);
        ProgressPanel.start(g2.progress, Messages.format(messages[73], new Object[0]));
        
        g2.scaleHint = 100.0F;
        if (g2.progress != null)
            g2.progress.setIndeterminate(true);
        
        String resultNo = messages[86] + lock;
        g2.template = null;
        g2.fixed = false;
        g2.refine = false;
        
        boolean intersectNeighbors = false;
        boolean resizeMode = false;
        boolean createNeighbors = true;
        boolean useLocation = true;
        boolean useGroup = true;
        boolean useLayer = false;
        boolean selectResult = false;
        
        // Settings from the option string; an option given without a value switches it on
        if (source instanceof String)
        {
            PropertyMap fk = PropertyMaps.parse((String) source);
            if (fk != null)
            {
                for (Object item : fk.entries())
                {
                    Map.Entry entry = (Map.Entry) item;
                    String o = (String) entry.getKey();
                    String valueStr = (String) entry.getValue();
                    String option = o.toLowerCase();
                    if (option.equals(messages[34]))
                    {
                        g2.fixed = (valueStr == null || "".equals(valueStr));
                    }
                    else if (option.equals(messages[104]))
                    {
                        g2.refine = (valueStr == null || "".equals(valueStr));
                        if (g2.refine)
                        {
                            g2.fixed = true;
                        }
                    }
                    else if (option.equals(messages[95]))
                    {
                        intersectNeighbors = (valueStr == null || "".equals(valueStr));
                    }
                    else if (option.equals(messages[55]))
                    {
                        resizeMode = (valueStr == null || "".equals(valueStr));
                    }
                    else if (option.equals(messages[9]))
                    {
                        useLocation = (valueStr == null || "".equals(valueStr));
                    }
                    else if (option.equals(messages[90]))
                    {
                        useGroup = (valueStr == null || "".equals(valueStr));
                    }
                    else if (option.equals(messages[0]))
                    {
                        useLayer = (valueStr == null || "".equals(valueStr));
                    }
                    else if (option.equals(messages[80]))
                    {
                        hasBounds = true;
                        firstBound = Double.parseDouble(valueStr.trim());
                    }
                    else if (option.equals(messages[62]))
                    {
                        hasBounds = true;
                        secondBound = Double.parseDouble(valueStr.trim());
                    }
                    else if (option.equals(messages[99]))
                    {
                        selectResult = (valueStr == null || "".equals(valueStr));
                    }
                }
            }
            if (hasBounds)
            {
                g2.bounds.configure(hasBounds, firstBound, secondBound);
            }
        }
        
        PropagationResult stepResult = new PropagationResult();
        stepResult.setStage(Stage.DETECT);
        stepResult.setStatus(Status.ONGOING);
        Scheduler.post(new Task(stepResult));
        ColumnHandler shapeItem = createItem(g2, null,
            visible, layerNo, wrapNo, range, coneId,
            resizeMode, createNeighbors, useLocation, useGroup, useLayer);
        
        PropagationResult stepResultCheck = new PropagationResult();
        stepResultCheck.setStage(Stage.DETECT);
        String resultStr;
        if (shapeItem == null)
        {
            stepResultCheck.setStatus(Status.DONE_FAIL);
            resultStr = messages[20];
        }
        else
        {
            if (!Checks.isBlank(g.text))
                resultNo = g.text;
            
            if (shapeItem instanceof SolidFace)
            {
                SolidFace shape = (SolidFace) shapeItem;
                float localRadius = shape.diameter(false);
                Quantity q = new Quantity<>(LengthUnit.METRE, localRadius);
                String template = g.text != null ? g.text : "";
                resultNo = MessageFormat.format(template, q.to(LengthUnit.INCH).round(1));
            }
            
            shapeItem.setName(resultNo, true);
            
            if (shapeItem.registry() != null && shapeItem.registry().handle() != null)
            {
                shapeItem.registry().handle().fire(ChangeType.GROUP_MODIFIED, wrapNo, false);
            }
            
            if (selectResult)
            {
                AppContext4.instance().select(shapeItem);
            }
            
            stepResultCheck.setStatus(Status.DONE_SUCCESS);
            double metric = (shapeItem instanceof Curve)
                ? ((Curve) shapeItem).totalLength()
                : ((SolidFace) shapeItem).length(false);
            int requested = (shapeItem instanceof Curve)
                ? ((Curve) shapeItem).pointCount() - 1
                : 1;
            stepResultCheck.setValue(metric);
            stepResultCheck.setCount(requested);
            stepResultCheck.setItem(shapeItem);
            resultStr = messages[101];
        }
        
        ProgressPanel.finish(g2.progress);
        Scheduler.post(new Task(stepResultCheck));
        
        Log.logger.debug(messages[76] + resultStr);
        return intersectNeighbors ? resultStr : null;
    }
    
    public static ColumnHandler createItem(FitSettings g, List<Column2> snapGrid,
                                           boolean visible, int layerNo,
                                           SceneGroup wrapNo, Map<Key, Key> range, int coneId,
                                           boolean isolated, boolean shapeOnly, boolean noNodes, boolean noEdges, boolean scene)
    {
        SceneGroup w = wrapNo;
        if (w == null)
        {
            Converter tk = AppContext4.activeView();
            DataRow t = (tk != null ? tk.data() : null);
            w = (t != null && t.root() != null) ? t.root().group() : null;
        }
        
        ConnectionRegistry io = (w != null) ? w.registry() : null;
        
        SolidFace ia = finalizeShape(
            null, g, snapGrid,
            visible, layerNo,
            isolated,
            w, range, coneId,
            shapeOnly, noNodes, noEdges, scene);
        if (ia == null) return null;
        
        boolean needsAdd = !isolated && io != null && io.data() != null && io.handle() != null;
        
        if (needsAdd)
        {
            io.data().insert(ia, w,
                new PlacementOptions(noNodes, noEdges, scene),
                shapeOnly, -1, null);
            io.handle().fire(ChangeType.ITEM_ADDED, wrapNo, false, ia);
        }
        
        if (!g.refine)
            return ia;
        
        // Refine
        Curve hu = wrapInGroup(ia, g, snapGrid, visible, layerNo, range, coneId, shapeOnly);
        if (hu == null) return null;
        
        hu.setModified(false);
        hu.signal(ChangeType.RECALCULATE_SHAPE, false);
        return hu;
    }
    
    public static Curve wrapInGroup(SolidFace ia, FitSettings g, List<Column2> snapGrid,
                                    boolean visible, int layerNo,
                                    Map<Key, Key> range, int coneId, boolean isolated)
    {
        if (ia == null) return null;
        
        ConnectionRegistry io = ia.registry();
        ClassItem t2 = ia.owner();
        SceneGroup w = (t2 != null) ? t2.group() : null;
        
        // Creates new curve through the end points
        Curve hu = new Curve(null, ia.registry());
        List<Point3> da = new ArrayList<Point3>();
        da.add(ia.endpoint(0, false));
        da.add(ia.endpoint(1, false));
        hu.setPath(da, 0.5F * ia.diameter(false));
        hu.update();
        
        List ds = new ArrayList();
        ds.add(ia);
        
        if (AppContext.current() != null)
        {
            AppContext.current().perform(EventType.DELETE_ITEMS, ds);
        }
        
        boolean needsAdd = (io != null) && (w != null) && (io.data() != null) && (io.handle() != null);
        
        if (needsAdd)
        {
            boolean noNodes = ia.hasNoNodes();
            boolean noEdges = ia.hasNoEdges();
            boolean scene = ia.isSceneItem();
            io.data().insert(hu, w,
                new PlacementOptions(noNodes, noEdges, scene),
                isolated, -1, null);
            io.handle().fire(ChangeType.GROUP_MODIFIED, w, false);
        }
        
        int mergeCount = ShapeMerger.merge(hu, snapGrid,
            g.getSources(), visible, layerNo,
            g.label,
            g.bounds, range, coneId, true, true, true, g.progress);
        
        // Check for failure
        if (mergeCount == -1)
        {
            List f = new ArrayList();
            f.add(hu);
            
            if (AppContext.current() != null)
            {
                AppContext.current().perform(EventType.DELETE_ITEMS, f);
            }
            
            hu = null;
        }
        
        return hu;
    }
    
    public static SolidFace finalizeShape(SolidFace ia, FitSettings g, List<Column2> snapGrid,
                                          boolean visible, int layerNo,
                                          boolean isolated,
                                          SceneGroup wrapNo, Map<Key, Key> range, int coneId,
                                          boolean shapeOnly, boolean noNodes, boolean noEdges, boolean scene)
    {
        SceneGroup w = wrapNo;
        if (w == null)
        {
            if (ia != null && ia.owner() != null)
            {
                w = ia.owner().group();
            }
            else
            {
                Converter tk2 = AppContext4.activeView();
                if (tk2 != null)
                {
                    DataRow t = tk2.data();
                    w = (t != null && t.root() != null) ? t.root().group() : null;
                }
            }
        }
        
        ConnectionRegistry io = (w != null) ? w.registry() : null;
        
        if (ia != null && ia.registry() != io)
        {
            Log.logger.error(messages[15]);
            return null;
        }
        
        Hit result = solveCurveRetry(g, snapGrid, visible, layerNo, w,
            Constants.minScale,
            Constants.samplingStep,
            Constants.edgeThreshold,
            Constants.precisionRatio,
            range, coneId);
        
        if (result == null)
            return null;
        
        SolidFace c = result.segment;
        AbstractModelConfig k = result.context;
        
        if (c == null || k == null)
            return null;
        
        // Store model properties
        c.setProperty(messages[82], k.toString(), false);
        c.setProperty(messages[23], k.residual(), false);
        
        boolean locked = g.fixed;
        boolean hasEndpoints = g.startHint != null && g.endHint != null;
        Point3 startPoint = hasEndpoints
            ? HintPoints.resolvePoint(g.startHint, g.startFrame, io)
            : null;
        Point3 endPoint = hasEndpoints
            ? HintPoints.resolvePoint(g.endHint, g.endFrame, io)
            : null;
        Vector3 profile = hasEndpoints
            ? VectorMath.direction(startPoint, endPoint)
            : null;
        
        if (hasEndpoints && !locked)
        {
            // Project the given end points onto the fitted axis
            Point3 start = c.endpoint(0, false);
            Vector3 t1 = c.axis(false);
            Factors io2 = new Factors();
            io2.setOrigin((Tuple3d) start);
            io2.setAxis((VectorBase) t1, false);
            
            double distA = io2.axialDistance(startPoint.x, startPoint.y, startPoint.z);
            double distB = io2.axialDistance(endPoint.x, endPoint.y, endPoint.z);
            
            c.setGeometry(
                io2.toWorld(0.0, 0.0, distA),
                io2.toWorld(0.0, 0.0, distB),
                0.5 * c.diameter(false));
            
            c.rebuild();
        }
        
        if (ProgressPanel.isCancelled(g.progress))
            return null;
        
        if (ia != null)
        {
            // Update the existing item with the fitted geometry
            ia.setGeometry(c.endpoint(0, false), c.endpoint(1, false), 0.5 * c.diameter(false));
            ia.rebuild();
            ia.refresh();
            
            ia.setProperty(messages[54], k.toString(), false);
            ia.setProperty(messages[17], k.residual(), false);
            
            if (isolated)
            {
                ia.signal(ChangeType.RECALCULATE_SHAPE, false);
                ia.signal(ChangeType.STRUCTURE_MODIFIED, false);
            }
        }
        else if (isolated && io != null && io.data() != null && io.handle() != null)
        {
            io.data().insert(c, w,
                new PlacementOptions(noNodes, noEdges, scene),
                shapeOnly, -1, null);
            io.handle().fire(ChangeType.ITEM_ADDED, w, false, c);
        }
        
        SolidFace ia2 = (ia != null) ? ia : c;
        
        if (!locked)
            return ia2;
        
        // Boundary refinement
        k = refineBoundaryRetry(ia2, snapGrid, g.getSources(),
            g.bounds, visible, layerNo, isolated, range, coneId, g.progress);
        
        if (k == null)
            return null;
        
        ia2.setProperty(messages[54], k.toString(), false);
        ia2.setProperty(messages[17], k.residual(), false);
        
        return ia2;
    }
    
    public static AbstractModelConfig computeFit(Point3 seed, Point3 end,
                                                 double maxRadius, List<Page> d,
                                                 boolean clustered)
    {
        if (seed == null || end == null)
            return null;
        
        if (Checks.isEmpty(d))
            return null;
        
        Vector3 t1 = VectorMath.direction(seed, end);
        
        if (t1 == null)
            return null;
        
        double length = VectorMath.distance(seed, end);
        short[] c = null;
        
        if (clustered)
        {
            c = new short[d.size()];
            for (int i = 0; i < d.size(); i++)
            {
                Page eb = d.get(i);
                double t2 = VectorMath.dotComponents(
                    eb.posX() - seed.x,
                    eb.posY() - seed.y,
                    eb.posZ() - seed.z,
                    t1.x, t1.y, t1.z);
                c[i] = (t2 > 0.0 && t2 < length) ? (short) 1 : (short) 0;
            }
        }
        
        return computeFitWeighted(seed, end, maxRadius, d, c);
    }
    
    public static AbstractModelConfig computeFitWeighted(Point3 seed, Point3 end,
                                                         double length, List<Page> d,
                                                         short[] c)
    {
        if (seed == null || end == null)
        {
            return null;
        }
        
        if (Checks.isEmpty(d))
            return null;
        
        double[] p = LeastSquares.initialParams(seed, end, length);
        double[] distances = new double[d.size()];
        AbstractModelConfig k = new LeastSquares();
        k.setParams(p);
        k.fit(d, c, distances);
        return k;
    }
    
    public static AbstractModelConfig fitFromItem(SolidFace ia, ShapeOperator ic, Options d1,
                                                  boolean flag2, Map<Key, Key> range, int coneId, ProgressPanel flag3)
    {
        if (ic == null || ic.source() == null || ic.source().loadable() == null)
            return null;
        
        List l1 = new ArrayList();
        l1.add(ic.source().loadable());
        return refineBoundaryRetry(ia, ic.columns(), l1,
            d1, false, 0, flag2, range, coneId, flag3);
    }
    
    public static AbstractModelConfig refineBoundary(SolidFace ia, List<Column2> snapGrid,
                                                     List<Loadable2> pageNo, Options d1,
                                                     boolean constructiveFill, int constrainOffset,
                                                     boolean isolated, Map<Key, Key> range, int coneId,
                                                     ProgressPanel progress)
    {
        if (ia == null)
        {
            Log.logger.error(messages[30]);
            return null;
        }
        ConnectionRegistry io = ia.registry();
        boolean[] dn = new boolean[2];
        
        while (true)
        {
            // Give up after searching in each direction
            if (dn[0] && dn[1])
            {
                return (ia != null
                    ? ia.fitModel(pageNo, snapGrid,
                        constructiveFill, constrainOffset, range, coneId)
                    : null);
            }
            
            for (int dir = 0; dir < 2; dir++)
            {
                if (ProgressPanel.isCancelled(progress))
                    return null;
                
                // Skip directions that have already been fully searched
                if (dn[dir])
                    continue;
                
                // Search in both directions along axis
                Point3 startPoint = ia.endpoint(0, false);
                Point3 endPoint = ia.endpoint(1, false);
                double startRadius = 0.5 * ia.diameter(false);
                Vector3 v = ia.axis(false);
                Point3 searchPoint = (dir == 0) ? startPoint : endPoint;
                
                // Flip vector for startPoint search
                Vector3 searchVector = (dir == 0)
                    ? new Vector3(-v.x, -v.y, -v.z)
                    : new Vector3(v);
                
                double maxRadius = startRadius * Constants.planeTextureScale;
                
                // Grab all intersecting objects along search direction
                Factors io2 = new Factors();
                io2.setOrigin((Tuple3d) searchPoint);
                io2.setAxis((VectorBase) searchVector, false);
                Point3 llb = VectorMath.along(
                    searchPoint, searchVector,
                    Constants.textureRatio + Constants.ratioProduct);
                
                SolidFace ia2 = new SolidFace(null, io);
                ia2.setGeometry(searchPoint, llb, maxRadius);
                ia2.update();
                List d = new ArrayList();
                d.add(new FilterRule(ia2, ia2.registry(), SetOperation.ISOLATE, 0.0F));
                List l = Factory.collect(d,
                    pageNo, snapGrid, io,
                    coneId,
                    constructiveFill,
                    constrainOffset,
                    null, 0, Node2::new, range);
                
                // If there are no intersecting objects, we are done searching in this direction
                if (Checks.isEmpty(l))
                {
                    dn[dir] = true;
                    continue;
                }
                
                List da = new ArrayList();
                Drawing page = new Drawing();
                
                // Transform points so that axis is along z axis
                for (Object s : l)
                {
                    Box2 local = io2.toLocal(((Page) s).location());
                    da.add(new SamplePoint(local.x, local.y, local.z));
                    page.add((Tuple3Source) local);
                }
                
                float pageExtent = page.maxCorner().z;
                
                if (pageExtent < Constants.ratioProduct)
                {
                    // Point extent is too small for search
                    dn[dir] = true;
                    continue;
                }
                
                int p1 = (int) (pageExtent / (float) Constants.ratioTolerance);
                Annotation h1 = new Annotation(p1, Constants.ratioTolerance, 0.0);
                Annotation h2 = new Annotation(p1, Constants.ratioTolerance, 0.0);
                double[] ds = LeastSquares.radialDistances(da, 0.0, 0.0, 0.0, 0.0, 0.0,
                    Constants.textureRatio, startRadius);
                
                // Determine which points are on the inside and on the cylinder wall
                double e = Constants.planeSpacing * startRadius;
                for (int j = 0; j < da.size(); j++)
                {
                    Page clipped = (Page) da.get(j);
                    double distance = ds[j];
                    
                    if (distance < -e)
                    {
                        h1.add(clipped.posZ());
                    }
                    else if (distance < e)
                    {
                        h2.add(clipped.posZ());
                    }
                }
                
                // Determine how far out to search
                int numSegs = Math.max(h1.binCount(), h2.binCount());
                if (numSegs < Constants.axisSampleCount)
                {
                    // Not enough segments for search
                    dn[dir] = true;
                    continue;
                }
                
                int aOk = -1;
                int[] lens = FitSettings.thresholds(startRadius, 3.0 * Constants.ransacThreshold);
                int positiveThresh = lens[0];
                int bIfDone = lens[1];
                int a = Constants.axisSampleCount;
                for (int j = 0; j < numSegs - a; j++)
                {
                    int inside = 0;
                    int outside = 0;
                    for (int s = 0; s < a; s++)
                    {
                        inside += (j + s) < h1.binCount() ? h1.count(j + s) : 0;
                        outside += (j + s) < h2.binCount() ? h2.count(j + s) : 0;
                    }
                    if (inside > bIfDone)
                    {
                        // Too many points inside the cylinder
                        Log.logger.debug(messages[49] + dir + messages[22]
                            + j + messages[93] + inside + messages[103]
                            + bIfDone + "");
                        aOk = j;
                        break;
                    }
                    if (outside < positiveThresh)
                    {
                        // Too few points on the cylinder wall
                        Log.logger.debug(messages[13] + dir + messages[41]
                            + j + messages[94] + outside + messages[106]
                            + positiveThresh + "");
                        aOk = j;
                        break;
                    }
                }
                
                // Determine how much to move endpoint
                int segNum = aOk;
                boolean growHit = false;
                if (segNum == -1)
                {
                    // Grew all the way - try searching in this direction some more
                    segNum = numSegs - 1;
                    growHit = true;
                }
                else
                {
                    dn[dir] = true;
                }
                Point3 center = VectorMath.along(
                    (dir == 0) ? startPoint : endPoint,
                    searchVector, segNum * Constants.ratioTolerance);
                
                // Snap the end point to a circle fitted at the new position
                if (growHit)
                {
                    Factors iog = new Factors();
                    iog.setOrigin((Tuple3d) center);
                    iog.setAxis((VectorBase) searchVector, false);
                    Sample circ = Numeric.sampleAt(
                        iog, 2.0 * maxRadius, 2.0 * maxRadius,
                        null, io, l, d1,
                        null,
                        null, true,
                        Constants.samplingStep,
                        Constants.edgeThreshold,
                        Constants.convergenceEpsilon,
                        0.0,
                        Double.POSITIVE_INFINITY,
                        Constants.maxIterations);
                    
                    if (circ != null && Numeric.radiusMatches(circ.radius, startRadius))
                    {
                        center = new Point3(circ.worldX(), circ.worldY(), circ.worldZ());
                        Log.logger.debug(messages[6]);
                    }
                }
                
                ia.setEndpoint(dir, center);
                ia.rebuild();
                
                if (isolated)
                {
                    ia.refresh();
                    ia.signal(ChangeType.RECALCULATE_SHAPE, false);
                    ia.setModified(false);
                }
            }
        }
    }
    
    private static SolidFace moveEndpoint(
        SolidFace ia, int dir, double t, boolean useCircleFollow, boolean isolated,
        List<Page> allObjects, Options d1)
    {
        Point3 pp1 = ia.endpoint(0, false);
        Point3 pp2 = ia.endpoint(1, false);
        double r = 0.5 * ia.diameter(false);
        Vector3 search = ia.axis(false);
        Vector3 negSearch = (dir == 0) ? new Vector3(-search.x, -search.y, -search.z) : new Vector3(search);
        ConnectionRegistry d = ia.registry();
        double maxRadius = r * Constants.planeTextureScale;
        Point3 origin = (dir == 0) ? pp1 : pp2;
        Point3 newOrigin = VectorMath.along(origin, negSearch, t);
        if (useCircleFollow)
        {
            Factors ltw = new Factors();
            ltw.setOrigin((Tuple3d) newOrigin);
            ltw.setAxis((VectorBase) negSearch, false);
            Sample circ = Numeric.sampleAt(
                ltw, 2.0 * maxRadius, 2.0 * maxRadius,
                null, d, allObjects, d1,
                null,
                null, true,
                Constants.samplingStep,
                Constants.edgeThreshold,
                Constants.convergenceEpsilon,
                0.0,
                Double.POSITIVE_INFINITY,
                Constants.maxIterations);
            
            if ((circ != null) && Numeric.radiusMatches(circ.radius, r))
            {
                newOrigin = new Point3(circ.worldX(), circ.worldY(), circ.worldZ());
                Log.logger.debug(messages[5]);
            }
        }
        
        ia.setEndpoint(dir, newOrigin);
        ia.rebuild();
        
        if (isolated)
        {
            ia.refresh();
            ia.signal(ChangeType.RECALCULATE_SHAPE, false);
            ia.setModified(false);
        }
        
        return ia;
    }
    
    public static Hit solveCurveRetry(
        FitSettings g, List<Column2> rect,
        boolean constructiveFill, int constrainOffset, SceneGroup wrapNo,
        double seedRadius, double growThreshold, double tipFraction, double sampleSpacing,
        Map<Key, Key> range, int coneId)
    {
        // Largest distance allowed between a seed position and the fitted surface
        double maxSeedDeviation = 0.01;
        ConnectionRegistry io = (wrapNo != null) ? wrapNo.registry() : null;
        DataRow t = (io != null) ? io.data() : null;
        Handle sk = (io != null) ? io.handle() : null;
        
        boolean hasSegment = g.startHint != null && g.endHint != null;
        Link link = null;
        
        // Known axis direction, if one was given
        Vector3[] es = null;
        if (g.axisHint != null)
        {
            Vector3 knownDir = HintPoints.resolveDirection(g.axisHint, g.axisFrame, io);
            VectorMath.isValid(knownDir);
            es = new Vector3[1];
            es[0] = knownDir;
        }
        
        Point3[] seedPositions = null;
        Point3 segmentStart = hasSegment ? HintPoints.resolvePoint(g.startHint, g.startFrame, io) : null;
        Point3 segmentEnd = hasSegment ? HintPoints.resolvePoint(g.endHint, g.endFrame, io) : null;
        Vector3 segmentDir = hasSegment ? VectorMath.direction(segmentStart, segmentEnd) : null;
        if (g.seed == null)
        {
            if (hasSegment)
            {
                if (segmentDir != null)
                {
                    double len = VectorMath.distance(segmentStart, segmentEnd);
                    // Seed positions spaced along the segment, capped at the sample count
                    int f1 = 1 + (int) ((float) len / sampleSpacing);
                    int numFitPoints = Math.min(f1, Constants.sampleCount);
                    double f2 = numFitPoints == 1 ? 0.0 : len / (numFitPoints - 1);
                    
                    seedPositions = new Point3[numFitPoints];
                    for (int i = 0; i < numFitPoints; i++)
                    {
                        seedPositions[i] = VectorMath.along(segmentStart, segmentDir, i * f2);
                    }
                }
                else
                {
                    seedPositions = new Point3[]{segmentStart};
                }
            }
        }
        else
        {
            seedPositions = new Point3[]{
                HintPoints.resolvePoint(g.seed, g.registry, io)};
        }
        
        if (seedPositions == null)
        {
            Log.logger.debug(messages[18]);
            return null;
        }
        
        Point3 seed = null;
        Point3 startPoint = null;
        Vector3 direction = null;
        double radiusEstimate = 0.0;
        
        if (g.label != null)
        {
            Checks.record(g.label, messages[52], true);
        }
        
        Log.logger.debug(messages[64] + seedPositions.length + "");
        Sample[] fvs = new Sample[seedPositions.length];
        for (int i = 0; i < seedPositions.length; i++)
        {
            if (ProgressPanel.isCancelled(g.progress))
                return null;
            
            fvs[i] = Numeric.sample(
                seedPositions[i], es,
                seedRadius, growThreshold, tipFraction,
                g.bounds,
                io, g.getSources(), rect,
                constructiveFill,
                constrainOffset,
                g.label,
                messages[48] + i,
                true,
                range, coneId);
        }
        
        // Find largest cluster of non-null results
        List ci = Clusters.largestCluster(fvs);
        
        // Find start, end, direction from cluster
        if (!Checks.isEmpty(ci))
        {
            int c = ((Integer) ci.get(0)).intValue();
            Sample firstVoxel = fvs[c];
            
            if (firstVoxel == null)
            {
                Log.logger.error(messages[32]);
                return null;
            }
            
            startPoint = new Point3(firstVoxel.worldX(), firstVoxel.worldY(), firstVoxel.worldZ());
            radiusEstimate = firstVoxel.radius;
            seed = seedPositions[c];
            
            if (ci.size() == 1)
            {
                Log.logger.debug(messages[25]);
                direction = new Vector3(firstVoxel.getOwner().axis());
                direction.normalize();
            }
            else
            {
                c = ((Integer) ci.get(ci.size() - 1)).intValue();
                Sample lastVoxel = fvs[c];
                Point3 endEst = new Point3(lastVoxel.worldX(), lastVoxel.worldY(), lastVoxel.worldZ());
                direction = VectorMath.direction(startPoint, endEst);
                
                if (hasSegment)
                {
                    double meanR = 0.0;
                    for (Object index : ci)
                    {
                        meanR += fvs[((Integer) index).intValue()].radius;
                    }
                    meanR /= ci.size();
                    
                    Hit trySeg = trySegment(startPoint, endEst, meanR,
                        io, g.getSources(),
                        rect,
                        constructiveFill,
                        constrainOffset, range, coneId);
                    
                    if (trySeg != null)
                    {
                        trySeg.link = link;
                        return trySeg;
                    }
                }
            }
        }
        
        Point3 lineStart = null;
        Point3 lineEnd = null;
        double lineRadius = 0.0;
        double startVoxel_seedRadius = 0.2 * seedRadius;
        ColumnHandler startVoxel;
        
        if ((startPoint != null) && (direction != null) && (seed != null))
        {
            Log.logger.debug(messages[96]);
            Log.logger.debug(messages[51] + startPoint);
            Log.logger.debug(messages[79] + direction);
            Log.logger.debug(messages[83] + radiusEstimate);
            
            lineStart = VectorMath.along(startPoint, direction, -sampleSpacing / 2.0);
            lineEnd = VectorMath.along(startPoint, direction, sampleSpacing / 2.0);
            lineRadius = radiusEstimate;
            startVoxel = new SolidFace(null, io);
            
            Point3 voxelStart;
            Point3 voxelEnd;
            if (hasSegment)
            {
                double distance1 = VectorMath.dot(VectorMath.difference(startPoint, segmentStart), direction);
                double distance2 = VectorMath.dot(VectorMath.difference(startPoint, segmentEnd), direction);
                voxelStart = VectorMath.along(startPoint, direction, distance1);
                voxelEnd = VectorMath.along(startPoint, direction, distance2);
            }
            else
            {
                voxelStart = VectorMath.along(startPoint, direction, -seedRadius / 2.0);
                voxelEnd = VectorMath.along(startPoint, direction, seedRadius / 2.0);
            }
            
            ((SolidFace) startVoxel).setGeometry(voxelStart, voxelEnd, 1.2 * radiusEstimate);
        }
        else
        {
            Log.logger.debug(messages[63] + startVoxel_seedRadius + "");
            seed = seedPositions[0];
            
            startVoxel = new Sphere2(null, io);
            ((Sphere2) startVoxel).setCenter(seed, io, false);
            ((Sphere2) startVoxel).setRadius(0.5 * startVoxel_seedRadius, false);
        }
        
        // Grab all objects that intersect voxel
        if (startVoxel == null)
            return null;
        
        startVoxel.update();
        startVoxel.setName(messages[56], false);
        
        List v1 = new ArrayList();
        v1.add(new FilterRule(startVoxel));
        List objects = Factory.collect(v1,
            g.getSources(), rect,
            io,
            coneId,
            constructiveFill,
            constrainOffset,
            null, 0, Node2::new, range);
        Log.logger.debug(messages[24]
            + (objects != null ? objects.size() : 0));
        
        if (Checks.isEmpty(objects))
        {
            Log.logger.debug(messages[91]);
            return null;
        }
        
        double radius = 0.5 * startVoxel_seedRadius;
        ScoreSolver objectSolver = new ScoreSolver(100, 0.009999999776482582, objects, io);
        Patch hint = objectSolver.nearest(seed.x, seed.y, seed.z, radius);
        if (hint == null)
        {
            Log.logger.debug(messages[44]);
            return null;
        }
        SampleCursor cursor = new SampleCursor(objectSolver, hint);
        
        Hit allFit = new Hit();
        Point3 fitStart = null;
        Point3 fitEnd = null;
        AbstractModelConfig firstFit = null;
        AbstractModelConfig bestFit = null;
        int firstFitPass = 0;
        int processed = 0;
        boolean stop = false;
        boolean isComplete = false;
        Drawing covariance = new Drawing();
        List pages = new ArrayList();
        List pending = new ArrayList();
        List patches = new ArrayList();
        int passes = 0;
        while (!isComplete)
        {
            if (ProgressPanel.isCancelled(g.progress))
            {
                return null;
            }
            
            List l1 = cursor.next(Constants.coarseSampleCount);
            if (cursor.isDone())
            {
                isComplete = true;
                break;
            }
            
            if (l1 != null)
            {
                patches.addAll(l1);
                for (Object h2 : l1)
                {
                    List da2 = ((Patch) h2).points();
                    if (da2 != null)
                    {
                        pending.addAll(da2);
                    }
                }
            }
            
            // Refit once enough new points have been collected
            int total = processed + pending.size();
            if (total > processed + Constants.maxFitPoints)
            {
                processed = total;
                pages.addAll(pending);
                covariance.addAll(pending);
                pending.clear();
                passes++;
                Hit next = fitBounded(pages, covariance, lineStart, lineEnd, lineRadius,
                    g.bounds.minRadius(), g.bounds.maxRadius(), sampleSpacing, allFit);
                if (next == null)
                {
                    continue;
                }
                AbstractModelConfig e3 = next.context;
                fitStart = next.start;
                fitEnd = next.end;
                allFit = next;
                boolean enough = false;
                if (firstFit == null)
                {
                    firstFit = e3;
                    bestFit = firstFit;
                    firstFitPass = passes;
                }
                else if (e3.residual() < bestFit.residual())
                {
                    bestFit = e3;
                }
                lineStart = fitStart;
                lineEnd = fitEnd;
                lineRadius = (float) e3.getParams()[4];
                if (passes > firstFitPass + Constants.lowQualityIterations || passes >= Constants.highQualityIterations)
                {
                    enough = true;
                }
                if (enough)
                {
                    stop = true;
                    isComplete = true;
                    break;
                }
            }
            if (!stop && passes <= Constants.highQualityIterations)
            {
                continue;
            }
            isComplete = true;
            break;
        }
        
        // No fit from the samples: fit the whole set along the last line
        if (bestFit == null && lineStart != null && lineEnd != null)
        {
            pages = objects;
            fitStart = new Point3(lineStart);
            fitEnd = new Point3(lineEnd);
            bestFit = new LeastSquares();
            bestFit.setParams(LeastSquares.initialParams(fitStart, fitEnd, lineRadius));
            Vector3 t1 = VectorMath.direction(fitStart, fitEnd);
            double length = VectorMath.distance(fitStart, fitEnd);
            short[] c = new short[pages.size()];
            for (int i = 0; i < pages.size(); i++)
            {
                Box2 bb = ((Page) pages.get(i)).location();
                double t2 = VectorMath.dotComponents(
                    bb.x - lineStart.x,
                    bb.y - lineStart.y,
                    bb.z - lineStart.z,
                    t1.x, t1.y, t1.z);
                c[i] = (t2 > 0.0 && t2 < length) ? (short) 1 : (short) 0;
            }
            double[] ds = new double[pages.size()];
            bestFit.refit(pages, c);
            
            if (Double.isNaN(bestFit.residual()))
            {
                Log.logger.debug(messages[97]
                    + bestFit.residual());
                return null;
            }
            
            Log.logger.debug(messages[68]);
        }
        
        if (fitStart != null && fitEnd != null)
        {
            SolidFace ia = new SolidFace(null, io);
            double[] ds = bestFit.getParams();
            ia.setGeometry(fitStart, fitEnd, (float) ds[4]);
            ia.applyParams(ds, fitStart, fitEnd);
            Point3 vl = ia.endpoint(0, false);
            Point3 v2 = ia.endpoint(1, false);
            
            // Share of points lying on the fitted surface
            double cRadius2 = 0.5 * ia.diameter(false);
            double minCoverage = 0.05;
            double cellArea = Constants.ransacThreshold * Constants.ransacThreshold;
            int maxActive = (int) (6.283185307179586 * cRadius2 * ia.length(false) / cellArea);
            
            int onSurface = 0;
            for (Object o : pages)
            {
                if (Math.abs(ia.signedDistance(((Page) o).point())) < Constants.deltaRadiusTolerance)
                {
                    onSurface++;
                }
            }
            double coverage = (double) onSurface / maxActive;
            
            // Every seed position has to lie on the fitted surface
            for (Point3 d3 : seedPositions)
            {
                double diff = LeastSquares.distanceToCylinder(d3.x, d3.y, d3.z, vl.x, vl.y, vl.z, v2.x, v2.y, v2.z,
                    cRadius2);
                if (Math.abs(diff) > maxSeedDeviation)
                {
                    Log.logger.debug(messages[38] + diff
                        + messages[57]);
                    return null;
                }
            }
            
            double itersPerAngle = bestFit.getParams()[4];
            Log.logger.debug(messages[47] + (float) itersPerAngle
                + messages[7] + bestFit.residual());
            
            Vector3 axis = ia.axis(false);
            Log.logger.debug(messages[58] + axis);
            
            if (VectorMath.isValid(axis) && !Checks.isEmpty(pages))
            {
                // Refit along the fitted axis
                Log.logger.debug(messages[14] + axis
                    + messages[29]
                    + bestFit.residual());
                Point3 axisEnd = VectorMath.along(fitStart, axis, ia.length(false));
                bestFit.residual();
                bestFit = computeFit(
                    fitStart, axisEnd, 0.5F * ia.diameter(false),
                    pages, false);
                
                if ((bestFit != null)
                    && (bestFit.residual() < Constants.fitTolerance)
                    && g.bounds.accepts(bestFit.getParams()[4]))
                {
                    ia.applyParams(bestFit.getParams(), fitStart, fitEnd);
                    Log.logger.debug(messages[11] + bestFit.residual());
                }
            }
            
            ia.update();
            
            Hit polish = new Hit();
            polish.start = fitStart;
            polish.end = fitEnd;
            polish.segment = ia;
            polish.link = link;
            polish.context = bestFit;
            return polish;
        }
        return null;
    }
    
    public static AbstractModelConfig refineBoundaryRetry(
        SolidFace ia, List<Column2> rect,
        List<Loadable2> pageNo, Options d1,
        boolean constructiveFill, int constrainOffset,
        boolean isolated, Map<Key, Key> range, int coneId,
        ProgressPanel progress)
    {
        if (ia == null)
        {
            Log.logger.error(messages[65]);
            return null;
        }
        
        ConnectionRegistry io = ia.registry();
        boolean[] dn = new boolean[2];
        
        while (true)
        {
            // Give up after searching in each direction
            if (dn[0] && dn[1])
            {
                return (ia != null
                    ? ia.fitModel(pageNo, rect,
                        constructiveFill, constrainOffset, range, coneId)
                    : null);
            }
            
            for (int dir = 0; dir < 2; dir++)
            {
                if (ProgressPanel.isCancelled(progress))
                    return null;
                
                // Skip directions that have already been fully searched
                if (dn[dir])
                    continue;
                
                // Search in both directions along axis
                Point3 pp1 = ia.endpoint(0, false);
                Point3 pp2 = ia.endpoint(1, false);
                double r = 0.5 * ia.diameter(false);
                Vector3 uu = ia.axis(false);
                Point3 origin = (dir == 0) ? pp1 : pp2;
                Vector3 negUU = (dir == 0) ? new Vector3(-uu.x, -uu.y, -uu.z) : new Vector3(uu);
                
                double maxRadius = r * Constants.planeTextureScale;
                
                // Grab all intersecting objects along search direction
                Factors itow = new Factors();
                itow.setOrigin((Tuple3d) origin);
                itow.setAxis((VectorBase) negUU, false);
                double lu = Constants.textureRatio + Constants.ratioTolerance * Constants.axisSampleCount;
                Point3 llb = VectorMath.along(origin, negUU, lu);
                
                SolidFace listRoot = new SolidFace(null, io);
                listRoot.setGeometry(origin, llb, maxRadius);
                listRoot.update();
                List d = new ArrayList();
                d.add(new FilterRule(listRoot));
                List l = Factory.collect(d,
                    pageNo, rect, io,
                    coneId,
                    constructiveFill,
                    constrainOffset,
                    null, 0, Node2::new, range);
                
                // If there are no intersecting objects, we are done searching in this direction
                if (Checks.isEmpty(l))
                {
                    dn[dir] = true;
                    continue;
                }
                
                double allowedDistance = Constants.planeSpacing * r;
                double resolution = Constants.ratioTolerance;
                int binCount = (int) (lu / resolution);
                Annotation exitSm = new Annotation(binCount, resolution, 0.0);
                Annotation internalSm = new Annotation(binCount, resolution, 0.0);
                
                // Sort the points into inside and cylinder wall, binned along the axis
                for (Object s : l)
                {
                    Point3 pt = ((Page) s).point();
                    double x3dp = itow.localX(pt);
                    double y3dp = itow.localY(pt);
                    double z3dp = itow.localZ(pt);
                    
                    double distance = Math.sqrt(x3dp * x3dp + y3dp * y3dp) - r;
                    
                    if (distance < -allowedDistance)
                    {
                        exitSm.add(z3dp);
                    }
                    else if (distance < allowedDistance)
                    {
                        internalSm.add(z3dp);
                    }
                }
                
                int aOk = -1;
                // Point count threshold scaled with the bin size and the radius
                double criticalRatio = resolution / 0.01 * (2.0 * r / 0.1) * 100.0;
                int countOut = 5;
                int sparseRuns = 0;
                int lastSparse = -1;
                int a = Constants.axisSampleCount;
                int bIfDone = binCount - a;
                for (int j = 0; j < bIfDone; j++)
                {
                    int distanceIn = 0;
                    int distanceOut = 0;
                    for (int s = 0; s < a; s++)
                    {
                        distanceIn += (j + s) < internalSm.binCount() ? internalSm.count(j + s) : 0;
                        distanceOut += (j + s) < exitSm.binCount() ? exitSm.count(j + s) : 0;
                    }
                    
                    if (distanceIn < criticalRatio)
                    {
                        lastSparse = j;
                        sparseRuns++;
                    }
                    
                    if (distanceOut > 2.0 * criticalRatio)
                    {
                        // Too many points inside the cylinder
                        Log.logger.debug(messages[13] + dir + messages[41] + j + messages[89]
                            + distanceOut
                            + messages[84] + criticalRatio + "");
                        aOk = j;
                        break;
                    }
                    
                    if (sparseRuns == countOut)
                    {
                        // Wall has been sparse often enough, use the last sparse window
                        Log.logger.debug(messages[13] + dir
                            + messages[41] +
                            j
                            + messages[74] + distanceIn + messages[35]
                            + criticalRatio + "");
                        aOk = lastSparse;
                        break;
                    }
                    
                    if ((j == (bIfDone - 1)) && (lastSparse != -1))
                    {
                        // Tested all segments, use the last sparse window
                        aOk = lastSparse;
                        break;
                    }
                }
                
                // Determine how much to move endpoint
                int t = aOk;
                boolean useCircleFollow = false;
                if (t == -1)
                {
                    // Grew all the way - try searching in this direction some more
                    t = binCount - 1;
                    useCircleFollow = true;
                }
                else
                {
                    dn[dir] = true;
                }
                
                ia = moveEndpoint(ia, dir, t * resolution, useCircleFollow,
                    isolated, l, d1);
            }
            
            if (dn[0] && dn[1])
            {
                return (ia != null
                    ? ia.fitModel(pageNo, rect,
                        constructiveFill, constrainOffset, range, coneId)
                    : null);
            }
        }
    }
    
    public static void main(String[] args)
    {
        double orientation = 1.0;
        double axisStep2 = 4.0;
        double radiusStep2 = 4.0;
        double lengthScale = 4.0;
        double sphereRadius = 0.02;
        double radius = 0.4;
        double spacingJitter = 0.003;
        double noiseScale = 0.001;
        
        Path path = Paths.get(messages[21], messages[87], messages[53]);
        DefaultPaths.ensureDirectory(path);
        String runId = path.toString();
        
        Random rand = new Random(0L);
        ConnectionRegistry io = null;
        
        Log.logger.debug(messages[45]);
        
        List sp = new ArrayList();
        
        // Make cylinders
        Vector3 t3 = new Vector3(0.0, 0.0, 1.0);
        for (int i = 0; i < axisStep2; i++)
        {
            for (int j = 0; j < radiusStep2; j++)
            {
                Point3 pp1 = new Point3(i * orientation, j * orientation, 0.0);
                Point3 pp2 = new Point3(i * orientation, j * orientation, lengthScale * orientation);
                
                // Random radius
                double ir = sphereRadius + rand.nextDouble() * (radius - sphereRadius);
                
                Log.logger.debug(messages[36] + pp1 + messages[75] + pp2 + messages[105] + ir);
                
                List da = new ArrayList();
                
                // Local frame with its z axis along the cylinder axis
                Factors io2 = new Factors();
                io2.setAxis((VectorBase) t3, false);
                io2.setOrigin((Tuple3d) VectorMath.midpoint(pp1, pp2));
                double length = VectorMath.distance(pp1, pp2);
                int numPoints = (int) (6.283185307179586 * ir * length / (spacingJitter * spacingJitter));
                
                for (int k = 0; k < numPoints; k++)
                {
                    double ang = rand.nextDouble() * 2.0 * 3.141592653589793;
                    double z = (rand.nextDouble() - 0.5) * length;
                    double r1 = ir + (rand.nextDouble() - 0.5) * noiseScale;
                    
                    double cosa = Math.cos(ang);
                    double sina = Math.sin(ang);
                    
                    // Position at radius r1, at height z along axis
                    double tangentX = r1 * cosa;
                    double tangentY = r1 * sina;
                    double tangentZ = z;
                    
                    // Convert back to world coords
                    double wx = io2.worldX(tangentX, tangentY, tangentZ);
                    double wy = io2.worldY(tangentX, tangentY, tangentZ);
                    double wz = io2.worldZ(tangentX, tangentY, tangentZ);
                    
                    da.add(new SamplePoint(wx, wy, wz));
                }
                
                if (!Checks.isEmpty(da))
                    sp.addAll(da);
            }
        }
        
        Log.logger.debug(messages[77] + sp.size());
        Log.logger.debug(messages[31]);
        
        double planeDepth = 0.1;
        double seedRadiusBase = 0.1;
        double minSep = 5.0 * seedRadiusBase;
        double noOp = 0.003;
        double noOp2 = 0.01;
        double posGrowth = 1.0;
        
        Drawing page = new Drawing();
        page.addAll(sp);
        int countX = (int) (page.sizeX() / seedRadiusBase);
        int countY = (int) (page.sizeY() / seedRadiusBase);
        int countZ = (int) (page.sizeZ() / seedRadiusBase);
        
        if (countX > 1 && countY > 1 && countZ > 1)
        {
            Point3 center = page.center();
            new Point3();
            
            // Start positions on the sides of the bounding box
            Point3[] seedPositions = new Point3[3];
            seedPositions[0] = new Point3(page.min().x, center.y, center.z);
            seedPositions[1] = new Point3(center.x, page.min().y, center.z);
            seedPositions[2] = new Point3(center.x, center.y, page.min().z);
            
            int[] startPages = new int[3];
            startPages[0] = countX;
            startPages[1] = countY;
            startPages[2] = countZ;
            
            // Plane basis vectors for each direction
            geometry.Plane[] uu = new geometry.Plane[3];
            uu[0] = VectorMath.unitY();
            uu[1] = VectorMath.unitZ();
            uu[2] = VectorMath.unitX();
            
            geometry.Plane[] vv = new geometry.Plane[3];
            vv[0] = VectorMath.unitZ();
            vv[1] = VectorMath.unitX();
            vv[2] = VectorMath.unitY();
            
            geometry.Plane[] searchDirections = new geometry.Plane[3];
            searchDirections[0] = VectorMath.unitX();
            searchDirections[1] = VectorMath.unitY();
            searchDirections[2] = VectorMath.unitZ();
            
            Vector3[] cylinderSearchSize = new Vector3[3];
            cylinderSearchSize[0] = new Vector3(page.sizeY(), page.sizeZ(), planeDepth);
            cylinderSearchSize[1] = new Vector3(page.sizeZ(), page.sizeX(), planeDepth);
            cylinderSearchSize[2] = new Vector3(page.sizeX(), page.sizeY(), planeDepth);
            
            String[] names = new String[3];
            names[0] = messages[33];
            names[1] = messages[4];
            names[2] = messages[66];
            
            new HashMap<>();
            List cas = new ArrayList();
            for (int dir = 0; dir < 3; dir++)
            {
                if (dir == 2)
                {
                    Vector3 v = new Vector3(searchDirections[dir]);
                    List es = new ArrayList();
                    
                    for (int pageNo = 0; pageNo < startPages[dir]; pageNo++)
                    {
                        Point3 seedX = VectorMath.along(seedPositions[dir], v, pageNo * seedRadiusBase);
                        
                        // Local coordinate system at the current position
                        Factors io2 = new Factors();
                        io2.setOrigin((Tuple3d) seedX);
                        io2.setAxes(uu[dir], vv[dir], false, false);
                        
                        double d = 0.6 * cylinderSearchSize[dir].x;
                        double d2 = 0.6 * cylinderSearchSize[dir].y;
                        double hl = 0.5 * cylinderSearchSize[dir].z;
                        
                        String localFileName = names[dir] + (pageNo + 1);
                        
                        Clusters x1 = Clusters.scan(io2,
                            2.0 * d, 2.0 * d2,
                            io, sp,
                            Constants.convergenceEpsilon,
                            0.0, 0.0,
                            runId,
                            localFileName,
                            true,
                            null,
                            noOp,
                            planeDepth,
                            noOp2, posGrowth, Constants.maxIterations);
                        
                        if (x1 != null && !Checks.isEmpty(x1.samples))
                        {
                            es.add(x1.samples);
                        }
                    }
                    
                    List combinedCyls = Clusters.group(es, Constants.clusterAngleTolerance, minSep, true, true);
                    
                    if (!Checks.isEmpty(combinedCyls))
                    {
                        Log.logger.debug(names[dir] + messages[98] + combinedCyls.size()
                            + messages[37]);
                        int by = 0;
                        for (Object group : combinedCyls)
                        {
                            List v2 = (List) group;
                            by++;
                            
                            // Get endpoints
                            Sample f = (Sample) v2.get(0);
                            Sample l = (Sample) v2.get(v2.size() - 1);
                            
                            // Create cylinder from endpoints
                            SolidFace ia = new SolidFace(null, io);
                            ia.setName(names[dir] + by, false);
                            Point3 cil = new Point3(f.worldX(), f.worldY(), f.worldZ());
                            Point3 cir = new Point3(l.worldX(), l.worldY(), l.worldZ());
                            double maxRadius = 0.5 * (f.radius + l.radius);
                            ia.setGeometry(cil, cir, maxRadius);
                            ia.update();
                            
                            cas.add(ia);
                            
                            Log.logger.debug(messages[100]
                                + Checks.formatPoint(cil.x, cil.y, cil.z, messages[88])
                                + messages[43]
                                + Checks.formatPoint(cir.x, cir.y, cir.z, messages[61])
                                + messages[10]
                                + Checks.formatNumber(Double.valueOf(maxRadius)));
                        }
                    }
                }
            }
            
            Log.logger.debug(messages[16]);
            return;
        }
        
        Log.logger.error(messages[70]);
    }
}
