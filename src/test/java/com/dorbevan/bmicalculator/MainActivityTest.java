/*
 * Robolectric tests that drive MainActivity through its widgets and check the result dialog, the
 * category information dialogs, the input-error toast and the ad log. Each test starts from a
 * freshly launched activity. calculate fills both fields, clicks the button and returns the newest
 * dialog. The text, colour, background and picture helpers read that dialog's views. Ad behaviour
 * is checked only through messages logged under the "Ads" tag.
 */
package com.dorbevan.bmicalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity app;

	@Before
	public void start() throws Exception {
		// The activity is found through the manifest's launcher entry, so it is whatever activity
		// the manifest marks as the launcher.
		app = (MainActivity) StartApp.launch();
	}

	private Dialog calculate(String height, String weight) {
		app.height_value.setText(height);
		app.weight_value.setText(weight);
		app.btn_cal.performClick();
		// Returns null when no dialog has been shown in the current test. If the click opens
		// nothing new, it returns the previous dialog, so callers that need a fresh one compare
		// identity.
		return ShadowDialog.getLatestDialog();
	}

	private String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private int textColor(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getCurrentTextColor();
	}

	private int background(Dialog dialog, int id) {
		// Assumes the view's background is a plain colour. Any other drawable makes the cast
		// throw.
		return ((ColorDrawable) dialog.findViewById(id).getBackground()).getColor();
	}

	private int picture(Dialog dialog, int id) {
		// Gives the resource id the drawable was loaded from, so it can be compared directly with
		// R.drawable or R.mipmap ids.
		return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private int color(int id) {
		return app.getResources().getColor(id);
	}

	/**
	 * Collects the messages logged under the "Ads" tag by the banner's and the interstitial's
	 * loadAd and by the interstitial's show.
	 */
	private List<String> adLog() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launchShowsMainScreenAndAsksForAds() {
		// The flag is one bit of a bitmask, so it is tested by masking, not by equality.
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(app.findViewById(R.id.adView) instanceof AdView);
		assertEquals(app.getString(R.string.under_weight), app.tv_underw.getText().toString());
		for (TextView view : new TextView[] {app.height_value, app.weight_value, app.btn_cal,
				app.tv_underw, app.tv_healthyw, app.tv_overw1, app.tv_overw2}) {
			// assertSame requires every listed view to hold the one Typeface instance kept in
			// app.superspace.
			assertSame(app.superspace, view.getTypeface());
		}
		assertTrue(adLog().contains("banner requested"));
		assertTrue(adLog().contains("interstitial requested"));
	}

	@Test
	public void firstCalculationShowsInterstitialThenResult() {
		Dialog result = calculate("170", "65");
		assertTrue(adLog().contains("interstitial shown"));
		assertTrue(result.isShowing());
		// 65 kg over 1.70 m squared is 65 / 2.89 = 22.491..., which shows with two decimals as
		// 22.49.
		assertEquals("22.49", text(result, R.id.result_BMI));
	}

	@Test
	public void laterCalculationOpensResultDirectly() {
		Dialog first = calculate("170", "65");
		Dialog second = calculate("180", "90");
		assertNotSame(first, second);
		assertTrue(second.isShowing());
		// 90 / (1.80 × 1.80) = 90 / 3.24 = 27.777..., which rounds to 27.78.
		assertEquals("27.78", text(second, R.id.result_BMI));
		assertEquals("180", text(second, R.id.result_height));
		// The interstitial's show clears its loaded flag, and only a new loadAd sets it again.
		// Across two calculations, it appears once.
		assertEquals(1, Collections.frequency(adLog(), "interstitial shown"));
	}

	@Test
	public void resultDialogShowsCategoryAndOkClosesIt() {
		Dialog result = calculate("170", "65");
		int healthy = color(R.color.healthy_weight);
		assertEquals("22.49", text(result, R.id.result_BMI));
		assertEquals(healthy, background(result, R.id.result_BMI));
		assertEquals(app.getString(R.string.normal_weight), text(result, R.id.result_title));
		assertEquals(app.getString(R.string.normal_weight_detail), text(result, R.id.Text_Recommend));
		assertEquals(healthy, background(result, R.id.Text_Recommend));
		assertEquals("170", text(result, R.id.result_height));
		assertEquals("65", text(result, R.id.result_weight));
		for (int id : new int[] {R.id.result_title, R.id.result_height, R.id.result_weight}) {
			assertEquals(healthy, textColor(result, id));
		}
		assertEquals(R.drawable.normal, picture(result, R.id.result_image));
		// The OK button is expected to dismiss the dialog itself.
		result.findViewById(R.id.btn_applys).performClick();
		assertFalse(result.isShowing());
	}

	@Test
	public void emptyOrNonNumericFieldShowsAlertAndNoResult() {
		for (String[] fields : new String[][] {{"", "65"}, {"170", ""}, {".", "65"}, {"170", "."}}) {
			// A lone "." is not a number, so, like an empty field, it must give the alert toast
			// and open no dialog at all.
			assertNull(calculate(fields[0], fields[1]));
			assertEquals(app.getString(R.string.alert), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void categoryButtonsOpenTheirInformation() {
		View[] buttons = {app.tv_underw, app.tv_healthyw, app.tv_overw1, app.tv_overw2};
		// Each row gives the title, information text, picture, right-panel colour, title and
		// subtitle background, and value background for the button at the same index.
		int[][] expected = {
				{R.string.under_weight, R.string.infor_under_weight, R.drawable.under,
						R.color.under_weight, R.color.b_under_weight, R.color.v_under_weight},
				{R.string.normal_weight, R.string.infor_normal_weight, R.drawable.normal,
						R.color.healthy_weight, R.color.b_healthy_weight, R.color.v_healthy_weight},
				{R.string.over_weight1, R.string.infor_over_weight1, R.drawable.over1,
						R.color.over_weight1, R.color.b_over_weight1, R.color.v_over_weight1},
				{R.string.over_weight2, R.string.infor_over_weight2, R.drawable.over2,
						R.color.over_weight2s, R.color.b_over_weight2s, R.color.v_over_weight2s}};
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].performClick();
			Dialog info = ShadowDialog.getLatestDialog();
			assertTrue(info.isShowing());
			assertEquals(app.getString(expected[i][0]), text(info, R.id.infor_title));
			assertEquals(app.getString(expected[i][1]), text(info, R.id.bmi_value));
			assertEquals(expected[i][2], picture(info, R.id.infor_pic));
			assertEquals(color(expected[i][3]), background(info, R.id.right_layout));
			assertEquals(color(expected[i][4]), background(info, R.id.infor_title));
			assertEquals(color(expected[i][4]), background(info, R.id.infor_stitle));
			assertEquals(color(expected[i][5]), background(info, R.id.bmi_value));
			// These dialogs must also close on a touch outside them, besides their own button.
			assertTrue(shadowOf(info).isCancelableOnTouchOutside());
			info.findViewById(R.id.btn_infor).performClick();
			assertFalse(info.isShowing());
		}
	}

	@Test
	public void categoryBoundsAndDegenerateInputs() {
		// A height of 100 cm is 1 m, so the BMI equals the weight.
		Object[][] cases = {
				{"100", "18.49", R.string.under_weight, R.color.under_weight, R.drawable.under},
				{"100", "18.5", R.string.normal_weight, R.color.healthy_weight, R.drawable.normal},
				{"100", "25", R.string.normal_weight, R.color.healthy_weight, R.drawable.normal},
				{"100", "25.01", R.string.over_weight1, R.color.over_weight1, R.drawable.over1},
				{"100", "30", R.string.over_weight1, R.color.over_weight1, R.drawable.over1},
				{"100", "30.01", R.string.over_weight2, R.color.over_weight2s, R.drawable.over2},
				{"0", "65", R.string.over_weight2, R.color.over_weight2s, R.drawable.over2}};
		for (Object[] c : cases) {
			Dialog result = calculate((String) c[0], (String) c[1]);
			// Used as the assertion message, so a failure names the input case.
			String where = c[0] + " cm, " + c[1] + " kg";
			assertEquals(where, app.getString((Integer) c[2]), text(result, R.id.result_title));
			assertEquals(where, color((Integer) c[3]), textColor(result, R.id.result_title));
			// The double cast makes both arguments int, which selects assertEquals(long, long)
			// instead of the Object overload.
			assertEquals(where, (int) (Integer) c[4], picture(result, R.id.result_image));
		}
		// A 0 cm height gives 65 / 0, which is Infinity, and lands in the top category above. Here
		// 0 / 0 is NaN, and no category should be chosen.
		Dialog nan = calculate("0", "0");
		assertEquals("NaN", text(nan, R.id.result_BMI));
		assertEquals("", text(nan, R.id.result_title));
		// With no category, the title's text colour is expected to be 0, and the picture is
		// expected to be the launcher icon.
		assertEquals(0, textColor(nan, R.id.result_title));
		assertEquals(R.mipmap.ic_launcher, picture(nan, R.id.result_image));
	}
}
