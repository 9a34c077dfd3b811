package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import geometry.Rotation;

public class XmlSceneLoader {

    private AppContext model;
    private EntryExtras context = null;

    public XmlSceneLoader(AppContext model, EntryExtras context) {
        this.model = model;
        this.setContext(context);
    }

    public void setContext(EntryExtras context) { this.context = context; }

    private static boolean hasContent(ElementNode elementNode) {
        if (elementNode == null)
            return false;

        if (elementNode.getParent() == null)
            return true;

        List<SceneElement> content = elementNode.getElements();
        if (content != null && content.size() > 0)
            return true;

        if (elementNode.getChildren() == null || elementNode.getChildren().size() == 0) {
            return false;
        }

        for (ElementNode child : elementNode.getChildren()) {
            if (hasContent(child))
                return true;
        }
        return false;
    }

    private void collectChanges(ElementNode elementNode, List<PropertyMap> changes) {
        if (elementNode == null)
            return;

        if (!hasContent(elementNode)) {
            PropertyMap removedNode = new PropertyMap();
            removedNode.put(strings[52], elementNode.getParent());
            removedNode.put(strings[6], elementNode);
            changes.add(removedNode);
        }

        if (elementNode.getChildren() == null)
            return;

        for (ElementNode child : elementNode.getChildren()) {
            collectChanges( child, changes);
        }
    }

    public boolean importScene(String fileName, SceneGroup group, String filter) {

        ElementNode elementNode = this.parseXml(fileName, filter);
        if (elementNode == null)
            return false;

        List<PropertyMap> changes = new ArrayList<>();
        collectChanges(elementNode, changes);

        for (PropertyMap old : changes) {
            ElementNode oldElementNode = (ElementNode)old.get(strings[41]);
            ElementNode newElementNode = (ElementNode)old.get(strings[46]);

            if (oldElementNode == null || newElementNode == null)
                continue;

            oldElementNode.removeChild(newElementNode);
        }

        if (elementNode.getChildren() != null) {
            HashMap<String, ColumnHandler> elements = new HashMap<>();
            for (ElementNode child : elementNode.getChildren()) {
                importNode(child, group, elements);
            }

            List<ColumnHandler> duplicates = new ArrayList<>();
            group.forEachShape(handler -> {
                ColumnHandler prev = elements.get(handler.getKey());
                if (prev != null && handler != prev)
                    duplicates.add(handler);
            });
            // pass on the items whose key collides with an imported one
            if (!Checks.isEmpty(duplicates)) {
                PropertyMap action = new PropertyMap();
                action.put(strings[9], duplicates);
                action.put(strings[23], true);
                model.removeDuplicates(action);
            }

        }
        ItemRules.purge();
        group.getListeners().fire(ChangeType.STRUCTURE_MODIFIED, group, false, null);

        return true;
    }

    public void importNode(ElementNode elementNode, SceneGroup group, Map<String, ColumnHandler> elements) {
        if (elementNode == null)
            return;
        ConnectionRegistry ar = AppContext2.lookup(group, ConnectionRegistry.class);

        Date now = new Date();
        String name = (String)elementNode.getProperties().get(strings[5]);
        List<SceneElement> content = elementNode.getElements();
        SceneGroup subGroup = group.getChild(name, null);
        if (subGroup == null || subGroup.getItem() == null) {
            ClassItem e = new ClassItem(model);
            e.setName(name, false);
            e.setCreated(now);
            e.setModified(now, false);
            subGroup = ar.data().addGroup(e, group, true);
        }

        if (content != null) {
            for (int i = 0; i < content.size(); i++) {
                ColumnHandler ho = content.get(i).create(this.model, ar, false, false);
                if (ho == null) {
                    continue;
                }

                ho.setCreated(now);
                ho.setDate(now);

                ar.data().insert(ho,subGroup,
                        new PlacementOptions(false, false, false), true, -1, null);
                elements.put(ho.getKey(), ho);
            }
        }

        if (elementNode.getChildren() != null) {
            for (ElementNode child : elementNode.getChildren()) {
                importNode(child, subGroup, elements);
            }
        }
    }

    public ElementNode parseXml(String xmlFile, String filter) {

        ElementNode e = null;

        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // keep external entities and DTDs from being loaded while parsing
            try {
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            }
            catch (ParserConfigurationException ex) {
                // the parser lacks these features; keep its defaults
            }

            Document doc = null;
            File file = new File(xmlFile);

            try {
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                doc = dBuilder.parse(file);
            }
            catch (Exception ex) {
                Log.logger.error(new StringBuilder(strings[19]).append(xmlFile).toString());
            }
            if (doc == null)
                return null;

            doc.getDocumentElement().normalize();

            Element docElement = doc.getDocumentElement();
            PropertyMap levels = new PropertyMap();

            NodeList li = docElement.getElementsByTagName(strings[29]);

            if (li != null && li.getLength() > 0) {
                // Build a node for each level entry, keyed by its id
                for (int i = 0; i < li.getLength(); i++) {
                    Element lElement = (Element)li.item(i);
                    String id = XmlHelper.getAttributeValue(lElement, strings[3]);
                    String name = XmlHelper.getAttributeValue(lElement, strings[40]);
                    String parentId = XmlHelper.getAttributeValue(lElement, strings[24]);

                    ElementNode level = new ElementNode();
                    PropertyMap levelProperties = new PropertyMap();

                    level.setName(id);
                    levelProperties.put((Object) strings[30], (Object) name);
                    levelProperties.put((Object) strings[34], (Object) parentId);
                    level.setProperties(levelProperties);
                    levels.put(id, level);
                }
            }

            PropertyMap levelProperties = new PropertyMap();

            if (filter == null) {
                e = new ElementNode();
                e.setName(strings[35]);
                levelProperties.put((Object) strings[5], (Object) strings[1]);
                e.setProperties(levelProperties);
            }
            else if (filter.equals(strings[45])) {
                e = new ElementNode();
                e.setName(strings[14]);
                levelProperties.put((Object) strings[5], (Object) strings[49]);
                e.setProperties(levelProperties);
            }
            else if (filter.equals(strings[39])) {
                e = new ElementNode();
                e.setName(strings[37]);
                levelProperties.put((Object) strings[5], (Object) strings[17]);
                e.setProperties(levelProperties);
            }
            else if (filter.equals(strings[10])) {
                e = new ElementNode();
                e.setName(strings[18]);
                levelProperties.put((Object) strings[5], (Object) strings[21]);
                e.setProperties(levelProperties);
            }
            else if (filter.equals(strings[36])) {
                e = new ElementNode();
                e.setName(strings[43]);
                levelProperties.put((Object) strings[5], (Object) strings[25]);
                e.setProperties(levelProperties);
            }
            else if (filter.equals(strings[15])) {
                e = new ElementNode();
                e.setName(strings[31]);
                levelProperties = new PropertyMap();
                levelProperties.put((Object) strings[5], (Object) strings[22]);
                e.setProperties(levelProperties);
            }
            else {
                e = new ElementNode();
                e.setName(strings[1]);
                levelProperties.put((Object) strings[5], (Object) strings[1]);
                e.setProperties(levelProperties);
            }

            // Link each level to its parent, or to the root when it has none
            for (int i = 0; i < levels.size(); i++) {
                ElementNode level = (ElementNode) levels.get((String)levels.keyAt(i));
                ElementNode parentNode = (ElementNode) levels.get((String) level.getProperties().get(strings[38]));
                if (parentNode == null)
                    e.addChild(level);
                else
                    parentNode.addChild(level);
            }

            NodeList nl = docElement.getElementsByTagName(strings[0]);
            if (nl != null && nl.getLength() > 0) {
                // Create a scene element for each entry and attach it to its level
                for (int i = 0; i < nl.getLength(); i++) {
                    Element thisElement = (Element)nl.item(i);
                    String kind = XmlHelper.getAttributeValue(thisElement, strings[16]);
                    String name = XmlHelper.getAttributeValue(thisElement, strings[27]);
                    String level = XmlHelper.getAttributeValue(thisElement, strings[26]);
                    double m=0;
                    double n=0;
                    double o=0;
                    double p=0;

                    Rotation r = new Rotation();

                    // column 0
                    String text = XmlHelper.getElementText(thisElement, strings[48]).trim();
                    String[] matrix = text.split(" ");

                    r.m00 = Double.parseDouble(matrix[0].trim());
                    r.m10 = Double.parseDouble(matrix[1].trim());
                    r.m20 = Double.parseDouble(matrix[2].trim());

                    // column 1
                    text = XmlHelper.getElementText(thisElement, strings[28]).trim();
                    matrix = text.split(" ");

                    r.m01 = Double.parseDouble(matrix[0].trim());
                    r.m11 = Double.parseDouble(matrix[1].trim());
                    r.m21 = Double.parseDouble(matrix[2].trim());

                    // column 2
                    text = XmlHelper.getElementText(thisElement, strings[7]).trim();
                    matrix = text.split(" ");

                    r.m02 = Double.parseDouble(matrix[0].trim());
                    r.m12 = Double.parseDouble(matrix[1].trim());
                    r.m22 = Double.parseDouble(matrix[2].trim());

                    // column 3
                    text = XmlHelper.getElementText(thisElement, strings[50]).trim();
                    matrix = text.split(" ");

                    r.m03 = Double.parseDouble(matrix[0].trim());
                    r.m13 = Double.parseDouble(matrix[1].trim());
                    r.m23 = Double.parseDouble(matrix[2].trim());
                    r.m33 = 1;

                    String M = XmlHelper.getElementText(thisElement, strings[13]);
                    if (M != null)
                        m = Double.parseDouble(M);

                    String N = XmlHelper.getElementText(thisElement, strings[32]);
                    if (N != null)
                        n = Double.parseDouble(N);

                    String O = XmlHelper.getElementText(thisElement, strings[12]);
                    if (O != null)
                        o = Double.parseDouble(O);

                    String P = XmlHelper.getElementText(thisElement, strings[47]);
                    if (P != null)
                        p = Double.parseDouble(P);

                    Settings2 s = new Settings2();
                    s.loadXml(thisElement);

                    SceneElement instance = null;
                    if (kind.equals(strings[2])) {
                        if (filter == null || filter.equals(strings[2])) {
                            instance = new SceneElementC();
                            ((SceneElementC) instance).value1 = m;
                            ((SceneElementC) instance).value2 = n;
                            ((SceneElementC) instance).value3 = o;
                            ((SceneElementC) instance).value4 = p;
                            instance.setName(name.replace(" ",""));
                            instance.setRotation(r);
                            instance.properties.merge(s);
                            instance.properties.set(strings[20], (Object) kind);
                            instance.log = this.context;
                            attachChild(instance, level, levels, e);
                        }
                    }
                    else if (kind.equals(strings[8]) || kind.equals(strings[33]) || kind.equals(strings[42])) {
                        if (filter == null || filter.equals(kind)) {
                            instance = new SceneElementA();
                            ((SceneElementA) instance).value1 = m;
                            ((SceneElementA) instance).value2 = n;
                            ((SceneElementA) instance).value3 = o;
                            ((SceneElementA) instance).value4 = p;
                            instance.setName(name.replace(" ",""));
                            instance.setRotation(r);
                            instance.properties.merge(s);
                            instance.properties.set(strings[4], (Object) kind);
                            instance.log = this.context;
                            attachChild(instance, level, levels, e);
                        }
                    }
                    else if (kind.equals(strings[11]) || kind.equals(strings[44])) {
                        if (filter == null || filter.equals(strings[11])) {
                            instance = new SceneElementB();
                            ((SceneElementB) instance).value1 = m;
                            ((SceneElementB) instance).value2 = n;
                            ((SceneElementB) instance).value3 = o;
                            ((SceneElementB) instance).value4 = p;
                            ((SceneElementB) instance).imageKind = kind;
                            instance.setName(name.replace(" ",""));
                            instance.setRotation(r);
                            instance.properties.merge(s);
                            instance.properties.set(strings[20], (Object) kind);
                            instance.log = this.context;
                            attachChild(instance, level, levels, e);
                        }
                    }
                }
            }

        } catch (Exception e1) {
            Log.logger.error(new StringBuilder(strings[51]).append(e1.getMessage()).toString());
        }

        return e;
    }

    private void attachChild(SceneElement e, String level, PropertyMap levels, ElementNode root) {
        ElementNode parentNode = (ElementNode)levels.get(level);
        if (parentNode == null)
            parentNode = root;
        List<SceneElement> content = parentNode.getElements();
        if (content == null) {
            content = new ArrayList<SceneElement>();
            parentNode.setElements(content);
        }
        content.add(e);
    }

    private static Logger2[] guard;
    private static final String[] strings;

    static {
        String[] str = new String[53];
        int next = 0;
        String decoded = "\u001E\u007F }iKp\u0000g\u0005=p$pi\u0004\u001Dp p\u0002\u0007w\u0004\u0005z/z\u0004\u0000r,{\u0004\u0000|%{\u0007\r|-kaH'\u0006\u001Dc){~C\n\nf1reEt\u001Av2\f\r{$}gCg\f| lh\u0005\u0007~ yi\u0006\u0018r-ki\u0015\u0006\u0018r-ki\u0017\u0005\u001Dp p\u007F\u0005\u0007~ yi\u0004\u0005z/z\u0007=c){~Cf\r\r{$}gCg\f| lhU";
        int stringLength = decoded.length();
        char seed = '\t';
        int offset2 = -1;
        int mode = -1;
        setGuard(null);
        while (true) {
            offset2++;
            String segment = decoded.substring(offset2, offset2 + seed);
            char[] data = segment.toCharArray();
            // the first table is masked with 47, the second with 89
            int mask = mode == -1 ? 47 : 89;
            for (int j = 0; j < data.length; j++) {
                data[j] = (char) (data[j] ^ mask ^ "A<n1#\t:".charAt(j % 7));
            }
            String value = (new String(data)).intern();
            switch (mode) {
                case -1:
                    str[next++] = value;
                    if ((offset2 += seed) < stringLength) {
                        seed = decoded.charAt(offset2);
                        continue;
                    }
                    decoded = "L\rRH\t3\u0006v\u0000\u0017\u000E\u0013<\u00068\u0006X\u001D\u00164Cv\nCH\u00185Cj\u0000V\fZ1\u00108=z$@p\u0004s\fY\f\r[\rR\u000B\u00115\u0011z\nV\u001A\u001E#\u0006Q\bV\u000F\u001F#\u0006j\u0000Z\u0007\f5\u0006h\u0004E\r\u0014$\u0007U\u0004E\u0003\u001F\"\u0010\u0005t\u0000A\r\u0016\u0004v\u0004Z\r\u0007{\n[\u001D\u0017>R\u0005t\u0000A\r\u0016\u0004v\u0004Z\r\u0006q\bV\u000F\u001F#\u0006n\u0004[\u001D\u001Fb\f{\rR\u000B\u00115\u0011z\nV\u001A\u001E\u0006h\u0004E\r\u0014$\u0003y\t[\u0006u\u0004E\u0003\u001F\"\u0007k\u0015_\r\b5\u0010\u0006h\u0004E\r\u0014$\u0006k\u0015_\r\b5\u0004v\u0004Z\r\u0006h\u0004E\r\u0014$\u0006u\u0004E\u0003\u001F\"\u0007u\u0004E\u0003\u001F\"\u0010\bh\u0004Y\u0007\b1\u000Ey\u0004k\u0006V\u0006\u0004v\nS\r\u0006n\u0004[\u001D\u001Fd\u0007{\n[\u001D\u0017>S\u0005K\u0006V\u0006\t\u0007{\n[\u001D\u0017>P&L\rRH\t3\u0006v\u0000\u0017\r\u00165\u000E}\u000BC\u001BZ3\fm\tSH\u0014?\u00178\u0007RH\b5\u0002|_\u0017\u0006h\u0004E\r\u0014$";
                    stringLength = decoded.length();
                    seed = ')';
                    offset2 = -1;
                    mode++;
                    continue;
                case 0:
                    str[next++] = value;
                    if ((offset2 += seed) < stringLength) {
                        seed = decoded.charAt(offset2);
                        continue;
                    }
                    break;
            }
            break;
        }
        strings = str;
    }

    public static void setGuard(Logger2[] guards) { XmlSceneLoader.guard = guards; }

    public static Logger2[] getGuard() { return guard; }

}
