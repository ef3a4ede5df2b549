/*
 * Declares an empty class with no fields or methods, so only Java's default constructor applies.
 */
package com.briveto.msiplan.model.newgift.goodsInfo;

public class GoodsInfoModel {
}
