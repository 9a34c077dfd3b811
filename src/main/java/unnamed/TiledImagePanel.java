package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

 public class TiledImagePanel extends JPanel
{
	   private Image image = null;
	
	   public int tileWidth = 32;
	   public int tileHeight = 32;
	   public int tileGap = 3;

	   /** The size the panel is laid out in over its view (its logo's size), and its distance from the view's edges. */
	   public int width = 64;
	   public int height = 64;
	   public int margin = 8;
	   
	   private URL imageUrl;
	   
	   
	public URL getImageUrl() {
		return imageUrl;
	}

	public TiledImagePanel(URL url)
	{
	      super();
	      setOpaque(true);
	      setImageUrl( url );	      
	}
	
	public void setImageUrl( URL url)
	{
		this.imageUrl = url;
		if( url != null)
			this.image = loadImage( url);
		else
			this.image = null;
		repaint();
	}
	
	/** The url of the image shown (same as {@link #getImageUrl()}). */
	public URL getImage() {
		return imageUrl;
	}

	/** Shows the image at the url (same as {@link #setImageUrl(URL)}). */
	public void setImage(URL url) {
		setImageUrl(url);
	}

	protected static Image loadImage( URL url)
	{
		Image image = imageCache.get( url);
		if( image == null)
		{
			image = Toolkit.getDefaultToolkit().createImage(url);
			imageCache.put( url, image);
		}
		return image;
	}
	
	private static final Map<URL /*image url*/, Image> imageCache = new HashMap<URL, Image>();
	
	@Override
	public void paintComponent(Graphics g) {
	      super.paintComponent(g);
	      if( image != null)
	    	  g.drawImage( image, 0, 0, this);
	}
	
}
