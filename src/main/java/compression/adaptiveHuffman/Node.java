package compression.adaptiveHuffman;

/**
 * Node of the adaptive Huffman tree; value 26 marks internal and NYT nodes.
 */
public class Node{
	private int order ; 
	private char value ; 
	/**
	 * The path from the root, 0 for a left and 1 for a right child.
	 */
	private String code = "" ; 
	private int counter = 0 ; 
	private Node parent , lChild , rChild ; 
	
	public Node(int order , char value){
		this.order = order ; 
		this.value = value ; 
	}
	
	public char getValue(){
		return value ; 
	}
	
	public int getOrder(){
		return order ; 
	}
	
	public void setOrder(int order){
		this.order = order ; 
	}
	
	public String getCode(){
		return code ; 
	}
	
	public void setCode(String code){
		this.code = code ; 
	}
	
	public int getCounter(){
		return counter ; 
	}
	
	/**
	 * Only this node counts up; its parents are not touched here.
	 */
	public void update(){
		counter++ ; 
	}
	
	public Node getParent(){
		return parent ; 
	}
	
	public void setParent(Node parent){
		this.parent = parent ; 
	}
	
	public Node getlChild(){
		return lChild ; 
	}
	
	public void setlChild(Node lChild){
		this.lChild = lChild ; 
	}
	
	public Node getrChild(){
		return rChild ; 
	}
	
	public void setrChild(Node rChild){
		this.rChild = rChild ; 
	}
	
	/**
	 * Splits this NYT node: the right child is the new leaf of item, already counted once, and the
	 * left child is the new NYT, numbered and coded as updateOrder_Code() would.
	 */
	public void setChilds(char item){
		// E.g. a NYT of order 100 and code "01" gives a leaf of order 99 coded "011" and a NYT of
		// order 98 coded "010", so the right child is numbered above the left.
		rChild = new Node(order-1 , item) ; 
		rChild.code = code + "1" ; 
		rChild.counter = 1 ; 
		rChild.parent = this ; 
		lChild = new Node(order-2 , (char)26) ; 
		lChild.code = code + "0" ; 
		lChild.parent = this ; 
	}
}
