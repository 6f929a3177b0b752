package compression.vectorQuantization;

import java.util.Comparator;

/* pair class which stores to corresponding block val in a position (block or code)
 * for easy use to follow the block/ replaced code
 * type of val is type A for first and B for second
 */
public class Pair<A, B >{
	
	//first and second of pair
	protected A first;
	protected B second;
	
	/** a compare builtin class for sort the pair array list by a specific key 
	 *	key must be int 
	 **/
	public static class PairComparable implements Comparator<Pair<Character, Integer>>{
		
		//sort the pair arraylist by number in second (char,number)
			public int compare(Pair<Character, Integer> left, Pair<Character, Integer> right){
				// Compares by int value, because == on two Integer objects compares references and
				// can fail for equal numbers.
				return (left.second < right.second )? -1: ((left.second.intValue()==right.second.intValue()) ? 0:1); 
			}
	}
	
	/**	default constructor of pair
	 */
	public Pair(){
		// Both fields stay null until set through the other constructor.
		first= null;
		second = null;
	}
	
	/**
	 * 
	 * @param a the first key of pair
	 * @param b the second key of pair
	 */
	public Pair(A a, B b){
		first= a;
		second = b;
	}
	
	/**
	 * 	get the first key of pair
	 * @return first;
	 */
	public A getFirst(){
		return first;
	}
	
	/**
	 * 	get the second key of pair
	 * @return second;
	 */
	public B getSecond(){
		return second;
		
	}
	
	/**
	 *  check for the instance of pair is equal
	 * @param p1 the target pair instance
	 * @return true if it is equal false otherwise
	 */
	public boolean equals(Pair<A, B> p1){
		// Two fields match when both are null or equals() says so. This overloads equals rather
		// than overriding it, so collections never call it.
		if( (this.first != p1.first &&(this.first == null || p1.first == null || !this.first.equals(p1.first))) || 
		        (this.second != p1.second && (this.second == null || p1.second == null || !this.second.equals(p1.second))))
		    	return false;
		
		return true;
	}
	
}
