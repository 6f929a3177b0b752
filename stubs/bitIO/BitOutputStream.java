/*
 * Stand-in for the bitIO library, which no package registry serves: writes numbers to a file bit by
 * bit, most significant bit first.
 */
package bitIO;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class BitOutputStream{
	private OutputStream out ; 
	private int buffer , count ; 
	
	public BitOutputStream(String path){
		try{
			out = new BufferedOutputStream(new FileOutputStream(path)) ; 
		}catch(IOException e){
			throw new UncheckedIOException(e) ; 
		}
	}
	
	/**
	 * Writes the low howManyBits bits of value.
	 */
	public void write(int howManyBits , int value){
		for(int i = howManyBits-1 ; i >= 0 ; i--){
			buffer = buffer<<1 | (value>>i & 1) ; 
			if(++count == 8)
				flushByte() ; 
		}
	}
	
	/**
	 * Fills the last byte with 0 bits, then closes the file.
	 */
	public void close(){
		if(count > 0)
			write(8-count, 0) ; 
		try{
			out.close() ; 
		}catch(IOException e){
			throw new UncheckedIOException(e) ; 
		}
	}
	
	private void flushByte(){
		try{
			out.write(buffer) ; 
		}catch(IOException e){
			throw new UncheckedIOException(e) ; 
		}
		buffer = 0 ; 
		count = 0 ; 
	}
}
