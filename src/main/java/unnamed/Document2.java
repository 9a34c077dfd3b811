package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class Document2 implements PageListener
{

	public ArrayList<Page2> entries = null;
	public ImagePanel Info=null;
	public ImagePanel rightView=null;
	public PageTreeView Units = null;
	public TreeTable treeTable = null;
	
	public Page2 support = null;

	public String filePath = null;
	
	public String outputPath = null;

	public ContentDockable leftTitle = null;
	public ContentDockable rightTitle = null;

	/** The views of the left and right images that the docking window gives the document (see {@link #show}). */
	public ImagePanel leftView = null;

	/** The dockables whose titles name the left and right images, as the docking window gives them. */
	public ContentDockable leftDockable = null;
	public ContentDockable rightDockable = null;

	/** The table of the pages, which the docking window's page list shows; set with the table. */
	public TreeTable source = null;

	/** The dockables told when a page of the document changes (a page is tagged). */
	public final List<ItemListener2> dockRegistry = new ArrayList<ItemListener2>();

	private static final String[] strings;

	static
	{
		// decode the string table: every blob is a chain of segments, the first of known length,
		// each later one preceded by a char holding its length; chars are xor-masked with the blob's key
		String[] decoded = new String[48];
		int count = 0;
		String[] blobs = { "a;D\u0018yOYl0}\nOP_\u0005]?E\t\u0006\n\".P\u0003LYYy-\r\u0006@?P\u0007CX\u0012L2NLV]]h-\u0002\u001CTYJl,G\b\t\"-V\rRUUc\u0001\u0006b8D\u001FCH\u0007!~Q\u000FGR\u001A\u001B-vV\u0004C\u001CS`?E\t\u0006_[c0M\u0018\u0006^_-,G\rB\u0015\r_7E\u0004R\u001CS`?E\t\u001C\u001C\u0006{7G\u001BCN\u0004~=C\u0002\u0005a?@\tJ\u0007!~Q\u000FGR\u001A\u000By?E\u000BCX\u0007y,W\t", "C;K\u0013AS^stF\tX\u0016_w1F\u0003H\u000Fk1N\u0012sESf:w\u0000EZU:\u001Bd5F\bCB\u0010u1I\u0002\fBXbtD\u0003JB\u0010n9I\u0001I\u0016\rS<MFHYSr9M\bX\u0016\u0007h!\\\u0016YBo\u001Bd5F\bCB\u0010t<G\u0011\fBXbtD\u0003JB\u0010n9I\u0001I\u0016\u0010u=O\u000EXiCd5F9J_\\bi\u0006j5Z\rIR\u001Cd5F\bCB\u0010t<G\u0011\fBXbtZ\u000FK^D'=E\u0007KS\u0010\u000Bu=O\u000EXiYj5O\u0003\u0006j5Z\rIR#ftX\u0007KS\u0010h2\b\u0012DS\u0010c;K\u0013AS^st@\u0007_\u0016^htM\bXDI\u0006j5Z\rIR\n($Z\tFSSs'\u0007\u0001:\u000EK1N\u0012\u0016\u0016Cs5\\\u000FCX\u0010\u0012i;\b\tYB@r \b\u0000EZU'5\\F\u0004i5E\u0003\fu=O\u000EXiYj5O\u0003\u0011\u001B'|\\\u000EI\u0016Yj5O\u0003\fUQi:G\u0012\fTU'&M\u0007H\u001F\nk1N\u0012s_]f3M\u0005k5J\u0003@\u0005a=D\u0003\u0016\u0005a=D\u0003\u0016\u0004I5E\u0003\u0004t7I\b\t('\\\u0007X__i\u000B\u000Bk1N\u0012s_]f3M[\u000FU=O\u000EX\f\u0010t I\u0012EY^'\u0004W5O\u0003\u0014'7G\u0013@R\u0010i;\\FNS\u0010u1I\u0002\u0016\u0016\fK1N\u0012\f_]f3M\\\f\u000Fu=O\u000EXiCd5F9J_\\b" };
		int[] firstLengths = { 14, 19 };
		int[] keys = { 69, 79 };

		for ( int part = 0; part < blobs.length; part++ )
		{
			String blob = blobs[part];
			int segmentLength = firstLengths[part];
			int position = -1;

			while ( true )
			{
				position++;
				char[] chars = blob.substring( position, position + segmentLength ).toCharArray();

				for ( int index = 0; index < chars.length; index++ )
				{
					int mask;
					switch ( index % 7 )
					{
						case 0:
							mask = 72;
							break;
						case 1:
							mask = 27;
							break;
						case 2:
							mask = 103;
							break;
						case 3:
							mask = 41;
							break;
						case 4:
							mask = 99;
							break;
						case 5:
							mask = 121;
							break;
						default:
							mask = 127;
							break;
					}
					chars[index] = (char) ( chars[index] ^ ( keys[part] ^ mask ) );
				}

				decoded[count++] = new String( chars ).intern();

				position += segmentLength;
				if ( position >= blob.length() )
					break;
				segmentLength = blob.charAt( position );
			}
		}

		strings = decoded;
	}
	
	public Document2()
	{
		this.entries = new ArrayList<Page2>();
		this.Units = new PageTreeView( this );
	}
	
	public void open( String filePath, boolean View, boolean View2 )
	{
		this.filePath = filePath;

		int lastSeperatorIndex = this.filePath.replace("\\", "/").lastIndexOf("/");
		String base = this.filePath.substring(0, lastSeperatorIndex + 1);
		this.outputPath = base + strings[19] + this.filePath.substring(lastSeperatorIndex + 1);
		
		if ( View )
		{
			load( this.filePath , View2 );
		}
	}

	public void load( String filePath, boolean Vieww )
	{
		boolean glob = ImagePanel.flag();
	
		entries = new ArrayList<Page2>();
		
		try {
			String directory = "";
			
			if ( Vieww )
			{
				File file = new File( filePath );
				String folder = file.getParent();
				
				directory = folder.replace("\\", "/") + "/";
			}
			
			FileReader fileReader = new FileReader(filePath);
	        BufferedReader bufferedReader = new BufferedReader(fileReader);
	
	        support = null;
	
	        String currentLine;
	        while ((currentLine = bufferedReader.readLine()) != null) {
	           	String pairs[] = currentLine.split(strings[29]);
	            
	        	if ( pairs.length > 1 )
	        	{
	        		String key = pairs[0];
	        		String value = pairs[1];
	        		
	        		// the keys come from the decoded string table, so they are matched before the switch
	        		int field = -1;
	        		if ( key.equals( strings[0] ) ) field = 0;
	        		else if ( key.equals( strings[35] ) ) field = 1;
	        		else if ( key.equals( strings[47] ) ) field = 2;
	        		else if ( key.equals( strings[24] ) ) field = 3;
	        		
	        		switch ( field )
	        		{
	        			case 0:
	        				if ( support != null )
	        				{
	        					AudioFile.finish( support );
	        				}
	        				
	        				support = new Page2();
	        				entries.add( support );
	        				
	        				support.leftFile = value.trim();
	        				support.leftFile = directory + support.leftFile;
	        				
	        				File file0 = new File( support.leftFile );
	        				support.leftFolder = file0.getParent();

	        				if ( !glob ) continue;
	        				
	        			case 1:
	        				support.leftImage = support.leftFolder + "/" + value.trim();
	        				support.leftImage = support.leftImage.replace("\\", "/");

	        				if ( !glob ) continue;
			        		
	        			case 2: 
	        				support.rightFile = value.trim();
		    				support.rightFile = directory + support.rightFile;
		    				
		    				int lastSeperatorIndex = support.rightFile.lastIndexOf("/");
		    				
		            		support.name = support.rightFile.substring( lastSeperatorIndex + 1 );
		            		
		    				lastSeperatorIndex = support.name.lastIndexOf(".");
		            		support.name = support.name.substring(0,lastSeperatorIndex);
			        		
			        		support.title = strings[1] + entries.size();
			        		
	        				File file1 = new File( support.rightFile );
	        				support.rightFolder = file1.getParent();

	        				if ( !glob ) continue;
	        				
	        			case 3:
	        				support.rightImage = support.rightFolder + "/" + value.trim();
	        				File yy = new File( support.rightImage );
	        				if ( yy.exists() )
	        				{
	        				}
	        		}
	        	}
	        }
	        if ( support != null )
	        {
	        	AudioFile.finish( support );
	        }
	        bufferedReader.close();
	        bufferedReader = null; // Clear reference
	        fileReader.close();
	        fileReader = null; // Clear reference
	        currentLine = null; // Clear reference
	    } 
	    catch (Exception ex ) 
	    {
			Log.logger.debug( Log.stackTrace(ex) );
			JOptionPane.showMessageDialog(null,
				    strings[18] + filePath + strings[45] + Log.stackTrace(ex),
				    strings[15],
				    JOptionPane.ERROR_MESSAGE);
	        return;
	    }
		
		readOutput( outputPath );
		
		showEntries( entries );
	}
	

	public void readOutput( String path )
	{
		boolean glob = ImagePanel.flag();
		
	    try 
	    {
	    	File fx = new File(path);
	    	if (!fx.exists()) 
	    	{
				Log.logger.debug( strings[31] + path );
	    		return;
	    	}
	    	
			FileReader fileReader = new FileReader(path);
	        BufferedReader bufferedReader = new BufferedReader(fileReader);
	
	        support = null;
	        
	        String currentLine;
	        while ((currentLine = bufferedReader.readLine()) != null) {
	        	
	        	String data = "";
	        	
	        	geometry.Clip lef = null;
	        	geometry.Clip rig = null;
	        	
	        	if ( currentLine.contains( ";" ) )
	        	{
	        		String vars[] = currentLine.split( ";" );
	        		
	        		data = vars[0].trim();
	        		
	        		String lefVars[] = vars[1].split(" ");
	        		
	        		float lcx = Float.parseFloat( lefVars[0].trim() );
	        		float lcy = Float.parseFloat( lefVars[1].trim() );
	        		
	        		lef = new geometry.Clip( lcx, lcy );
	        		
	        		String rigVars[] = vars[2].split(" ");
	        		
	        		float rcx = Float.parseFloat( rigVars[0].trim() );
	        		float rcy = Float.parseFloat( rigVars[1].trim() );

	        		rig = new geometry.Clip( rcx, rcy );
	        	} else
	        	{
	        		data = currentLine.trim();
	        	}
	        	
	        	if ( data.equals("") ) continue;
	        	
	        	data = data.replace("\\", "/");
	        	data = data.replace( strings[37] , "");
	        	
	        	int xO = data.indexOf(strings[2]);
	        	if ( xO > -1 )
	        	{
	        		data = data.substring(xO + 10);
	        	}
	        	
	        	support = null;
				for ( Page2 item : entries )
				{
	    			String data1 = item.rightFile.replace("\\", "/");
	    			data1 = data1.replace( strings[38] , "");

	            	xO = data1.indexOf(strings[28]);
		        	if ( xO > -1 )
		        	{
		        		data1 = data1.substring(xO + 10);
		        	}
		        	
					if ( data1.equalsIgnoreCase( data ) )
					{
						support = item;
						if ( !glob ) break;
					}
				}
				
				if ( support != null )
				{
					support.tagged = true;
					
					if ( lef != null && rig != null )
					{
	    				support.leftOffset = new ImageOffset( null );
						support.leftOffset.setPosition( lef );

	    				support.rightOffset = new ImageOffset( null );
						support.rightOffset.setPosition( rig );
					}
				}
				
	            data = null; // Clear reference
	            lef = null;
	            rig = null;
	        }
	        bufferedReader.close();
	        bufferedReader = null; // Clear reference
	        fileReader.close();
	        fileReader = null; // Clear reference
	        currentLine = null; // Clear reference
	    } 
	    catch (Exception ex ) 
	    {
			Log.logger.debug( Log.stackTrace(ex) );
	        return;
	    }
	    
	}
	
	public void writeOutput( String path )
	{
		boolean glob = ImagePanel.flag();
		
		PrintWriter file = null;

		try
		{
			FileWriter okay = new FileWriter( path );
			file = new PrintWriter( okay );
		}
        catch (IOException e) 
		{
			Log.logger.debug( Log.stackTrace(e) );
		}

		if ( file == null ) 
			return;
		
			for ( Page2 item : entries )
			{
				if ( !item.tagged ) continue;
				
				String str = item.rightFile;
				
				String leftString = null;
				String rightString = null;
				
				if ( item.leftOffset != null && item.leftOffset.getPosition() != null )
				{
					geometry.Clip v = item.leftOffset.getPosition();
					leftString = "" + v.x + " " + v.y;
				}
				
				if ( item.rightOffset != null && item.rightOffset.getPosition() != null )
				{
					geometry.Clip v = item.rightOffset.getPosition();
					rightString = "" + v.x + " " + v.y;
				}

				if ( leftString != null && rightString != null )
				{
					str += ";"+ leftString +";"+rightString;
				}
				
				file.println(str);
				
				if ( !glob ) continue;
			}
			
		file.close();
	}
	
	
	public void writeProject( String path )
	{
		boolean glob = ImagePanel.flag();
		
		PrintWriter file = null;

		try
		{
			FileWriter okay = new FileWriter( path );
			file = new PrintWriter( okay );
		}
        catch (IOException e) 
		{
			Log.logger.debug( Log.stackTrace(e) );
		}

		if ( file == null ) 
			return;
		
			for ( Page2 item : entries )
			{
				file.println( strings[16] + item.leftFile );
				file.println( strings[42] + item.leftImage );
				
				file.println( strings[21] + item.rightFile );
				file.println( strings[33] + item.rightImage );
				
				if ( item.tagged )
				{
					file.println( strings[14] ); 
				}
				
				file.println( "\n" );

				if ( !glob ) continue;
			}
			
		file.close();
	}
	

	public void showEntries( ArrayList <Page2> entries )
	{
		this.Units.setEntries( entries );
		
        String[] ENTRY_COLUMNS = { strings[44], strings[39], strings[3] };
        String[] HIDDEN_COLUMNS = { strings[36], strings[32], strings[25] };
        
        Context uiContext = this.Units.getContext();
        
        boolean h = ImagePanel.flag();
        
		final DataTreeModel model = new DataTreeModel( uiContext, Arrays.asList( ENTRY_COLUMNS ), Arrays.asList( HIDDEN_COLUMNS ) );
		
		model.addTreeModelListener(new TreeListener());
		
		if ( this.treeTable == null )
		{
		      PropertyMap parameterValues = new PropertyMap();
		      PropertyMap schemeValues = new PropertyMap();
		      schemeValues.put( strings[27], parameterValues );

		      List <String>renderedColumns = new ArrayList<String>();
		      renderedColumns.add( strings[22] );
		      
		      ItemTreeCellRenderer render = new ItemTreeCellRenderer(null, schemeValues, renderedColumns, strings[12], 500);
			  this.treeTable = new TreeTable( this, model, render, 20);
	
			  treeTable.setSortable(true);

			  treeTable.getColumnModel().getColumn(0).setPreferredWidth(80);
			  treeTable.getColumnModel().getColumn(1).setPreferredWidth(150);
			  treeTable.getColumnModel().getColumn(2).setPreferredWidth( 100 );

			  treeTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

			  this.Units.setTreeTable( treeTable );
			  this.source = treeTable;

			  if ( !h ) return;
		}

		treeTable.setTreeTableModel(model);
						
		treeTable.getColumnModel().getColumn(0).setPreferredWidth(80);
		treeTable.getColumnModel().getColumn(2).setPreferredWidth( 100 );
		treeTable.getColumnModel().getColumn(2).setPreferredWidth( 100 );

	}
	
	/**
	 * Shows a page in the views that the docking window gave the document ({@link #leftView},
	 * {@link #rightView}, and the dockables whose titles name the images).
	 *
	 * @param page the page
	 * @param isActive whether its markers can be moved
	 */
	public void show( Page2 page, boolean isActive )
	{
		this.Info = this.leftView;
		this.leftTitle = this.leftDockable;
		this.rightTitle = this.rightDockable;
		showPage( page, isActive );
	}

	/**
	 * Tags the page shown: its markers go to the output file ({@link #writeOutput}), and the
	 * dockables of {@link #dockRegistry} and the page table are told.
	 */
	public void tagCurrent()
	{
		if ( support == null ) return;
		support.tagged = true;
		support.marked = true;
		ItemEvent2 event = new ItemEvent2( this.Units.find( support.itemId ), null );
		for ( ItemListener2 listener : dockRegistry )
		{
			listener.itemChanged( event );
		}
		for ( ItemListener2 listener : this.Units.listeners() )
		{
			listener.itemChanged( event );
		}
	}

	public void select( ItemRegistry RegofImages, boolean activ )
	{
		Page2 vw = RegofImages.current();
		
		showPage( vw, true );
	}

	public void showPage( Page2 df, boolean isActive )
	{
		support = df;
		
		boolean x = ImagePanel.flag();
		
		BufferedImage imageX = null;
		
		String posA = "";
		
	    try 
	    {
	    	posA = df.leftImage;
	    	
	    	int lastSeperatorIndex = posA.indexOf(strings[5]);
	    	if ( lastSeperatorIndex > -1 )
	    	{
	    		String newString = posA.substring( lastSeperatorIndex + 9 );
	    		
	    		int t2 = newString.indexOf(strings[40]);
	    		
	    		String firstString = newString.substring(0, t2 - 1);
	    		
	    		String lastString = newString.substring( t2 + 4 );
	    		
	    		leftTitle.setTitleText( strings[30] + firstString + strings[13] + lastString + "");
	    	}
	    	
	    	imageX = ImageIO.read(new File(posA));
	    	
	    	this.Info.setImage( imageX );
	    	
	    	if ( df.leftOffset == null )
	    	{
				df.leftOffset = new ImageOffset( imageX );
				df.leftOffset.setPosition( new geometry.Clip( imageX.getWidth() / 2, imageX.getHeight() / 2 ) );
	    	}
	    	
	    	if ( imageX != null )
	    	{
	    		df.leftSize = new geometry.IntSize( imageX.getWidth(), imageX.getHeight() );
	    	}
	    	
			if ( imageX == null || x ) 
				Log.logger.error( strings[17] + posA );

	    	this.Info.setMarker( 0, df.leftOffset, isActive );
	    } 
	    catch ( Exception ex ) 
	    {
	    	Log.logger.error( strings[20] + posA );

	    	this.Info.setImage( (BufferedImage) null );
	    	
	    	this.leftTitle.setTitleText( strings[46] + posA + strings[34] );
	    }
	    
	    String posB = "";
	    
	    try 
	    {
	    	posB = df.rightImage;
	    	
	    	int lastSeperatorIndex = posB.indexOf(strings[41]);
	    	if ( lastSeperatorIndex > -1 )
	    	{
	    		String newString = posB.substring( lastSeperatorIndex + 9 );
	    		
	    		int t2 = newString.indexOf(strings[11]);
	    		
	    		String firstString = newString.substring(0, t2 - 1);
	    		
	    		String lastString = newString.substring( t2 + 4 );
	    		
	    		this.rightTitle.setTitleText( strings[43] + firstString + strings[7] + lastString + ""  );
	    	}
	    	
	    	imageX = ImageIO.read(new File(posB));
	    	
	    	this.rightView.setImage( imageX );
	    	
	    	if ( df.rightOffset == null )
	    	{
				df.rightOffset = new ImageOffset( imageX );
				
				if ( imageX != null )
				{
    				df.rightOffset.setPosition( new geometry.Clip( imageX.getWidth() / 2, imageX.getHeight() / 2 ) );
				}
	    	}

			if ( imageX != null )
			{
				df.rightSize = new geometry.IntSize( imageX.getWidth(), imageX.getHeight() );
    		}

	    	this.rightView.setMarker( 0, df.rightOffset, isActive );
	    } 
	    catch ( Exception ex ) 
	    {
	    	Log.logger.error( strings[23] + posB );

	    	this.rightView.setImage( (BufferedImage) null );

	    	this.rightTitle.setTitleText( strings[9] + posB + strings[8] );
	    }
	    
	}
	
	public void prepareAll( ) 
	{
		boolean glob = ImagePanel.altFlag();

		for ( Page2 item : entries )
		{
			Page2 ff = item;

			if ( ff != null )
			{
				showPage( ff, false );
				support.unload();
				support = null;

				if ( glob ) continue;
			}

			Log.logger.error( strings[26] );
		}
		
		support = entries.get(0);
		showPage( support, true );
	
		Log.logger.info( strings[4] );
	}
	
	
	@Override
	public void pageChanged (ChangeEvent2 jh)
	{
		PropertyMap ss = jh.getProperties();
		
		ImagePanel active = ( ImagePanel ) ss.get( strings[10] );
		geometry.Clip ak = ( geometry.Clip ) ss.get( strings[6] );
	}
}
