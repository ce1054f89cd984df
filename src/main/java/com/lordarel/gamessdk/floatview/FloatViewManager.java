/*
 * A lazily created singleton that keeps at most one button. showFloat replaces any earlier button
 * and does nothing while canShowFloat is false; hideFloat detaches the current button from
 * whatever parent it was added to.
 */
package com.lordarel.gamessdk.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordarel.gamessdk.utils.util.Logger;
import com.solrolix.ad.games63.R;

/**
 * The SDK's float button over the game: a plain placeholder, one solid shape with a word, that is
 * shown only while setCanShowFloat(true) holds.
 */
public class FloatViewManager {
	private static FloatViewManager instance;

	private boolean canShowFloat = false;
	private TextView floatView;

	public static synchronized FloatViewManager getInstance() {
		if (instance == null) {
			instance = new FloatViewManager();
		}
		return instance;
	}

	public void setCanShowFloat(boolean canShowFloat) {
		this.canShowFloat = canShowFloat;
	}

	public void showFloat(Activity activity, View.OnClickListener onClick) {
		if (!canShowFloat) {
			return;
		}
		// Removing first keeps a repeated show from stacking two buttons.
		hideFloat();
		StateListDrawable shape = new StateListDrawable();
		// StateListDrawable picks the first matching state, so the pressed colour must come before
		// the empty state set, which matches every state.
		shape.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.rgb(0x0D, 0x47, 0xA1)));
		shape.addState(new int[0], new ColorDrawable(Color.rgb(0x15, 0x65, 0xC0)));
		floatView = new TextView(activity);
		floatView.setText(R.string.float_view);
		floatView.setTextColor(Color.WHITE);
		floatView.setGravity(Gravity.CENTER);
		floatView.setBackground(shape);
		floatView.setOnClickListener(onClick);
		// This is 48 dp in pixels: at density 2.0 the button is 96 px square.
		int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
		// The button is added over the activity's content, at the left edge and centred
		// vertically.
		activity.addContentView(floatView, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
		Logger.i("float view shown");
	}

	public void hideFloat() {
		if (floatView != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
			floatView = null;
		}
	}
}
