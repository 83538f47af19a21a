/*
 * User info subclass with no additions; it only calls the parent's no-argument constructor.
 */
package com.gensee.mobilelive.customapi.entity;

import com.gensee.routine.UserInfo;

/**
 * @Description:根据需求自行添加
 */

public class GUserInfo extends UserInfo {

    public GUserInfo() {
        super();
    }
}
