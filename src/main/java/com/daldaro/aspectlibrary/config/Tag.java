/*
 * String keys for reference, parameter, action and callback fields.
 */
package com.daldaro.aspectlibrary.config;

public class Tag {

    /**
     * refId
     */
    public static final String P_REFID = "refId";
    /**
     * refType
     */
    public static final String P_REFTYPE = "refType";
    public static final String C_MSGID = "msgId";
    /**
     * params
     */
    public static final String P_PARAM = "params";
    /**
     * 关键字
     */
    public static final String P_KEYWORD = "keyword";
    /**
     * 序号
     */
    public static final String P_ITEM_INDEX = "itemIndex";
    /**
     * 操作id
     */
    public static final String P_ACTION_REFID = "actionRefId";
    /**
     * 点击操作截取标志
     */
    public static final String P_ACTION_VALUE = "actionIdRule";

    /**
     * C_REFID and P_REFID hold the same text, as do C_REFTYPE and P_REFTYPE, so either name gives
     * the same key wherever only the string value is used.
     */
    public static final String C_REFID = "refId";
    public static final String C_REFTYPE = "refType";
    public static final String C_CLASSPATH = "classpath";
    public static final String C_CLASSPATH_URL = "classpathURL";
    public static final String C_SOURCE_CLASSPATH = "sourceClasspath";
    public static final String C_SOURCE_CLASSPATH_URL = "sourceClasspathURL";
    public static final String C_AUTH_CALLBACK = "CallbackInterface";
    /**
     * Same text as P_ACTION_VALUE.
     */
    public static final String ACTION_RULE = "actionIdRule";
    public static final String REF = "ref";

}
