package unnamed;

import geometry.Options;

public class Hit {
	public Options start;
	public Options end;
	public SolidFace segment;
	public SessionDefaults link;
	public AbstractModelConfig context;
}
