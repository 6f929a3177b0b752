/*
 * Reverses the adaptive Huffman encoding: decomp reads every bit of the file into a string of '0'
 * and '1', get_txt walks the inherited tree bit by bit and updates it the same way the encoder
 * did, and the text is written to the input name with its last three characters replaced by "txt".
 */
package compression.adaptiveHuffman;

import bitIO.BitInputStream;

import compression.GUI;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AdapHuffmanDecomp extends AdaptiveHuffman {
	private String txt = "" ; 
	
	void get_txt(String code){
			
		for(int i = 0 ; i < code.length() ; ){
			Node cur = root ;
			// Nodes with value 26 are internal, so the descent continues until it reaches a leaf
			// or the NYT node.
			while (cur.getValue() == 26 && cur != nyt){
				if(code.charAt(i) == '1')
					cur = cur.getrChild() ;
				else
					cur = cur.getlChild();
				i++;
			}
			
			if (cur != nyt){
				this.txt += cur.getValue();
				cur.update();
			}
			else{
				//reached the NYT node: the next 7 bits are a new character
				char item = (char) Integer.parseInt(code.substring(i, i+7), 2);
				i+=7 ;
				// The end marker stops decoding, so padding bits after it are never read.
				if(item == 27)
					return ;
				this.txt += item ;
				this.nyt.setChilds(item);
				cur = this.nyt.getrChild() ;
				this.nyt = this.nyt.getlChild();
			}
			update(cur) ;
		}
	}
	
	public void decomp(String fileName){
		
		//read from the file the bit as number
		BitInputStream bis = new BitInputStream(fileName);
        try {	
        	String code = "" ;
        	int end = 0;
			while((end = bis.readBits(1))!= -1){
				// Each bit becomes '0' or '1'.
				code += (char)('0' + end);
			}
			get_txt(code);
			bis.close();
			
			//Write the new txt
			fileName = fileName.substring(0, fileName.length() - 3) + "txt";
			File handler = new File(fileName);
			FileWriter fw = new FileWriter(handler);
			fw.write(this.txt);
			fw.close();
				
		}
        catch (IOException e) {
        	GUI.printError();
            System.exit(1);
        }
	}
}
