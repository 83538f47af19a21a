/*
 * Gives static helpers for live-stream types: one maps a type code to its display category name,
 * and one instantiates a class reflectively to return the created object's runtime class.
 */
package com.daldaro.livefeature.modules.mobilelive.dialog;

public class LiveTypes {
    /**
     * 创建一个实例并返回其运行时类
     */
    public static <T> Class<T> getInstanceClass(Class<T> clazz) throws IllegalAccessException, InstantiationException {
        // Calls the class's no-argument constructor, so it throws when the class is abstract or
        // has no accessible no-argument constructor.
        return (Class<T>) clazz.newInstance().getClass();
    }

    public static String getLiveTypeName(String type) {
        // Default name for any code outside "1" to "10"; for example "3" maps to 产品推荐 and "11"
        // keeps this default.
        String name = "直播";
        // A switch on a String throws NullPointerException when type is null.
        switch (type) {
            case "1":
                name = "手术直播";
                break;
            case "2":
                name = "学术会议";
                break;
            case "3":
                name = "产品推荐";
                break;
            case "4":
                name = "器械操作";
                break;
            case "5":
                name = "手术解说";
                break;
            case "6":
                name = "病例讨论";
                break;
            case "7":
                name = "课程讲解";
                break;
            case "8":
                name = "会议直播";
                break;
            case "9":
                name = "学术讨论";
                break;
            case "10":
                name = "其他";
                break;
        }
        return name;
    }
}
