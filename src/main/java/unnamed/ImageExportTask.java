/*
 * Writes a buffered image to the given path as PNG in the background, publishing 0 before and 100
 * after; when image or path is null nothing is written but both values are still published.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;

public class ImageExportTask extends ProgressWorker{ 
	private BufferedImage image = null;
	private String path = null;

    public ImageExportTask(ProgressPanel panel, BufferedImage image, String path) {
    	super(panel);
    	 this.image = image;
    	 this.path = path;
    }
     
    @Override
    public Integer doInBackground() {
    	super.doInBackground();
   	   	publish(new Integer[]{ Math.min(0, 100)});
    	if(image != null && path != null) {
	    	File file = new File(path);
	    	ImageIo.write(image, file, ImageFormat.PNG);
    	}
   	   	publish(new Integer[]{ Math.min(100, 100)});
    	return null;
    }
}
