/*
 * Holds the adaptive Huffman tree used by the encoder and decoder, with root starting as the only
 * node and as NYT. After each symbol, update climbs from the symbol's leaf to the root. At each
 * step swap may exchange the node with a node that has a lower count and a higher order and is not
 * on its path, and updateOrder_Code then renumbers the nodes and rebuilds their codes.
 */
package compression.adaptiveHuffman;

import java.util.ArrayList;

public class AdaptiveHuffman{
	
	/**
	 * Value 26 marks internal and NYT nodes, and updateOrder_Code numbers downward from this
	 * node's order.
	 */
	protected Node root = new Node(128,(char)26); 
	protected Node nyt = root;
	
	//check if an item in the tree 
	//null --> not found
	Node isFound(char item){
		// Breadth-first search that returns the first node whose value equals item.
		Node cur = root ; 
		ArrayList <Node> queue = new ArrayList<>() ;
		queue.add(cur);
		while(queue.size() > 0){
			cur = queue.get(0);  
			if(cur != null){
				if(cur.getValue() == item)
					return cur;
				
				queue.add(cur.getrChild());
				queue.add(cur.getlChild());
			}
			queue.remove(0);
		}
		
		return null ; 
	}
	
	//just to get the binary with vector size of 7
	String binary(int num){
		String s = Integer.toBinaryString(num);
		while(s.length() < 7)
			s = "0" + s;
		return s;
	}
	
	void updateOrder_Code(){
		// Goes breadth-first with the right child before the left, giving each child the next
		// lower order and its parent's code plus "1" for right or "0" for left.
		Node it = root; 
		int number = root.getOrder() ;
		ArrayList <Node> queue = new ArrayList<>() ; 
		queue.add(it) ; 
		while(queue.size() > 0){
			it = queue.get(0); 
			if(it.getrChild() != null){
				it.getrChild().setOrder(--number);
				it.getrChild().setCode(it.getCode() + "1");
				
				it.getlChild().setOrder(--number);
				it.getlChild().setCode(it.getCode() + "0");
				
				queue.add(it.getrChild());
				queue.add(it.getlChild());
			}
			queue.remove(0);
		}
	}
	
	void swap(Node cur){
		Node it = root ; 
		ArrayList <Node> queue = new ArrayList<>() ;
		queue.add(it.getrChild());
		queue.add(it.getlChild());
		
		while(queue.size() > 0){
			it = queue.get(0);
			if(it != null){
				if(it.getCounter() < cur.getCounter() && 
						it.getOrder() > cur.getOrder() && 
						!it.getCode().equals(cur.getCode().substring(0, it.getCode().length()))){
					Node temp = cur.getParent() ; 
					// The last bit of a node's code tells which side of its parent it sits on, so
					// each node takes the other's place.
					if(it.getCode().charAt(it.getCode().length()-1) == '1'){
						it.getParent().setrChild(cur);
					}
					else{
						it.getParent().setlChild(cur);
					}
					cur.setParent(it.getParent());
					it.setParent(temp);
					if(cur.getCode().charAt(cur.getCode().length() - 1) == '1'){
						temp.setrChild(it); 
					}
					else{
						temp.setlChild(it);
					}

					updateOrder_Code();
					return;
				}
				else if( it.getValue() == 26){
					//add children only for internal nodes
					queue.add(it.getrChild());
					queue.add(it.getlChild());
				}
			}
			queue.remove(0);
		}
	}
	
	void update(Node cur){
		if(cur == null  || cur == root)
			return ;
		
		// The parent's update runs before swap compares counters.
		cur.getParent().update();
		swap(cur);
		update(cur.getParent());
	}
}
