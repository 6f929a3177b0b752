package compression.LZW;

import bitIO.BitInputStream;

import compression.GUI;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Rebuilds text from an LZW file whose first 5 bits give the fixed width of every following code.
 */
public class LZW_Decomp{
	private int size ; 
	
	public ArrayList<Integer> ready(String fileName , String dir){
		ArrayList<Integer> values = new ArrayList<Integer>() ; 
		try{
			BitInputStream bis = new BitInputStream(dir+"/"+fileName) ; 
			// Width read here must match the 5-bit header written by LZW_comp; every later code is
			// read with it.
			size = bis.readBits(5) ; 
			int temp ; 
			while( (temp = bis.readBits(size)) != -1){
				values.add(temp) ; 
			}
			// Every line ends with a newline, so a code 0 at the end is the zero padding of the last
			// byte, read as a code when the codes are under 8 bits wide.
			while(!values.isEmpty() && values.get(values.size()-1) == 0)
				values.remove(values.size()-1) ; 
			bis.close(); 
		}catch(IOException e){
			GUI.printError();			
			System.exit(1);
		}
		return values ; 
	}
	
	public void deComp(String fileName , String dir){
		ArrayList<Integer> values = ready(fileName, dir) ; 
		ListIterator<Integer> it = values.listIterator() ; 
		ArrayList<String> dic = new ArrayList<String>() ; 
		// Dictionary starts with the 128 single ASCII characters, the same seed the compressor
		// uses, so code numbers line up.
		for(int index = 0 ; index <= 127 ; index++){
			dic.add(String.valueOf((char)index));
		}
		try{
			
			// An empty text has no codes.
			String prev = it.hasNext() ? dic.get(it.next()) : "" ; 
			String temp = "" ; 
			temp += prev ; 
			FileWriter fwrite = new FileWriter(dir+"/"+fileName.substring(0, fileName.length()-4)+".txt") ; 
			while(it.hasNext()){
				int tempVal = it.next() ;
				if( tempVal < dic.size()){
					dic.add(prev+dic.get(tempVal).charAt(0));
					prev = dic.get(tempVal);
					temp += prev ; 
				}else{
					prev = prev + prev.charAt(0) ; 
					dic.add(prev); 
					temp += prev ; 
				}
			}
			fwrite.write(temp);
			fwrite.close();	
		}catch(IOException e){
			GUI.printError();
			System.exit(1);
		}
		
	}
}
