package unnamed;

import support.NotNull;
import support.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class RadioOptionPanel extends OptionBasePanel
{

	// ==========================================================================
	// Static constants
	
	private static final String[] STRINGS;
	
	static
	{
		// Decode the string table
		final String[] decoded = new String[ 62 ];
		int count = 0;
		String data = "CA\b\u0019\u0014p2ZV\bSG\u0010B\u000B|\u001ER\nCA\b\u0019\u0014p^V[\u0010\u0005GH0\r\u001E\bEB\u0005\u0002)t\u0004]\nCA\b\u0019\u0014p^WA\u001C\u000BSG\u0010/\u0000y\u0019[J\u0001\u001E\fCA\b\u0019\u0014p^E\\\r\u001F\u0014\u000BXK\u0005\u001F\fg\u0015t\\\u0001\r\fXK\u0005\u001F\fg\u0015\u001BO\u0016\t\u0018\rFK\u0003\u0001\u001C{\u0004\u001BM\b\u0003\fq\tj]\u0001\u0000\u001Cv\u0004PJ\bSG\u0010<\u0015t\u001EP\u0007CA\b\u0019\u0014p^\tj\\\u000B\u0000\u0015z\u0006P\\\tSG\u0010B\ty\u0011[K\u0005E\\\r\u001F\u0014\fXO\u0016\u0007\u001Cg^EA\r\u0002\r\rXK\u0005\u001F\fg\u0015}K\r\u000B\u0011a\u0006FA\b\u0005\u001D;\u000EXK\u0005\u001F\fg\u0015\u001BF\u0001\u0005\u001E}\u0004\u0005EB\u0005\u0002\u001C\u0010XK\u0005\u001F\fg\u0015\u001BJ\r\u001F\rt\u001EVK\bVW\b\u0005\u0017q\u0015G\u0006FK\b\t\u001Aa\u0004GG\n\u000B\u0006FK\b\t\u001Aa\rFA\b\u0005\u001DV\tYG\n\b\u001Cg\fFK\u0003\u0001\u001C{\u0004vB\u000B\u0019\u001D\u000BXO\u0016\u0007\u001Cg ZG\n\u0018\nSG\u0010B\ne\u0018P\\\u0001";
		int dataLength = "CA\b\u0019\u0014p2ZV\bSG\u0010B\u000B|\u001ER\nCA\b\u0019\u0014p^V[\u0010\u0005GH0\r\u001E\bEB\u0005\u0002)t\u0004]\nCA\b\u0019\u0014p^WA\u001C\u000BSG\u0010/\u0000y\u0019[J\u0001\u001E\fCA\b\u0019\u0014p^E\\\r\u001F\u0014\u000BXK\u0005\u001F\fg\u0015t\\\u0001\r\fXK\u0005\u001F\fg\u0015\u001BO\u0016\t\u0018\rFK\u0003\u0001\u001C{\u0004\u001BM\b\u0003\fq\tj]\u0001\u0000\u001Cv\u0004PJ\bSG\u0010<\u0015t\u001EP\u0007CA\b\u0019\u0014p^\tj\\\u000B\u0000\u0015z\u0006P\\\tSG\u0010B\ty\u0011[K\u0005E\\\r\u001F\u0014\fXO\u0016\u0007\u001Cg^EA\r\u0002\r\rXK\u0005\u001F\fg\u0015}K\r\u000B\u0011a\u0006FA\b\u0005\u001D;\u000EXK\u0005\u001F\fg\u0015\u001BF\u0001\u0005\u001E}\u0004\u0005EB\u0005\u0002\u001C\u0010XK\u0005\u001F\fg\u0015\u001BJ\r\u001F\rt\u001EVK\bVW\b\u0005\u0017q\u0015G\u0006FK\b\t\u001Aa\u0004GG\n\u000B\u0006FK\b\t\u001Aa\rFA\b\u0005\u001DV\tYG\n\b\u001Cg\fFK\u0003\u0001\u001C{\u0004vB\u000B\u0019\u001D\u000BXO\u0016\u0007\u001Cg ZG\n\u0018\nSG\u0010B\ne\u0018P\\\u0001".length();
		int segmentLength = '\t';
		int index = -1;
		int key = 91;
		boolean lastBlock = false;
		while( true )
		{
			index++;
			final char[] chars = data.substring( index, index + segmentLength ).toCharArray();
			int pos = 0;
			do
			{
				int mask;
				switch( pos % 7 )
				{
					case 0:
						mask = 110;
						break;
					case 1:
						mask = 117;
						break;
					case 2:
						mask = 63;
						break;
					case 3:
						mask = 55;
						break;
					case 4:
						mask = 34;
						break;
					case 5:
						mask = 78;
						break;
					default:
						mask = 43;
						break;
				}
				chars[ pos ] = (char)( chars[ pos ] ^ ( key ^ mask ) );
				pos++;
			}
			while( pos < chars.length );
			decoded[ count++ ] = new String( chars ).intern();
			index += segmentLength;
			if( index < dataLength )
			{
				segmentLength = data.charAt( index );
				continue;
			}
			if( lastBlock )
				break;
			data = "\u0004\u0003DCV=_\u0013A 7\u0000PA\\t_\u001B\u001B\u0005L\\0\u0011\u0000\u0007@\rW$E\u001D\u0000K\rZ!E\u0000\u0000K^\t+\u001DJAT;G\u0011\u001D\b\u0017\u0016IDV0T\u0006\u000B\u0002\u0000IXU1a\u0006\u0006V@\u000B\u0006\u0000PY]\u0007D\u0006\u0019@T\t+\u001C@A]7E\u0011\u000B\t\u0012\u0006Q~H<T\u0006\n\u000F\u0019\nD^M&T0\u0006VYY:R\u0011\r\u0004\u0003DCV=_\u0013AULL<\u0005\u0006\tQL_\f\u0012\u0006Q\u0003[-]\u001D\u0001AHJ\u0007\u0012\u0006Q\u007FQ:V\u0006\u0007\nIH[ \u0006\u0006\u0000PY]z\f\u0019\nD^M&T5\u0001BA]\u0014\u001B\u001FQDW:BZ\u001DDIQ;s\u0001\u001BQBV'\t\u0002\u0000IXU1r\u0001\u001B\u0005\u0004\u0000LCL\r\u0019\nD^M&TZ\u000EKJT1\u0004\u0017\u001AQ\u0003\b\u0007\nB@]:EZ\n\u0002\u0006@Z\u0016;C\u0016\u0006Q\u0003\u0016\u0000]\u0006 \u0000JA\u0002t2&\nDI\u0015;_\u0018\u0016\u0005@W0TNOJCT-\u0011\u0000\u0007@\rN=T\u0003\u0006KJ\u0018 ^\u001B\u0003V\rY&TT\u0000CK]&T\u0010\f\u0006\u0000PY]zB\u0001\u001DSHA\f\u0019\u000EWF]&\u001F\u0006\tQL_\u0004\u0004\u000EQE\t\u0002\u0006@Zw&S\u001D\u001B\u000E\u0007\u0000ID\\zR\r\u0003LC\\1C";
			dataLength = "\u0004\u0003DCV=_\u0013A 7\u0000PA\\t_\u001B\u001B\u0005L\\0\u0011\u0000\u0007@\rW$E\u001D\u0000K\rZ!E\u0000\u0000K^\t+\u001DJAT;G\u0011\u001D\b\u0017\u0016IDV0T\u0006\u000B\u0002\u0000IXU1a\u0006\u0006V@\u000B\u0006\u0000PY]\u0007D\u0006\u0019@T\t+\u001C@A]7E\u0011\u000B\t\u0012\u0006Q~H<T\u0006\n\u000F\u0019\nD^M&T0\u0006VYY:R\u0011\r\u0004\u0003DCV=_\u0013AULL<\u0005\u0006\tQL_\f\u0012\u0006Q\u0003[-]\u001D\u0001AHJ\u0007\u0012\u0006Q\u007FQ:V\u0006\u0007\nIH[ \u0006\u0006\u0000PY]z\f\u0019\nD^M&T5\u0001BA]\u0014\u001B\u001FQDW:BZ\u001DDIQ;s\u0001\u001BQBV'\t\u0002\u0000IXU1r\u0001\u001B\u0005\u0004\u0000LCL\r\u0019\nD^M&TZ\u000EKJT1\u0004\u0017\u001AQ\u0003\b\u0007\nB@]:EZ\n\u0002\u0006@Z\u0016;C\u0016\u0006Q\u0003\u0016\u0000]\u0006 \u0000JA\u0002t2&\nDI\u0015;_\u0018\u0016\u0005@W0TNOJCT-\u0011\u0000\u0007@\rN=T\u0003\u0006KJ\u0018 ^\u001B\u0003V\rY&TT\u0000CK]&T\u0010\f\u0006\u0000PY]zB\u0001\u001DSHA\f\u0019\u000EWF]&\u001F\u0006\tQL_\u0004\u0004\u000EQE\t\u0002\u0006@Zw&S\u001D\u001B\u000E\u0007\u0000ID\\zR\r\u0003LC\\1C".length();
			segmentLength = '\t';
			index = -1;
			key = 26;
			lastBlock = true;
		}
		STRINGS = decoded;
	}
	
	// ==========================================================================
	// Constants
	
	private static final long serialVersionUID = 1L;
	
	// ==========================================================================
	// Attributes
	
	protected boolean readOnly = false;
	
	private @Nullable ButtonGroup buttonGroup = null;
	private JRadioButton defaultButton;
	
	@Deprecated
	private List<JRadioButton> buttons = new ArrayList<JRadioButton>();
	@Deprecated
	private List<String> keys = new ArrayList<String>();
	@Deprecated
	private List<Integer> codes = new ArrayList<Integer>();
	@Deprecated
	private List<String> extras = new ArrayList<String>();
	
	public String currentCommand = RadioOptionPanel.STRINGS[ 24 ];
	
	// ==========================================================================
	// Getters and Setters
	
	public boolean isReadOnly( )
	{
		return readOnly;
	}
	
	// ==========================================================================
	// Object Lifecycle
	
	RadioOptionPanel( LicenseSession vc, int style )
	{
		super(vc, style);
		
		// Initialize
		this.readOnly = this.getController().isReadOnlyMode();
		this.initialize();
		this.setLayout( new WrapLayout( 0 ) );
	}
	
	@Override
	public final boolean initialize()
	{
		if( this.readOnly )
			this.buttonGroup = new ButtonGroup();
		
		this.getController().fireEvent( EventType.SET_ITEM_CREATE_MODE_CLASS, null );
		
		// Add buttons either from configurations or manually
		try
		{
			if( this.isReadOnly() )
			{
				Log.logger.info( RadioOptionPanel.STRINGS[ 56 ] );
				this.addButtons();
			}
			else
				this.loadButtons();
		}
		catch( Exception ex )
		{
			Log.logger.error( RadioOptionPanel.STRINGS[ 32 ] );
			Log.logger.error( ex.getLocalizedMessage() );
		}

		return true;
	}
	
	@Deprecated
	private void loadButtons()
	{
		List<String> radioConfigs = (List<String>)Info.getInstance().getProperty( STRINGS[ 47 ] );
		for( String config : radioConfigs )
		{
			final String[] parts = config.split( ";" );
			if( parts != null && ( parts.length >= 4 ) )
			{
				String key = parts[ 0 ].trim();
				String actionCommand = parts[ 1 ].trim();
				String desc = parts[ 2 ].trim();
				String appTip = parts[ 3 ].trim();
				
				int joda = -1;
				if( parts.length >= 5 )
				{
					try
					{
						String sCode = parts[ 4 ].trim();
						joda = Integer.parseInt(sCode);
					}
					catch( Exception e )
					{
						// Skip entries with an invalid code
						continue;
					}
				}
				
				String sExtra = "";
				if( parts.length >= 6 )
					sExtra = parts[ 5 ].trim();
				
				List icons = ButtonFactory.createIcons(
					desc,
					desc+ STRINGS[ 11 ],
					desc+ STRINGS[ 33 ]
				);
				JRadioButton button = ButtonFactory.createRadioButton(
					Messages.DEFAULT,
					icons,
					this.getButtonSize(),
					actionCommand,
					null,
					new Messages( null, appTip ),
					this.getButtonStyle()
				);
				button.addActionListener( this.buttonListener );
				button.setSelected(
					actionCommand.equals( STRINGS[ 24 ] )
				);
				
				this.buttons.add( button );
				this.keys.add( key );
				this.codes.add( joda );
				this.extras.add( sExtra );
				
				if(
					( joda != 3425 ) ||
					( CheckStep.RFTAG.isEnabled() )
				)
					this.add( button );
			}
		}
	}

@Override	public void removeAll() {
		buttonGroup = new ButtonGroup();
		super.removeAll();
	};

	private void addButtons() {
				addDefaultButton();
				selectDefault();
				addOption3202();
				addOption3204();
				addOption3203();
				addOption3201();
				addOption3105a();
				addOption3105b();
				addOption3105c();
				addOption3105d();
				addOption3306();
				addOption3430a();
				addOption3430b();
				addOption3430c();
				addOption3408a();
				addOption3424();
				addOption3425();
				addOption1005();
				addOption3408b();
				addOption1002();
		}
	
	/**
	 * Create the default button
	 */
	
	public void addDefaultButton() {
		defaultButton = this.createButton(
				RadioOptionPanel.STRINGS[ 44 ],
				RadioOptionPanel.STRINGS[ 26 ],
				0
			);
	}
	
	public void addOption3202()
	{
		if( !this.readOnly ) {
			this.createButton(
				RadioOptionPanel.STRINGS[ 46 ],
				RadioOptionPanel.STRINGS[ 50 ],
				3202
			);
		}
	}
	
	public void addOption3204()
	{
		if( !this.readOnly ) {
			this.createButton(
				RadioOptionPanel.STRINGS[ 18 ],
				RadioOptionPanel.STRINGS[ 20 ],
				3204
			);
		}
	}
	
	public void addOption3203()
	{
		if( !this.readOnly ) {
			this.createButton(
				RadioOptionPanel.STRINGS[ 8 ],
				RadioOptionPanel.STRINGS[ 9 ],
				3203
			);
		}
	}
	
	public void addOption3201()
	{
		this.createButton(
			RadioOptionPanel.STRINGS[ 39 ],
			RadioOptionPanel.STRINGS[ 22 ],
			3201
		);
	}
	
	public void addOption3105a()
	{
		this.createButton(
			RadioOptionPanel.STRINGS[ 12 ],
			RadioOptionPanel.STRINGS[ 15 ],
			3105,
			RadioOptionPanel.STRINGS[ 21 ]
		);
	}

	public void addOption3105b()
	{
		if( !this.readOnly ) {
			this.createButton(
					RadioOptionPanel.STRINGS[ 38 ],
					RadioOptionPanel.STRINGS[ 30 ],
					3105
					);
		}
	}
	
	public void addOption3105c()
	{
		if( !this.readOnly ) {
			this.createButton(
					RadioOptionPanel.STRINGS[ 6 ],
					RadioOptionPanel.STRINGS[ 42 ],
					3105,
					RadioOptionPanel.STRINGS[ 34 ]
					);
		}
	}
	
	public void addOption3105d()
	{
		if( !this.readOnly ) {
			this.createButton(
					RadioOptionPanel.STRINGS[ 43 ],
					RadioOptionPanel.STRINGS[ 1 ],
					3105,
					RadioOptionPanel.STRINGS[ 25 ]
					);
		}
	}
	
	public void addOption3306()
	{
		if( !this.readOnly ) {
			this.createButton(
					RadioOptionPanel.STRINGS[ 28 ],
					RadioOptionPanel.STRINGS[ 10 ],
					3306
					);
		}
	}
	
	public void addOption3430a()
	{
		if( !this.readOnly && CheckStep.VolumeObjectCreation.isEnabled() )
		{
			this.createButton(
				RadioOptionPanel.STRINGS[ 0 ],
				RadioOptionPanel.STRINGS[ 5 ],
				3430,
				RadioOptionPanel.STRINGS[ 54 ]
			);
		}
	}

	public void addOption3430b() {
		if (!readOnly) {
			this.createButton(
					RadioOptionPanel.STRINGS[ 35 ],
					RadioOptionPanel.STRINGS[ 7 ],
					3430,
					RadioOptionPanel.STRINGS[ 16 ]
					);
		}
	}
	
	public void addOption3430c()
	{
		if( !this.readOnly )
		{
			this.createButton(
				RadioOptionPanel.STRINGS[ 27 ],
				RadioOptionPanel.STRINGS[ 61 ],
				3430,
				RadioOptionPanel.STRINGS[ 23 ]
			);
		}
	}
	
	public void addOption3408a()
	{
		if( !this.readOnly && CheckStep.VolumeObjectCreation.isEnabled() )
		{
			this.createButton(
				RadioOptionPanel.STRINGS[ 48 ],
				RadioOptionPanel.STRINGS[ 2 ],
				3408
			);
		}
	}
	
	public void addOption3424()
	{
		if( !this.readOnly )
		{
			this.createButton(
				RadioOptionPanel.STRINGS[ 29 ],
				RadioOptionPanel.STRINGS[ 17 ],
				3424,
				RadioOptionPanel.STRINGS[ 49 ]
			);
		}
	}
	
	public void addOption3425()
	{
		if( !this.readOnly && CheckStep.RFTAG.isEnabled() )
		{
			this.createButton(
				RadioOptionPanel.STRINGS[ 3 ],
				RadioOptionPanel.STRINGS[ 58 ],
				3425,
				RadioOptionPanel.STRINGS[ 41 ]
			);
		}
	}
	
	public void addOption1005()
	{
		this.createButton(
			RadioOptionPanel.STRINGS[ 60 ],
			RadioOptionPanel.STRINGS[ 53 ],
			1005
		);
	}
	
	public void addOption3408b()
	{
		if( !this.readOnly && getController().isExtendedMode() )
		{
			this.createButton(
				RadioOptionPanel.STRINGS[ 4 ],
				RadioOptionPanel.STRINGS[ 40 ],
				3408,
				RadioOptionPanel.STRINGS[ 59 ]
			);
		}
	}

	public void addOption1002()
	{
		if( getController().isExtendedMode() )
		{
			this.createButton(
				RadioOptionPanel.STRINGS[ 36 ],
				RadioOptionPanel.STRINGS[ 57 ],
				1002
			);
		}
	}

	/**
	 * Make sure to select the default radio button
	 */
	
	public void selectDefault() {
		this.defaultButton.setSelected( true );
	}
	
	/**
	 * Encapsulate the creation of a button based on a given
	 * name, icon, and action command, then add it to the panel
	 * and the button group, apply listeners, etc.
	 */
	
	public @NotNull JRadioButton createButton(
		final @NotNull String name,
		final @NotNull String actionCommand,
		final int actionCode
	)
	{
		return this.createButton( name, actionCommand, actionCode, null );
	}
	
	/**
	 * Encapsulate the creation of a button based on a given
	 * name, icon, and action command, then add it to the panel
	 * and the button group, apply listeners, etc.
	 */
	
	public @NotNull JRadioButton createButton(
		final @NotNull String name,
		final @NotNull String actionCommand,
		final int actionCode,
		final @Nullable String actionExtra
	)
	{
		// Build info for button
		final Messages buttonInfo = new Messages(
			RadioOptionPanel.STRINGS[ 55 ] + actionCommand
		);
		
		// Build icons for button
    	final List icons =
    		ButtonFactory.createIcons(
    			name,
    			name + RadioOptionPanel.STRINGS[ 37 ],
    			name + RadioOptionPanel.STRINGS[ 14 ]
    		);
    	
		final JRadioButton button =
			ButtonFactory.createRadioButton(
				Messages.DEFAULT,
				icons,
				this.getButtonSize(),
				actionCommand,
				null,
				buttonInfo,
				this.getButtonStyle()
			);
		
		// Listener
		button.addActionListener( (event) -> {
			final Operation operation = this.getController().getCurrentOperation();
			this.isSelectable(
				operation != null ? operation.getCode() : -1,
				actionCode,
				actionExtra
			);
		});
		
		// Attach
		this.buttonGroup.add( button );
		this.add( button );
		
		return button;
	}

	
	// ==========================================================================
	// Public Methods
	
	@Override
	public boolean updateButtonStates()
	{
		if( this.readOnly )
		{
			this.refreshButtons();
			return true;
		}
		
		for(JRadioButton button : this.buttons)
		{
			String command = button.getActionCommand();
			boolean availCheck = true;
			if( command.startsWith( STRINGS[ 52 ] ) )
			{
				availCheck = CheckStep.CloudSegmentation.isEnabled();
			}
			if( command.startsWith( STRINGS[ 13 ] ) )
			{
				availCheck = CheckStep.VolumeObjectCreation.isEnabled();
			}
			if( command.startsWith( STRINGS[ 51 ] ) )
			{
				availCheck = CheckStep.VolumeObjectCreation.isEnabled();
			}
			if( command.startsWith( STRINGS[ 19 ] ) )
			{
				availCheck = CheckStep.VolumeObjectCreation.isEnabled();
			}
			if( command.startsWith( STRINGS[ 45 ] ) )
			{
				availCheck = this.getController().isExtendedMode();
			}
			if( command.startsWith( STRINGS[ 31 ] ) )
			{
				availCheck = this.getController().isExtendedMode();
			}
			
			button.setVisible( availCheck );
			button.setEnabled( availCheck );
		}
		
		return true;
	}
	
	@Deprecated
	public void selectCommand(String command)
	{
		final Operation operation = this.getController().getCurrentOperation();
		final int eventType = operation != null ? operation.getCode() : -1;
		for( int x = 0; x < this.buttons.size(); x++ )
		{
			final JRadioButton button = this.buttons.get(x);
			// Run the button whose action command matches
			if( command.equals( button.getActionCommand() ) )
			{
				if( !this.selectButton( eventType, x, button ) )
				{
					command = RadioOptionPanel.STRINGS[ 24 ];
				}
			}
		}

		this.setSelectedCommand( command );
		if( (command != null) && (!command.equals( RadioOptionPanel.STRINGS[ 24 ] ) ) )
		{
			this.currentCommand = command;
		}
	}
	
	@Deprecated
	public boolean selectButton(
		final int eventType,
		final int buttonSeq,
		final JRadioButton button
	)
	{
		// Select the button
		button.setSelected(true);
		
		// Execute the action command
		final Integer jodaCode = this.codes.get( buttonSeq );
		final String jodaExtra = this.extras.get( buttonSeq );
		if( !this.isSelectable( eventType, jodaCode, jodaExtra ) )
		{
			return false;
		}
		
		// Good to go
		return true;
	}
	
	public boolean isSelectable(
		final int eventType,
		final int newCode,
		final String jodaExtra
	)
	{
		// We may not be able to select this code if it is currently being processed
		if( (newCode > 0) && (newCode == eventType) )
		{
			return false;
		}
		
		// Run the events
		final boolean proceed = this.getController().executeCommand(
			newCode,
			jodaExtra
		);
		return proceed;
	}
	
	public void setSelectedCommand(final String selectedCommand)
	{
		if( this.readOnly )
		{
			if( RadioOptionPanel.STRINGS[ 24 ].equals( selectedCommand ) )
				this.selectDefault();
			return;
		}
		
		final HighlightOverlay highlighter = HighlightOverlay.getInstance();
		final boolean isDrawing = AppContext4.getCurrent() != null;
		boolean isTranslation = false;
		boolean isRotation = false;
		if( highlighter != null )
		{
			switch( highlighter.mode )
			{
				case TRANSLATE:
				isTranslation = isDrawing;
				break;
				case ROTATE:
				isRotation = isDrawing;
				break;
				default:
				break;
			}
		}
		
		if( selectedCommand == null ) return;
		final boolean enable = (
				!this.getController().isBusy() &&
				!isTranslation &&
				!isRotation &&
				selectedCommand.equals( STRINGS[ 24 ] )
		);
		for( JRadioButton button : this.buttons )
		{
			button.setSelected( button.getActionCommand().equals( selectedCommand ) );
			if( button.getActionCommand().equals( STRINGS[ 24 ] ) )
			{
				button.setEnabled( true );
				continue;
			}
			button.setEnabled( enable || button.getActionCommand().equals( selectedCommand ) );
		}
	}
	
	@Deprecated
	public void resetSelection( )
	{
		for( JRadioButton button : this.buttons )
		{
			if( button.getActionCommand().equals( RadioOptionPanel.STRINGS[ 24 ] ) )
			{
				button.setSelected(true);
				continue;
			}
			
			button.setSelected(false);
			button.setEnabled(true);
		}
	}
}
