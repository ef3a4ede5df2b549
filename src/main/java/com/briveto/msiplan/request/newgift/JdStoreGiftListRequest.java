/*
 * Declares a paged goods-list GET on the shop variant of the all-goods path, taking the same eight
 * query parameters as AllGoodsListRequest and returning the same AllGoodsListReturnModel.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.goodslist.AllGoodsListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface JdStoreGiftListRequest {

    /**
     * Arguments are positional, in the order rowNumber, pageNumber, typeId, sonTypeId, sortType,
     * priceRange, searchWord, hytType, so swapping two strings still compiles but sends the wrong
     * filter.
     */
    @GET("MSI/GiftMallHomePage/allShopJDGoodsList")
    Observable<BaseResultEntity<AllGoodsListReturnModel>> queryAllGoodsList(@Query("rowNumber") String rowNumber, @Query("pageNumber")String pageNumber,
                                                                            @Query("typeId") String typeId, @Query("sonTypeId") String sonTypeId,
                                                                      @Query("sortType") String sortType, @Query("priceRange") String priceRange, @Query("searchWord") String searchWord , @Query("hytType") String hytType) throws RuntimeException;

}
