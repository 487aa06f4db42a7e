/*
 * Shows the cover layout and waits for its start button. A tap calls setnewPage, which starts
 * DrawActivity with an explicit intent, and no other state is kept.
 */
package selrario.twentyfive.marufoy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover);

		Button btn_to_draw = findViewById(R.id.btn_to_draw);
		btn_to_draw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setnewPage();
			}
		});
	}

	// はじめのボタンが押されたとき
	public void setnewPage() {
		Intent i = new Intent(getApplicationContext(), DrawActivity.class);
		startActivity(i);
	}
}
