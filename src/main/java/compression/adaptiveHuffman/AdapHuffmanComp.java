/*
 * Encodes a text file with adaptive Huffman coding: ready loads the text, get_code walks it one
 * symbol at a time over the tree inherited from AdaptiveHuffman, and compress writes each code bit
 * to a file named like the input with its last three characters replaced by "ahf".
 */
package compression.adaptiveHuffman;

import bitIO.BitOutputStream;

import compression.GUI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class AdapHuffmanComp extends AdaptiveHuffman {
	private String txt = "" ; 
	
	public void ready(String fileName){
		try{
			File handler = new File(fileName) ; 
			FileInputStream ifile = new FileInputStream(handler) ; 
			BufferedReader br = new BufferedReader(new InputStreamReader(ifile)); 
			
			String temp ;
			
			//Enter the txt into string 
			boolean first = true ;
			while((temp = br.readLine()) != null){
				if ( !first)
					txt += "\n" ;
				first = false ;
				txt += temp;
			}
			// Character 27 marks the end, and the decoder stops when it reads it as a new symbol.
			txt += (char)27 ;
			ifile.close();
		}catch(IOException e){
			GUI.printError();
			System.exit(1);
		}
	}
	
	String get_code(){
		String code = "";
		
		for (int i = 0 ; i < txt.length() ; i++){
			char item = txt.charAt(i) ;
			Node oldChar = isFound(item) ;
			// A first occurrence is sent as the NYT code plus its 7-bit value; the NYT node's
			// right child becomes the symbol's leaf and its left child the new NYT.
			if(oldChar == null){
				this.nyt.setChilds(item);
				oldChar = this.nyt.getrChild() ;
				code += this.nyt.getCode() + binary(item) ;
				this.nyt = this.nyt.getlChild() ;
			}
			
			else{
				code += oldChar.getCode() ;
				oldChar.update();
			}
			// The tree is updated after every symbol, in the same order the decoder uses.
			update(oldChar) ;
			
		}
		
		return code;
	}
	
	public void compress(String fileName){
		ready(fileName);
		String code = get_code();
		//put the code into file
		fileName = fileName.substring(0, fileName.length() - 3) + "ahf";
	
		BitOutputStream bos = new BitOutputStream(fileName) ;
		for(int i = 0 ; i < code.length() ; i++)
			bos.write(1, code.charAt(i) - '0');
		
		bos.close();		
	}
}
