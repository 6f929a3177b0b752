package compression.standeredHuffman;

import bitIO.BitInputStream;

import compression.GUI;
import compression.arithmeticCoding.Pair;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;

public class StHuffDecomp {

	//variables
	private ArrayList<Pair<String,String>> huffman;

	
	public StHuffDecomp() {
	}
	
	/**
	 * Checks existences of a code s in list
	 * @param table given list
	 * @param s given code
	 * @return location of s, otherwise -1
	 */
	public int found(ArrayList<Pair<String,String>> table,String s){
		ListIterator<Pair<String,String>> it=table.listIterator();
		while(it.hasNext()){
			if(s.equals(it.next().second)){
				return it.previousIndex();
			}
		}
		return -1;
	}
	

	/**
	 * Takes file name and performs decompression process
	 * @param fileName name of the file
	 */
	public void decomp(String fileName){
		huffman=new ArrayList<Pair<String,String>>();
		BitInputStream bis=new BitInputStream(fileName);
		/*1.get huffman table*/
		try {
			int codeLen=bis.read();
			int entries=bis.readBits(16);
			int charByte=bis.read();
			// The last entry reads the '|' after it as the next symbol byte.
			while(entries-->0){	//until the table is read
				String key=""+(char)charByte;
				int code=bis.readBits(codeLen);
				String value="";
				for(int i=0;i<code;i++){
					value+=bis.readBits(1);
				}
				charByte=bis.read();
				huffman.add(new Pair<String,String>(key,value));
			}
			/*2.read rest of the data*/
			String data="";
			int bit;
			String temp="";
			// Bits build up until they match a code; prefix-free codes make the first match
			// correct.
			while((bit=bis.readBits(1))!=-1){
				temp+=bit;
				int ind;
				if((ind=found(huffman,temp))!=-1){
					// End marker stops decoding, so padding bits after it are ignored.
					if(huffman.get(ind).first.equals(""+(char)26)){		//end of text marker
						break;
					}
					data+=huffman.get(ind).first;
					temp="";
				}
			}
			
			bis.close();
			// Drops the three-character extension and appends "txt".
			fileName=fileName.substring(0, fileName.length()-3)+"txt";
			File handler=new File(fileName);
			FileWriter fw=new FileWriter(handler);
			fw.write(data);
			fw.close();
		} catch (IOException e) {
			GUI.printError();
			System.exit(1);
		}
	}
	
	
	
	
}
