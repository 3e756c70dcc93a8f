/*
 * Builds the fixed list of nine food categories, each pairing a string id, a display name and a
 * drawable icon resource.
 */
package com.sylarix.fhcs.stb.util;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.bean.FoodBigInfo;

import java.util.ArrayList;
import java.util.List;

public class FoodHLDUtil {
    
    /**
     * Returns a new list on each call, ordered by ids "0" to "8", so an item's list index equals
     * its numeric id.
     */
    public static List<FoodBigInfo> biglist() {
        List<FoodBigInfo> list=new ArrayList<FoodBigInfo>();
        // This instance is replaced on the next line, so only the nine built with arguments reach
        // the list.
        FoodBigInfo foodbigname=new FoodBigInfo();
        foodbigname=new FoodBigInfo("0","豆乳类",R.drawable.foodicon1);
        list.add(foodbigname);
        foodbigname=new FoodBigInfo("1", "谷薯类", R.drawable.foodicon2);
        list.add(foodbigname);
        foodbigname=new FoodBigInfo("2", "菌藻类", R.drawable.foodicon3);
        list.add(foodbigname);
        foodbigname=new FoodBigInfo("3", "肉蛋类", R.drawable.foodicon4);
        list.add(foodbigname);
        foodbigname=new FoodBigInfo("4", "蔬菜类", R.drawable.foodicon5);
        list.add(foodbigname);
        foodbigname=new FoodBigInfo("5", "水产类", R.drawable.foodicon6);
        list.add(foodbigname);
        foodbigname=new FoodBigInfo("6", "水果类", R.drawable.foodicon7);
        list.add(foodbigname);
        foodbigname=new FoodBigInfo("7", "饮料类", R.drawable.foodicon8);
        list.add(foodbigname);
        foodbigname=new FoodBigInfo("8", "油脂类", R.drawable.foodicon9);
        list.add(foodbigname);
        return list;
    }
    
    
}
