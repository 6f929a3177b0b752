package compression;

import static org.junit.jupiter.api.Assertions.assertEquals;

import compression.LZW.LZW_Decomp;
import compression.LZW.LZW_comp;
import compression.adaptiveHuffman.AdapHuffmanComp;
import compression.adaptiveHuffman.AdapHuffmanDecomp;
import compression.arithmeticCoding.ArithmeticCodeComp;
import compression.arithmeticCoding.ArithmeticCodeDecomp;
import compression.standeredHuffman.StHuffComp;
import compression.standeredHuffman.StHuffDecomp;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each text method compresses a file and decompresses it back to x.txt.
 */
class TextMethodsTest {
	@TempDir
	Path dir;

	private String write(String text) throws IOException {
		// The decompressed output overwrites this same x.txt, which result() reads.
		return Files.writeString(dir.resolve("x.txt"), text).toString();
	}

	private String result() throws IOException {
		return Files.readString(dir.resolve("x.txt"));
	}

	@Test
	void lzwGivesTheTextBackWithANewlineAfterEveryLine() throws IOException {
		// "aaaaaaa" sends a code right after making it, so deComp's else branch runs.
		write("aaaaaaa\nabababab");
		new LZW_comp().compress("x.txt", dir.toString());
		// LZW takes the name and the folder apart, as in the main window.
		new LZW_Decomp().deComp("x.lzw", dir.toString());
		// A newline is added after the last line.
		assertEquals("aaaaaaa\nabababab\n", result());
	}

	@Test
	void lzwReadsNoCodeFromThePaddingOfTheLastByte() throws IOException {
		// Four 7-bit codes leave 7 bits of padding; an empty text leaves 3 bits of 1-bit codes.
		write("bcd");
		new LZW_comp().compress("x.txt", dir.toString());
		new LZW_Decomp().deComp("x.lzw", dir.toString());
		assertEquals("bcd\n", result());
		write("");
		new LZW_comp().compress("x.txt", dir.toString());
		new LZW_Decomp().deComp("x.lzw", dir.toString());
		// An empty text comes back empty, with no newline added.
		assertEquals("", result());
	}

	@Test
	void arithmeticCodingGivesTheLinesBack() throws IOException {
		// Too long for the code to fit a double, and the trailing spaces put it at the top of its
		// interval, where bounds summed after rounding went past 1.
		String path = write("with\nfive jumps      ");
		new ArithmeticCodeComp().compress(path);
		new ArithmeticCodeDecomp().decomp(path.replace(".txt", ".art"));
		// Arithmetic coding adds no newline, so the text comes back exact.
		assertEquals("with\nfive jumps      ", result());
	}

	@Test
	void standardHuffmanGivesTheLinesBack() throws IOException {
		String path = write("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaab\nzeebra, ccc; q | p\nthe end\n");
		new StHuffComp().compress(path);
		new StHuffDecomp().decomp(path.replace(".txt", ".huf"));
		// The newline that ended the input is not given back.
		assertEquals("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaab\nzeebra, ccc; q | p\nthe end", result());
	}

	@Test
	void standardHuffmanGivesAnEmptyFileBack() throws IOException {
		String path = write("");
		new StHuffComp().compress(path);
		new StHuffDecomp().decomp(path.replace(".txt", ".huf"));
		// An empty text comes back empty too.
		assertEquals("", result());
	}

	@Test
	void adaptiveHuffmanGivesTheLinesBackAfterSwaps() throws IOException {
		String path = write("abracadabra\nmississippi\nbanana bandana");
		new AdapHuffmanComp().compress(path);
		new AdapHuffmanDecomp().decomp(path.replace(".txt", ".ahf"));
		assertEquals("abracadabra\nmississippi\nbanana bandana", result());
	}
}
