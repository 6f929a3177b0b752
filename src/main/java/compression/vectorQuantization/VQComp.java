/*
 * Compresses a greyscale image by vector quantization: readImg loads and pads the pixels,
 * getVectors cuts them into blocks, formCodeBook trains a codebook of codeBookLen representative
 * blocks, and comp gives each entry a fixed-width bit code, maps every block to its nearest entry
 * and writes header, codebook and block codes to a bit file. Block sizes and codebook length must
 * be set through the setters before comp runs, since padding, cutting and splitting all read them.
 */
package compression.vectorQuantization;

import bitIO.BitOutputStream;

import compression.ImageClass;

import java.util.ArrayList;

public class VQComp {

	private int codeBookLen, blockSizeX, blockSizeY;
	private int orgX, orgY;
	private ArrayList<ArrayList<Integer>> image;
	/**
	 * Largest nearest-entry error of the previous training pass; starting at 10000 keeps the first
	 * pass from ending the loop.
	 */
	int  maxMSE = 10000;
	/**
	 * Each entry pairs a code vector with the blocks assigned to it in the latest training pass.
	 */
	private ArrayList<Pair<int[][], ArrayList<int[][]>>> codeBook = new ArrayList<Pair<int[][], ArrayList<int[][]>>>();
	private ArrayList<Pair<int[][], String>> labels= new ArrayList<Pair<int[][], String>>(); 
	private ArrayList<int[][]> vectors = new ArrayList<int[][]>();
	private ArrayList<String> codes = new ArrayList<String>(), compCode = new ArrayList<String>();
	
	public int getBlockSizeY() {
		return blockSizeY;
	}

	public void setBlockSizeY(int blockSizeY) {
		this.blockSizeY = blockSizeY;
	}

	public int getCodeBookLen() {
		return codeBookLen;
	}

	public void setCodeBookLen(int codeBookLen) {
		this.codeBookLen = codeBookLen;
	}

	public int getBlockSizeX() {
		return blockSizeX;
	}

	public void setBlockSizeX(int blockSizeX) {
		this.blockSizeX = blockSizeX;
	}

	/**
	 * Powers of two from 2 up to but not including codeBookLen; for codeBookLen 16 this gives 2, 4
	 * and 8.
	 */
	public ArrayList<String> codeLenControl(){
		ArrayList<String> validLen = new ArrayList<String>();
		for(int i=2; i<codeBookLen; i*=2){
			validLen.add(String.valueOf(i));
		}
		return validLen;
	}
	
	/**
	 * Needs readImg first; lists every "rowsxcols" size from 1x1 up to one less than the image's
	 * dimensions.
	 */
	public ArrayList<String> blockSizeControl(){
		ArrayList<String> validSize = new ArrayList<String>();
		for(int i=1; i<image.size(); i++){
			for(int j=1; j<image.get(0).size(); j++){
				validSize.add(String.valueOf(i) +"x"+ String.valueOf(j));
			}
		}
		return validSize;
	}
	
	public void readImg(String path){
		ImageClass img = new ImageClass();
		byte[][] temp = img.readImage(path);
		image = new ArrayList<ArrayList<Integer>>();
		for(int i=0; i<temp.length; i++){
			ArrayList<Integer> temp2 = new ArrayList<Integer>();
			for(int j=0; j<temp[0].length; j++){
				// Grey levels 0..255, as the signed byte would put 127 and 128 at opposite ends.
				temp2.add(temp[i][j] & 255);
			}
			image.add(temp2);
		}
		orgX = image.size();
		orgY = image.get(0).size();
		// pad the image by repeating the last row/column so it divides into whole blocks
		int xDup = (blockSizeX - (image.size() % blockSizeX));
		int yDup = (blockSizeY - (image.get(0).size()% blockSizeY));
		// The copies are the same list object as the last original row, so the column padding
		// below, which visits only the original rows, lengthens them too.
		for(int i=0; xDup!=blockSizeX && i<xDup; i++){
			image.add(image.get(image.size()-1));
		}
		if(yDup!=blockSizeY){
			for(int i=0; i<temp.length;i++){
					for(int j=0; j<yDup; j++ ){
						Integer b = image.get(i).get(image.get(i).size()-1);
						image.get(i).add(b);
					}
			}
		}
	}
	
	
	
	/**
	 * Copies the block whose top-left pixel is (i, j); the padding keeps it in range.
	 */
	private int[][] getBlock(int i, int j){
		int[][] temp = new int[blockSizeX][blockSizeY];
		int l, k;
		for(k=i, l=0; l<blockSizeX; k++,l++){
			for(int m=j,n=0; n<blockSizeY; m++,n++){
				temp[l][n] = image.get(k).get(m);
			}
		}
		return temp;
	}
	
	/**
	 * Blocks are taken row by row, left to right; the written codes keep this order and the
	 * decoder replays it.
	 */
	private void getVectors(){
		for(int i=0; i<image.size(); i+=blockSizeX){
			for(int j=0; j<image.get(0).size(); j+=blockSizeY){
				vectors.add(getBlock(i, j));
			}
		}
	}
	
	/**
	 * A sum, not a mean, of squared pixel differences; each pixel adds at most 255 * 255.
	 */
	private int MSE(int[][] vector, int[][] block){
		int mse =0;
		for(int i=0; i<block.length; i++){
			for(int j=0; j<block[0].length; j++){
				mse+=(block[i][j]-vector[i][j])*(block[i][j]-vector[i][j]);
			}
		}
		return mse;
	}
	
	/**
	 * Per-pixel mean of the group; an empty group divides 0 by 0 and gives NaN, which Math.round
	 * in getNewBlock turns into 0.
	 */
	private double[][] getAvg(ArrayList<int[][]> blocks){
		double[][] temp = new double[blockSizeX][blockSizeY];
		for(int i=0; i<blockSizeX; i++){
			for(int j=0; j<blockSizeY; j++){
				temp[i][j]=0.0;
				for(int k=0; k<blocks.size(); k++){
					temp[i][j]+=blocks.get(k)[i][j];
				}
				temp[i][j] = temp[i][j]/blocks.size();
			}
		}
		return temp;
	}
	
	private int[][] getNewBlock(double[][] old, int num){
		int[][] temp = new int[blockSizeX][blockSizeY];
		for(int i=0; i<blockSizeX; i++){
			for(int j=0; j<blockSizeY; j++){
				// num = -1 and +1 split one centroid into two neighbours, kept within 0..255 so that
				// they fit the 8-bit magnitude. For example, an average of 10.4 gives 9 and 11.
				temp[i][j] = (int) Math.min(255, Math.max(0, Math.round(old[i][j]+num)));
			}
		}
		return temp;
	}
	
	
	// splits every code vector into two until the wanted size is reached, then refines until the error settles
	private void formCodeBook(){
		// mse holds the largest nearest-entry error of the current pass; the loop goes on while
		// the codebook is short of codeBookLen or that error fell by more than 2 since the
		// previous pass.
		int mse=0;
		int[][] dummy = new int[blockSizeX][blockSizeY];
		// The first entry is a placeholder holding every block, so the first split starts from the
		// average of the whole image.
		codeBook.add(new Pair(dummy, vectors));
		while(maxMSE-mse>2 || codeBook.size()< codeBookLen){
			maxMSE = mse;
			mse = 0;
			int CBL = codeBook.size();
			if(CBL!= codeBookLen){
				// Each step averages the front entry's blocks, appends two neighbours and removes
				// the front, so after CBL steps every old entry is replaced by two, e.g. 4 becomes
				// 8.
				for(int i=0; i<CBL; i++){
					double[][] temp = getAvg(codeBook.get(0).second);
					int[][] left = getNewBlock(temp, -1);
					int[][] right= getNewBlock(temp, 1);
					codeBook.add(new Pair(left, new ArrayList<int[][]>()));
					codeBook.add(new Pair(right, new ArrayList<int[][]>()));
					codeBook.remove(0);
				}
			}else{
				// At full size each entry moves to its group's average, the same rotation keeping
				// the count fixed.
				for(int i=0; i<CBL; i++){
					double[][] temp = getAvg(codeBook.get(0).second);
					int[][] refined = getNewBlock(temp, 0);
					codeBook.add(new Pair(refined, new ArrayList<int[][]>()));
					codeBook.remove(0);
				}
			}
			
			// Reassigns every block to its nearest entry, filling the fresh empty groups for the
			// next pass.
			for(int i=0; i<vectors.size(); i++){
				// Starts above any error, so the nearest entry is always the match.
				int smallerMSE = Integer.MAX_VALUE;
				int perfectBlock=0;
				for(int j=0; j<codeBook.size(); j++){
					int curMSE = MSE(vectors.get(i), codeBook.get(j).first);
					if(curMSE<smallerMSE){
						smallerMSE = curMSE;
						perfectBlock=j;
					}
				}
				if(smallerMSE>mse){
					mse = smallerMSE;
				}
				codeBook.get(perfectBlock).second.add(vectors.get(i));
			}
		}
		
	}
	
	/**
	 * Appends all 2^level bit strings in ascending binary order; level 2 gives 00, 01, 10, 11.
	 */
	private void getCodes(int i, int level, String s){
		if(i==level){
			codes.add(s);
			return ;
		}
		getCodes(i+1, level, s+"0");
		getCodes(i+1, level, s+"1");
	}
	
	public void comp(String fileName){
		readImg(fileName);
		getVectors();
		formCodeBook();
		// Bits per code: codeBookLen 8 gives "111", so 3 bits.
		int bitNum= Integer.toBinaryString(codeBookLen-1).length();
		codes = new ArrayList<String>();
		getCodes(0, bitNum, "");
		// Entry i gets the i-th code, so the codebook may hold at most 2^bitNum entries.
		for(int i=0; i<codeBook.size(); i++){
			labels.add(new Pair<int[][],String>(codeBook.get(i).first,codes.get(i)));
		}
		for(int i=0; i<vectors.size(); i++){
			int smallerMSE = Integer.MAX_VALUE;
			int perfectLable=0;
			for(int j=0; j<labels.size(); j++){
				int curMSE = MSE(vectors.get(i), labels.get(j).first);
				if(curMSE<smallerMSE){
					smallerMSE = curMSE;
					perfectLable=j;
				}
			}
			String s = labels.get(perfectLable).second;
			compCode.add(s);
		}
		System.out.println("-----");
		// Replaces the last three characters, so "pic.jpg" becomes "pic.cimg".
		fileName = fileName.substring(0, fileName.length()-3) + "cimg";
		BitOutputStream bos = new BitOutputStream(fileName);
		// Image sizes are written in 16 bits, block sizes in 8.
		bos.write(16, orgX);
		bos.write(16,orgY);
		// The padded size lets the decoder walk whole blocks, and the original size lets it crop.
		bos.write(16,image.size());
		bos.write(16,image.get(0).size());
		bos.write(8,blockSizeX);
		bos.write(8, blockSizeY);
		bos.write(16,codeBookLen);
		// Each entry is written as its pixels row by row, then its code; a 32-bit block count and
		// the block codes follow.
		for(int i=0; i<labels.size(); i++){
			Pair<int[][],String> block =  labels.get(i);
			for(int j=0; j<block.first.length; j++){
				for(int k=0; k<block.first[j].length; k++){
					int num = block.first[j][k];
					// sign bit followed by the magnitude
					if(num<0){
						bos.write(1, 1);
						num *=-1 ;
					}else{
						bos.write(1, 0);
					}
						
					// getNewBlock keeps values in 0..255, so the sign bit is 0 and the magnitude
					// fits 8 bits.
					bos.write(8, num);
				}
			}
			for(int j=0; j<bitNum; j++){
				bos.write(1, block.second.charAt(j)-'0');
			}
		}
		bos.write(32, compCode.size());
		for(int i=0; i<compCode.size(); i++){
			String s = compCode.get(i);
			for(int j=0; j<s.length(); j++){
				bos.write(1, s.charAt(j)-'0');
			}
		}
		bos.close();
		
	}
}
