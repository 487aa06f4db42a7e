/*
 * Lets the user draw white freehand strokes. When a stroke ends near where it began, it counts as
 * a circle and a picture sized by the stroke's length is drawn above its start point. Touch events
 * build the current Path and add up its length in pathmeasure. Lifting the finger stores the path
 * in draw_list and decides maru. Each redraw repaints every stored stroke and then picks the
 * picture from maru and pathmeasure.
 */
package selrario.twentyfive.marufoy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class DrawMarufoyView extends View {
	DrawActivity m_DrawActivity;
	ArrayList<Path> draw_list = new ArrayList<Path>();
	private float posx = 0, posy = 0;
	private float first_x = 0, last_x = 0, d_x = 0;
	private float first_y = 0, last_y = 0, d_y = 0;
	private float move_x = 0, move_y = 0;

	private float pathmeasure = 0;
	int rand = 0;
	private Path path = null;
	private boolean maru = false;
	Bitmap marufoyimg;
	Bitmap foyimg;
	Bitmap too_bigimg;
	Bitmap ochiimg;
	Bitmap kochoimg;

	public DrawMarufoyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = this.getContext().getResources();
		marufoyimg = BitmapFactory.decodeResource(res, R.drawable.marufoy);
		foyimg = BitmapFactory.decodeResource(res, R.drawable.foy);
		too_bigimg = BitmapFactory.decodeResource(res, R.drawable.too_big);
		ochiimg = BitmapFactory.decodeResource(res, R.drawable.ochimusya);
		kochoimg = BitmapFactory.decodeResource(res, R.drawable.kocho);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 画像の取得
		Bitmap imgs = marufoyimg;
		Bitmap img = null;

		// 線を書く
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setStrokeCap(Cap.ROUND);
		paint.setStrokeJoin(Join.ROUND);

		for (int i = 0; i < draw_list.size(); i++) {
			Path pt = draw_list.get(i);
			canvas.drawPath(pt, paint);
		}
		if (path != null)
			canvas.drawPath(path, paint);

		// Only strokes longer than 300 and shorter than 4000 pixels get a random picture, and a
		// closed stroke of 300 or less shows nothing.
		if (maru && pathmeasure > 300 && 4000 > pathmeasure) {
			// 表示する画像を乱数で選ぶ（フォイ、おちむしゃ、こちょう、それ以外はまるふぉい）
			rand = getRandom(0, 21);

			// フォイの場合
			if (rand == 10 || rand == 20) {
				imgs = foyimg;
				// The picture is square with a side of half the stroke length, so a 600-pixel
				// stroke gives 300 by 300.
				img = Bitmap.createScaledBitmap(imgs, (int) (pathmeasure / 2),
						(int) (pathmeasure / 2), false);
			}
			// おちむしゃの場合
			else if (rand == 1) {
				imgs = ochiimg;
				img = Bitmap.createScaledBitmap(imgs, (int) (pathmeasure / 2),
						(int) (pathmeasure / 2), false);
			}
			else if (rand == 4 || rand == 14) {
				imgs = kochoimg;
				// This picture uses a quarter of the length instead, so a 600-pixel stroke gives
				// 150 by 150.
				img = Bitmap.createScaledBitmap(imgs, (int) (pathmeasure / 4),
						(int) (pathmeasure / 4), false);
			} else {
				imgs = marufoyimg;
				img = Bitmap.createScaledBitmap(imgs, (int) (pathmeasure / 2),
						(int) (pathmeasure / 2), false);
			}

			// These offsets center the picture horizontally on the stroke's start point and put
			// its bottom edge on that point.
			float pos_x = first_x - img.getWidth() / 2;
			float pos_y = first_y - img.getHeight();

			canvas.drawBitmap(img, pos_x, pos_y, paint);
		}
		// サイズ再選択要請
		if (maru && pathmeasure >= 4000) {
			imgs = too_bigimg;
			img = Bitmap.createScaledBitmap(imgs, 200, 200, false);

			float pos_x = first_x - img.getWidth() / 2;
			float pos_y = first_y - img.getHeight();

			canvas.drawBitmap(img, pos_x, pos_y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent events) {

		switch (events.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch starts a fresh stroke and clears maru, so the last picture is gone on
			// the next redraw.
			pathmeasure = 0;
			path = new Path();
			posx = events.getX();
			posy = events.getY();
			path.moveTo(events.getX(), events.getY());
			maru = false;

			first_x = events.getX();
			first_y = events.getY();
			move_x = events.getX();
			move_y = events.getY();

			break;
		case MotionEvent.ACTION_MOVE:
			// 点を描く
			pathmeasure += (float) Math.sqrt(Math.pow(events.getX() - move_x, 2.0)
					+ Math.pow(events.getY() - move_y, 2.0));
			// 前回の点を保存しておく
			move_x = events.getX();
			move_y = events.getY();
			// The drawn point moves 1/1.4 of the way toward the finger, so moving from 0 toward 14
			// lands on 10, which smooths the line.
			posx += (events.getX() - posx) / 1.4;
			posy += (events.getY() - posy) / 1.4;
			path.lineTo(posx, posy);

			invalidate();

			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(events.getX(), events.getY());
			draw_list.add(path);
			last_x = events.getX();
			last_y = events.getY();

			if (first_x > last_x) {
				d_x = first_x - last_x;
			} else {
				d_x = last_x - first_x;
			}
			if (first_y > last_y) {
				d_y = first_y - last_y;
			} else {
				d_y = last_y - first_y;
			}

			// 始点と終点が近ければ丸が描かれたとみなす
			if (d_x <= 60 && d_y <= 60) {
				maru = true;
			}

			invalidate();

			break;
		}
		// Returning true consumes the gesture so the view keeps receiving MOVE and UP events.
		return true;
	}

	Bitmap bmp = null;
	public Bitmap bitmap = null;
	public Bitmap getBitmap(){
		return bmp;
	}
	public boolean checked = false;

	
	
	// 乱数を取得するメソッド
	private static int getRandom(int max, int min) {
		// With the arguments (0, 21) used in onDraw, max - min + 1 is -20, so the floored product
		// runs from -20 to 0 and the result from 1 to 21.
		return (int) Math.floor(Math.random() * (max - min + 1)) + min;
	}
}
