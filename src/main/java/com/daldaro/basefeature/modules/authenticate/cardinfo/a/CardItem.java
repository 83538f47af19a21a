package com.daldaro.basefeature.modules.authenticate.cardinfo.a;

/**
 * 卡面图元
 */
abstract public class CardItem {
}
