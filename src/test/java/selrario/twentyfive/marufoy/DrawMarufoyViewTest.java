/*
 * Robolectric tests of DrawMarufoyView on the drawing screen, run with native graphics so that
 * drawing into a Bitmap gives real pixels. Each test feeds whole strokes through
 * dispatchTouchEvent and renders the view into an ARGB bitmap. It then reads single pixels: white
 * where a line was drawn, or one of the solid colours below where a closed stroke brought up a
 * picture.
 */
package selrario.twentyfive.marufoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawMarufoyViewTest {
	// The solid colours of the placeholder pictures in res/drawable.
	private static final int MARUFOY = 0xFFFFC800;
	private static final int FOY = 0xFF00AA50;
	private static final int OCHIMUSYA = 0xFF285AE6;
	private static final int KOCHO = 0xFFDC3CC8;
	private static final int TOO_BIG = 0xFFDC1E1E;

	private DrawMarufoyView view;

	@Before
	public void openDrawingScreen() {
		DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
		view = activity.findViewById(R.id.drawspace);
	}

	/** Touches down at the first point, moves through the rest and lifts at the last. */
	private void stroke(float... xy) {
		// last is the index of the final x. A single point gives last 0, so down and up share it
		// and no move is sent.
		int last = xy.length - 2;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		for (int i = 2; i <= last; i += 2) {
			// The event time is the array index, which only has to rise so that down, moves and up
			// come in order.
			view.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, xy.length, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
	}

	private Bitmap screen() {
		// The bitmap takes the view's laid-out size, so this relies on the view having been laid
		// out by the time the test calls it.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Scans column by column and stops at the first pixel that exactly matches a picture colour,
	 * so blended edge pixels never count.
	 */
	private static boolean showsAnyPicture(Bitmap bitmap) {
		List<Integer> pictures = Arrays.asList(MARUFOY, FOY, OCHIMUSYA, KOCHO, TOO_BIG);
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (pictures.contains(bitmap.getPixel(x, y))) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void strokesAreSmoothedAndKept() {
		// An L from (20, 100) right to (160, 100) and down to (160, 240), then a straight line
		// along y 350.
		stroke(20, 100, 160, 100, 160, 240);
		stroke(20, 350, 300, 350);
		Bitmap bitmap = screen();

		// (70, 100) and (200, 350) lie well inside straight runs, away from corners, so smoothing
		// still leaves them white.
		assertEquals(Color.WHITE, bitmap.getPixel(70, 100));
		assertEquals(Color.WHITE, bitmap.getPixel(200, 350));
		// The drawn point lags behind the finger, so the raw corner at (160, 100) is cut.
		assertNotEquals(Color.WHITE, bitmap.getPixel(160, 150));
		// Neither stroke ends near its start, so no picture may appear.
		assertFalse(showsAnyPicture(bitmap));
	}

	@Test
	public void closedStrokeShowsPictureAboveStartPoint() {
		// A square from (150, 300), lifted 60 px to the right of the start: 460 px long.
		stroke(150, 300, 250, 300, 250, 200, 150, 200, 150, 300, 210, 300);
		Bitmap bitmap = screen();

		// (150, 260) is 40 px above the start point, which is inside a picture of either size.
		int picture = bitmap.getPixel(150, 260);
		assertTrue(Arrays.asList(MARUFOY, FOY, OCHIMUSYA, KOCHO).contains(picture));
		// KOCHO is 115 px square and the others 230, centred on the start x with the bottom on the
		// start y. For 230, left is 150 - 115 = 35 and top is 70. For 115, left is 150 - 57 = 93
		// and top is 185.
		int side = picture == KOCHO ? 115 : 230;
		int left = 150 - side / 2;
		// The inner corners and the first pixel outside each edge pin the exact span: x from left
		// to left + side - 1, and y from 300 - side to 299.
		assertEquals(picture, bitmap.getPixel(left, 300 - side));
		assertEquals(picture, bitmap.getPixel(left + side - 1, 299));
		assertNotEquals(picture, bitmap.getPixel(left - 1, 299));
		assertNotEquals(picture, bitmap.getPixel(left + side, 299));
		assertNotEquals(picture, bitmap.getPixel(150, 300 - side - 1));
		assertNotEquals(picture, bitmap.getPixel(150, 300));
	}

	@Test
	public void closedStrokeOf4000PixelsShowsTooBig() {
		// 21 points at x 160 alternate between y 300 and y 100. That makes 20 runs of 200 px, 4000
		// px in all, which start and end at (160, 300), so the stroke is closed.
		float[] zigzag = new float[42];
		for (int i = 0; i < 21; i++) {
			zigzag[2 * i] = 160;
			zigzag[2 * i + 1] = i % 2 == 0 ? 300 : 100;
		}
		stroke(zigzag);
		Bitmap bitmap = screen();

		// TOO_BIG is expected to span x 60 to 259, 200 px centred on the start x, with its bottom
		// row at 299, just above the start y.
		assertEquals(TOO_BIG, bitmap.getPixel(60, 100));
		assertEquals(TOO_BIG, bitmap.getPixel(259, 299));
		assertNotEquals(TOO_BIG, bitmap.getPixel(59, 299));
		assertNotEquals(TOO_BIG, bitmap.getPixel(160, 300));
	}

	@Test
	public void openOrShortStrokeShowsNoPicture() {
		// An open L whose end lies far from its start.
		stroke(20, 100, 300, 100, 300, 300);
		assertFalse(showsAnyPicture(screen()));

		// Out and back along one line does end at the start, but it is only 300 px long, against
		// 460 in the square that shows a picture.
		stroke(150, 300, 150, 150, 150, 300);
		assertFalse(showsAnyPicture(screen()));
	}
}
