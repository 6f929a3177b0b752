package compression.arithmeticCoding;

import bitIO.BitOutputStream;

import compression.GUI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collections;

public class ArithmeticCodeComp extends ArithmeticCodingHelper{
	private void ready(String fileName){
		try{
			File handler = new File(fileName) ; 
			FileInputStream ifile = new FileInputStream(handler) ; 			
			BufferedReader br = new BufferedReader(new InputStreamReader(ifile));

			//Enter the txt into string 
			boolean first = true ;
			String temp ;
			while((temp = br.readLine()) != null){
				if ( !first)
					txt += "\n" ;
				first = false ;
				txt += temp;
			}
			
			// Character 27 is the end marker; the decoder stops when it reaches it.
			txt += (char)27 ;
			ifile.close();
		}catch( IOException e){
			GUI.printError();
			System.exit(1);
		}
	}
	
	private void get_freqTable(){
		for(int i = 0 ; i < txt.length() ; i++){
			char temp  = txt.charAt(i) ;
			
			//if the character is already in the freqTable increment its count, else add a new pair 
			int ind ; 
			if((ind = found(freqTable, temp)) != -1){
				Pair<Character, Integer> pair = freqTable.get(ind) ;
				pair.second = pair.second + 1 ;
			}
			
			else
				freqTable.add(new Pair(temp,1)) ;
		}
		
		// Character 26 with count 0 sorts first, giving the table a zero lower bound at index 0.
		freqTable.add(new Pair((char)26,0));
		Collections.sort(freqTable, new Pair.PairComparable());
	}
	
	public void compress(String fileName){
		ready(fileName);
		get_freqTable();
		get_probTable(txt.length());
		
		// Exact decimals, as the interval soon grows narrower than a double can tell apart.
		BigDecimal l = BigDecimal.ZERO, u = BigDecimal.ONE , newl , newu ;  
		DecimalFormat df = new DecimalFormat("#.000000");
		for(int i = 0 ; i < txt.length() ; i++){
			// Interval for a character runs from the cumulative probability of the entry before it
			// to its own.
			newl = l.add(u.subtract(l).multiply(BigDecimal.valueOf(probTable.get(found(probTable, txt.charAt(i))-1).second))) ;
			newu = l.add(u.subtract(l).multiply(BigDecimal.valueOf(probTable.get(found(probTable, txt.charAt(i))).second))) ;
			l = newl; 
			u = newu;
		}
		
		// Midpoint of the final interval, written with at least six decimal places and with two
		// more than the interval's width needs, so it stays inside the interval.
		BigDecimal avg = l.add(u).divide(BigDecimal.valueOf(2)); 
		df.setMinimumFractionDigits(Math.max(6, u.subtract(l).scale() - u.subtract(l).precision() + 2));
		code = df.format(avg);
		
		fileName = fileName.substring(0, fileName.length()-3)+"art";
		BitOutputStream bos = new BitOutputStream(fileName);
		// Frequency width comes from the last entry, which is the largest count after the
		// ascending sort.
		String s = Integer.toBinaryString(freqTable.get(freqTable.size()-1).second);
		bos.write(8, s.length());
		// Index 0 is the count-0 sentinel, so it is skipped; the decoder adds it back itself.
		for(int i=1 ; i < freqTable.size() ; i++){
			bos.write(8, freqTable.get(i).first);
			bos.write(s.length(), freqTable.get(i).second);
		}
		
		// Character 26 ends the table, so no stored character may have that value.
		bos.write(8,26);
		// Starts at 1 to skip the leading '.', writing each decimal digit in 4 bits.
		for(int i=1 ; i < code.length() ; i++){
			bos.write(4, code.charAt(i)-'0');
		}
		bos.close();
			
	}
}
