package unnamed;

import support.NonNull;
import support.Nullable;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.text.html.HTMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Panneau affichant le contenu d'un nœud de l'arbre,
 * soit sous forme de page HTML, soit sous forme de vue 3D.
 */
public class NodePanel implements EntryListener {
  //~ Static fields/initializers ...............................................................................................................

  /** Number of steps of an animated avatar move */
  private static final int MOVE_STEPS = 25;

  /** Clé statique partagée, lue au début de plusieurs traitements */
  private static String pendingNodeKey;

  /** Chaînes décodées au chargement de la classe */
  private static final String[] strings;

  static {
    String[] decoded = new String[29];
    int count = 0;
    String data = "\u0006/b\\\u0006W37\u0010l\t\u0005\u0001#l\\,\u0007A\u0004-f \u001F\u001D\n\u0011/cD;\u0015\u0006\u001E%\u007F+&(\u007FU,W\u000E\u001B-h^:\u0013\u0005\u001C!a\u0010?\u0013\u000F\u0005`bVi\u000E\u0002\u0017`~U%\u001F\t\u0006%i\u0010'\u0015\u000E\u0017\n\u001C/iUd\n\u000B\u001C%a\u0005'\u0014K\u001Dq\u0006\u0004)hGz\u001E\u0006\u0013.j\\,\t\u0005\u0001#l\\,\u0004\u001A4`\\%</-C \u000E\u000FR3yB<\u0019\u001E\u00072h\u0010=\u0015J\u0001(bGi\u000E\u0002\u0017`c_-\u001FJ\u001B.,&(h\u0010:\u001F\u0006\u0017#yU-Z\u0019\u001B4h\u0010:\u000E\u0018\u0007#yE;\u001FJ\u001A!~\u0010'\u0015J\u0000/bDi\u0014\u0005\u0016%";
    int dataLength = "\u0006/b\\\u0006W37\u0010l\t\u0005\u0001#l\\,\u0007A\u0004-f \u001F\u001D\n\u0011/cD;\u0015\u0006\u001E%\u007F+&(\u007FU,W\u000E\u001B-h^:\u0013\u0005\u001C!a\u0010?\u0013\u000F\u0005`bVi\u000E\u0002\u0017`~U%\u001F\t\u0006%i\u0010'\u0015\u000E\u0017\n\u001C/iUd\n\u000B\u001C%a\u0005'\u0014K\u001Dq\u0006\u0004)hGz\u001E\u0006\u0013.j\\,\t\u0005\u0001#l\\,\u0004\u001A4`\\%</-C \u000E\u000FR3yB<\u0019\u001E\u00072h\u0010=\u0015J\u0001(bGi\u000E\u0002\u0017`c_-\u001FJ\u001B.,&(h\u0010:\u001F\u0006\u0017#yU-Z\u0019\u001B4h\u0010:\u000E\u0018\u0007#yE;\u001FJ\u001A!~\u0010'\u0015J\u0000/bDi\u0014\u0005\u0016%".length();
    char chunkLength = '\u0004';
    int index = -1;
    setPendingNodeKey("");

    // Two encoded blocks: the first one uses key 61, the second one key 100
    int key = 61;
    boolean secondBlock = false;

    while (true) {
      index++;
      char[] chars = data.substring(index, index + chunkLength).toCharArray();
      int pos = 0;

      do {
        int mask;

        switch (pos % 7) {
        case 0:
          mask = 79;
          break;
        case 1:
          mask = 125;
          break;
        case 2:
          mask = 48;
          break;
        case 3:
          mask = 13;
          break;
        case 4:
          mask = 116;
          break;
        case 5:
          mask = 71;
          break;
        default:
          mask = 87;
          break;
        }

        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        pos++;
      } while (pos < chars.length);

      decoded[count++] = new String(chars).intern();

      if ((index += chunkLength) < dataLength) {
        chunkLength = data.charAt(index);
        continue;
      }

      if (secondBlock) {
        break;
      }

      secondBlock = true;
      data = "Jw3\u0005uP\u0006Xm&\fqN\u0006]p1\u001E#G\u0004_v;\u0005\u0010evt\u0007\u007FGV\u000Bm;IqSCG`\u0004_k!\f\f[|:\ryMT\u0006\u007F=\u0005u\u001Aevt\u001AyWV\u000Bj \u001Be@G^k1IcF_Nz \ft\u0004_k!\f\u0006Jz \u0000fF\u0005Mx8\u001Au\u0012evt\u0007\u007FGV\u000Bm;ItJ@[u5\u0010\u0006Jz \u0000fF\tEv0\f@B]Nu\f[|:\ryMT\u0006\u007F=\u0005u";
      dataLength = "Jw3\u0005uP\u0006Xm&\fqN\u0006]p1\u001E#G\u0004_v;\u0005\u0010evt\u0007\u007FGV\u000Bm;IqSCG`\u0004_k!\f\f[|:\ryMT\u0006\u007F=\u0005u\u001Aevt\u001AyWV\u000Bj \u001Be@G^k1IcF_Nz \ft\u0004_k!\f\u0006Jz \u0000fF\u0005Mx8\u001Au\u0012evt\u0007\u007FGV\u000Bm;ItJ@[u5\u0010\u0006Jz \u0000fF\tEv0\f@B]Nu\f[|:\ryMT\u0006\u007F=\u0005u".length();
      chunkLength = '\u0006';
      index = -1;
      key = 100;
    }

    strings = decoded;
  }

  //~ Instance fields ..........................................................................................................................

  /** Contrôleur de l'application */
  @NonNull
  private AppContext controller;

  /** Données brutes nœud sélectionné */
  @Nullable
  private Entry node;

  /** Composant de visualisation des pages web */
  @NonNull
  private HtmlPanel htmlPane;

  /** Composant de visualisation des objets 3D */
  @NonNull
  private OwnerModel view3D;

  /** Composant visu courant */
  @Nullable
  private JComponent current;

  /** Source de l'éditeur (web panel) */
  @Nullable
  private URL sourceUrl;

  //~ Methods ..................................................................................................................................

  /**
   * Positions the panel to reflect the provided entity.
   *
   * @param regionList the converter holding the nodes
   * @param target     the node to display, or null
   * @param options    avatar position to apply (or null)
   */
  public void show (@Nullable Converter regionList,
                    @Nullable Entry target,
                    @Nullable geometry.Options options)
  {
    String key = getPendingNodeKey();
    if (regionList == null) {
      Log.logger.warn(strings[12]);

      return;
    }

    // If no change and we're simply setting the avatar coordinates
    if (node == target) {
      if (options != null) {
        getView3D()
            .moveAvatar(options, null, 0);
      }

      return;
    }

    // Unregister from properties changes on previous node
    if (node != null) {
      node.removeObserver(EntryProperty.IMAGE_PATH, observer);
    }

    // Need a valid node for this converter
    if (AppContext2.contains(regionList, target)) {
      node = target;
      if (key == null) {
        node = null;
      }
    } else {
      // Set root node
      node = null;
    }

    if (node == null) {
      // Use default root node when no valid node has been defined
      Converter conv = regionList;
      Context3 sl = conv
          .getContext();
      Entry root = sl.getRoot();

      if (root.getChildren().size() == 1) {
        // Skip the ROOT element
        root = (Entry) root.getChildren().get(0);
      }

      node = root;
    }

    if (node == null) {
      Log.logger.error(strings[25]);

      if (key != null) {
        return;
      }
    }

    // Display node appropriately
    if (node.is3D()) {
      // Load 3D content
      view3D.showEntry(node, options, null);
      current = view3D;
      view3D.setSelectedIndex(-1);

      if (key == null) {
        loadCurrentNode(false);
      }
    } else {
      // Load HTML content
      loadCurrentNode(false);
    }

    // Register for updates on this node
    if (node != null) {
      node.addObserver(EntryProperty.IMAGE_PATH, observer);
    }
  }

  //--------//
  // reload //
  //--------//

  /**
   * Reloads the HTML content of the current node.
   */
  public void reload ()
  {
    loadCurrentNode(true);
  }

  /**
   * Loads the file of the current node, if any.
   *
   * @param reload true to force reload of same file
   * @return true if the file has been loaded
   */
  private boolean loadCurrentNode (boolean reload)
  {
    // Check for no node or a simple label
    if (node == null || Checks.isEmpty(
        node.getFileName())) {
      // Nothing else
      return false;
    }

    // Try to load file text data?
    String nodeFileName = node.getFileName();
    Path path = node.getDirectory()
        .resolve(nodeFileName);

    final boolean success = loadFile(path, reload);

    if (!success) {
      node = null;
    }

    return success;
  }

  /**
   * Convenient method to load the content of a HTML file into the panel html component
   *
   * @param file the file to load
   * @param reload true to force reload of same file
   * @return true if OK
   */
  private boolean loadFile (Path file,
                            boolean reload)
  {
    current = getHtmlPane();

    File localFile = file.toFile();

    if (!localFile.exists() || localFile.isDirectory()) {
      return false;
    } else {
      try {
        URI uri = localFile.toURI();

        // Force full document reload?
        if (reload && (getHtmlPane().getPage() != null) && uri.equals(getHtmlPane().getPage()
            .toURI())) {
          HTMLDocument doc = (HTMLDocument) getHtmlPane().getDocument();
          doc.putProperty(
              strings[15],
              null);
        }

        try (BufferedReader br = new BufferedReader(
            new InputStreamReader(
                new FileInputStream(localFile),
                strings[7]))) {
          getHtmlPane().read(br, uri.toURL());
          getHtmlPane().scrollTo(-1);
          getHtmlPane()
              .revalidate();
        } catch (IOException ex) {
          Log.logger
              .error(
                  Log.describe(ex));

          return false;
        }
      } catch (Exception ex) {
        Log.logger
            .error(
                Log.describe(ex));

        return false;
      }
    }

    return true;
  }

  //----------//
  // openFile //
  //----------//

  /**
   * Load file into the panel.
   * Node is set to null.
   *
   * @param file the file to load.
   * @return true if OK
   */
  public boolean openFile (Path file)
  {
    // No current node
    node = null;

    return loadFile(file, true);
  }

  //-----------//
  // applyNode //
  //-----------//

  /**
   * Requests the display of node content within the dedicated view (HTML or 3D).
   *
   * @param node the node to display
   * @return true on success
   */
  public boolean applyNode (@Nullable Entry node,
                            geometry.Options options,
                            Converter regions,
                            boolean initial)
  {
    Entry selected = resolveNode(node);

    if (selected == null) {
      Log.logger.error(strings[18]);

      return false;
    }

    String actionKey = selected.getActionKey();
    LoadRequest lr = new LoadRequest(this, selected, actionKey, initial, options, regions);
    getController().dispatch(EventType.APPLY_NODE_IN_SITE_LEVEL_VIEW_PANEL, lr);

    return true;
  }

  //-------------//
  // resolveNode //
  //-------------//

  /**
   * Retourne le nœud sélectionné
   *
   * @param node le nœud qui sert de base au calcul
   * @return le nœud sélectionné
   */
  public static Entry resolveNode (@Nullable Entry node)
  {
    if (node != null) {
      return node; // NOSONAR
    }

    // Sinon, on lit le dernier nœud sélectionné
    Converter regions = AppContext2
        .getManager()
        .getSelected();

    if (regions == null) {
      Log.logger.info(strings[21]);

      return null;
    }

    Context3 sl = regions.getContext();

    if ((sl == null) || (sl.getRoot() == null)) {
      Log.logger.error(strings[13]);

      return null;
    }

    Entry cur = sl.getRoot();

    if ((CheckStep.TOUCH_SCREEN).isEnabled()) {
      return cur.getTouchVariant();
    } else {
      return cur;
    }
  }

  //---------//
  // refresh //
  //---------//

  /**
   * Force immediate redrawing of current panel component.
   */
  public void refresh ()
  {
    if (getCurrent() == null) {
      return;
    } else {
      getCurrent()
          .revalidate();
      getCurrent()
          .repaint();
    }
  }

  //-----------------//
  // resetIfSelected //
  //-----------------//

  /**
   * Déselectionne le nœud dans la vue 3D s'il y est sélectionné
   *
   * @param node le nœud concerné
   */
  private void resetIfSelected (Entry node)
  {
    if (view3D == null) {
      return;
    }

    if (view3D.getSelectedEntry() == node) {
      view3D.clearSelection();
    }
  }

  //===============//
  // EntryListener //
  //===============//

  @Override
  public void entryRemoved (EntryEvent ev)
  {
    Entry node = (Entry) ev.getEntry();
    resetIfSelected(
        node);
  }

  @Override
  public void entryMoved (EntryEvent ev)
  {
    Entry node = (Entry) ev.getEntry();
    resetIfSelected(
        node);
  }

  @Override
  public void entryReplaced (EntryEvent ev)
  {
    Entry node = (Entry) ev.getEntry();
    resetIfSelected(
        node);
  }

  @Override
  public void entryRenamed (EntryEvent ev)
  {
    Entry node = (Entry) ev.getEntry();
    resetIfSelected(
        node);
  }

  @Override
  public void entryChanged (EntryEvent ev)
  {
    Entry node = (Entry) ev.getEntry();
    resetIfSelected(
        node);
  }

  @Override
  public void entryAdded (EntryEvent ev)
  {
  }

  @Override
  public void entrySelected (EntryEvent ev)
  {
  }

  @Override
  public void entryOpened (EntryEvent ev)
  {
  }

  @Override
  public void entryClosed (EntryEvent ev)
  {
  }

  @Override
  public void entryExpanded (EntryEvent ev)
  {
  }

  @Override
  public void entryCollapsed (EntryEvent ev)
  {
  }

  @Override
  public void entryShown (EntryEvent ev)
  {
  }

  @Override
  public void entryHidden (EntryEvent ev)
  {
  }

  @Override
  public void entryCopied (EntryEvent ev)
  {
  }

  @Override
  public void entryPasted (EntryEvent ev)
  {
  }

  @Override
  public void entryImported (EntryEvent ev)
  {
  }

  @Override
  public void entryExported (EntryEvent ev)
  {
  }

  @Override
  public void entryLocked (EntryEvent ev)
  {
  }

  @Override
  public void entryUnlocked (EntryEvent ev)
  {
  }

  @Override
  public void entrySaved (EntryEvent ev)
  {
  }

  //-----------//
  // readState //
  //-----------//

  /**
   * Sets the panel internal component state depending on provided XML node.
   *
   * @param node the provided XML node
   */
  public void readState (Element node)
  {
    if (node == null) {
      return;
    }

    // Retrieve the 'invoked tool'
    String invokedTool = XmlHelper.getElementText(node, strings[0]);

    // Retrieve the 'active state' of the panel
    String active = XmlHelper.getElementText(node,
        strings[23]);

    Container2 map = new Container2();

    String showing = strings[27];
    map.put(showing, this);

    // First reloads the desired node
    Entry entry = AppContext2
        .getManager()
        .readEntry(node);

    if (entry != null) {
      // Apply the saved node but avoid setting the avatar view point
      applyNode(entry, null, null, true);

      // Apply view settings, if any
      if (strings[16].equals(invokedTool)) {
        if (getView3D() instanceof OwnerModel) {
          // Retrieve component model scale
          String scale = XmlHelper.getElementText(node, strings[10]);
          float zoomValue = Float.parseFloat(scale);

          // Retrieve component model angles
          String angleValues = XmlHelper.getElementText(node, strings[14]);
          String[] values = angleValues.split(" ");
          double xAngle = Double.parseDouble(values[0].trim());
          double yAngle = Double.parseDouble(values[1].trim());
          double zAngle = Double.parseDouble(values[2].trim());
          getView3D()
              .setView(new geometry.Options(xAngle, yAngle, zAngle), null, zoomValue);
        }
      }
    }

    // Load the pending file if any.
    String pendingFile = XmlHelper.getElementText(node, NodePanel.strings[28]);

    if (pendingFile != null) {
      // Explicitly load the file.
      getController().open(pendingFile, true);
    }

    setActive(active.equals(strings[19]));
  }

  //------------//
  // writeState //
  //------------//

  /**
   * Saves the panel state into the provided XML document.
   *
   * @param doc the XML document
   * @param parent the XML parent node for the panel section
   */
  public void writeState (Document doc,
                          Element parent)
  {
    final String dashedName = strings[6];

    Element selection = doc.createElement(dashedName);
    parent.appendChild(selection);

    Entry value = node;
    String pendingKey = getPendingNodeKey();

    // Save the node so that it can be recalled afterwards
    AppContext2.getManager().writeEntry(selection, value);

    // The panel state as inactive or active
    String state = isActive() ? strings[22]
        : strings[24];
    final Element isActiveNode = doc.createElement(strings[26]);
    isActiveNode.appendChild(doc.createTextNode(state));
    selection.appendChild(isActiveNode);

    // Save tool invoked
    final String toolName = ((getCurrent() instanceof OwnerModel))
        ? ((pendingKey != null) ? strings[8]
        : strings[11])
        : strings[11];
    Element invokedToolNode = doc.createElement(strings[17]);
    invokedToolNode.appendChild(doc.createTextNode(toolName));
    selection.appendChild(invokedToolNode);

    // Save model scale and orientation
    if (getCurrent() instanceof OwnerModel) {
      OwnerModel v3dc = (OwnerModel) getCurrent();

      // Scale rounded to three decimals
      float scale = Math.round(v3dc.getScale() * 1000.0) / 1000F;

      // Orientation as well
      geometry.Options options = v3dc
          .getCamera()
          .getAngles(null);
      float dx = Math.round(options.x * 1000.0) / 1000F;
      float dy = Math.round(options.y * 1000.0) / 1000F;
      float dz = Math.round(options.z * 1000.0) / 1000F;

      Element scaleNode = doc.createElement(strings[2]);
      scaleNode.appendChild(doc.createTextNode(String.valueOf(scale)));
      selection.appendChild(scaleNode);

      // Save model orientation
      Element angleNode = doc.createElement(strings[9]);
      angleNode.appendChild(
          doc.createTextNode(
              String.valueOf(dx) + " " + String.valueOf(dy) + " " + String.valueOf(dz)));
      selection.appendChild(angleNode);

    }

    // Store the pending name if any
    final String pendingNodeName = getController()
        .getPendingName();

    if ((pendingNodeName != null) && !pendingNodeName.equals("")) {
      Element pendingNode = doc.createElement(NodePanel.strings[20]);
      pendingNode.appendChild(doc.createTextNode(String.valueOf(pendingNodeName)));
      selection.appendChild(pendingNode);

    }

    if (Logger2.getKey() != null) {
      NodePanel.setPendingNodeKey("");
    }
  }

  //----------//
  // getLabel //
  //----------//

  @NonNull
  public String getLabel ()
  {
    Entry node = this.getNode();

    if (node != null) {
      String name = node.getName();

      if (AppContext2.isMultiple()) {
        Converter regions = AppContext2.findConverter((Object) node);

        return String.format(strings[1], regions.getTitle(),
            name);
      } else {
        return name;
      }
    } else {
      return "";
    }
  }

  //---------------//
  // getController //
  //---------------//

  /**
   * @return the controller
   */
  @NonNull
  public AppContext getController ()
  {
    return controller;
  }

  //------------//
  // getCurrent //
  //------------//

  @Nullable
  public JComponent getCurrent ()
  {
    return current;
  }

  //-------------//
  // getHtmlPane //
  //-------------//

  /**
   * @return the htmlPane
   */
  @NonNull
  public HtmlPanel getHtmlPane ()
  {
    return htmlPane;
  }

  //---------//
  // getNode //
  //---------//

  /**
   * @return the current node
   */
  @Nullable
  public Entry getNode ()
  {
    return node;
  }

  //-------------------//
  // getSourceLocation //
  //-------------------//

  /**
   * Report the source location (URL as a string) if any.
   *
   * @return the URL as a string (or an empty string)
   */
  @NonNull
  public String getSourceLocation ()
  {
    return sourceUrl == null ? "" : sourceUrl.toString();
  }

  //-----------//
  // getView3D //
  //-----------//

  /**
   * @return the view3D
   */
  @NonNull
  public OwnerModel getView3D ()
  {
    return view3D;
  }

  //---------------//
  // getOwnerModel //
  //---------------//

  /**
   * Same as {@link #getView3D()}.
   *
   * @return the view3D
   */
  @NonNull
  public OwnerModel getOwnerModel ()
  {
    return view3D;
  }

  //--------//
  // moveTo //
  //--------//

  /**
   * Shows an entry and moves the avatar of the 3D view to a point of a scene.
   *
   * @param entry   the entry to show
   * @param target  the point, in the scene's frame
   * @param scene   the scene of the point
   * @param animate true to move the avatar there step by step
   */
  public void moveTo (Entry entry,
                      geometry.Point3 target,
                      ConnectionRegistry scene,
                      boolean animate)
  {
    show(AppContext2.converterFor(entry), entry, null);
    getView3D()
        .moveAvatar(Converter.toWorld(target, scene), null, animate ? MOVE_STEPS : 0);
  }

  //-----------------//
  // isShowingView3D //
  //-----------------//

  /**
   * Detect whether 3D view is currently showing "front stage".
   *
   * @return true if 3D view is visible
   */
  public boolean isShowingView3D ()
  {
    return current instanceof OwnerModel;
  }

  //---------------//
  // isShowingHtml //
  //---------------//

  /**
   * Detect whether HTML pane is currently showing "front stage".
   *
   * @return true if HTML pane is visible
   */
  public boolean isShowingHtml ()
  {
    return current instanceof HtmlPanel;
  }

  //----------//
  // onUpdate //
  //----------//

  /**
   * Refreshes the 3D view when the image path of the current node changes.
   */
  private Observer observer = this::onUpdate;

  private void onUpdate (Observable o,
                         Object arg)
  {
    view3D
        .showEntry(node, null, null);
  }

  //-----------//
  // setActive //
  //-----------//

  /**
   * Set the active status of the panel.
   *
   * @param active true for an active component
   */
  public void setActive (boolean active)
  {
    this.active = active;
  }

  //----------//
  // isActive //
  //----------//

  /**
   * Report the active status of the panel.
   *
   * @return true if active, false if inactive
   */
  public boolean isActive ()
  {
    return active;
  }

  //--------------//
  // setSourceUrl //
  //--------------//

  /**
   * Define the source location of the HTML contents.
   * @param url the documentURL of the HTML resource
   */
  protected void setSourceUrl (@Nullable URL url)
  {
    sourceUrl = url;
  }

  /**
   * Flag for active panel.
   */
  private boolean active;

  //-------------------//
  // setPendingNodeKey //
  //-------------------//

  /**
   * Sets the shared static key.
   *
   * @param pendingNodeKey the key to set
   */
  public static void setPendingNodeKey (String pendingNodeKey)
  {
    NodePanel.pendingNodeKey = pendingNodeKey;
  }

  //-------------------//
  // getPendingNodeKey //
  //-------------------//

  /**
   * Report the shared static key.
   *
   * @return the key value
   */
  public static String getPendingNodeKey ()
  {
    return pendingNodeKey;
  }

  //~ Constructors .............................................................................................................................

  //-----------//
  // NodePanel //
  //-----------//

  /**
   * Creates a new NodePanel object.
   *
   * @param url the source location, or null
   * @param controller the application controller
   */
  public NodePanel (@Nullable URL url,
                    @NonNull AppContext controller)
  {
    final String PENDING_NODE_KEY = getPendingNodeKey();

    this.controller = Objects.requireNonNull(controller, strings[4]);
    sourceUrl = url;
    htmlPane = new HtmlPanel(this);
    htmlPane.setDoubleBuffered(true);

    // View3D component instantiation after url settlement
    view3D = new OwnerModel(
        this.controller, RenderMode.AUTOMATIC, "");
    view3D.setTitle(strings[3]);
    view3D.setCaption(strings[5]);
    this.controller.register((Identifiable) view3D);
    this.controller.register(view3D);
    view3D.getCamera()
        .reset();
    view3D.setInteractive(true);
    view3D.setMinimumSize(new Dimension(20, 20));

    if (PENDING_NODE_KEY == null) {
      Logger2.setKey("");
    }
  }
}
