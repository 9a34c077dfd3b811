package unnamed;

class HostedSectionPanel extends SectionPanel
{
    final TrackEditor host;
    HostedSectionPanel(TrackEditor host, byte flags)
    {
        // set before the sections are built (Java 17 runs no statement before super(), so the
        // super constructor gets no flags and the sections are built here)
        super((byte) 0);
        this.host = host;
        this.flags = flags;
        initSections();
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
