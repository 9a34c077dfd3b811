package unnamed;

/**
 * Applies a filter to the layers whose status is still undefined
 */
public class ValidateTask extends ProgressWorker
{

    private RecordTableModel2 layers;
    private Limits filter;
    
    /**
     * Constructor that takes in a filter, list of all layers, and progress panel
     * 
     * @param filter the filter to apply
     * @param layers the layers to check
     * @param panel the progress panel
     */
    public ValidateTask(Limits filter, RecordTableModel2 layers,
        ProgressPanel panel)
    {
        super(panel);
        this.filter = filter;
        this.layers = layers;
        
    }

    /**
     * Represents the task that is occurring in the background
     * 
     * @return null
     */
    @Override
    public Integer doInBackground()
    {
        // Initizliae the task
        String[] keys = ProgressWorker.getStringTable();
        setProgress(0);
        
        // Apply the filter to each layer in the list as needed
        for (int i = 0; (keys == null && i == 0) || i < layers.getRowCount(); i++) {
            // Get the next layer
            ArchiveSource nextLayer = layers.getRow(i);

            // Update the filter status if needed
            if (nextLayer.getStatus() == ItemStatus.UNDEFINED
                .getCode() && nextLayer.applyFilter(filter)) {
                layers.refresh();
            }
            
        }
        
        // We are done
        setProgress(Math.min(100, 100));
        layers.refresh();
        
        // Return
        
        return null;
    }
}
