/*
 * Init parameter subclass that adds nothing beyond a no-argument constructor; setInitParam fills
 * it.
 */
package com.gensee.mobilelive.customapi.entity;

import com.gensee.entity.InitParam;

/**
 * @Description:初始化实体
 */

public class GInitParam extends InitParam {

    /**
     * 构造
     */
    public GInitParam() {
        super();
    }
}
