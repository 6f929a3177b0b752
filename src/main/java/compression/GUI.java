package compression;

import compression.LZW.LZW_Decomp;
import compression.LZW.LZW_comp;
import compression.adaptiveHuffman.AdapHuffmanComp;
import compression.adaptiveHuffman.AdapHuffmanDecomp;
import compression.arithmeticCoding.ArithmeticCodeComp;
import compression.arithmeticCoding.ArithmeticCodeDecomp;
import compression.predictiveCoding.PredictiveComp;
import compression.predictiveCoding.PredictiveDecomp;
import compression.standeredHuffman.StHuffComp;
import compression.standeredHuffman.StHuffDecomp;
import compression.vectorQuantization.VQComp;
import compression.vectorQuantization.VQDecomp;

import java.awt.FlowLayout;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Main window: a choice of the six methods, and a button each to compress or decompress a file.
 */
public class GUI {
	
	//variables
	private static JFrame frame;
	private static JComboBox<String> method;
	private static JLabel status;
	
	public static void main(String[] args){
		frame=new JFrame("Compression");
		method=new JComboBox<String>(new String[]{"LZW (text)","Standard Huffman (text)","Adaptive Huffman (text)",
				"Arithmetic Coding (text)","Predictive Coding (image)","Vector Quantization (image)"});
		status=new JLabel("Choose a method, then a file.");
		JButton comp=new JButton("Compress");
		JButton decomp=new JButton("Decompress");
		// Each click runs on the Swing event thread, so the window does not respond until the
		// chosen method ends.
		comp.addActionListener(e -> run(true));
		decomp.addActionListener(e -> run(false));
		frame.setLayout(new FlowLayout());
		frame.add(method);
		frame.add(comp);
		frame.add(decomp);
		frame.add(status);
		frame.setSize(600, 110);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
	
	/**
	 * Tells that a file could not be read or written.
	 */
	public static void printError(){
		JOptionPane.showMessageDialog(frame, "The file could not be read or written.", "Error", JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Asks for a file and runs the chosen method on it; a new object each time, as they keep state.
	 * @param compress true to compress, false to decompress
	 */
	private static void run(boolean compress){
		JFileChooser chooser=new JFileChooser(".");
		if(chooser.showOpenDialog(frame)!=JFileChooser.APPROVE_OPTION){
			return;
		}
		File file=chooser.getSelectedFile();
		String path=file.getPath();
		// The cases follow the order of the items in method; an item added without a case falls to
		// vector quantization.
		switch(method.getSelectedIndex()){
		case 0:
			// LZW takes the file name and its folder apart; the other methods take the whole path.
			if(compress){new LZW_comp().compress(file.getName(), file.getParent());}
			else{new LZW_Decomp().deComp(file.getName(), file.getParent());}
			break;
		case 1:
			if(compress){new StHuffComp().compress(path);}
			else{new StHuffDecomp().decomp(path);}
			break;
		case 2:
			if(compress){new AdapHuffmanComp().compress(path);}
			else{new AdapHuffmanDecomp().decomp(path);}
			break;
		case 3:
			if(compress){new ArithmeticCodeComp().compress(path);}
			else{new ArithmeticCodeDecomp().decomp(path);}
			break;
		case 4:
			if(compress){new PredictiveComp().comp(path);}
			else{new PredictiveDecomp().decomp(path);}
			break;
		default:
			if(compress){
				// A cancelled question returns here, so the status line is left as it was.
				if(!compVQ(path)){return;}
			}else{new VQDecomp().decomp(path);}
		}
		status.setText((compress ? "Compressed " : "Decompressed ")+file.getName()+" with "+method.getSelectedItem()+".");
	}
	
	/**
	 * Asks for the block size and the codebook length among the ones VQComp allows, then compresses.
	 * @return false when a question was cancelled
	 */
	private static boolean compVQ(String path){
		VQComp vq=new VQComp();
		// A 1x1 block before readImg, which pads the image to the block size, so the sizes offered
		// rest on the image as it is.
		vq.setBlockSizeX(1);
		vq.setBlockSizeY(1);
		vq.readImg(path);
		String size=choose("Block size (rows x columns):", vq.blockSizeControl());
		if(size==null){
			return false;
		}
		// Options read rows x columns: "2x3" gives x=2 and y=3.
		int x=Integer.parseInt(size.split("x")[0]);
		int y=Integer.parseInt(size.split("x")[1]);
		vq.setBlockSizeX(x);
		vq.setBlockSizeY(y);
		// The codebook can't be longer than the number of blocks the image is cut into.
		byte [][] image=new ImageClass().readImage(path);
		// Rounded up, as a part block counts: 5 rows by 7 columns with 2x3 blocks gives 3*3=9
		// blocks. This caps the lengths codeLenControl offers.
		vq.setCodeBookLen(((image.length+x-1)/x)*((image[0].length+y-1)/y));
		String len=choose("Codebook length:", vq.codeLenControl());
		if(len==null){
			return false;
		}
		vq.setCodeBookLen(Integer.parseInt(len));
		vq.comp(path);
		return true;
	}
	
	private static String choose(String question, ArrayList<String> options){
		// Gives null on cancel; the cast is needed as the dialog returns an Object.
		return (String) JOptionPane.showInputDialog(frame, question, "Vector Quantization",
				JOptionPane.QUESTION_MESSAGE, null, options.toArray(), null);
	}
}
