/*
 * App-wide static lists of HashMap rows that any code can read or fill; only typeList is filled
 * here, by the static initializer, with four material types.
 */
package com.daldaro.basefeature.common.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialTypes {

    /**
     * These lists start empty and are shared by every caller, since they are public, static and
     * mutable.
     */
    public static List<HashMap> firstList = new ArrayList<>();
    public static List<HashMap> secondList = new ArrayList<>();
    public static List<HashMap> thirdList = new ArrayList<>();
    public static List<HashMap> fourthList = new ArrayList<>();
    public static List<HashMap> fifthList = new ArrayList<>();
    public static String placeholder = "";
    public static List<HashMap> sixthList = new ArrayList<>();
    public static List<HashMap> seventhList = new ArrayList<>();
    public static List<HashMap> typeList = new ArrayList<>();
    public static List<HashMap> eighthList = new ArrayList<>();
    /**
     * Education degrees ("educationName"), loaded once by EducationBackgroundActivity.
     */
    public static List<HashMap> educationTypes = new ArrayList<>();

    static {

        // Each row maps "typeId" to an Integer from 1 to 4 and "typeName" to its label; the rows
        // go into typeList in ID order.
        HashMap typeListFirst = new HashMap();//教材
        typeListFirst.put("typeId",1);
        typeListFirst.put("typeName", "教材");
        HashMap typeListSecond= new HashMap();//指南
        typeListSecond.put("typeId",2);
        typeListSecond.put("typeName", "指南");
        HashMap typeListThird = new HashMap();//期刊
        typeListThird.put("typeId",3);
        typeListThird.put("typeName", "期刊");
        HashMap typeListFourth = new HashMap();//讲义
        typeListFourth.put("typeId",4);
        typeListFourth.put("typeName", "讲义");

        typeList.add(typeListFirst);
        typeList.add(typeListSecond);
        typeList.add(typeListThird);
        typeList.add(typeListFourth);

    }
}
