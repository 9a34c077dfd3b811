/*
 * Boolean option that keeps no state: setValue drops its argument, and both getValue and readValue
 * always return false.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class BooleanOption extends Option<Boolean>{
	public BooleanOption(final Context4 options){
		super(options);
	}

    @Override
    protected void setValue(Boolean value){
        
    }

    @Override
    public Boolean getValue(){
        return false;
    }

	@Override
	protected Boolean readValue(){
		return false;
	}
	
	@Override
	protected JComponent createRenderer(){
		return null;
	}
	
	@Override
	public JComponent getComponent(){
		return new JLabel();
	}
}
