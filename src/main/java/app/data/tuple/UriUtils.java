package app.data.tuple;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

public class UriUtils {

	private static final String allowed = "-._~:/?#[]@!$&'()*+,;=%";

	private UriUtils() {
	}

	public static URI toUri(String s) {
		if (!StringUtils.hasText(s)) {
			return null;
		}
		try {
			return new URI(s.trim());
		} catch (URISyntaxException e) {
			return null;
		}
	}

	public static boolean isUri(String s) {
		URI uri = toUri(s);
		return (uri != null) && uri.isAbsolute();
	}

	public static String toUriString(URI uri) {
		return uri == null ? "" : uri.toString();
	}

	// like URI.resolve, but a base with an empty path resolves as if it were "/"
	public static URI resolve(URI base, URI uri) {
		if ("".equals(base.getRawPath())) {
			base = base.resolve("/");
		}
		return base.resolve(uri);
	}

	// escapes what a URI may not hold, such as spaces, and keeps the rest
	public static String encode(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c < 128) && (Character.isLetterOrDigit(c) || (allowed.indexOf(c) > -1))) {
				sb.append(c);
			} else {
				for (byte b : String.valueOf(c).getBytes(StandardCharsets.UTF_8)) {
					sb.append('%').append(String.format("%02X", b & 0xFF));
				}
			}
		}
		return sb.toString();
	}
}
