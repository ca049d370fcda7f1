/*
 * Orders songs by star rating, highest first, for AppUtils.sortByStar.
 */
package com.drabedex.android.gulitvhabit.util;

import com.drabedex.android.gulitvhabit.model.SongEntity;

import java.util.Comparator;

final class StarComparator implements Comparator{
	 
    /**
     * Empty ratings count as 0. For example, "5" against "3" gives -1, so the five-star song sorts
     * first. Non-numeric text throws NumberFormatException, which sortByStar catches.
     */
    public int compareStars(SongEntity src,SongEntity target){
    	int res=0;
    	String string1=src.getStar();
    	if (string1.length()<=0) {
    		string1="0";
		}
    	String string2=target.getStar();
    	if (string2.length()<=0) {
    		string2="0";
		}
        int srcint=Integer.parseInt(string1);
        int targetint= Integer.parseInt(string2);
        if (srcint<targetint) {
        	res=1;
		}else if (srcint==targetint) {
			res=0;
		}else if (srcint>targetint) {
			res=-1;
		}else{
			res=0;
		}
        return res;
    }
 
    public int compare(Object o,Object o1){
    	return  compareStars((SongEntity)o,(SongEntity)o1);
    }
}
