/*
 * Renders a message object as indented text by finding its fields through reflection on its getter
 * methods. debugString writes a header and calls appendFields. appendFields sorts the class's
 * declared no-argument get methods, derives a field name from each, decides whether to print it,
 * and passes the value to appendField. appendField recurses for lists, maps, map entries and
 * nested ts0 messages, with the indent growing by 2. The only state shared along this path is the
 * StringBuilder that is passed through.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class TextFormatUtil
{
    /**
     * The header has no leading newline and every field starts with one, so with comment dump and
     * one int field count of 3 the result is "# dump\ncount: 3", with no trailing newline.
     */
    public static String debugString(final yt0 message, final String comment) {
        final StringBuilder sb = new StringBuilder();
        sb.append("# ").append(comment);
        appendFields(message, sb, 0);
        return sb.toString();
    }

    /**
     * Appends one field on a new line indented by indent spaces. A list repeats the field once per
     * element. A map repeats it once per entry, each entry as a nested key/value block.
     */
    public static final void appendField(final StringBuilder sb, final int indent, final String name, final Object value) {
        // Lists and maps print no line of their own, so an empty list or map prints nothing.
        if (value instanceof List) {
            for (final Object next : (List<?>) value) {
                appendField(sb, indent, name, next);
            }
            return;
        }
        if (value instanceof Map) {
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                appendField(sb, indent, name, entry);
            }
            return;
        }
        sb.append('\n');
        for (int i = 0; i < indent; ++i) {
            sb.append(' ');
        }
        sb.append(name);
        if (value instanceof String) {
            // A String is first turned into an sr0 by sr0.s, so it goes through the same zu0.a
            // call as an sr0 value and is quoted the same way.
            sb.append(": \"").append(zu0.a(sr0.s((String) value))).append('\"');
            return;
        }
        if (value instanceof sr0) {
            sb.append(": \"").append(zu0.a((sr0) value)).append('\"');
            return;
        }
        // At indent 0, a field named inner holding an int x of 5 gives "\ninner {\n  x: 5\n}",
        // with the closing brace back at the parent's indent.
        if (value instanceof ts0) {
            sb.append(" {");
            appendFields((ts0) value, sb, indent + 2);
            sb.append("\n");
            for (int j = 0; j < indent; ++j) {
                sb.append(' ');
            }
            sb.append("}");
            return;
        }
        // The entry 1=2 under name m at indent 0 gives "\nm {\n  key: 1\n  value: 2\n}".
        if (value instanceof Map.Entry) {
            sb.append(" {");
            final Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
            final int nestedIndent = indent + 2;
            appendField(sb, nestedIndent, "key", entry.getKey());
            appendField(sb, nestedIndent, "value", entry.getValue());
            sb.append("\n");
            for (int k = 0; k < indent; ++k) {
                sb.append(' ');
            }
            sb.append("}");
            return;
        }
        // Any other type, null included, falls back to StringBuilder.append(Object), so null
        // prints as "name: null".
        sb.append(": ").append(value);
    }

    /**
     * Puts an underscore before each uppercase char and lowercases everything: fooBarBaz gives
     * foo_bar_baz and myURL gives my_u_r_l, while a leading capital gives a leading underscore,
     * which is why callers lowercase the first char first.
     */
    public static final String toSnakeCase(final String camelCase) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < camelCase.length(); ++i) {
            final char ch = camelCase.charAt(i);
            if (Character.isUpperCase(ch)) {
                sb.append("_");
            }
            sb.append(Character.toLowerCase(ch));
        }
        return sb.toString();
    }

    public static void appendFields(final yt0 message, final StringBuilder sb, final int indent) {
        // getDeclaredMethods returns only this class's own methods, not inherited ones; allMethods
        // keeps methods of any arity, so for a repeated name the last one seen wins.
        final HashMap<String, Method> noArgMethods = new HashMap<String, Method>();
        final HashMap<String, Method> allMethods = new HashMap<String, Method>();
        // The TreeSet sorts getter names, so fields print in alphabetical getter order, getAge
        // before getName, whatever the declaration order.
        final TreeSet<String> getterNames = new TreeSet<String>();
        for (final Method method : message.getClass().getDeclaredMethods()) {
            allMethods.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                noArgMethods.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    getterNames.add(method.getName());
                }
            }
        }
        for (final String getterName : getterNames) {
            String fieldName = getterName;
            if (getterName.startsWith("get")) {
                fieldName = getterName.substring(3);
            }
            // getUserIdsList becomes user_ids, but only when the return type is exactly List;
            // otherwise the getter falls through to the ordinary checks below.
            if (fieldName.endsWith("List") && !fieldName.endsWith("OrBuilderList") && !fieldName.equals("List")) {
                final String listName = String.valueOf(fieldName.substring(0, 1).toLowerCase()).concat(String.valueOf(fieldName.substring(1, fieldName.length() - 4)));
                final Method listGetter = noArgMethods.get(getterName);
                if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                    appendField(sb, indent, toSnakeCase(listName), ts0.p(listGetter, message));
                    continue;
                }
            }
            // Map getters are named the same way, with getScoreMap printing as score, but they
            // must also be public, not deprecated, and declared to return exactly Map.
            if (fieldName.endsWith("Map") && !fieldName.equals("Map")) {
                final String mapName = String.valueOf(fieldName.substring(0, 1).toLowerCase()).concat(String.valueOf(fieldName.substring(1, fieldName.length() - 3)));
                final Method mapGetter = noArgMethods.get(getterName);
                if (mapGetter != null && mapGetter.getReturnType().equals(Map.class) && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
                    appendField(sb, indent, toSnakeCase(mapName), ts0.p(mapGetter, message));
                    continue;
                }
            }
            // getFoo is printed only when a method named setFoo, of any arity, is also declared.
            if (allMethods.get("set" + fieldName) == null) {
                continue;
            }
            // getNameBytes is skipped whenever getName is also declared.
            if (fieldName.endsWith("Bytes") && noArgMethods.containsKey("get" + fieldName.substring(0, fieldName.length() - 5))) {
                continue;
            }
            // getUserId gives fieldName UserId and plainName userId, and prints as user_id.
            final String plainName = String.valueOf(fieldName.substring(0, 1).toLowerCase()).concat(String.valueOf(fieldName.substring(1)));
            final Method getter = noArgMethods.get("get" + fieldName);
            // When a has-method exists, its result alone decides printing, even for a value equal
            // to its default.
            final Method hasMethod = noArgMethods.get("has" + fieldName);
            if (getter == null) {
                continue;
            }
            final Object value = ts0.p(getter, message);
            if (hasMethod == null) {
                // Without a has-method, fields still holding their default value are skipped.
                if (value instanceof Boolean) {
                    if (!(Boolean) value) {
                        continue;
                    }
                }
                else if (value instanceof Integer) {
                    if (((Integer) value).intValue() == 0) {
                        continue;
                    }
                }
                else if (value instanceof Float) {
                    // Raw-bit comparison skips only +0.0; -0.0 has its sign bit set and is
                    // printed, and doubles follow the same rule.
                    if (Float.floatToRawIntBits(((Float) value).floatValue()) == 0) {
                        continue;
                    }
                }
                else if (value instanceof Double) {
                    if (Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0L) {
                        continue;
                    }
                }
                else if (value instanceof String) {
                    if (value.equals("")) {
                        continue;
                    }
                }
                else if (value instanceof sr0) {
                    if (value.equals(sr0.b)) {
                        continue;
                    }
                }
                else if (value instanceof yt0) {
                    // Compared by identity with b() of the same value, not by equals.
                    if (value == ((yt0) value).b()) {
                        continue;
                    }
                }
                else if (value instanceof Enum && ((Enum<?>) value).ordinal() == 0) {
                    continue;
                }
            }
            else if (!(Boolean) ts0.p(hasMethod, message)) {
                continue;
            }
            // Also reached by types with no default check above, such as Long, so a zero long is
            // still printed.
            appendField(sb, indent, toSnakeCase(plainName), value);
        }
        if (message instanceof rs0) {
            final ks0 extensions = ((rs0) message).zza;
            throw null;
        }
        final cv0 extraFields = ((ts0) message).zzc;
        if (extraFields != null) {
            extraFields.g(sb, n);
        }
    }
}
