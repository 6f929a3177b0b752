/*
 * Reads a text file into one string with a newline after each line, encodes it with LZW over a
 * dictionary seeded with the 128 single-character codes, and writes the codes to a file named like
 * the input with its last four characters replaced by ".lzw". compress calls ready first, and size
 * serves both steps.
 */
package compression.LZW;

import bitIO.BitOutputStream;

import compression.GUI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.ListIterator;

public class LZW_comp{
	/**
	 * Holds the largest code emitted during encoding, then the number of bits used for every code.
	 */
	private int size ; 
	
	public String ready(String fileName , String dir){
		String txt = "" ; 
		try{
			File handler = new File(dir+"/"+fileName) ; 
			FileInputStream ifile = new FileInputStream(handler) ; 
			BufferedReader br = new BufferedReader(new InputStreamReader(ifile)) ; 
			String temp ; 
	
			while((temp = br.readLine()) != null){
				txt += temp+'\n'; 
			}
			ifile.close(); 
		}catch(IOException e){
			GUI.printError();
			System.exit(1);			
		}
		return txt ; 
	}
	
	public void compress(String fileName , String dir){
		String line = ready(fileName, dir) ; 
		ArrayList<String> dic = new ArrayList<String>() ; 
		for(int index = 0 ; index <= 127 ; index++){
			dic.add(String.valueOf((char)index));
		}
		ArrayList<Integer> values = new ArrayList<Integer>() ; 
		for(int i=0 ; i<line.length() ; ){
			String temp = line.substring(i, i+1) ; 
			int j = i+1 ; 
			// Grows temp one character at a time until it is not in the dictionary or the text
			// ends.
			while(dic.contains(temp) && j < line.length()){
				temp = line.substring(i, j+1) ; 
				j++ ; 
			}
			
			dic.add(temp) ; 
			// Dropping the last character gives the longest match; i then moves to that dropped
			// character.
			temp = line.substring(i, j-1) ; 		
			values.add(dic.indexOf(temp)) ; 
			size = Math.max(size, dic.indexOf(temp)) ; 
			i = j-1 ; 
			// When the rest of the text is already a dictionary entry, its code ends the output.
			if (dic.contains(line.substring(i, line.length()))){
				values.add(dic.indexOf(line.substring(i, line.length()))) ; 
				size = Math.max(size, dic.indexOf(line.substring(i, line.length()))) ; 
				break ; 
			}
		}
		BitOutputStream bos = new BitOutputStream(dir+"/"+fileName.substring(0, fileName.length() - 4)+".lzw"); 
		ListIterator<Integer> iter = values.listIterator() ; 
		// Example: a largest code of 130 is "10000010", so every code takes 8 bits, after a 5-bit
		// header holding that width.
		String binary = Integer.toBinaryString(size) ; 
		size = binary.length() ; 
		bos.write(5, size);
		while(iter.hasNext()){
			bos.write(size, iter.next()) ; 
		}
		bos.close();
	}

}
