/*
 * The stand-in server's small JSON writer and reader: values are maps, lists, strings, numbers,
 * booleans and null; the reader takes the flat object of strings the questionnaire screens post.
 */
package stubserver;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

	/** An ordered object from key, value, key, value... */
	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	private static void write(StringBuilder b, Object v) {
		if (v == null || v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else if (v instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (b.charAt(b.length() - 1) != '{') {
					b.append(',');
				}
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (v instanceof Collection || v instanceof Object[]) {
			b.append('[');
			for (Object o : v instanceof Collection ? (Collection<?>) v : Arrays.asList((Object[]) v)) {
				if (b.charAt(b.length() - 1) != '[') {
					b.append(',');
				}
				write(b, o);
			}
			b.append(']');
		} else {
			b.append('"');
			for (char c : v.toString().toCharArray()) {
				switch (c) {
				case '"': b.append("\\\""); break;
				case '\\': b.append("\\\\"); break;
				case '\n': b.append("\\n"); break;
				case '\r': b.append("\\r"); break;
				case '\t': b.append("\\t"); break;
				default:
					if (c < 0x20) {
						b.append(String.format("\\u%04x", (int) c));
					} else {
						b.append(c);
					}
				}
			}
			b.append('"');
		}
	}

	/**
	 * Reads a flat object such as {"memberID":"12","answer":"1,2,3"} into strings (numbers and
	 * literals as their text); throws IllegalArgumentException on anything else.
	 */
	static Map<String, String> readFlat(String s) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		int[] at = { skip(s, 0) };
		expect(s, at, '{');
		while (s.charAt(at[0]) != '}') {
			String k = string(s, at);
			expect(s, at, ':');
			String v;
			if (s.charAt(at[0]) == '"') {
				v = string(s, at);
			} else {
				int i = at[0];
				while (",} \t\r\n".indexOf(s.charAt(at[0])) < 0) {
					at[0]++;
				}
				v = s.substring(i, at[0]);
				at[0] = skip(s, at[0]);
			}
			m.put(k, v);
			if (s.charAt(at[0]) == ',') {
				expect(s, at, ',');
			} else if (s.charAt(at[0]) != '}') {
				throw new IllegalArgumentException("bad json at " + at[0]);
			}
		}
		return m;
	}

	private static String string(String s, int[] at) {
		expect(s, at, '"');
		StringBuilder b = new StringBuilder();
		int i = at[0];
		for (char c; (c = s.charAt(i)) != '"'; i++) {
			if (c != '\\') {
				b.append(c);
				continue;
			}
			c = s.charAt(++i);
			if (c == 'u') {
				b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
				i += 4;
			} else {
				int e = "bfnrt".indexOf(c);
				b.append(e < 0 ? c : "\b\f\n\r\t".charAt(e));
			}
		}
		at[0] = skip(s, i + 1);
		return b.toString();
	}

	private static void expect(String s, int[] at, char c) {
		if (s.charAt(at[0]) != c) {
			throw new IllegalArgumentException("expected " + c + " at " + at[0]);
		}
		at[0] = skip(s, at[0] + 1);
	}

	private static int skip(String s, int i) {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
			i++;
		}
		return i;
	}
}
