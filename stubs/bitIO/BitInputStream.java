/*
 * Stand-in for the bitIO library, which no package registry serves: reads numbers from a file bit
 * by bit, most significant bit first.
 */
package bitIO;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitInputStream{
	private String path ; 
	private InputStream in ; 
	private int buffer , count ; 
	
	/**
	 * The file is opened at the first read, so a missing file throws where the callers catch it.
	 */
	public BitInputStream(String path){
		this.path = path ; 
	}
	
	/**
	 * Returns the next howManyBits bits as a number, or -1 when fewer than that are left.
	 */
	public int readBits(int howManyBits) throws IOException{
		if(in == null)
			in = new BufferedInputStream(new FileInputStream(path)) ; 
		int value = 0 ; 
		for(int i = 0 ; i < howManyBits ; i++){
			if(count == 0){
				if((buffer = in.read()) == -1)
					return -1 ; 
				count = 8 ; 
			}
			value = value<<1 | (buffer>>--count & 1) ; 
		}
		return value ; 
	}
	
	public int read() throws IOException{
		return readBits(8) ; 
	}
	
	public void close() throws IOException{
		if(in != null)
			in.close() ; 
	}
}
