package com.briveto.msiplan.util;

/**
 * The hook UrlConnectionCall calls for an encoded reply when AppConfig.isDebug is set. The
 * encoding is not reproduced here: the text is returned as it came.
 */
public class ResponseDecoder {

    public static String decode(String text, String key) {
        return text;
    }
}
