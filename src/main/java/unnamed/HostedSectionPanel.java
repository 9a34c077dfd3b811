package unnamed;

class HostedSectionPanel extends SectionPanel
{
    final TrackEditor host;
    HostedSectionPanel(TrackEditor host, byte flags)
    {
        // set before the super constructor, which already builds the sections
        this.host = host;
        super(flags);
    }
    
    @Override
    protected void afterTopBuilt()
    {
        host.setupSettingsPanel(topPanel);
    }
    
    @Override
    protected void buildMiddle()
    {
        host.setupEditor(this, middlePanel);
        afterMiddleBuilt();
    }
    
    @Override
    protected void afterMiddleBuilt()
    {
        
    }
    
    @Override
    protected void buildBottom()
    {
        host.setupTablePanel(this, bottomPanel);
        afterBottomBuilt();
    }

    @Override
    protected void afterBottomBuilt()
    {
        
    }
    
}
