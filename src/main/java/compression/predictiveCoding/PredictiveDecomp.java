package compression.predictiveCoding;

import bitIO.BitInputStream;

import compression.GUI;
import compression.ImageClass;

import java.io.IOException;
import java.util.ArrayList;

public class PredictiveDecomp {

	//variables
	private int [][] image;
	private byte [][] pic;
	private ArrayList<Integer> Q;
	
	public PredictiveDecomp() {
	}
	
	/**
	 * gets name of the file and converts it to its original format
	 * @param fileName
	 */
	public void decomp(String fileName){
		//open file
		BitInputStream bis=new BitInputStream(fileName);
		try {
			// Field order and widths must match PredictiveComp.comp exactly, since the stream
			// carries no markers.
			int x=bis.readBits(16);
			int y=bis.readBits(16);
			image=new int[x][y];
			
			int bitNo=bis.readBits(8);
			// Table size is 2^bitNo, the same count of midpoints the encoder wrote.
			int Qsize=(int) Math.pow(2, bitNo);
			Q=new ArrayList<Integer>();
			for(int i=0;i<Qsize;i++){					//initialise quantization matrix
				 int sign=bis.readBits(1);
				 if(sign==1){
					 Q.add(-1*bis.readBits(8));
				 }else{
					 Q.add(bis.readBits(8));
				 }
				System.out.println(i+" : "+Q.get(i));
			}
			
			
			for(int i=0;i<y;i++){					//initialise first line of the image
				int sign=bis.readBits(1);
				if(sign==1){
					image[0][i]= -1*bis.readBits(8);
				}else{
					image[0][i]=bis.readBits(8);
				}
			}
			for(int i=1;i<x;i++){					
				int sign=bis.readBits(1);
				if(sign==1){
					image[i][0]= -1*bis.readBits(8);
				}else{
					image[i][0]=bis.readBits(8);
				}
				for(int j=1;j<y;j++){				//initialise rest of matrix
					image[i][j]=bis.readBits(bitNo);
				}
			}
			
			for(int i=0;i<image.length;i++){
				for(int j=0;j<image[i].length;j++){
					System.out.print(image[i][j]+" ");
				}
				System.out.println();
			}
			
			
			for(int i=1;i<image.length;i++){				//decode the quantization matrix
				for(int j=1;j<image[i].length;j++){
					// Each stored bin index becomes its bin midpoint residual.
					image[i][j]=Q.get(image[i][j]);
				}
			}
			
			
			for(int i=1;i<image.length;i++){				//rebuild pixels from prediction plus differential
				for(int j=1;j<image[i].length;j++){
					// Same predictor rule as the encoder, applied to already rebuilt neighbours;
					// the scan order guards that left, up and upper-left are final before use.
					if(image[i-1][j]>image[i-1][j-1] && image[i][j-1]>image[i-1][j-1]){
						image[i][j]=Math.max(image[i][j-1], image[i-1][j])+ image[i][j];
					}else if(image[i-1][j]<image[i-1][j-1] && image[i][j-1]<image[i-1][j-1]){
						image[i][j]=Math.min(image[i][j-1], image[i-1][j]) + image[i][j];
					}else{
						image[i][j]= image[i][j-1]+image[i-1][j]-image[i-1][j-1] + image[i][j];
					}
				}
			}
			pic=new byte[image.length][image[0].length];		//makes byte matrix of image
			for(int i=0;i<image.length;i++){
				for(int j=0;j<image[i].length;j++){
					// The cast keeps only the low 8 bits, so out-of-range sums wrap.
					pic[i][j]=(byte)image[i][j];
				}
			}
			bis.close();	//close file
			
			//goanna rename the file!
			ImageClass img=new ImageClass();
			// Drops the four-character "pimg" extension and appends "jpg".
			fileName=fileName.substring(0, fileName.length()-4)+"jpg";
			img.writeImage(pic, fileName);
		} catch (IOException e) {
			GUI.printError();
			System.exit(1);
		}

		
		
	}
	
	
}
