package compression.arithmeticCoding;

import bitIO.BitInputStream;

import compression.GUI;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ArithmeticCodeDecomp extends ArithmeticCodingHelper{
	public void ready(String fileName){
		BitInputStream bis = new BitInputStream(fileName) ; 
		try {
			int freqLen = bis.readBits(8); 
			int charVal, freq  ; 
			int txtLen = 0; 
			// Puts back the count-0 sentinel the compressor left out, so probabilities line up by
			// index.
			freqTable.add(new Pair((char)26,0.0)) ;  
			// Table entries are read until the 26 terminator; the rest of the stream is code
			// digits.
			while((charVal = bis.readBits(8))!=26){
				freq  = bis.readBits(freqLen);
				freqTable.add(new Pair((char)charVal,freq));
				txtLen += freq ; 
			}
			int stop ; 
			while((stop = bis.readBits(4)) != -1){
				code += (char)(48 + stop);  
			}
			// Adds back the '.' so the digits parse as a fraction below 1.
			code = "."+code ;
			bis.close();
			
			get_probTable(txtLen);
			bis.close();
		}
		catch (IOException e){
			GUI.printError();
			System.exit(1) ; 
		}
	}
	
	/**
	 * Returns the first entry whose cumulative upper bound is above m, with a 1e-8 allowance for
	 * rounding.
	 */
	private int get_ind(double m){
		for(int i = 0 ; i < probTable.size() ; i++)
			if(probTable.get(i).second - m > 1e-8)
				return i ; 
		
		return -1 ; 
	}

	public void decomp(String fileName){
		ready(fileName);
		double value      = Double.parseDouble(code) , cur = value ; 
		int i = 0 ; 
		double l = 0, u = 1 , newl =0 , newu = 0; 
		while(true){
			int index = get_ind(cur) ; 
			if(index == -1){
				System.out.println("here") ; 
				break ; 
			}
			if(probTable.get(index).first == 27)
				break ; 
			txt += probTable.get(index).first ; 
			newl = l + (u - l)*probTable.get(index-1).second ;
			newu = l + (u - l)*probTable.get(index).second ;
			
			// Rescales the value into the chosen subinterval so the next lookup can use the same
			// table.
			cur = (value - newl)/(newu - newl) ; 
			l = newl ; 
			u = newu ; 
		}
		
		System.out.println(txt);
		
		fileName = fileName.substring(0, fileName.length() - 3)+"txt" ;
		File handler = new File(fileName); 
		
		
		try{
			FileWriter fw = new FileWriter(handler); 
			fw.write(txt);
			fw.close();
		}catch(IOException e){
			GUI.printError();
			System.exit(1);			
		}
	}
}
