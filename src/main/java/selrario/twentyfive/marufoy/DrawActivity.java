package selrario.twentyfive.marufoy;

import android.app.Activity;
import android.os.Bundle;

/**
 * The drawing screen: layout draw, which holds DrawMarufoyView.
 */
public class DrawActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.draw);
	}
}
