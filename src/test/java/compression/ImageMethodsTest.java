package compression;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import compression.predictiveCoding.PredictiveComp;
import compression.predictiveCoding.PredictiveDecomp;
import compression.vectorQuantization.VQComp;
import compression.vectorQuantization.VQDecomp;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each image method compresses a grey PNG drawn here and decompresses it to g.jpg.
 */
class ImageMethodsTest {
	@TempDir
	Path dir;

	private final ImageClass images = new ImageClass();

	private String draw(byte[][] image) {
		// Each test gets its own folder, so the fixed names g.png and g.jpg never clash.
		String path = dir.resolve("g.png").toString();
		images.writeImage(image, path);
		return path;
	}

	/** JPEG loses a little, so every pixel of the original must come back within 4 levels. */
	private void assertNear(byte[][] expected) {
		// The decompressor writes g.jpg beside the input.
		byte[][] actual = images.readImage(dir.resolve("g.jpg").toString());
		for (int i = 0; i < expected.length; i++) {
			for (int j = 0; j < expected[i].length; j++) {
				// Masked with 255, as readImage gives levels above 127 as negative bytes.
				int diff = Math.abs((expected[i][j] & 255) - (actual[i][j] & 255));
				assertTrue(diff <= 4, "pixel " + i + "," + j + " is off by " + diff);
			}
		}
	}

	@Test
	void imageClassKeepsEveryGreyLevelAsItsRawByte() {
		byte[][] image = new byte[16][16];
		for (int i = 0; i < 256; i++) {
			image[i / 16][i % 16] = (byte) i;
		}
		// PNG loses nothing, so all 256 levels must come back as the same bytes.
		assertArrayEquals(image, images.readImage(draw(image)));
	}

	@Test
	void predictiveCodingGivesTheImageBack() {
		// The half steps down the rows give residuals off the bin midpoints, whose error would
		// add up if the prediction did not follow the rebuilt pixels.
		byte[][] image = new byte[20][30];
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 30; j++) {
				// Rows step by 2, 5, 7 and so on, and the largest value, 47+87+50=184, stays
				// within one byte.
				image[i][j] = (byte) (5 * i / 2 + 3 * j + 50);
			}
		}
		new PredictiveComp().comp(draw(image));
		new PredictiveDecomp().decomp(dir.resolve("g.pimg").toString());
		assertEquals(20, images.readImage(dir.resolve("g.jpg").toString()).length);
		assertNear(image);
	}

	@Test
	void vectorQuantizationGivesBackFourPairsOfLevels() {
		// Bands of flat 2x2 blocks in four pairs of close levels, one pair on each side of 127/128;
		// the width is over 255 and odd, so readImg pads a column.
		byte[][] image = new byte[16][261];
		int[] levels = {100, 102, 126, 130, 150, 152, 200, 202};
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 261; j++) {
				// Each level is two columns wide; the last column, 260, takes level 126.
				image[i][j] = (byte) levels[j / 2 % 8];
			}
		}
		VQComp vq = new VQComp();
		vq.setBlockSizeX(2);
		vq.setBlockSizeY(2);
		vq.setCodeBookLen(4);
		vq.comp(draw(image));
		new VQDecomp().decomp(dir.resolve("g.cimg").toString());
		// The width comes back as 261, so the padding column is dropped.
		assertEquals(261, images.readImage(dir.resolve("g.jpg").toString())[0].length);
		assertNear(image);
	}

	@Test
	void vectorQuantizationOffersBlockSizesSmallerThanTheImageAndPowersOfTwo() {
		VQComp vq = new VQComp();
		vq.setBlockSizeX(1);
		vq.setBlockSizeY(1);
		vq.readImg(draw(new byte[3][4]));
		// A 3x4 image: rows 1 to 2 and columns 1 to 3, each below its side.
		assertEquals(List.of("1x1", "1x2", "1x3", "2x1", "2x2", "2x3"), vq.blockSizeControl());
		vq.setCodeBookLen(16);
		// With 16 as the cap, the lengths are powers of two from 2 up to below 16.
		assertEquals(List.of("2", "4", "8"), vq.codeLenControl());
	}
}
