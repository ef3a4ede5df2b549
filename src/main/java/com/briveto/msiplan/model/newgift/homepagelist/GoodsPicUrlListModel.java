/*
 * Holds one entry of the home page picture list: a link, title and image address, HTML content,
 * and ids, a flag and a module name. Each field is a plain string with its own getter and setter.
 * Every field starts as null and is stored as given.
 */
package com.briveto.msiplan.model.newgift.homepagelist;

public class GoodsPicUrlListModel {

    private String advUrl, advTittle, advImgUrl;
    /**
     * htmlModule and editorHtml hold HTML text as plain strings; nothing here escapes or checks
     * that text.
     */
    private String htmlModule, editorHtml;
    /**
     * jumpFlag is a string, not a boolean, so any text or null is accepted; no allowed values are
     * defined here.
     */
    private String focusId, jumpFlag, moduleName, goodsTypeId;

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getJumpFlag() {
        return jumpFlag;
    }

    public void setJumpFlag(String jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    public String getFocusId() {
        return focusId;
    }

    public void setFocusId(String focusId) {
        this.focusId = focusId;
    }

    public String getEditorHtml() {
        return editorHtml;
    }

    public void setEditorHtml(String editorHtml) {
        this.editorHtml = editorHtml;
    }

    public String getHtmlModule() {
        return htmlModule;
    }

    public void setHtmlModule(String htmlModule) {
        this.htmlModule = htmlModule;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public String getAdvTittle() {
        return advTittle;
    }

    public void setAdvTittle(String advTittle) {
        this.advTittle = advTittle;
    }

    public String getAdvImgUrl() {
        return advImgUrl;
    }

    public void setAdvImgUrl(String advImgUrl) {
        this.advImgUrl = advImgUrl;
    }
}
