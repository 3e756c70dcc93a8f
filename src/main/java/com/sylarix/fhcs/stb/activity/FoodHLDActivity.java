/*
 * Reads every food line once in onCreate and keeps them in memory. Each selection or click in the
 * category list then rebuilds the food list by filtering those lines on the category's id.
 * showCategory draws the first screen and serves both listeners, so the picture and the foods
 * always come from the same category. A row's colour is the light's position in LIGHTS, read at
 * the same index in COLORS.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.adapter.FoodOneListAdapter;
import com.sylarix.fhcs.stb.bean.FoodBigInfo;
import com.sylarix.fhcs.stb.util.FoodHLDUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 食物红绿灯: the food categories of FoodHLDUtil in foodlist1; the category under the selection shows
 * its picture in foodimg and its foods in foodlist2, each in the colour of its traffic light.
 * R.raw.foods holds one food a line: category id (FoodBigInfo id), name, light (绿, 黄 or 红),
 * separated by commas.
 */
public class FoodHLDActivity extends Activity implements AdapterView.OnItemSelectedListener,
		AdapterView.OnItemClickListener {
	/**
	 * LIGHTS and COLORS are parallel: a light's index in this string picks its colour, so 黄 at
	 * index 1 gives Color.YELLOW. Keep both in the same order.
	 */
	private static final String LIGHTS = "绿黄红";
	private static final int[] COLORS = { Color.GREEN, Color.YELLOW, Color.RED };
	private List<FoodBigInfo> bigList;
	/**
	 * Each entry is one line of R.raw.foods split on commas: index 0 is the category id, 1 the
	 * name and 2 the light. It is filled once in onCreate and only read afterwards.
	 */
	private List<String[]> foods = new ArrayList<String[]>();
	private ListView foodlist1, foodlist2;
	private ImageView foodimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_foodhld);
		// The whole file is read before any list is shown, since showCategory(0) below filters
		// this list. Naming the charset makes the Chinese names and light words decode the same
		// way on every device.
		Scanner scanner = new Scanner(getResources().openRawResource(R.raw.foods), "UTF-8");
		while (scanner.hasNextLine()) {
			foods.add(scanner.nextLine().split(","));
		}
		scanner.close();
		foodimg = (ImageView) findViewById(R.id.foodimg);
		foodlist2 = (ListView) findViewById(R.id.foodlist2);
		foodlist1 = (ListView) findViewById(R.id.foodlist1);
		bigList = FoodHLDUtil.biglist();
		foodlist1.setAdapter(new FoodOneListAdapter(this, bigList));
		foodlist1.setOnItemSelectedListener(this);
		foodlist1.setOnItemClickListener(this);
		// Draws the first category before any selection event arrives, so the screen is not empty
		// at start. This needs bigList to hold at least one entry.
		showCategory(0);
		// With the focus on the category list, the remote's up and down keys fire onItemSelected,
		// which swaps the food list as the selection moves.
		foodlist1.requestFocus();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("食物红绿灯界面");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("食物红绿灯界面");
		MobclickAgent.onPause(this);
	}

	/** Shows the category's picture and its foods. */
	void showCategory(int position) {
		FoodBigInfo big = bigList.get(position);
		foodimg.setImageResource(big.getImageId());
		List<String[]> items = new ArrayList<String[]>();
		for (String[] food : foods) {
			// Ids are compared as exact strings, so a line with spaces around its first comma
			// matches no category.
			if (food[0].equals(big.getId())) {
				items.add(food);
			}
		}
		// A new adapter over a fresh list replaces the old rows entirely each time, rather than
		// changing them in place.
		foodlist2.setAdapter(new ArrayAdapter<String[]>(this, R.layout.food_twolistitem, R.id.food_twoitem_tv, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				String[] food = getItem(position);
				TextView tv = (TextView) view.findViewById(R.id.food_twoitem_tv);
				// For example, the line "1,苹果,绿" shows as 苹果, four spaces, then 绿灯.
				tv.setText(food[1] + "    " + food[2] + "灯");
				// indexOf gives the light's position in LIGHTS; for example 红 gives 2 and so
				// Color.RED. The light field must be exactly one of the three characters of
				// LIGHTS.
				tv.setTextColor(COLORS[LIGHTS.indexOf(food[2])]);
				return view;
			}
		});
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		showCategory(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A click redraws the category under the click through the same path as a selection
		// change.
		showCategory(position);
	}
}
