/*
 * Rebuilds an image from a file written by VQComp: ready reads header, codebook and block codes in
 * the order they were written, and getImage places each code's vector at the next block position,
 * crops the padding and saves the result. ready must run before getImage, as decomp ensures;
 * decomp then prints the pixel values.
 */
package compression.vectorQuantization;

import bitIO.BitInputStream;

import compression.GUI;
import compression.ImageClass;

import java.io.IOException;
import java.util.ArrayList;

public class VQDecomp {

	private ArrayList<Pair<int[][], String>> codeBook = new ArrayList<Pair<int[][], String>>();
	private int codeBookLen = 0, blockSizeX, blockSizeY;
	private int orgX, orgY, imageSizeX, imageSizeY;
	private ArrayList<String> codeComp = new ArrayList<String>();
	private int bitNum;
	byte[][] image;
	
	/**
	 * Returns -num, e.g. 5 gives -5, restoring a value written with its sign bit set.
	 */
	private int twoComplement(int num){
		int cNum = ~num;
		cNum++;
		return cNum;
	}
	
	public void ready(String fileName){
		BitInputStream bis = new BitInputStream(fileName);
		try {
			orgX = bis.readBits(16);
			orgY = bis.readBits(16);
			imageSizeX =bis.readBits(16);
			imageSizeY = bis.readBits(16);
			blockSizeX = bis.readBits(8);
			blockSizeY = bis.readBits(8);
			codeBookLen = bis.readBits(16);
			// Must match the encoder's width: codeBookLen 16 gives "1111", so 4 bits per code.
			bitNum= Integer.toBinaryString(codeBookLen-1).length();
			for(int i=0; i<codeBookLen; i++){
				int[][] tempBlock = new int[blockSizeX][blockSizeY];
				for(int j=0; j<blockSizeX; j++){
					for(int k=0; k<blockSizeY; k++){
						int neg = bis.readBits(1);
						tempBlock[j][k] = bis.readBits(8);
						if(neg==1){
							tempBlock[j][k] = twoComplement(tempBlock[j][k]);
						}
					}
				}
				String tempCode = "";
				for(int j=0; j<bitNum; j++){
					tempCode+=(char)(bis.readBits(1)+'0');
				}
				codeBook.add(new Pair(tempBlock, tempCode));
			}
			
			// Number of block codes that follow, each bitNum bits long.
			int codeLen = bis.readBits(32);
			for(int i=0; i<codeLen; i++){
				String s ="";
				for(int j=0; j<bitNum; j++){
					s+= (char)(bis.readBits(1)+'0');
				}
				System.out.println(s);
				codeComp.add(s);
			}
			bis.close();
		} catch (IOException e) {
			// A read failure is reported through the GUI and ends the program with status 1.
			GUI.printError();
			System.exit(1);
		}
	}
	
	/**
	 * The byte cast keeps the low 8 bits, so a grey level of 200 is stored as -56.
	 */
	private void setBlock(int i, int j, int[][] block){
		// Pixels past the original size are padding and are dropped.
		for(int k=i,x=0; x<blockSizeX && k<orgX; k++,x++){
			for(int l=j, y=0; y<blockSizeY && l<orgY; l++,y++){
				image[k][l] = (byte)block[x][y];
			}
		}
	}
	
	/**
	 * Linear search by code string; returns null when no entry carries the code.
	 */
	private int[][] mapCode(String code){
		for(int i=0; i<codeBookLen; i++){
			if(codeBook.get(i).second.equals(code))
				return codeBook.get(i).first;
		}
		return null;
	}
	public void getImage(String fileName){
		// Walks the padded size, but keeps only the original one.
		image = new byte[orgX][orgY];
		int count=0;
		// count walks codeComp in the row-by-row block order the encoder used.
		for(int i=0; i<imageSizeX; i+=blockSizeX){
			for(int j=0; j<imageSizeY; j+=blockSizeY){
				String s = codeComp.get(count);
				count++ ;
				setBlock(i, j, mapCode(s));
			}
		}
		ImageClass out = new ImageClass();
		// Drops the last four characters, so "pic.cimg" becomes "pic.jpg".
		fileName = fileName.substring(0, fileName.length()-4)+"jpg";
		out.writeImage(image, fileName);
	} 
	
	public void decomp(String fileName){
		ready(fileName);
		getImage(fileName);
		// Prints signed byte values, so grey levels above 127 appear negative.
		for(int j=0; j<image.length; j++){
			for(int k=0; k<image[0].length; k++){
				System.out.print(image[j][k]+" ");
			}
			System.out.println();
		}
	}
}
