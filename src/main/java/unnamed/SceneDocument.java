package unnamed;

import support.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SceneDocument {
	private ConnectionRegistry source;
	private Loadable2 loader = null;
	private Drawing transform = new Drawing();
	
	private Settings2 context = new Settings2();
	private SampleSet viewState = new SampleSet();
	
	private final CompletableFuture<Void> loadFuture;
	
	private Path file;
	
	private String name;
	private String description;
	private String author = strings[0];
	private int index = 1;
	private String category = strings[22];
	private boolean enabled = true;
	
	private float scale;
	
	public Settings2 getContext() {
		return context;
	}

	public ConnectionRegistry getSource() {
		return source;
	}

	public Loadable2 getLoader() {
		return loader;
	}
	
	public float getScale() {
		if(isFinished()) return 1;
		return scale;
	}
	
	public SampleSet getViewState() {
		return viewState;
	}

	public String getName() {
		return name;
	}
	
	public Drawing getTransform() {
		return transform;
	}
	
	public boolean isLoaded() {
		if(loader == null) return false;
		return loader.isReady();
	}
		
	@Nullable
	public Document3D getModel() {
		return loader != null ? loader.getDocument() : null;
	}
	
	public SceneDocument(ConnectionRegistry source, Path xmlFile, Path modelFile) {
		Logger2[] keys = getKeys();
		
		this.source = source;
		
		this.file = modelFile;
		
		if(file == null) {
			Log.LOGGER.warn(strings[28]);
			Log.LOGGER.warn(Log.stackTraceOf(new Throwable(strings[11])));
		}
		
		if(xmlFile != null)
			loadXml(xmlFile);
		
		AppContext context = AppContext.current();
		Consumer<Float> progressConsumer = context != null ? (Float progress) -> {
			this.scale = (float) progress;
			context.post(EventType.UPDATE_3DVIEW, null);
		} : null;
		
		// a set key table drops the progress callback
		if(context != null && keys != null) {
			Logger2.report("");
			progressConsumer = null;
		}
		
		final Consumer<Float> loadCallback = progressConsumer;
		
		loadFuture = CompletableFuture.runAsync(() -> loadFromFile(loadCallback))
			.exceptionally((Throwable throwable) -> {
				Log.LOGGER.error(strings[17]);
				Log.LOGGER.error(Log.stackTraceOf(throwable));
				
				return null;
			});
	}
	
	public boolean isFinished() {
		return loadFuture.isDone();
	}
	
	public boolean isRunning() {
		return !loadFuture.isDone();
	}
	
	public void cancelLoad() {
		if(loader == null) return;
		
		loader.release();
	}
	
	private boolean loadFromFile(Consumer<Float> loadCallback) {
		if(Document3D.canLoad(file)) {
			Log.LOGGER.info(strings[29] + file + strings[10]);
			
			FileLoader fileLoader = new FileLoader(source, file, name, strings[5], false);
			fileLoader.setListener(loadCallback);
			
			Log.LOGGER.info(strings[15] + file + strings[2]);
			
			loader = fileLoader;
		}
		
		return loader != null;
	}
	
	public void loadXml(Path xmlFile) {
		try {
			Logger2[] keys = getKeys();
			
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();	
			DocumentBuilder documentBuilder;
			
			org.w3c.dom.Document document = null;
			
			File ref = xmlFile.toFile();
			
			try {
				documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				documentBuilder = documentBuilderFactory.newDocumentBuilder();
				document = documentBuilder.parse(ref);
			} catch (ParserConfigurationException | SAXException | IOException e1) { Log.LOGGER.error(Log.stackTraceOf(e1)); }
			
			if(document == null) {
				return;
			}
			
			document.getDocumentElement().normalize();
			
			Element elem = document.getDocumentElement();
			
			// a set key table forces the default values below
			String name = XmlHelper.getElementText(elem, strings[9]);
			
			if(name != null)
				this.name = name.trim();
			else
				this.name = "";
			if(keys != null)
				this.name = "";
			
			String description = XmlHelper.getElementText(elem, strings[27]);
			
			if(description != null)
				this.description = description.trim();
			else
				this.description = "";
			if(keys != null)
				this.description = "";
						
			String author = XmlHelper.getElementText(elem, strings[20]);

			if(author != null)
				this.author = author.trim();
			else
				this.author = "";
			if(keys != null)
				this.author = "";
			
			String index = XmlHelper.getElementText(elem, strings[14]);
			
			if(index != null)
				this.index = Integer.parseInt(index.trim());
			else
				this.index = 0;
			if(keys != null)
				this.index = 0;
			
			String category = XmlHelper.getElementText(elem, strings[16]);
			
			if(category != null)
				this.category = category;
			else
				this.category = strings[12];
			if(keys != null)
				this.category = strings[12];
			
			String enabledString = XmlHelper.getElementText(elem, strings[7]);
			
			if(enabledString == null) {
			} else if(enabledString.equals("1")) this.enabled = keys == null;
			else this.enabled = false;
			
			this.context = new Settings2();
			
			String transformation = XmlHelper.getElementText(elem, strings[18]);
			
			if(transformation != null) {
				String[] parts = transformation.trim().split(" ");
				
				this.context.setRotation(
					-Float.parseFloat(parts[0].trim()),
					Float.parseFloat(parts[2].trim()),
					 Float.parseFloat(parts[1].trim())
				 );
			}
			
			String viewState = XmlHelper.getElementText(elem, strings[4]);
			
			if(viewState != null) {
				String[] parts = viewState.trim().split(" ");
				
				// -x z y
				this.context.setRotation(
					-Float.parseFloat(parts[0].trim()),
					Float.parseFloat(parts[2].trim()),
					 Float.parseFloat(parts[1].trim())
				 );
			}
		} catch (Throwable thr) {
			throw thr;
		}
	}
	
	public void saveXml(String filename) {
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			org.w3c.dom.Document document = documentBuilder.newDocument();
			
			Element root = document.createElement(strings[3]);
			document.appendChild(root);
			
			Element n_name = document.createElement(strings[8]);
			n_name.appendChild(document.createTextNode(String.valueOf(name != null ? name : "")));
			root.appendChild(n_name);
			
			Element n_description = document.createElement(strings[6]);
			n_description.appendChild(document.createTextNode(String.valueOf(description)));
			root.appendChild(n_description);
			
			Element n_author = document.createElement(strings[30]);
			n_author.appendChild(document.createTextNode(String.valueOf(author)));
			root.appendChild(n_author);
			
			Element n_index = document.createElement(strings[25]);
			n_index.appendChild(document.createTextNode(String.valueOf(index)));
			root.appendChild(n_index);
			
			Element n_category = document.createElement(strings[23]);
			n_category.appendChild(document.createTextNode(String.valueOf(category)));
			root.appendChild(n_category);
			
			Element n_enabled = document.createElement(strings[21]);
			n_enabled.appendChild(document.createTextNode(String.valueOf(enabled ? 1 : 0)));
			root.appendChild(n_enabled);
			
			Element n_transform = document.createElement(strings[19]);
			n_transform.appendChild(document.createTextNode(String.valueOf(
					-context.min().x + " " + context.min().z + " " + context.min().y
			)));
			root.appendChild(n_transform);
			
			Element n_viewState = document.createElement(strings[24]);
			n_viewState.appendChild(document.createTextNode(String.valueOf(
				-context.max().x + " " + context.max().z + " " + context.max().y
				// -x z y
			)));
			root.appendChild(n_viewState);
			
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(strings[1], strings[13]);
			transformer.setOutputProperty(strings[26], "4");
			
			DOMSource domSource = new DOMSource(document);
			File ref = new File(filename);
			StreamResult streamResult = new StreamResult(ref);
			transformer.transform(domSource, streamResult);
			
		} catch(ParserConfigurationException pce) {
			Log.LOGGER.debug(Log.stackTraceOf(pce));
		} catch(TransformerException tfe) {
			Log.LOGGER.debug(Log.stackTraceOf(tfe));
		}
	}

	public <T> CompletableFuture<T> applyAsync(Function<SceneDocument, T> handler) {
		if(isFinished()) return CompletableFuture.supplyAsync(() -> this).thenApply(handler);
		return loadFuture.thenApply((Void v) -> this).thenApply(handler);
	}

	public boolean isAvailable() {
		if(loader instanceof FileLoader) return true;
		
		return Document3D.canLoad(file);
	}
	
	public ModelLoader<Document3D> getLoaderModel() {
		if(loader instanceof FileLoader) return ((FileLoader) loader).getModelLoader();
		
		return null;
	}
	
	public Context createResult(boolean makeActive) {
		if(getModel() == null) return null;
		
		Document3D model = getModel();
		
		ModelBuilder builder = new ModelBuilder();
		builder.setDocument(model);
		
		Context generated = builder.build(false);
		
		if(makeActive) generated.apply();
		
		return generated;
	}
	private static Logger2[] keys;
	private static final String[] strings;
	
	// decodes the packed string table
	static {
		String[] decoded = new String[31];
		int count = 0;
		String packed = "\bE)\\\u0006\u000FD#\\<C\nFC4\u0019>XW\u0002O#\u0005\u0015I\"W7\t\u0010C\"N\u0001CW\u0012O\u000B\u0016E.W&\u0017U\nE2]\u000B\u0002O4Z ^F\u0012C(W\u0007\u0003D&[>RR\u0004\bK*\\\u0004\bK*\\\u0003H\u0004i\u001C\u0012B\"\u0019!TS\bOg]=TC\u000BO)MrZW\u0002OgQ7ES\u0007!O)\\ VZ\u0003\u001FO4\u0005\u000FD#\\*\n2B\"\u0019?XR\u0003Fg\b\u0005K3\\5XD\u001F";
		int packedLength = packed.length();
		int chunkLength = '\u0004';
		int position = -1;
		setKeys(null);
		int key = 83;
		boolean lastPart = false;
		while(true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int charIndex = 0;
			do {
				int salt;
				switch(charIndex % 7) {
					case 0:
						salt = 53;
						break;
					case 1:
						salt = 121;
						break;
					case 2:
						salt = 20;
						break;
					case 3:
						salt = 106;
						break;
					case 4:
						salt = 1;
						break;
					case 5:
						salt = 100;
						break;
					default:
						salt = 101;
						break;
				}
				chars[charIndex] = (char) (chars[charIndex] ^ (key ^ salt));
				charIndex++;
			} while(charIndex < chars.length);
			decoded[count++] = new String(chars).intern();
			
			if((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			
			if(lastPart) break;
			
			// the second packed string uses its own key
			packed = "\u007F\u0011sD|M\u0000S\u0011yC|\u0005\t\u001C\u0003~\u0006f\bLQ\u001Fy\u0006d\u000EH\u0002|\r{\u000B\u0003N\u001D|\u0017a\u0002\u0002\u000EH\u0002|\r{\u000B\u0003N\u001D|\u0017a\u0002\u0002\u0006]\u0005i\u000Bg\u001F\u0007Y\u001E|\u0001d\b\b\u0007{\u0015s\u0006z\f\u0000\b_\u0011i\u0006o\u0002\u001EE\tJ\u0019x\u0014[\u0019\rH\u0015\u0005U\u001Ey\u0006p)G\u0018i\u0017xWC\u0013\bp\u000F&\f\u001C]\u0013u\u0006&\u0002\u001E[_e\u0010d\u0019\u0011U\u001Ey\u0006f\u0019A]\u001Dr\u0016f\u0019\u000BX\u0015n\u0000z\u0004\u001CH\u0019r\r$h\u0018xC{\u000E\tR\u0015=\u0007g\u000E\u0019Q\u0015s\u0017(\u0005\rOPs\f(\u0000\u0003X\u0015qCn\u0004\u0000Y\u0012p\u001F|\u0007a\u0003\u000B\u001C\u0004u\u0006(\u0000\u0003X\u0015qC\u0006]\u0005i\u000Bg\u001F";
			packedLength = packed.length();
			chunkLength = '\u001a';
			position = -1;
			key = 9;
			lastPart = true;
		}
		strings = decoded;
	}
	
	public static Logger2[] getKeys() {
		return keys;
	}
	public static void setKeys(Logger2[] keysA) {
		keys = keysA;
	}
}
