package compression.arithmeticCoding;

import bitIO.BitInputStream;

import compression.GUI;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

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
				code += (char)('0' + stop);  
			}
			// Adds back the '.' so the digits parse as a fraction below 1.
			code = "."+code ;
			
			get_probTable(txtLen);
			bis.close();
		}
		catch (IOException e){
			GUI.printError();
			System.exit(1) ; 
		}
	}
	
	/**
	 * Returns the first entry whose cumulative upper bound is above m.
	 */
	private int get_ind(BigDecimal m){
		// The bounds have four decimals, so m cut down to four compares the same, and faster.
		m = m.setScale(4, RoundingMode.FLOOR) ; 
		for(int i = 0 ; i < probTable.size() ; i++)
			if(BigDecimal.valueOf(probTable.get(i).second).compareTo(m) > 0)
				return i ; 
		
		return -1 ; 
	}

	public void decomp(String fileName){
		ready(fileName);
		BigDecimal cur = new BigDecimal(code) ; 
		// Each step keeps the code's digits and ten more, far finer than any two symbols lie apart
		// there.
		int scale = code.length() + 10 ; 
		while(true){
			int index = get_ind(cur) ; 
			if(index == -1){
				System.out.println("here") ; 
				break ; 
			}
			if(probTable.get(index).first == 27)
				break ; 
			txt += probTable.get(index).first ; 
			
			// Rescales the value into the chosen subinterval so the next lookup can use the same
			// table.
			BigDecimal low = BigDecimal.valueOf(probTable.get(index-1).second) ; 
			cur = cur.subtract(low).divide(BigDecimal.valueOf(probTable.get(index).second).subtract(low), scale, RoundingMode.FLOOR) ; 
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
