/*
 * One entry of the sign-in page's newsSignList. It holds a picture URL and an HTML page URL to
 * show, a focus id, a title and a goods-type name, plus jumpFlag and goodsTypeId, which together
 * with the type name describe where a tap leads.
 */
package com.briveto.msiplan.model.sign.homepage;

public class NewsSignListModel {
	/*jumpFlag	String	是 跳转标识:1. 跳转商品集合，2.跳转商品详情*/
    private String jumpFlag;
    private String goodsTypeId;
	private String signPicUrl;//	图片URL
	private String signHtmlUrl;//	签到显示内容的HTML页面URL
	private String focusId;//	关注ID
    private String goodsTypeName;/*商品分类名称*/
    private String titleName;/*标题名称*/

    public String getJumpFlag() {
        return jumpFlag;
    }

    public void setJumpFlag(String jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getSignPicUrl() {
		return signPicUrl;
	}

	public void setSignPicUrl(String signPicUrl) {
		this.signPicUrl = signPicUrl;
	}

	public String getSignHtmlUrl() {
		return signHtmlUrl;
	}

	public void setSignHtmlUrl(String signHtmlUrl) {
		this.signHtmlUrl = signHtmlUrl;
	}

	public String getFocusId() {
		return focusId;
	}

	public void setFocusId(String focusId) {
		this.focusId = focusId;
	}
}
