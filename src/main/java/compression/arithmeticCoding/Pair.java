/*
 * Generic two-field holder for the arithmetic coder's tables, with a comparator that orders count
 * pairs and a field-by-field equality test.
 */
package compression.arithmeticCoding;

import java.util.Comparator;

public class Pair<A,B>{
	public A first ; 
	public B second ; 
	
	public static class PairComparable implements Comparator<Pair<Character,Integer>>{
		/**
		 * Orders by count ascending; intValue is needed in the equality test because == on two
		 * Integer objects compares references.
		 */
		@Override
		public int compare(Pair<Character,Integer> left, Pair<Character,Integer> right) {
			//ascending order by count
			return left.second < right.second ? -1 : left.second.intValue() == right.second.intValue() ? 0 : 1;
		}
	}
	
	public Pair(){
		first = null ; second = null ; 
	}
	
	public Pair(A first, B second){
		this.first = first ; this.second = second ; 
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}
	
	/**
	 * Two fields match when both are null or are equal by equals; the parameter is a Pair, so this
	 * overloads Object.equals rather than overriding it.
	 */
	public boolean equals(Pair<A,B> otherPair){
		if( (this.first == otherPair.first || (this.first != null && otherPair.first != null && this.first.equals(otherPair.first)) ) &&
				(this.second == otherPair.second || ( this.second != null && otherPair.second != null && this.second.equals(otherPair.second) ) ) )
			return true ; 
		return false; 
	}
}
