package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

import app.image.AbstractCache;
import app.image.BaseImageResource;
import app.image.Fetcher;
import app.image.LoaderContext;
import app.image.Source;

public class FileTreeLoader {
	public static String mainFilePath;
	private Settings2 settings=new Settings2();
	
	public Settings2 getSettings() {
		return settings;
	}
	private final EventListenerList listeners = new EventListenerList();
	private String rootPath;
	private ResourceNode root;
	private AppContext context;
	private static final String[] stringTable;
	public String getRootPath() {
		return rootPath;
	}
	public ResourceNode getRoot() {
		return root;
	}
	public AppContext getContext() {
		return context;
	}

	
	public void addListener(NodeListener l)
    {
        for (NodeListener listener : listeners.getListeners(NodeListener.class)) {
            if (listener == l) {
                return;
            }
        }
            listeners.add(NodeListener.class, l);
    }
	public void removeListener(NodeListener l)
	{
		listeners.remove(NodeListener.class,l);
	}
	public NodeListener[] getListeners(){
		return listeners.getListeners(NodeListener.class);
	}
	public FileTreeLoader(AppContext context){
		super();
		this.context=context;
		root=new ResourceNode(this);
	}
	
	
	public ResourceNode findNode(String name){
		
		if(root.matchesName(name))
			return root;
		return root.findChild(name);
	}
	
	public Context getSnapshot()
	{
		return root.createPanel(true);
	}
	
	
	private void loadPoints(String filePath,ResourceNode treeNode){
		try{
			String line="";
		try(FileReader fis = new FileReader(filePath)){
		BufferedReader reader=new BufferedReader(fis);
		while ((line= reader.readLine()) != null) {
		String[] parts= line.split(" ");
		if(parts.length==2) {
			treeNode.setPosition(NumberParser.parse(parts[0].trim(),0.5), NumberParser.parse(parts[1].trim(),0.5));
		}
		 }
		reader.close();
		
		} 
		}catch(Exception x){
			Log.logger.error(stringTable[2]+Log.describe(x));
		}
	}
	public void loadProject(Path path){
			File rootFile=path.toFile();
			if (!rootFile.exists()) {
				String entryText=stringTable[5];
				Path pathBase=Paths.get(AppConfig.getInstance().getWorkingDirectory()).resolve(ResourceLocator.getBasePath()).toAbsolutePath();
				Path pathDemo=pathBase.resolve(stringTable[9]).toAbsolutePath();
				Path pathPoints=pathBase.resolve(stringTable[19]).toAbsolutePath();
				ResourceNode dummyNode = new ResourceNode(this);
				dummyNode.setName(stringTable[9]);
				dummyNode.setLabel(stringTable[10], false);
				Log.logger.debug(stringTable[11]+path.toString());
				Log.logger.debug(stringTable[3]);
				Log.logger.debug(stringTable[13]+pathBase);
				Log.logger.debug(stringTable[6]+pathDemo);
				Log.logger.debug(stringTable[0]+pathPoints);
				loadPoints(pathPoints.toString(),dummyNode);
				root = new ResourceNode(this);
				root.addChild(dummyNode);
				mainFilePath=findMainFile(root);
				return;
			}
						
			Log.logger.info(stringTable[20]+rootFile+stringTable[7]);
			rootPath= rootFile.getAbsolutePath();
        	try{
        		List<String> matches=new ArrayList<String>();	
        		Path startingDir = path;
            	LoggingFileMatchCollector collector = new LoggingFileMatchCollector(stringTable[8]);
            	Files.walkFileTree(startingDir, collector);
			for(String match:collector.matchedPaths){						
                matches.add(match.replace("",""));
			}			
			String outFile="";			
			String filename="";							
			String prevDir="";			
			String parentDir="";			
			String relPath="";		
			String currentCat="";//Currently opened category	
			String catName="";																
			root=new ResourceNode(this);
			root.setLabel("",false);
			String logoPath=stringTable[1];
			Source source=Source.of(LoaderContext.APP_PACKAGE,Paths.get(logoPath));
	    	BaseImageResource logo=AbstractCache.registry.load(source,Fetcher.forPath(logoPath));				
			List<ResourceNode> nodes=new ArrayList<ResourceNode>();
			Map<String,ResourceNode> nodesMap=new HashMap<String,ResourceNode>();	
			for (String filePath :collector.matchedPaths) {	
					String filePathEnd=filePath.substring(filePath.lastIndexOf(".")+1).toUpperCase();
					if(!filePathEnd.equals(stringTable[17]) && !filePathEnd.equals(stringTable[16]) )
						continue;	
				Boolean modified=false;        	
        		File file= new File(filePath);
            	String fileName=file.getAbsolutePath().substring(rootPath.length());
            	if(fileName.startsWith(File.separator))
            		fileName=fileName.substring(1);								
            	String name = file.getName();          	
            	source=Source.of(LoaderContext.GENERIC,file.toPath());
	    		BaseImageResource imageResArrow=AbstractCache.registry.load(source,null);	    	
	    		relPath=fileName.substring(0,fileName.lastIndexOf(name));
				if(relPath.endsWith(File.separator)){
					relPath=relPath.substring(0,relPath.length()-1);					
				}				
				// a node for the previous category is created once the directory changes
				if(relPath.equals("")==false && currentCat.equals("")==false && relPath.equals(currentCat)==false && prevDir.equals(currentCat)==false){					
				    outFile=currentCat;				
				    catName=outFile;
				    parentDir="";										
					if(outFile.contains(File.separator)){
				    catName=outFile.substring(outFile.lastIndexOf(File.separator)+1);
				    parentDir=outFile.substring(0,outFile.lastIndexOf(File.separator));
					}																													
		    	ResourceNode childNode=new ResourceNode(this);										    					    	
					childNode.setName(outFile);
					childNode.setLabel(catName,false);
					if(imageResArrow.isValid())
						childNode.setImage(imageResArrow, false);
					else
						childNode.setImage(logo, false);
					if(parentDir.equals("")==false)
						childNode.setTooltip(parentDir);		
					Path pathPoints=file.toPath().getParent().resolve(name.substring(0, name.length()-3)+stringTable[14]);	
					if(pathPoints.toFile().exists())
					{						
					loadPoints(pathPoints.toString(),childNode);	
					}
					nodes.add(childNode);
					nodesMap.put(childNode.getName(),childNode);
					prevDir=currentCat;				
				}								
				outFile=fileName;						
				catName=name.substring(0,name.lastIndexOf("."));
				parentDir="";
				if(relPath.equals("")==false){
					parentDir=relPath;
					if(relPath.endsWith(catName)){
						prevDir=relPath;
						parentDir=relPath.substring(0,relPath.lastIndexOf(catName));	
						outFile=relPath;	
					    modified=true;
					}				
				}				
		    	ResourceNode childNode=new ResourceNode(this);							
				childNode.setName(outFile);
				childNode.setLabel(catName,false);
				childNode.setImage(imageResArrow, false);								
				if(parentDir.equals("")==false)
				childNode.setTooltip(parentDir);
				//assigning points from the points file
				Path pathPoints=file.toPath().getParent().resolve(name.substring(0, name.length()-3)+stringTable[15]);				
				if(pathPoints.toFile().exists())
				{									
				loadPoints(pathPoints.toString(),childNode);
				}			
				nodes.add(childNode);
				nodesMap.put(childNode.getName(),childNode);
				currentCat=relPath;
			}
			// node for the last opened category
			if(relPath.equals("")==false && currentCat.equals("")==false && prevDir.equals(currentCat)==false){
				outFile=currentCat;
				catName=currentCat;
				parentDir="";
				if(currentCat.contains(File.separator)){
					catName=currentCat.substring(currentCat.lastIndexOf(File.separator)+1);
					parentDir=currentCat.substring(0,currentCat.lastIndexOf(File.separator));
				}
				ResourceNode childNode=new ResourceNode(this);
				childNode.setName(outFile);
				childNode.setLabel(catName,false);
				childNode.setImage(logo, false);
				if(parentDir.equals("")==false)
					childNode.setTooltip(parentDir);
				nodes.add(childNode);
				nodesMap.put(childNode.getName(),childNode);
			}
			for(ResourceNode nd: nodes){
				if(nd.getTooltip()==null)
				{
				 root.addChild(nd);
				 continue;
				}
				if(nodesMap.get(nd.getTooltip())!=null)
				{
				nodesMap.get(nd.getTooltip()).addChild(nd);
				}							
			}	
			mainFilePath=findMainFile(root);			
    	}catch(IOException e){
    		Log.logger.error(stringTable[18]+e.toString());
    	}	
	}
	private String findMainFile(ResourceNode rootNode){
		String mainPath="";
		for(int i=0;i<rootNode.getChildren().size();i++){
			String fileName=rootNode.getChildren().get(i).getName();
			if(fileName.substring(fileName.lastIndexOf(".")+1).toUpperCase().equals(stringTable[12])){		
				mainPath=fileName;
				break;
			}else if(fileName.substring(fileName.lastIndexOf(".")+1).toUpperCase().equals(stringTable[4])){
				mainPath=fileName;
				break;
			}					
		}
		if(mainPath.equals(""))
		{
			//searching below the first child that is no main file
			for(int i=0;i<rootNode.getChildren().size();i++){
				String fileName=rootNode.getChildren().get(i).getName();										
				if(!fileName.substring(fileName.lastIndexOf(".")+1).toUpperCase().equals(stringTable[12])
						&& !fileName.substring(fileName.lastIndexOf(".")+1).toUpperCase().equals(stringTable[4])){		
					mainPath=findMainFile(rootNode.getChildren().get(i));
					break;
				}									
			}
		}
		return mainPath;	
	}
	static{
	 String[]table=new String[21];
	 int stringIndex=0;
	 // two encoded blocks, each a run of length-prefixed parts
	 String inputValue="\u000F,Bt,;;0%\u000Bn0-;;&Fux.r3&\u0011:\u0019-&Xu-:x:0\u0004s5)|:0\u0004v7/tq3E}\u0017\u001C\"E=,hi:\"O:, ~\u007F3Ds6<hec#\u0011,\u000Bj*'q: _:>'w;&Y x;s04Bt?ho7&\u000B~=%t\u0003\u0015\u0013l\u0004\u001B&Fu\f\u001B&Fux!v>$N x \u007FkBw9/~,cJt<ho7&Bhx8t6-_ix.r3&X3\u0013umPj6/753L6\b\u0006\\s\t{]%\b;&Fuv\"k8\u0004\u001B&Fu\u001A\u000F1Dp=+o\u007F%Dv<-i\u007F-Dnx.t*-O x\u0003\u000F\rl";
	 int inputLength="\u000F,Bt,;;0%\u000Bn0-;;&Fux.r3&\u0011:\u0019-&Xu-:x:0\u0004s5)|:0\u0004v7/tq3E}\u0017\u001C\"E=,hi:\"O:, ~\u007F3Ds6<hec#\u0011,\u000Bj*'q: _:>'w;&Y x;s04Bt?ho7&\u000B~=%t\u0003\u0015\u0013l\u0004\u001B&Fu\f\u001B&Fux!v>$N x \u007FkBw9/~,cJt<ho7&Bhx8t6-_ix.r3&X3\u0013umPj6/753L6\b\u0006\\s\t{]%\b;&Fuv\"k8\u0004\u001B&Fu\u001A\u000F1Dp=+o\u007F%Dv<-i\u007F-Dnx.t*-O x\u0003\u000F\rl".length();
	 char stringLength='\u0019';
	 int position=-1;
	 int blockKey=52;
	 boolean lastBlock=false;
	 while(true)
	 {
	     position++;
	     String stringValue = inputValue.substring(position, position + stringLength);
	     char[] chars = stringValue.toCharArray();
	     int i = 0;
	     do
	     {
	         int key;
	         switch(i  % 7)
	         {
	             case 0:
	                 key = 0x6b;
	                 break;

	             case 1:
	                 key = 0x77;
	                 break;

	             case 2:
	                 key = 0x1f;
	                 break;

	             case 3:
	                 key = 0x2e;
	                 break;

	             case 4:
	                 key = 0x6c;
	                 break;

	             case 5:
	                 key = 0x7c;
	                 break;

	             default:
	                 key = 0x2f;
	                 break;
	         }
	         chars[i] = (char)(chars[i] ^ (blockKey ^ key));
	         i++;
	     }
	     while(i < chars.length);

	        table[stringIndex++] = new String(chars).intern();
	     if((position += stringLength) < inputLength)
	     {
	         stringLength = inputValue.charAt(position);
	         continue;
	     }
	     if(lastBlock)
	         break;
	     inputValue="\u0019'Rk<?`i7\\\u007F+d-\u0003=-I\u0003=-I\u0003\u0003\u0005z\u0003\u0019\u001Bz\u001F\n4S+:~\u007F,4Y,:6hi%Oc$;n=u[c\":h;o\u001D\b-0Pc`*u=\u0019\u0005:\\h'0ji!Uin7`(2X\u007Fn<h%:J,";
	     inputLength="\u0019'Rk<?`i7\\\u007F+d-\u0003=-I\u0003=-I\u0003\u0003\u0005z\u0003\u0019\u001Bz\u001F\n4S+:~\u007F,4Y,:6hi%Oc$;n=u[c\":h;o\u001D\b-0Pc`*u=\u0019\u0005:\\h'0ji!Uin7`(2X\u007Fn<h%:J,".length();
	     stringLength='\u000e';
	     position=-1;
	     blockKey=34;
	     lastBlock=true;
	 }
	 stringTable=table;
	 mainFilePath="";
	}
	}
