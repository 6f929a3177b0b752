package compression.standeredHuffman;

import bitIO.BitOutputStream;

import compression.GUI;
import compression.arithmeticCoding.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.ListIterator;

public class StHuffComp {
	
	public class PairComparable implements Comparator<Pair<String,Float>> {
		
		@Override
        public int compare(Pair<String, Float> left, Pair<String, Float> right) {
            // Ascending by probability, so the two least likely entries sit at indexes 0 and 1 for
            // merging.
            return left.second<right.second ? -1 : (left.second.floatValue()==right.second.floatValue() ? 0 : 1);
        }
    }

	
	//variables
	private String txt="";
	
	public StHuffComp() {
	}
	
	
	/**
	 * File processing
	 * @param fileName name of the file
	 */
	public void ready(String fileName){
		try {
			File handler=new File(fileName);
			FileInputStream ifile=new FileInputStream(handler);
			BufferedReader br=new BufferedReader(new InputStreamReader(ifile));
			String temp;
			boolean first=true;
			while((temp=br.readLine())!=null){
				if(!first){txt+="\n";}
				first=false;
				txt+=temp;
			}
			// Char 26 is added once as an end marker; the decoder stops on its code, so it also
			// gets a Huffman code.
			txt+=(char)26;		//end of text marker
			ifile.close();
		} catch (IOException e) {
			GUI.printError();
			System.exit(1);
		}
	}
	
	/**
	 * Checks existences of a String s in list
	 * @param table given list
	 * @param s given string
	 * @return location of s, otherwise -1
	 */
	public <T> int found(ArrayList<Pair<String,T>> table,String s){
		ListIterator<Pair<String,T>> it=table.listIterator();
		while(it.hasNext()){
			if(s.equals(it.next().first)){
				// previousIndex after next() is the index of the element just returned.
				return it.previousIndex();
			}
		}
		return -1;
	}

	
	/**
	 * Takes file name and builds the huffman table of its text
	 * @param fileName name of the file
	 */
	public ArrayList<Pair<String,String>> huffmanTable(String fileName){
		//variables
		ArrayList<Pair<String,Float>> table=new ArrayList<Pair<String,Float>>();
		
		/*1.prepare the file*/
		ready(fileName);
		
		
		/*2.find frequencies*/
		for(int i=0;i<txt.length();i++){
			String temp=txt.substring(i,i+1);
			int ind;
			if((ind=found(table,temp))!=-1){
				Pair<String,Float> pair=table.get(ind);
				pair.second++;
			}else{
				table.add(new Pair<String,Float>(temp,1F));
			}
		}
		
		/*3.make the percentage*/
		ListIterator<Pair<String,Float>> it=table.listIterator();
		DecimalFormat df = new DecimalFormat("#.00"); 
		df.setRoundingMode(RoundingMode.HALF_UP);
		while(it.hasNext()){
			// Probabilities are rounded to two decimals, so rare symbols can round to 0.00 and
			// tie; ties only change the order, not the validity of the code.
			float num=it.next().second/txt.length();
			num=Float.valueOf(df.format(num));
			table.get(it.previousIndex()).second=num;
		}
		
		
		/*4.make the table*/
		Collections.sort(table,new PairComparable());
		ArrayList<Pair<String,String>> huffman=getHuffman(table);
		return huffman;
	}
	
	/**
	 * one step of making huffman table
	 * @param table
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Pair<String,String>> getHuffman(ArrayList<Pair<String,Float>> table){
		// One symbol left is the root, with an empty code; an empty file has only the end marker,
		// which then takes no bits.
		if(table.size()==1){	//recursive base
			Pair<String,String> arr[]=new Pair[]{new Pair<String,String>(table.get(0).first,"")};
			return new ArrayList<Pair<String, String>>(Arrays.asList(arr));
		}
		
		
		
		// Merged node name is the concatenation of both symbol strings; found() later looks it up
		// by that exact string.
		String combin=table.get(0).first+table.get(1).first;
		ArrayList<Pair<String,Float>> newTable=new ArrayList<Pair<String,Float>>(table);
		newTable.remove(newTable.get(0));
		newTable.remove(newTable.get(0));
		newTable.add(new Pair<String,Float>(combin,table.get(0).second+table.get(1).second));
		
		Collections.sort(newTable,new PairComparable());
		
		
		
		ArrayList<Pair<String,String>> huffmanCode=getHuffman(newTable);	//2- prepare the previous step
		
		// The merged node's code is split: first (less likely) child gets "1" appended, second
		// gets "0", and the merged entry is removed.
		Pair<String,String> temp=huffmanCode.get(found(huffmanCode,combin));
		huffmanCode.add(new Pair<String,String>(table.get(0).first,temp.second+"1"));
		huffmanCode.add(new Pair<String,String>(table.get(1).first,temp.second+"0"));
		huffmanCode.remove(temp);
		return huffmanCode;		//3- run this step of making table with given previous step
		
	}
	
	
	
	/**
	 * encode the file with given  table
	 * @param fileName name of the file
	 */
	public void compress(String fileName){
		ArrayList<Pair<String,String>> huffman=huffmanTable(fileName);
		String code="";
		for(int i=0;i<txt.length();i++){
			String temp=huffman.get(found(huffman,txt.substring(i,i+1))).second;
			code+=temp;
		}
		
		
		fileName=fileName.substring(0, fileName.length()-3)+"huf";
		BitOutputStream bos=new BitOutputStream(fileName);
		// Bit width to store code lengths, taken from the last table entry's length, e.g. length 5
		// is "101" so 3 bits.
		int codeLen=Integer.toBinaryString(huffman.get(huffman.size()-1).second.length()).length();
		ListIterator<Pair<String,String>> it=huffman.listIterator();
		bos.write(8, codeLen);		//every code takes as much bits as the longest code needs
		// The number of entries, since any byte, '|' too, can be a symbol.
		bos.write(16, huffman.size());
		while(it.hasNext()){
			Pair<String,String> cur=it.next();

			// Only the low 8 bits of each char are written, so the table holds single-byte
			// symbols.
			bos.write(8, cur.first.charAt(0));		//char itself
			bos.write(codeLen, cur.second.length());	//number of bits
			for(int i=0;i<cur.second.length();i++){	//code itself
				bos.write(1, Integer.parseInt(cur.second.substring(i,i+1)));
			}
		}
		
		// '|' separates table from data; the decoder reads it after the last entry.
		bos.write(8, '|');							//make dif between code region and data!
		for(int i=0;i<code.length();i++){
			bos.write(1, Integer.parseInt(code.substring(i,i+1)));		//code for the file all together
		}
		
		bos.close();
	}
	
	
	

	

}
