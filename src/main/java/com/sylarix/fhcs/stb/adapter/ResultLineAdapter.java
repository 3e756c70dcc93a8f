/*
 * Turns one family member's health archive into chart points and cuts them into pages.
 * getCurrentList fills the shared list with one PointItem per archive entry, taking the value that
 * matches deviceTypes. It then returns either a fresh copy of the requested page or, when the page
 * is past the end, the full list itself. Each call also sets totalCount and pageCount as a side
 * effect, so read them after the call.
 */
package com.sylarix.fhcs.stb.adapter;

import android.util.Log;

import com.sylarix.fhcs.stb.bean.BalanceDevice;
import com.sylarix.fhcs.stb.bean.BloodGlucoseDevice;
import com.sylarix.fhcs.stb.bean.BloodPressureDevice;
import com.sylarix.fhcs.stb.bean.FamilyMember;
import com.sylarix.fhcs.stb.bean.FatMonitorDevice;
import com.sylarix.fhcs.stb.bean.HealthArchive;
import com.sylarix.fhcs.stb.bean.PedometerDevice;
import com.sylarix.fhcs.stb.bean.PointItem;
import com.sylarix.fhcs.stb.bean.TemperatureDevice;
import com.sylarix.fhcs.stb.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ResultLineAdapter {
    
    /**
     * Points per page; the paging below divides by it, so it must stay above zero.
     */
    public int pageSize = 4;            //分页数，每页的数据个数
    public int pageCount = 0;        //页数
    /**
     * Overwritten by each getCurrentList call with the archive count, so 100 holds only before the
     * first call.
     */
    public int totalCount = 100;        //总数据量
    public int currentPage = 1;            //当前页
    
    /**
     * Reused across calls: it is cleared at the start of each call and may be handed back to the
     * caller, so a list returned earlier changes on the next call.
     */
    public ArrayList <PointItem> list = new ArrayList <PointItem> ();
        
	// 根据MemberId获取获取当前FamilyMember里面的历史数据,currentPage为当前第几页，将其进行分页显示
	public List<PointItem> getCurrentList(int currentPage, List<FamilyMember> familymembers,
			int MemberId, String deviceTypes) {
		
        if (list != null) {
        	list.clear();
        }
       
		// MemberId is used as a position in familymembers, not matched against any member field.
		List<HealthArchive> achives = familymembers.get(MemberId)
				.getHealthArchives();// 获取该familymember对应的历史数据
		
		totalCount = achives.size();
		if(totalCount == 0){
			return list;
		}

		for(int i = 0; i < totalCount; i++){
			PointItem item = new PointItem();
			// xValue is the archive position, so points keep the archive's order.
			item.setxValue(i);
			
			// Each entry is cast to the class for the type code: 1 fat percentage, 2 weight, 3
			// systolic pressure, 4 blood glucose, 5 temperature, 6 step count; any other code
			// leaves only xValue set.
			if (deviceTypes.equalsIgnoreCase("1")) {
				item.setXtimeValue(CommonUtil
						.getViewDate(((FatMonitorDevice) achives.get(i)).getMeasureTime()));
				item.setyValue(((FatMonitorDevice) achives.get(i)).getFatPercentage());
			} else if (deviceTypes.equalsIgnoreCase("2")) {
				item.setXtimeValue(CommonUtil
						.getViewDate(((BalanceDevice) achives.get(i)).getMeasureTime()));
				item.setyValue(((BalanceDevice) achives.get(i)).getWeight());
			} else if (deviceTypes.equalsIgnoreCase("4")) {
				item.setXtimeValue(CommonUtil
						.getViewDate(((BloodGlucoseDevice) achives.get(i)).getMeasureTime()));
				item.setyValue(((BloodGlucoseDevice) achives.get(i)).getBloodGlucose());
				Log.e("ResultLineAdapter","ResultLineAdapter" + "(x:" + item.getxValue() + " Y: " + item.getyValue());
			} else if (deviceTypes.equalsIgnoreCase("3")) {
				item.setXtimeValue(CommonUtil
						.getViewDate(((BloodPressureDevice) achives.get(i)).getMeasureTime()));
				item.setyValue(((BloodPressureDevice) achives.get(i)).getSystolicPressure());
			} else if (deviceTypes.equalsIgnoreCase("5")) {
				item.setXtimeValue(CommonUtil
						.getViewDate(((TemperatureDevice) achives.get(i)).getMeasureTime()));
				item.setyValue(((TemperatureDevice) achives.get(i)).getTemperature());
			} else if (deviceTypes.equalsIgnoreCase("6")) {
				item.setXtimeValue(CommonUtil
						.getViewDate(((PedometerDevice) achives.get(i)).getMeasureTime()));
				item.setyValue(((PedometerDevice) achives.get(i)).getStepNum());
			}
			
			list.add(item);
		}
		
    	if (list.size() != 0) {
           
            // Rounds up: 10 points with pageSize 4 give 2 full pages plus one, so pageCount is 3.
            if (list.size() % pageSize == 0) {
                
                pageCount = list.size() / pageSize;
            } else {
                pageCount = list.size() / pageSize + 1;
            }
            // A page past the end returns the whole shared list rather than an empty page.
            if (currentPage > pageCount) {         //如果当前页数大于总页数
                return list;
            }
            List<PointItem> list1 = new ArrayList<PointItem>();
            // On the last page only the remainder is copied; for example 10 points on page 3 give
            // modSize 2, which copies points 8 and 9. A remainder of 0 means the last page is
            // full, so it falls through to the loop below.
            if (pageCount <= currentPage) {   // 最后一页的时候
                int modSize = list.size() % pageSize;    //最后一页所剩的数据个数
                if(modSize != 0) {
                	list1 = new ArrayList <PointItem> ();
                	for (int i = 0; i < modSize; i++) {
                		PointItem item = new PointItem();
                		// Copies keep the absolute index as xValue, so page 2 of size 4 yields x
                		// values 4 to 7.
                		item.setxValue((currentPage - 1)*pageSize + i);
                		item.setXtimeValue(list.get((currentPage - 1)*pageSize + i).getXtimeValue());
                		item.setyValue(list.get((currentPage - 1)*pageSize + i).getyValue());
                		list1.add(item);
                	}
                	return list1;
                }
            }

            // Copies a full page; page 2 of 10 points copies indexes 4 to 7. A currentPage below 1
            // gives a negative index here, and list.get throws.
            for (int i = 0; i < pageSize; i++) {
            	PointItem item = new PointItem();
            	item.setxValue((currentPage - 1)*pageSize + i);
            	item.setXtimeValue(list.get((currentPage - 1)*pageSize + i).getXtimeValue());
            	item.setyValue(list.get((currentPage - 1)*pageSize + i).getyValue());
                list1.add(item);
            }
            
            Log.e("ResultLineAdapter","ResultLineAdapter list1 size" + list.size());
            
            return list1;
        }
    	return list;
	   }
	
	
}
