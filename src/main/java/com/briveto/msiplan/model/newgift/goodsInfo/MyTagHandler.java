/*
 * Adds text separators for table tags that the Android HTML parser hands to a tag handler, and
 * acts only when a tag closes.
 */
package com.briveto.msiplan.model.newgift.goodsInfo;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * 商品介绍中 Html 不认识的表格标签：每行（tr）结束换行，单元格（td、th）之间留空格
 */
public class MyTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening) {
            return;
        }
        // For <tr><td>a</td><td>b</td></tr> the text becomes "a b \n"; tag names match in any
        // letter case, and other tags add nothing.
        if (tag.equalsIgnoreCase("tr")) {
            output.append("\n");
        } else if (tag.equalsIgnoreCase("td") || tag.equalsIgnoreCase("th")) {
            output.append(" ");
        }
    }
}
