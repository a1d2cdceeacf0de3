/*
 * Percent-encodes a URL one char at a time. ASCII chars up to '~' keep their form except for a
 * fixed set of unsafe characters, and anything above '~' goes through URLEncoder as UTF-8.
 */
package com.veldania.priritor.utils;

import java.net.URLEncoder;

public final class UrlEscapeUtils {
    /**
     * URL编码
     * URLDECODE处理%编码后进行处理
     */
    public static String encodeUrl(String url) {
        // A null URL gives an empty string rather than an exception.
        if (url == null) {
            return "";
        }
        String str = "";
        String repstr = "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Chars up to '~' go through the switch. Letters, digits and reserved chars such as
            // '/', '?', '&' and '=' pass through unchanged, so the URL's structure survives.
            if (c <= '~') {
                switch ((int) c) {
                    // '%' is itself escaped, so text that is already encoded, such as "%20",
                    // becomes "%2520".
                    case 37:
                        sb.append("%25");
                        break;
                    // %编码后变为+
                    case 32:
                        sb.append("%20");
                        break;
                    case 34:
                        sb.append("%22");
                        break;
                    case 60:
                        sb.append("%3C");
                        break;
                    case 62:
                        sb.append("%3E");
                        break;
                    case 91:
                        sb.append("%5B");
                        break;
                    case 93:
                        sb.append("%5D");
                        break;
                    case 94:
                        sb.append("%5E");
                        break;
                    case 96:
                        sb.append("%60");
                        break;
                    case 123:
                        sb.append("%7B");
                        break;
                    case 124:
                        sb.append("%7C");
                        break;
                    case 125:
                        sb.append("%7D");
                        break;
                    default:
                        sb.append(c);
                        break;
                }
            } else {
                // Each char is encoded on its own; for example, 'é' becomes "%C3%A9". If encoding
                // throws, the raw char is kept.
                try {
                    str = Character.toString(c);
                    repstr = URLEncoder.encode(str, "UTF-8");
                    sb.append(repstr);
                } catch (Exception e) {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }
}
