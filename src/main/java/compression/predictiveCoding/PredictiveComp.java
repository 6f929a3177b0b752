package compression.predictiveCoding;

import bitIO.BitOutputStream;

import compression.ImageClass;

import java.util.ArrayList;

public class PredictiveComp {

	//variables
	private int [][] image;
	private int [][] pred;
	private int maxim=0;
	private int minim=0;
	private int bitNo=0;
	private ArrayList<Integer> Q=new ArrayList<Integer>();
	private int Qlevels;
	private int Qstep;

	
	public PredictiveComp() {
	}
	
	/**
	 * converts byte array of image to int array
	 * @param fileName name of the file
	 */
	public void getImage(String fileName) {
		ImageClass img=new ImageClass();
		byte [][] temp=img.readImage(fileName);
		image=new int[temp.length][temp[0].length];
		for(int i=0;i<temp.length;i++){
			for(int j=0;j<temp[i].length;j++){
				image[i][j]=temp[i][j];
			}
		}
	}
	
	/**
	 * generates the prediction matrix with the given rules
	 */
	public void getPred(){
		pred=new int[image.length][image[0].length];
		// First row and first column are copied unpredicted and later written raw with a sign bit,
		// so the decoder has a seed for every neighbour.
		for(int i=0;i<image[0].length;i++){pred[0][i]=image[0][i];}
		for(int i=0;i<image.length;i++){pred[i][0]=image[i][0];}
		for(int i=1;i<pred.length;i++){
			for(int j=1;j<pred[i].length;j++){
				// Edge-detecting predictor: when the upper and left neighbours both exceed the
				// upper-left one, take the larger; when both are below it, the smaller; otherwise
				// a + b - c, e.g. left 10, up 12, upper-left 11 gives 11.
				if(image[i-1][j]>image[i-1][j-1] && image[i][j-1]>image[i-1][j-1]){
					pred[i][j]=Math.max(image[i][j-1], image[i-1][j]);
				}else if(image[i-1][j]<image[i-1][j-1] && image[i][j-1]<image[i-1][j-1]){
					pred[i][j]=Math.min(image[i][j-1], image[i-1][j]);
				}else{
					pred[i][j]= image[i][j-1]+image[i-1][j]-image[i-1][j-1];
				}
			}
		}
	}
	
	/**
	 * makes predictive differnetial marix by subtracting predictive matrix from the original image,
	 * also finds max and min thats goanna be useful in quantization process
	 */
	public void getDiff(){
		// Start from pixel [1][1] because row 0 and column 0 are never differenced; their raw
		// values must not affect maxim or minim.
		maxim=(image[1][1]-pred[1][1]);
		minim=(image[1][1]-pred[1][1]);
		for(int i=1;i<pred.length;i++){
			for(int j=1;j<pred[i].length;j++){
				// pred is overwritten in place with the residual; getPred's values are gone after
				// this step.
				pred[i][j]=image[i][j]-pred[i][j];
				if(pred[i][j]>maxim){maxim=pred[i][j];}
				if(pred[i][j]<minim){minim=pred[i][j];}
			}
		}
	}
	
	/**
	 * Assigns values for Quantizer matrix
	 */
	public void getQuant(){
		System.out.println(maxim+", "+minim);
		Qlevels=(int) Math.pow(2, bitNo);
		// Range width minus level count; with bitNo 8 (256 levels) and residuals -300..300,
		// 601-256 = 345, and 345/256 rounds up to step 2, so 256 bins of 3 cover all 601.
		Qstep=maxim-minim+1-Qlevels;
		if(Qstep<Qlevels){
			Qstep=1;
		}else{
			Qstep=(int) Math.ceil((float) Qstep/Qlevels);
		}
		Q.add(minim);
		for(int i=1;i<Qlevels;i++){
			// Bin k starts at minim + k*(Qstep+1) and spans Q[k]..Q[k]+Qstep inclusive, so
			// adjacent bins touch without overlap.
			Q.add(Q.get(i-1)+Qstep+1);
			System.out.println(i+" : "+Q.get(i));
		}
	}
	
	/**
	 * converts predictive matrix to quantization matrix
	 */
	public void getQuantiziedMatrix(){
		for(int i=1;i<pred.length;i++){
			for(int j=1;j<pred[i].length;j++){
				// The residual is taken again against a prediction from the rebuilt neighbours,
				// which image holds from here on, as the decoder has only those; predicting from
				// the original would let the quantization error add up across the image.
				int p;
				if(image[i-1][j]>image[i-1][j-1] && image[i][j-1]>image[i-1][j-1]){
					p=Math.max(image[i][j-1], image[i-1][j]);
				}else if(image[i-1][j]<image[i-1][j-1] && image[i][j-1]<image[i-1][j-1]){
					p=Math.min(image[i][j-1], image[i-1][j]);
				}else{
					p=image[i][j-1]+image[i-1][j]-image[i-1][j-1];
				}
				pred[i][j]=image[i][j]-p;
				for(int k=0;k<Q.size();k++){
					// A residual beyond either end takes the nearest bin.
					if(pred[i][j]<=Q.get(k)+Qstep || k==Q.size()-1){
						pred[i][j]=k; 
						break;
					}
				}
				image[i][j]=p+(Q.get(pred[i][j])+(Q.get(pred[i][j])+Qstep))/2;
			}
		}
		for(int i=0;i<pred.length;i++){
			for(int j=0;j<pred[i].length;j++){
				System.out.print(pred[i][j]+" ");
			}
			System.out.println();
		}
	}
	
	
	/**
	 * gives name of the file and the compresses the file with determined rules
	 * @param fileName name of the file
	 */
	public void comp(String fileName){		
		//Makes the quantization matrix ready for encoding
		bitNo=8;
		getImage(fileName);			//prepares the original image in gray scale and as a 2d array
		getPred();					//predictive matrix
		getDiff();					//predictive differential matrix
		getQuant();					//Size of Quantization matrix and levels
		getQuantiziedMatrix();		//Quantized predictive differential matrix
		
		//start encoding procedure
		//opens file
		fileName=fileName.substring(0, fileName.length()-3)+"pimg";
		BitOutputStream bos=new BitOutputStream(fileName);
		
		bos.write(16,pred.length);		//length of x
		bos.write(16,pred[0].length);	//length of y
		bos.write(8, bitNo);			//number of bits of quantization
		
		//encode quantization matrix, and values of each quant, its half mean can encode as a value of the range of that value
		for(int i=0;i<Q.size();i++){
			// Each level is sent as the midpoint of its bin, e.g. bin 10..12 sends 11; this is
			// what the decoder adds back.
			int num=(Q.get(i)+(Q.get(i)+Qstep))/2;
			if(num<0){
				bos.write(1, 1);
				num*=-1;
			}else{
				bos.write(1, 0);
			}
			// Magnitude takes 8 bits after a separate sign bit, so values beyond 255 in size do
			// not fit.
			bos.write(8, num);
		}
		
		//encodes first line of image
		for(int i=0;i<pred[0].length;i++){ 	
			int num=pred[0][i];
			if(num<0){
				bos.write(1, 1);
				num*=-1;
			}else{
				bos.write(1, 0);
			}
			bos.write(8, num);
		}
		for(int i=1;i<pred.length;i++){
			int num=pred[i][0];
			if(num<0){
				bos.write(1, 1);
				num*=-1;
			}else{
				bos.write(1, 0);
			}
			bos.write(8, num);
			for(int j=1;j<pred[i].length;j++){
				bos.write(bitNo, pred[i][j]);
			}
		}
		bos.close();
	}
	
}
