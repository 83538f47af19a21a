package com.daldaro.basefeature.common.registry;

/**
 * Extra keys shared by a screen and the screens it opens.
 */
public class CommonKeys {

    /** 选择类型：ActivityNavigator puts it, the pickers read it */
    public static final String KEY_TYPE = "selectType";
    public static final String SELECT_TYPE = KEY_TYPE;
}
