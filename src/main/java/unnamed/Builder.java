package unnamed;

import resources.ResourceStrings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.FilenameUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Represents the metadata of an app-install as read from an .xml file.
 * @see AppInstall
 * **/
public class Builder 
{
	private static final String[] strings;
	public String getIdentifier() { return identifier; }
	
	public static final String UNKNOWN;
	
	protected String title = null;
	
	protected String
	
	// Information about the manifest file.
		author = null,
		description = null,
		copyright = null,
		website = null;
	// The .xml manifest file.
	protected File file = null;
	protected String
		name = "",
		label = "",
		identifier = null,
		version = "";
	protected Path
		statusPath = DefaultPaths.NONE,
		// The file system location of this app-install.
		installPath = DefaultPaths.NONE;
	protected boolean enabled = true;
	private AppInstall repository = null;
	
	public String resolveName()
	{
		if (repository != null) return repository.getDisplayName();
		if (!Checks.isEmpty(installPath)) return DefaultPaths.nameOf(installPath);
		if (statusPath == null) { Log.logger.warn(strings[28]); return strings[24]; }
		Path n  = statusPath.getParent().getFileName();
		if (n != null && identifier != null && n.endsWith(identifier)) n = n.getParent();
		if (n != null && n.endsWith(strings[6])) n = n.getParent();
		if (n == null) { Log.logger.warn(strings[29] + statusPath); return UNKNOWN; } 
		return n.toString();
	}
	@Override
	public String toString() { return "" + this.getPath().getRoot() + strings[13] + resolveName(); }
	
	public String getQualifiedName() { return name + "" + this.getLabel(); }
	
	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public AppInstall getRepository() { return repository; }
	public AppInstall resolveRepository(boolean loadIfPossible)
	{ 
		if (loadIfPossible && Objects.isNull(repository)) 
			{
			repository = AppInstall.open(installPath, true);
			}
		return repository; 
	}
	public void setRepository(AppInstall repository) { this.repository = repository; }
	public String getLabel() 
	{
		if (repository != null) return repository.getLabel(true);
		return label;
	}
	public void setLabel(String label) { this.label = label; }
	public Path getDirectory() { return statusPath; }
	public void setDirectory(Path directory) { statusPath = directory; }
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	public Path getPath() { return installPath; }
	public void setPath(Path path)  { installPath = path;  }
	public String getFormattedDate() { return DateUtil.formatDateWith(getDate(), strings[4]); } 
	
	private static final String DATE_FORMAT;
	private static final Date DEFAULT_DATE;
	
	protected Date date = null;
	protected String note = "";
	
	public Date getDate()
	{
		if (date != null) return date;
		return DEFAULT_DATE;
	}
	
	static 
	
	{
		// Decodes the string table: two blobs of length-prefixed segments, each with its own key.
		String[] decoded = new String[36];
		int count = 0;
		String blob = "]wc+\u0007Dsl=)$L\u000BWs}-29YG\u007Fa \rws}-29YG\u007Fa zp\nWr \u0003\r~PJow\u0007Vxo,,5M\bCda$%3]@\u000BWs}-29YG\u007Fa \u0002Zr\u0002Zr\u000BWs}-29YG\u007Fa \tPy~729N[b\u0004]yz+\u0002\t6\u0004gD[\u000B\tPy~729N[b\u0007Es|=)?G\u0006_si/#)";
		int blobLength = blob.length();
		int segmentLength = '\u0004';
		int index = -1;
		while (true)
		{
			index++;
			String segment = blob.substring(index, index + segmentLength);
			decoded[count++] = decode(segment, 49);
			if ((index += segmentLength) < blobLength)
			{
				segmentLength = blob.charAt(index);
				continue;
			}
			break;
		}
		blob = "Rxl$\u0004Xxu$\u0007Lkn+*<R\u0007iwj/ (H\u000BX|r\"=6VHpn/\u0006]lu) -\u0007iwo \":B\nE`x8b\u0012k\u0011}e\u0007K|c2&+C\u001Dn|`%&1A\u001Cx!-*8G_`!1=0LYzua#6UH\u0017hqda*1RN`!).,\u0006Rv!' 3BYk\u0019rv!/.2C\u001C\u007Fn3o+NY9d/;-_\u001Cpoa\u0005Hpu-*\tXps$,+IN`\u0004Lxu)\nE`x8b\u0012k\u0011}e\u0004Ilh%\n\u000E)1qbo\u0017\u0011)0";
		blobLength = blob.length();
		segmentLength = '\u0004';
		index = -1;
		while (true)
		{
			index++;
			String segment = blob.substring(index, index + segmentLength);
			decoded[count++] = decode(segment, 62);
			if ((index += segmentLength) < blobLength)
			{
				segmentLength = blob.charAt(index);
				continue;
			}
			break;
		}
		strings = decoded;
		UNKNOWN = strings[21];
		DATE_FORMAT = strings[33];
		DEFAULT_DATE = DateUtil.parseDate(strings[35], strings[25]);
	}
	
	private static String decode(String segment, int key)
	{
		char[] chars = segment.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int mask;
			switch (index % 7)
			{
			case 0: mask = 2; break;
			case 1: mask = 39; break;
			case 2: mask = 63; break;
			case 3: mask = 127; break;
			case 4: mask = 113; break;
			case 5: mask = 97; break;
			default: mask = 24; break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
	
	public Builder(String name, AppInstall repository)
	{
		this.name = name;
		this.repository = repository;
		if (repository != null)
		setLabel(repository.getLabel(true));
	}
	
	/**
	 * Creates an entry from a parsed XML element.
	 * */
	public Builder(Element nNode, String noteArg, AppInstall architecture)
	{
		String[] flags = ResourceStrings.get();
		String name = "", description = "", appID = "";
		if (!nNode.getAttribute(strings[0]).isEmpty())
		{
			name = nNode.getAttribute(strings[0]);
		}
		if (!nNode.getAttribute(strings[2]).isEmpty())
		{
			description = nNode.getAttribute(strings[2]);
		}
		if (!nNode.getAttribute(strings[8]).isEmpty()) 
		{
			appID = nNode.getAttribute(strings[8]);
		}
		if (getChildText(nNode, strings[9]) != null) 
		{
			appID = getChildText(nNode, strings[9]);
		}
		if (getChildText(nNode, strings[22]) != null) 
		{
			description = getChildText(nNode, strings[22]);
		}
		System.out.println(strings[3] + description);
		appID.equals("");
		if (getChildText(nNode, strings[18]) != null) 
		{
			name = getChildText(nNode, strings[18]);
		}
		String identifier = getChildText(nNode, strings[34]);
		String version1 = getChildText(nNode, strings[16]);
		Path directory = Paths.get(getChildText(nNode, strings[31]));
		boolean c = Boolean.valueOf(getChildText(nNode, strings[5]).toUpperCase().equals(strings[14]));
		Path p = Paths.get(getChildText(nNode, strings[32]) == null ? "" : getChildText(nNode, strings[32]));
		
		String date = getChildText(nNode, strings[19]) == null ? "" : getChildText(nNode, strings[19]);
		String note = getChildText(nNode, strings[12]) == null ? "" : getChildText(nNode, strings[12]);
		if (name.contains("@")) name = name.substring(0, name.indexOf("@"));
		if (architecture == null && description.equals("") && !appID.equals("")) { setLabel(appID); }
		this.name = name;
		if (architecture != null) 
		{
			setRepository(architecture);
			setLabel(architecture.getLabel(true));
			if (flags == null) { Logger2.log(""); setLabel(description); }
		}
		else
		{
			this.setLabel(description);
		}
		this.identifier = identifier;
		setDirectory(directory);
		setName(name);
		setEnabled(c);
		setVersion(version1);
		setPath(p);
		setDate(parseDate(date));
		this.setNote(note);
		this.setAuthor(title);
	}
	/**
	 * Creates a new Builder with a given name and version data.
	 * */
	public static Builder create(AppInstall architecture, String name, Path directory, boolean enabled, String version, Path p, String date)
	{
		Builder thisRet = new Builder(name, architecture);
		thisRet.setVersion(version);
		thisRet.setDirectory(directory);
		thisRet.setName(name);
		thisRet.setEnabled(enabled);
		thisRet.setPath(p);
		thisRet.setDate(parseDate(date));
		return thisRet;
	}
	
	private static Date parseDate(String date) 
	{
		if (!Checks.isBlank(date)) {
				return DateUtil.parseDate(date, DATE_FORMAT);
		}
		return DEFAULT_DATE;
	}
	
	public void setDate(Date date) {

		this.date = date;
	}

	/**
	 * Updates the Date instance to now.
	 * */
	public void updateDate() {

		this.setDate(Calendar.getInstance().getTime());
	}
	public String getAuthor() {

		return author;
	}
	public void setAuthor(String author) {

		this.author = author;
	}
	public String getNote() { return note; }
	public void setDescription(String description) { this.description = description; }
	/** @return the description of the entry (see {@link #setDescription(String)}) */
	public String getDescription() { return description; }
	/** The identifier of the entry, empty when it has none. */
	public String getUuid() { return identifier == null ? "" : identifier; }
	/** Whether the entry is enabled, as the text the files hold. */
	public String getEnabled() { return String.valueOf(enabled); }
	/** The date the entries are ordered by, the latest first. */
	public Date getSortKey() { return getDate(); }
	/**
	 * The name of the list the entry was read from: the part of its file's name after the '@',
	 * empty when the name has none.
	 * */
	public String getFilterName()
	{
		if (file == null) return "";
		String base = FilenameUtils.removeExtension(file.getName());
		return base.indexOf('@') > -1 ? base.substring(base.indexOf('@') + 1) : "";
	}
	public void setNote(String note) { this.note = note; }
	public File getFile() { return file; } 
	public void setFile(File file) { this.file = file; }
	/**
	 * Creates a Builder from the values the given Settings holds for the app-install.
	 * * */
	public static Builder fromSource(AppInstall architecture, Settings settings) 
	{
		Path directory = settings.getDirectory(architecture, false);
		String version = settings.getVersion(architecture);
		String name = settings.getName();
		boolean enabled = settings.isEnabled(architecture);
		Path path = null;
		if (architecture != null) path = architecture.getInstallPath();
		return create(architecture, name, directory, enabled, version, path, "");
	}
	private static String getChildText(Element element, String tag)
	{
		String ret = null;
		NodeList nodes = element.getElementsByTagName(tag);
		if (nodes != null) 
		{
			Node node = nodes.item(0);
			if (node != null) 
			{
				ret = node.getTextContent();
			}
		}
		return ret;
	}
	
	public static List<Builder> parseFile(File builderFile, AppInstall architecture)
	throws SAXException, IOException, ParserConfigurationException 
	{
		String[] flags = ResourceStrings.get();
		List<Builder> ret = new ArrayList<Builder>();
		if (!builderFile.exists()) return ret;
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();	
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
	        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();	
	        Document doc = dBuilder.parse(builderFile);		
	        doc.getDocumentElement().normalize();
	        String description = null, copyright = null, website = null;
	        NodeList nList = doc.getDocumentElement().getChildNodes();	
	        for (int temp = 0; temp < nList.getLength(); temp++) 
	        {
				Node nNode = nList.item(temp);			
				String nodeName = nNode.getNodeName();
				String content = nNode.getTextContent();
				if (nodeName.equals(strings[7]))
				{
					description = content;
					if (flags == null) { copyright = content; website = content; }
				}
				else if (nodeName.equals(strings[15]))
				{
					copyright = content;
					if (flags == null) website = content;
				}
				else if (nodeName.equals(strings[1]))
				{
					website = content;
				}
	        }    
	        String title = null;
			String author = null;
			String title_temp = doc.getDocumentElement().getAttribute(strings[30]);
			if (!title_temp.isEmpty()) {
					title = title_temp;
			}
			String author_temp = doc.getDocumentElement().getAttribute(strings[23]);
			if (!author_temp.isEmpty()) author = author_temp;
			String descr_tmp = doc.getDocumentElement().getAttribute(strings[10]); 
			if (!descr_tmp.isEmpty()) description = descr_tmp;
			String copy_tmp = doc.getDocumentElement().getAttribute(strings[11]); 
			if (!copy_tmp.isEmpty()) copyright = copy_tmp;
			String url_tmp = doc.getDocumentElement().getAttribute(strings[26]); 
			if (!url_tmp.isEmpty()) website = url_tmp;
		        String n = "";
		        if (builderFile.getName().indexOf('@') > -1)
		        { n = FilenameUtils.removeExtension(builderFile.getName()).substring(builderFile.getName().indexOf('@') + 1); }
		        if (n.equals(strings[17]))
		        {
		        	System.out.println(strings[27]);
		        }
	        NodeList aList = doc.getElementsByTagName(strings[20]);
	        for (int temp = 0; temp < aList.getLength(); temp++)
	        {
	        	Node analyticsNode = aList.item(temp);
	        	if (analyticsNode.getNodeType() == Node.ELEMENT_NODE || flags == null)
	        	{
	        		Element aElement = (Element) analyticsNode;
	        		Builder t = new Builder(aElement, n, architecture);
		        	t.description = description;
		        	t.copyright = copyright;
		        	t.website = website;
		        	t.title = title;
		        	t.setAuthor(author);
	        		t.setFile(builderFile);
	        		ret.add(t);
	        	}
			}
	        return ret;
	}
}
