package compression.arithmeticCoding;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.ListIterator;

public class ArithmeticCodingHelper{
	protected String txt = "" ; 
	protected String code = "" ; 
	protected ArrayList<Pair<Character, Integer>> freqTable = new ArrayList<Pair<Character, Integer>>() ; 
	protected ArrayList<Pair<Character, Double>> probTable = new ArrayList<Pair<Character, Double>>() ; 
	
	public <T> int found(ArrayList<Pair<Character, T>> table, char c){
		ListIterator<Pair<Character, T>> it = table.listIterator() ; 
		while(it.hasNext()){
			if((it.next().first).equals(c))
				return it.previousIndex() ; 
		}
		return -1 ; 
	}
	
	/**
	 * Builds cumulative probabilities from freqTable, rounded to four decimals; entry 0 has 0.0
	 * and the last one is 1.
	 */
	protected void get_probTable(int txtLen){
		probTable = new ArrayList<Pair<Character, Double>>() ;  
		Pair<Character, Integer> temp = freqTable.get(0) ; 
		probTable.add(new Pair<Character, Double>(temp.first, 0.0)) ;
		int count = 0 ; 
		for(int i = 1; i < freqTable.size() ; i++){
			temp = freqTable.get(i) ;
			DecimalFormat df = new DecimalFormat("#.0000");
			double num = 0.0 ;  
			
			// Example: counts 2 and 3 with txtLen 5 give 0.4, then 1.0. Counts are summed before
			// rounding, so rounding errors do not add up past 1.
			count += temp.second ; 
			num = (double)count / txtLen ;
			num = Double.valueOf(df.format(num));
			probTable.add(new Pair<Character, Double>(temp.first, num)) ;
		}
	}
}
