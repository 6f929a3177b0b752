package compression;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Reads and writes images as grey levels, one byte a pixel, [row][column].
 */
public class ImageClass {
	
	/**
	 * Levels above 127 come out negative: the byte is kept as it is.
	 * @param path any image file that ImageIO reads, colour or grey
	 */
	public byte[][] readImage(String path){
		BufferedImage file=null;
		try {
			file=ImageIO.read(new File(path));
		} catch (IOException e) {
		}
		// ImageIO gives null for a file that no reader takes.
		if(file==null){
			GUI.printError();
			// This ends the whole program, tests included.
			System.exit(1);
		}
		// Drawn into a grey image and taken from its raster, since getRGB would shift the levels.
		BufferedImage grey=new BufferedImage(file.getWidth(), file.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
		grey.getGraphics().drawImage(file, 0, 0, null);
		byte [][] image=new byte[file.getHeight()][file.getWidth()];
		for(int i=0;i<image.length;i++){
			// Each row is copied straight from the raster, one byte a pixel.
			grey.getRaster().getDataElements(0, i, image[i].length, 1, image[i]);
		}
		return image;
	}
	
	/**
	 * Writes the grey levels in the format that the extension of path names.
	 */
	public void writeImage(byte[][] image, String path){
		// Every row must be as long as row 0; an array with no rows throws here.
		BufferedImage grey=new BufferedImage(image[0].length, image.length, BufferedImage.TYPE_BYTE_GRAY);
		for(int i=0;i<image.length;i++){
			grey.getRaster().setDataElements(0, i, image[i].length, 1, image[i]);
		}
		try {
			// The format is the text after the last dot, e.g. "jpg" for g.jpg.
			ImageIO.write(grey, path.substring(path.lastIndexOf('.')+1), new File(path));
		} catch (IOException e) {
			GUI.printError();
			System.exit(1);
		}
	}
}
