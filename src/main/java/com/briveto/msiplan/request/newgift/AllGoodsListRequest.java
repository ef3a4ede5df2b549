/*
 * Declares a paged goods-list GET with eight string query parameters: rowNumber and pageNumber for
 * paging, typeId and sonTypeId for category, then sortType, priceRange, searchWord and hytType.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.goodslist.AllGoodsListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface AllGoodsListRequest {

    /**
     * Retrofit leaves any null argument out of the query string, so callers can pass null for
     * filters they do not use.
     */
    @GET("MSI/GiftMallHomePage/allJDGoodsList")
    Observable<BaseResultEntity<AllGoodsListReturnModel>> queryAllGoodsList(@Query("rowNumber")String rowNumber, @Query("pageNumber")String pageNumber,@Query("typeId") String typeId, @Query("sonTypeId") String sonTypeId,
                                                                      @Query("sortType") String sortType, @Query("priceRange") String priceRange, @Query("searchWord") String searchWord , @Query("hytType") String hytType) throws RuntimeException;

}
