package unnamed;

import support.NonNull;
import geometry.Rotation;

import java.awt.Color;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class DocumentLoader extends BaseSceneLoader {
   public static final String nameKey;
   public static final String typeKey;
   public static final String valueKey;
   public static final String flagKey;
   public static final String sizeKey;
   private AtomicInteger processedCount;
   private AtomicInteger skippedCount;
   public int[] slotCounts;
   public int depth;
   private AppContext owner;
   protected ElementNode rootNode;
   private String baseName;
   private ConnectionRegistry output;
   private ArrayList<PropertyMap> entries;
   private Consumer<Float> progressListener;
   private boolean noOutput;
   private static final String[] strings;

   public ArrayList<PropertyMap> getEntries() {
      return this.entries;
   }

   @Override
   public ElementNode getTree() {
      return this.rootNode;
   }

   public ElementNode getRootNode() {
      return this.rootNode;
   }

   public int getProcessedCount() {
      return this.processedCount.get();
   }

   public int getSkippedCount() {
      return this.skippedCount.get();
   }

   public DocumentLoader(AppContext context, ConnectionRegistry output) {
      super();
      this.processedCount = new AtomicInteger(0);
      this.skippedCount = new AtomicInteger(0);
      this.slotCounts = new int[12];
      this.depth = 0;
      this.rootNode = new ElementNode();
      this.baseName = "";
      this.entries = new ArrayList<>();

      for (int i = 0; i < this.slotCounts.length; i++) {
         this.slotCounts[i] = 0;
      }

      this.owner = context;
      this.output = output;
      if (Logger2.getState() != null) {
         HeaderReader.setFlags(new String[4]);
      }
   }

   public DocumentLoader(AppContext context, ConnectionRegistry output, EntryExtras entryAttributes, boolean importOnly, String archiveName, ProgressPanel progressPanel) {
      super(entryAttributes);
      this.processedCount = new AtomicInteger(0);
      this.skippedCount = new AtomicInteger(0);
      this.slotCounts = new int[12];
      this.depth = 0;
      this.rootNode = new ElementNode();
      this.baseName = "";
      this.entries = new ArrayList<>();
      String[] flags = HeaderReader.getFlags();
      this.baseName = archiveName;
      if (progressPanel != null) {
         progressPanel.setProgress(0);
         this.progressListener = progressPanel::setProgressExact;
      }

      Arrays.fill(this.slotCounts, 0);
      this.owner = context;
      this.output = output;
      if (this.output == null || this.output.getHandler() == null) {
         this.noOutput = true;
      }

      if (flags != null) {
         Logger2.print("");
      }
   }

   @Override
   public ClassItem load(ArchiveReader reader) throws Exception {
      SceneGroup importRoot = (SceneGroup)this.properties.get(strings[24]);

      try {
         if (importRoot == null) {
            Log.logger.error(strings[61]);
            return null;
         }
      } catch (Exception e) {
         throw wrapException(e);
      }

      try {
         if (!AppContext2.canImport(importRoot, this.output)) {
            Log.logger.error(strings[12]);
            return null;
         }
      } catch (Exception e) {
         throw wrapException(e);
      }

      long t0 = System.currentTimeMillis();
      int totalBytes = reader.available();
      this.entries = new ArrayList<>();
      this.processedCount.set(0);
      this.skippedCount.set(0);
      PropertyMap typeCounts = new PropertyMap();
      long[] _durations = new long[10];
      PropertyMap defaults;

      try {
         defaults = HeaderReader.readHeader(reader, this.extras);
         if (defaults == null) {
            return null;
         }
      } catch (Exception e) {
         throw wrapException(e);
      }

      this.units = defaults.getString(strings[32], null);
      String tags = (String)defaults.get(strings[13]);
      boolean isPack = false;
      boolean useBaseName = false;
      boolean useToplevel = false;
      if (tags != null) {
         String[] splitTok = tags.split(";");

         for (int i = 0; i < splitTok.length; i++) {
            String[] delimTok = splitTok[i].trim().split("=");
            String header = delimTok[0].trim().toLowerCase();
            switch (header.hashCode()) {
               case -1863949868:
                  if (header.equals(strings[17])) {
                     isPack = true;
                  }
                  break;
               case -1673856326:
                  if (header.equals(strings[47]) && delimTok.length == 2) {
                     this.format = delimTok[1].trim();
                  }
                  break;
               case -1043511661:
                  if (header.equals(strings[43])) {
                     useBaseName = true;
                  }
                  break;
               case -403417231:
                  if (header.equals(strings[58])) {
                     useToplevel = true;
                     Log.logger.debug(strings[2]);
                  }
                  break;
               default:
                  break;
            }
         }
      }

      boolean isStandalone = false;
      if (!isPack && !((String)defaults.get(strings[7])).toLowerCase().trim().equals(this.baseName.toLowerCase().trim())) {
         isStandalone = true;
      }

      ClassItem _caller = (ClassItem)this.properties.get(strings[6]);
      boolean useRegion = this.properties.getBoolean(strings[35], false);
      Color coltarget = (Color)this.properties.get(strings[16]);
      PlacementOptions pOpt = (PlacementOptions)this.properties.get(strings[44]);
      File _outf = (File)this.properties.get(strings[4]);
      int _threshold = this.properties.getInt(strings[8], Integer.MAX_VALUE);
      boolean includeConnections = this.properties.getBoolean(strings[29], true);
      boolean toCurrent = this.properties.getBoolean(strings[38], true);
      ClassItem imported;
      if (!useToplevel) {
         this.rootNode.setProperties(new PropertyMap());
         this.rootNode.setName(this.baseName);
         PropertyMap rootMetaData = this.rootNode.getProperties();
         rootMetaData.put(strings[20], defaults);
         PropertyMap fileMetaData = new PropertyMap();

         try {
            fileMetaData.put(strings[0], defaults.get(strings[14]));
            rootMetaData.put(strings[45], fileMetaData);
            rootMetaData.put(strings[28], !isStandalone);
         } catch (Exception e) {
            throw wrapException(e);
         }

         List<ElementNode> allNodes = new ArrayList<>();
         List<ElementNode> topLevel = new ArrayList<>();
         Map<Integer, ElementNode> idMap2Node = new HashMap<>();
         int nodeCount = reader.readInt();

         for (int i = 0; i < nodeCount; i++) {
            PropertyMap pm = ClassItem.readEntryHeader(reader, this.units, this.format);
            if (pm != null) {
               int id = (Integer)pm.get(strings[52]);
               String type = (String)pm.get(strings[64]);
               int parentId = Integer.MIN_VALUE;
               if (pm.containsKey(strings[31])) {
                  parentId = (Integer)pm.get(strings[34]);
               }

               ElementNode curNode = new ElementNode();
               allNodes.add(curNode);
               curNode.setProperties(new PropertyMap());
               PropertyMap curMeta = curNode.getProperties();
               curMeta.put(strings[21], pm);
               curNode.setName(useBaseName ? this.baseName : type);
               idMap2Node.put(id, curNode);
               if (parentId == Integer.MIN_VALUE) {
                  Log.logger.debug(strings[22] + curNode.getName() + strings[48] + id);
                  topLevel.add(curNode);
               }
            }
         }

         // attach every node to its parent, or to the root when it has none
         for (ElementNode node : allNodes) {
            PropertyMap _meta2 = node.getProperties();
            PropertyMap _header = (PropertyMap)_meta2.get(strings[21]);
            ((Integer)_header.get(strings[55])).intValue();
            int _cn = Integer.MIN_VALUE;
            if (_header.containsKey(strings[34])) {
               _cn = (Integer)_header.get(strings[34]);
            }

            ElementNode par = null;
            if (_cn != Integer.MIN_VALUE) {
               par = idMap2Node.get(_cn);
            }

            if (par != null) {
               par.addChild(node);
            } else {
               this.rootNode.addChild(node);
            }
         }

         Log.logger.debug(strings[46]);
         PropertyMap stateData = new PropertyMap();
         imported = buildView(_caller, this.rootNode, this.owner, importRoot, coltarget, includeConnections, useRegion, this.extras, stateData);
         if (imported != null) {
            imported.setLoader(this);
         }

         this.results.put(strings[30], imported);
         this.rootNode.setLoaded(true);
         Log.logger.debug(strings[10]);
         int type2Count = 0;
         boolean hasType2 = reader.readBoolean();
         if (hasType2) {
            type2Count = reader.readInt();
         }

         int lastpc = 0;

         while (hasType2 ? type2Count-- > 0 : reader.available() > 0) {
            if (this.processedCount.get() > _threshold) {
               break;
            }

            try {
               reader.available();
            } catch (Exception e) {
               Log.logger.error(strings[63]);
               break;
            }

            long _position = reader.getPosition();
            float pc = 100.0F * (float)_position / (float)totalBytes;
            if (Math.floor((double)pc) != (double)lastpc) {
               lastpc = (int)Math.floor((double)pc);

               try {
                  if (this.progressListener != null) {
                     this.progressListener.accept(pc);
                  }
               } catch (Exception e) {
                  throw wrapException(e);
               }

               this.reportProgress(_position, (long)totalBytes);
            }

            ColumnHandler lastProduct = readNode(
               reader,
               this.units,
               this.format,
               toCurrent,
               this.rotation,
               pOpt,
               _outf,
               includeConnections,
               useRegion,
               null,
               this.output,
               idMap2Node,
               this.rootNode,
               stateData,
               this.extras,
               _durations,
               typeCounts,
               this.processedCount,
               this.skippedCount
            );
            if (lastProduct == null) {
               break;
            }
         }

         if (this.extras != null) {
            this.extras.put(EntryExtras.STATUS_KEY, strings[33] + this.processedCount);
         }

         for (Object item : typeCounts.entries()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>)item;
            int priority = (Integer)entry.getKey();
            int count = (Integer)entry.getValue();
            if (this.extras != null) {
               this.extras.put(EntryExtras.STATUS_KEY, strings[23] + ColumnHandler.typeName(priority) + strings[62] + count);
            }
         }

         long dt = (System.currentTimeMillis() - t0) / 1000L;
         long ddt = dt / 60L;
         long ddt2 = dt - ddt * 60L;
         Log.logger.info(String.format(strings[9], ddt, ddt2));
         Log.logger.info(String.format(strings[50]));
         Log.logger.info(strings[39] + (int) ((double) _durations[0] / 1.0E9));
         Log.logger.info(strings[53] + (int) ((double) _durations[1] / 1.0E9));
         Log.logger.info(strings[60] + (int) ((double) _durations[2] / 1.0E9));
         Log.logger.info(strings[3] + (int) ((double) _durations[3] / 1.0E9));
         Log.logger.info(strings[56] + (int) ((double) _durations[4] / 1.0E9));
         Log.logger.info(strings[36] + (int) ((double) _durations[5] / 1.0E9));
      } else {
         String firstTag = reader.readUTF();
         if (!strings[59].equalsIgnoreCase(firstTag)) {
            return null;
         }

         String secondTag = reader.readUTF();
         if (!strings[40].equalsIgnoreCase(secondTag)) {
            return null;
         }

         imported = ClassItem.readAll(
            reader,
            this.units,
            this.format,
            _caller,
            useBaseName ? this.baseName : null,
            this.rootNode.getContent(),
            coltarget,
            importRoot,
            includeConnections,
            useRegion,
            isPack,
            toCurrent,
            this.rotation,
            pOpt,
            _outf,
            this.extras,
            _durations,
            typeCounts,
            this.processedCount,
            this.skippedCount
         );
         if (imported != null) {
            imported.setLoader(this);
         }

         this.results.put(strings[30], imported);
      }

      this.model = new ModelHolder();
      this.model.formatName = FileFormat.MSZ.toString();
      this.model.units = this.units;
      this.model.format = this.format;
      this.model.useToplevel = useToplevel;
      return imported;
   }

   public static ColumnHandler readNode(
      ArchiveReader reader,
      String axisUnit,
      String _node,
      boolean post_process,
      Rotation rotation,
      PlacementOptions pOpt,
      File _outf,
      boolean includeConnections,
      boolean useRegion,
      SceneGroup importRoot,
      ConnectionRegistry output,
      Map<Integer, ElementNode> idMap2Node,
      ElementNode rootNode,
      PropertyMap stateData,
      EntryExtras exportOptions,
      long[] _durations,
      PropertyMap sets,
      @NonNull AtomicInteger processedCount,
      @NonNull AtomicInteger skippedCount
   ) {
      long t10 = System.nanoTime();
      int count2Print = 1000;
      String parentName = "";
      String variableName = "";
      ColumnHandler lastProduct;

      try {
         lastProduct = ColumnLoader.read(reader, output, axisUnit, _node, post_process);
      } catch (Exception e) {
         Log.logger.error(strings[18]);
         Log.logger.error(Log.stackTrace(e));
         return null;
      }

      if (lastProduct != null && !lastProduct.isInvalid()) {
         if (exportOptions != null) {
            exportOptions.put(strings[1], lastProduct.getName());
         }
      } else {
         lastProduct = null;
      }

      // missing entries and entries outside the type filter count as skipped
      if (lastProduct == null || AppContext.typeFilter != null && !AppContext.typeFilter.contains(lastProduct.getType())) {
         skippedCount.incrementAndGet();
         return lastProduct;
      }

      if (_durations != null) {
         _durations[0] = _durations[0] + (System.nanoTime() - t10);
      }

      long t3 = System.nanoTime();
      if (rotation != null) {
         lastProduct.rotate(rotation);
      }

      if (_durations != null) {
         _durations[1] = _durations[1] + (System.nanoTime() - t3);
      }

      t3 = System.nanoTime();
      ClassItem targetAtom;
      if (importRoot != null) {
         targetAtom = importRoot.getItem();
      } else {
         ElementNode parNode = idMap2Node.get((int)lastProduct.getParentId());
         if (parNode == null) {
            parNode = rootNode;
            PropertyMap _itemMeta = rootNode.getProperties();
            if (_itemMeta != null && _itemMeta.containsKey(strings[41]) && rootNode.hasFirstChild()) {
               parNode = rootNode.getChild(0);
            }
         }

         if (_durations != null) {
            _durations[2] = _durations[2] + (System.nanoTime() - t3);
         }

         t3 = System.nanoTime();
         targetAtom = (ClassItem)stateData.get(parNode);
         importRoot = (SceneGroup)stateData.getExtra(parNode);
         if (_durations != null) {
            _durations[3] = _durations[3] + (System.nanoTime() - t3);
         }

         t3 = System.nanoTime();
         PropertyMap sourceMeta = parNode.getProperties();
         parentName = sourceMeta.getString(strings[26], "");
         variableName = parNode.getProperties().getString(strings[51], "");
      }

      if (!"".equals(parentName)) {
         lastProduct.setAttribute(strings[54], parentName + "/" + lastProduct.getName(), false);
      }

      if (!"".equals(variableName)) {
         lastProduct.setAttribute(strings[25], variableName, false);
      }

      if (_durations != null) {
         _durations[4] = _durations[4] + (System.nanoTime() - t3);
      }

      t3 = System.nanoTime();
      int cType = (int)lastProduct.getConnectionType();
      processedCount.incrementAndGet();
      if (includeConnections && output != null && output.getHandler() != null) {
         output.getHandler().handle(lastProduct, importRoot, pOpt, useRegion, cType, _outf);
      } else {
         targetAtom.add(lastProduct);
      }

      lastProduct.finish();
      if (_durations != null) {
         _durations[5] = _durations[5] + (System.nanoTime() - t3);
      }

      System.nanoTime();
      if (sets != null) {
         sets.put(lastProduct.getTypeCode(), sets.getInt(lastProduct.getTypeCode(), 0) + 1);
      }

      if (processedCount.get() % (10 * count2Print) == 0) {
         Log.logger.debug(strings[37] + processedCount.get());
      }

      return lastProduct;
   }

   @Override
   public void loadText(InputStreamReader reader) throws Exception {
   }

   public static ClassItem buildView(
      ClassItem _caller, ElementNode node, AppContext context, SceneGroup importRoot, Color c, boolean svlt, boolean useRegion, EntryExtras ex, PropertyMap stateData
   ) {
      if (node != null && importRoot != null) {
         boolean _varLayout = node.getProperties().getBoolean(strings[41], false);
         boolean hasChildren = node.hasChildren();
         if (_varLayout && hasChildren) {
            return buildView(_caller, (ElementNode)node.getChildren().get(0), context, importRoot, c, svlt, useRegion, ex, stateData);
         } else if (hasChildren && node.getParent() == null) {
            PropertyMap firstMeta = ((ElementNode)node.getChildren().get(0)).getProperties();
            PropertyMap header = (PropertyMap)firstMeta.get(strings[21]);
            String description = header != null ? (String)header.get(strings[11]) : null;
            Settings2 templateAttr = new Settings2();
            if (description != null) {
               templateAttr.setText(description);
            }

            templateAttr.apply(strings[57]);
            if (header != null) {
               header.put(strings[42], templateAttr.getText());
            }
         }

         SceneGroup atom = SceneGroup.create(
            _caller, (PropertyMap)node.getProperties().get(strings[21]), context, node.getName(), node.getContent(), c, importRoot, svlt, useRegion, ex
         );
         ClassItem retAtom = atom.getItem();
         stateData.putPair(node, retAtom, atom);
         if (node.getChildren() != null) {
            for (Object child : node.getChildren()) {
               buildView(null, (ElementNode)child, context, atom, c, svlt, useRegion, ex, stateData);
            }
         }

         return retAtom;
      } else {
         return null;
      }
   }

   static {
      // decodes the string table
      String[] decoded = new String[65];
      int count = 0;
      String data = "ZH7\bH\u0004GO%\u000B!zI&DKi\u007FK\u0001+\u000BAd`\u000EH7\u0017\rtaKDc\u0017YrfMU6\u0016H\u001DzH.\u0001\rfz@E*\nJ gFDc\u0003_of^RcL^))\u000E\nAT7\u0014XtUGM&\u0004HM\"\u0003\u0006M@/\bHr\u0004@@.\u0001\tZI1\u0001^h|BE\u0015bN\"\u0000Hd3GOcAI ~GOcAI `\u001DzI&D[ivY\u0001,\u0002\rt{K\u00017\u0016He3GRc\u0006Xi\u007FZ\u000BJD0\u0007_icZH,\n+zI&DKi\u007FK\u0001 \u0005Cn|Z\u0001!\u0001\ri~^N1\u0010Hd3GO7\u000B\rt{GRc\u0003_of^\u0004Z@$\u0017\u0005ZH7\bH\u0004@@.\u0001\u0005MN/\u000B_\u0011GF-\u000B_e3\\N,\u0010\rlvXD/%oOc\rYe~\u000EN%DYhv\u000EG*\bH pAT/\u0000\rn|Z\u0001!\u0001\rrvOE\u0005X@/\u0011H\bJD%\u0005Xlg]\u0006FD\"\u0000Hr\u000FzN3DAeeKMc\nBdv\u000E\u000EgU&\t^ |H\u00017\u001D]e3\nGL3\u000B_tAAN7\bX@1\rLb\u007FK\u0006^S&\u0002Dx\u0004ZX3\u0001\u0006^@ \u000FHd\u0012GO \bXdvmN-\nHcgGN-\u0017\bGL3\u000B_tvJ\u0006^@1\u0001Ct\u0005[O*\u0010^\fgU&\t^ aK@'^\r\u0006^@1\u0001Ct\t[R&6HgzAO\u001BzH.\u0001\rawJH-\u0003\rt{K\u0001*\u0010Hm`\u000E\t0M\u0017 \u0013gU&\t^ aK@'D^o3H@1^\r\tZN\u0000\u0011_rv@U\u001CzH.\u0001\rrvOE*\nJ gFDc\rYe~]\u0001k\u0017\u0004:3\u0004ZS&\u0001\u000EX@1\rLb\u007FKm\"\u001DBug\u000BJD0\u0007_icZH,\n\u000E@@.\u0001\ri}\u000EI&\u0005Iea\t^M\"\u0007Hmv@U\u0004HH/\u0001%zI&DCowKRc\u0005_e3BH-\u000FHd3ZNc\u0010Eez\\\u00013\u0005_e}ZR\u000FGO7\u0001_nrB\u0001%\u000B_mrZ\t\u000EV*\u0010E zJ\u0001\u0004]H9\u0001\u0017jT1\u0005Yi|@Rc\u000BK gFDc\u0017Yec]\u001B\bX@1\rLb\u007FK\u0002GE\u001CzH.\u0001\rtf\\O*\nJ gFDc\rYe~]\u0001k\u0017\u0004:3\u0004^@7\f\u0002GE\u001BzH.\u0001\rnrCH-\u0003\rt{K\u0001*\u0010Hm`\u000E\t0M\u0017 \u0002\u000BR\u000EZS&\u0001\rsg\\T \u0010Xrv\u0003CR9\u001EzH.\u0001\rfz@E*\nJ gFDc\u0014Lrv@U0D\u0005s:\u0014\u0001";
      int dataLength = data.length();
      char chunkLength = '\u0005';
      int offset = -1;
      int key = 35;
      boolean lastPart = false;

      while (true) {
         offset++;
         char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 13;
                  break;
               case 1:
                  mask = 2;
                  break;
               case 2:
                  mask = 96;
                  break;
               case 3:
                  mask = 71;
                  break;
               case 4:
                  mask = 14;
                  break;
               case 5:
                  mask = 35;
                  break;
               default:
                  mask = 48;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);

         decoded[count++] = new String(chars).intern();
         if ((offset += chunkLength) < dataLength) {
            chunkLength = data.charAt(offset);
         } else if (lastPart) {
            break;
         } else {
            data = "5\u0006i\u000B\u000B\",\u000E\u001Cx\u000B\n./A\u0000c\u000B\u0005=3\u0014\u001E,_\ro;\u000ENeE\u0016 fA\u001AdNB&1\u0011\u0001~_B=3\u000E\u001A,F\u0017<(A\fi\u000B\u0011*(A\fiM\r=9A\u001AdNB#3\u0000\n\u0002[N\"5\u0006i\u000B\u0004&0\u0004NiE\u0006<|\u0003\u000BjD\u0010*|\b\u001A\u007F\u000B\u000E./\u0015Ne_\u0007\"\u0004\u0015\u0017|N";
            dataLength = data.length();
            chunkLength = 'O';
            offset = -1;
            key = 108;
            lastPart = true;
         }
      }

      strings = decoded;
      typeKey = strings[27];
      flagKey = strings[5];
      sizeKey = strings[49];
      nameKey = strings[15];
      valueKey = strings[19];
   }

   private static Exception wrapException(Exception e) {
      return e;
   }
}
