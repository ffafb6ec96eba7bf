/*
 * Computes a BMI from a height in centimetres and a weight typed into two fields, sorts it into
 * one of four bands and shows the outcome in a dialog. onCreate binds the views, loads a banner
 * and an interstitial ad, applies a bundled typeface through the view tree and then wires the
 * listeners. The calculate button either shows a loaded interstitial, and the result is computed
 * when it closes, or computes at once; both paths feed the same four Check lookups into
 * showResult. Tapping one of the four band views opens sh_infor with that band's colours, texts
 * and picture.
 */
package com.dorbevan.bmicalculator;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

	RelativeLayout root_main;
	TextView tv_underw;
	TextView tv_healthyw;
	TextView tv_overw1;
	TextView tv_overw2;
	Button btn_cal;
	EditText height_value;
	EditText weight_value;
	/**
	 * Assigned in onCreate before the first SetFont call, and every later SetFont call uses it.
	 */
	Typeface superspace;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		// Must follow setContentView, because findViewById searches the inflated layout, and
		// precede the listener wiring below, which dereferences these fields.
		CastView();

		//Admob
        AdRequest adRequest = new AdRequest.Builder()
                .build();
		AdView adView = findViewById(R.id.adView);
		adView.loadAd(adRequest);
        // Declared final so the anonymous click listener can reach it; the same AdRequest serves
        // both the banner and this ad.
        final InterstitialAd interAds = new InterstitialAd(this);
        interAds.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interAds.loadAd(adRequest);
        interAds.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                //cal bmi (height in cm)
                double height_cm = Double.parseDouble(height_value.getText().toString());
                // Dividing height squared by 10000 converts cm² to m². For example, 170 cm and 65
                // kg give 28900 / 10000 = 2.89, and 65 / 2.89 ≈ 22.49.
                double bmi = Double.parseDouble(weight_value.getText().toString()) / (height_cm * height_cm / 10000.0);
                String H = height_value.getText().toString();
                String W = weight_value.getText().toString();
                // String.format uses the default locale, so the decimal separator can be a comma,
                // for example "22,49".
                String bmi_result = String.format("%.2f", bmi);

                //check status
                String bmi_status = CheckTitle(bmi);
                String str_detail = CheckDetail(bmi);
                int color = CheckColor(bmi);
                Drawable pic = CheckPicture(bmi);
                // The order of the array is fixed, because showResult reads it by index: value,
                // title, detail, height, weight.
                String[] result = {bmi_result, bmi_status, str_detail, H, W};
                showResult(result, color, pic);
            }
        });

		superspace = Typeface.createFromAsset(getAssets(), "fonts/Superspace_Bold.otf");
		SetFont(root_main);
		SetFont(tv_underw);
		SetFont(tv_healthyw);
		SetFont(tv_overw1);
		SetFont(tv_overw2);

		btn_cal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields must be numbers (an empty one is not), checked before the ad too. A
				// height of 0 makes the division yield Infinity (shown as over_weight2), or NaN when
				// the weight is also 0.
				if (IsNumber(height_value.getText().toString()) && IsNumber(weight_value.getText().toString())) {
                    // When the interstitial is ready, the result is deferred to onAdClosed;
                    // otherwise it is computed inline with the same steps.
                    if(interAds.isLoaded()){
                        interAds.show();
                    } else {

                        //cal bmi (height in cm)
                        double height_cm = Double.parseDouble(height_value.getText().toString());
                        double bmi = Double.parseDouble(weight_value.getText().toString()) / (height_cm * height_cm / 10000.0);
                        String H = height_value.getText().toString();
                        String W = weight_value.getText().toString();
                        String bmi_result = String.format("%.2f", bmi);

                        //check status
                        String bmi_status = CheckTitle(bmi);
                        String str_detail = CheckDetail(bmi);
                        int color = CheckColor(bmi);
                        Drawable pic = CheckPicture(bmi);
                        String[] result = {bmi_result, bmi_status, str_detail,H,W};
                        showResult(result, color, pic);
                    }
				} else {
					Toast.makeText(MainActivity.this,R.string.alert,Toast.LENGTH_SHORT).show();
				}
			}
		});

		btn_click();
	}

	/**
	 * Accepts anything Double.parseDouble accepts, which includes surrounding whitespace,
	 * exponents such as "1e3" and the literals "NaN" and "Infinity".
	 */
	private boolean IsNumber(String value){
		try{
			Double.parseDouble(value);
			return true;
		}catch (NumberFormatException e){
			return false;
		}
	}

	private void CastView(){
		tv_underw     = findViewById(R.id.btn_underweight);
		tv_healthyw = findViewById(R.id.btn_healthy);
		tv_overw1   = findViewById(R.id.btn_slightly);
		tv_overw2   = findViewById(R.id.btn_heavily);
		root_main = findViewById(R.id.root_main);
		btn_cal = findViewById(R.id.btn_cal);
		height_value = findViewById(R.id.edt_height);
		weight_value = findViewById(R.id.edt_weight);
	}

	/**
	 * Descends only into LinearLayout and RelativeLayout; children of any other container type are
	 * left untouched. Button and EditText are TextView subclasses, so the TextView branch styles
	 * them. Any exception is swallowed, so a failure leaves the view in its current font.
	 */
	private void SetFont(View v_parents){
		try{
			if(v_parents instanceof LinearLayout){
				LinearLayout v_layout = (LinearLayout)v_parents;
				for(int i=0;i<v_layout.getChildCount();i++){
					SetFont(v_layout.getChildAt(i));
				}
			}else if(v_parents instanceof RelativeLayout){
				RelativeLayout v_relative = (RelativeLayout)v_parents;
				for(int i=0;i<v_relative.getChildCount();i++){
					SetFont(v_relative.getChildAt(i));
				}
			}else if(v_parents instanceof  TextView){
				((TextView)v_parents).setTypeface(superspace);
			}else if(v_parents instanceof Button){
				((Button)v_parents).setTypeface(superspace);
			}
		}catch (Exception e){}
	}
	
	/**
	 * The band colour is used as the background of the BMI value and the detail text, and as the
	 * text colour of the title, height and weight. The dialog can be closed with Back or with its
	 * button.
	 */
	private void showResult(String[] result, int color, Drawable pic){
		final Dialog init_result = new Dialog(this);
		init_result.requestWindowFeature(Window.FEATURE_NO_TITLE);
		init_result.setCancelable(true);
		init_result.setContentView(R.layout.inflate_result);
		
		//Get view
		LinearLayout lay_line = init_result.findViewById(R.id.root_result);
		TextView t_detail = init_result.findViewById(R.id.Text_Recommend);
		TextView t_title = init_result.findViewById(R.id.result_title);
		TextView t_height = init_result.findViewById(R.id.result_height);
		TextView t_weight = init_result.findViewById(R.id.result_weight);
		TextView t_result = init_result.findViewById(R.id.result_BMI);
		Button btn_apply = init_result.findViewById(R.id.btn_applys);
		ImageView img_status = init_result.findViewById(R.id.result_image);

		//set Font
		SetFont(lay_line);
		SetFont(t_detail);
		SetFont(btn_apply);
		

		//set data
		t_result.setText(result[0]);
		t_result.setBackgroundColor(color);
		
		t_title.setText(result[1]);
		t_title.setTextColor(color);
		
		t_detail.setText(result[2]);
		t_detail.setBackgroundColor(color);

        t_height.setText(result[3]);
        t_height.setTextColor(color);

        t_weight.setText(result[4]);
        t_weight.setTextColor(color);
		
		// The picture is whatever CheckPicture returned, so it is the launcher icon when the BMI
		// matched no band.
		img_status.setImageDrawable(pic);
		
		btn_apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                init_result.dismiss();
            }
        });
		init_result.show();
	}

	/**
	 * Bands: below 18.5 is under, 18.5 to 25 inclusive is normal, above 25 up to 30 inclusive is
	 * over1, and above 30 is over2. So 25.0 counts as normal and 30.0 as over1. NaN fails every
	 * comparison and yields the empty string, while Infinity lands in over2. The four Check
	 * methods repeat these same bounds and must change together.
	 */
	private String CheckTitle(double bmi){
		String Title = "";
		if(bmi<18.5){Title = getString(R.string.under_weight);}
		else if(bmi>=18.5 && bmi<=25){Title = getString(R.string.normal_weight);}
		else if(bmi>25 && bmi<=30){Title = getString(R.string.over_weight1);}
		else if(bmi>30){Title = getString(R.string.over_weight2);}
		return Title;
	}

	private String CheckDetail(double bmi){
		String des = "";
		if(bmi<18.5){des = getString(R.string.under_weight_detail);}
		else if(bmi>=18.5 && bmi<=25){des = getString(R.string.normal_weight_detail);}
		else if(bmi>25 && bmi<=30){des = getString(R.string.over_weight1_detail);}
		else if(bmi>30){des = getString(R.string.over_weight2_detail);}
		
		return des;
	}

	/**
	 * The initial 0 is a fully transparent colour, returned only when no band matches, such as for
	 * NaN.
	 */
	private int CheckColor(double bmi){
		int color = 0;
		if(bmi<18.5){color = getResources().getColor(R.color.under_weight);}
		else if(bmi>=18.5 && bmi<=25){color = getResources().getColor(R.color.healthy_weight);}
		else if(bmi>25 && bmi<=30){color = getResources().getColor(R.color.over_weight1);}
		else if(bmi>30){color = getResources().getColor(R.color.over_weight2s);}
		return color;
	}
	
	/**
	 * The launcher icon is the fallback for a BMI that matches no band; every band overwrites it.
	 */
	private Drawable CheckPicture(double bmi){
		Drawable pic = getResources().getDrawable(R.mipmap.ic_launcher);
		if(bmi<18.5){pic = getResources().getDrawable(R.drawable.under);}
		else if(bmi>=18.5 && bmi<=25){pic = getResources().getDrawable(R.drawable.normal);}
		else if(bmi>25 && bmi<=30){pic = getResources().getDrawable(R.drawable.over1);}
		else if(bmi>30){pic = getResources().getDrawable(R.drawable.over2);}
		return pic;
	}
	
	/**
	 * Each of the four listeners passes the same pattern of colour resources: the plain colour as
	 * style, the b_ colour as style1 and the v_ colour as style2. It also passes the band's name
	 * and information strings and its picture.
	 */
	private void btn_click(){
		tv_underw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// bg colours the side panel, bg3 the title strip and bg2 the detail box in
				// sh_infor.
				int bg = getResources().getColor(R.color.under_weight);
				int bg3 = getResources().getColor(R.color.b_under_weight);
				int bg2 = getResources().getColor(R.color.v_under_weight);

				String r[]={
					getResources().getString(R.string.under_weight),
					getResources().getString(R.string.infor_under_weight)					
				};
				
				Drawable pic = getResources().getDrawable(R.drawable.under);
				sh_infor(1,bg,bg3,bg2,r,pic);
			}

			
		});
		
		tv_healthyw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int bg = getResources().getColor(R.color.healthy_weight);
				int bg3 = getResources().getColor(R.color.b_healthy_weight);
				int bg2 = getResources().getColor(R.color.v_healthy_weight);

				String r[]={
					getResources().getString(R.string.normal_weight),
					getResources().getString(R.string.infor_normal_weight)					
				};
				
				Drawable pic = getResources().getDrawable(R.drawable.normal);
				sh_infor(1,bg,bg3,bg2,r,pic);
			}

			
		});
		
		tv_overw1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int bg = getResources().getColor(R.color.over_weight1);
				int bg3 = getResources().getColor(R.color.b_over_weight1);
				int bg2 = getResources().getColor(R.color.v_over_weight1);

				String r[]={
					getResources().getString(R.string.over_weight1),
					getResources().getString(R.string.infor_over_weight1)					
				};
				
				Drawable pic = getResources().getDrawable(R.drawable.over1);
				sh_infor(1,bg,bg3,bg2,r,pic);
			}

			
		});
		
		tv_overw2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int bg = getResources().getColor(R.color.over_weight2s);
				int bg3 = getResources().getColor(R.color.b_over_weight2s);
				int bg2 = getResources().getColor(R.color.v_over_weight2s);

				String r[]={
					getResources().getString(R.string.over_weight2),
					getResources().getString(R.string.infor_over_weight2)					
				};
				
				Drawable pic = getResources().getDrawable(R.drawable.over2);
				sh_infor(1,bg,bg3,bg2,r,pic);
			}

			
		});
	}
	
	/**
	 * title[0] is the heading and title[1] the body text. style1 colours both the title and
	 * subtitle backgrounds, style colours the side layout and style2 colours the detail box.
	 */
	private void sh_infor(int re, int style, int style1, int style2, String[] title, Drawable pic){
		
		final Dialog info = new Dialog(this);
		info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		info.setContentView(R.layout.inflate_info);
		// A tap outside the dialog closes it, as does the OK button wired below.
		info.setCanceledOnTouchOutside(true);
		
		//main view
		ImageView info_img = info.findViewById(R.id.infor_pic);
		TextView info_title = info.findViewById(R.id.infor_title);
		TextView info_sub = info.findViewById(R.id.infor_stitle);
		LinearLayout info_layout = info.findViewById(R.id.bmi_layout);
		Button info_ok = info.findViewById(R.id.btn_infor);
		
		//side view
		LinearLayout info_side = info.findViewById(R.id.right_layout);
		TextView info_detail = info.findViewById(R.id.bmi_value);
		
		//set data
		info_img.setImageDrawable(pic);
		info_title.setText(title[0]);
		info_title.setBackgroundColor(style1);

		info_sub.setBackgroundColor(style1);
		info_side.setBackgroundColor(style);
		info_detail.setBackgroundColor(style2);
		info_detail.setText(title[1]);
		
		// Fonts are applied after the texts are set; SetFont changes only the typeface, so this
		// order does not affect the content.
		SetFont(info_title);
		SetFont(info_layout);
		SetFont(info_ok);
		
		info_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				info.dismiss();
			}
		});
		info.show();
	}
	
}
