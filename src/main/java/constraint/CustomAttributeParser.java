/*
 * Scans one tag's attributes for the name given under attributeName and for the value of any
 * attribute whose name starts with custom, then stores the pair.
 */
package constraint;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;

public final class CustomAttributeParser {
    private CustomAttributeParser() {
    }

    /** Stores the value of a CustomAttribute tag's custom... attribute under its attributeName. */
    public static void parse(Context context, XmlPullParser parser, Map<String, String> customAttributes) {
        String name = null;
        String value = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attribute = parser.getAttributeName(i);
            if ("attributeName".equals(attribute)) {
                name = parser.getAttributeValue(i);
            } else if (attribute.startsWith("custom")) {
                // When several custom attributes appear, the last one wins.
                value = parser.getAttributeValue(i);
            }
        }
        // Without attributeName nothing is stored, and a name with no custom attribute stores
        // null.
        if (name != null) {
            customAttributes.put(name, value);
        }
    }
}
