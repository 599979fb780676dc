/*
 * Turns strings into TextContent rows whose pieces are Text objects shared through a per-string
 * cache, so repeated pieces such as digits are created and styled once. make and makeFormat split
 * their input into pieces with add, and TextContent fetches each piece from str; invalide and free
 * act on every cached Text.
 */
package com.jalreto.game.lib.textSharing;

import com.furnace.Engine;
import com.furnace.Text;
import com.furnace.TextStyle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FactoryText {

	TextStyle style;
	private HashMap<String, Text> cache;

	public FactoryText(TextStyle style) {
		this.style = style;
		this.cache = new HashMap<String, Text>();
	}

	public TextContent make(String regex, Iterator<String> sentence) {
		LinkedList<String> out = new LinkedList<String>();

		while (sentence.hasNext()) {
			add(out, sentence.next());
		}

		return new TextContent(out, this);
	}

	public TextContent make(String... strs) {
		LinkedList<String> out = new LinkedList<String>();

		for (String s : strs) {
			add(out, s);
		}

		return new TextContent(out, this);
	}

	public Text str(String str) {
		Text txt = cache.get(str);
		if (txt == null) {
			txt = Text.create(str);
			txt.setStyle(style);

			if (Engine.getRendererType() == 1)
				txt.validate(); // FIXME: HACK

			cache.put(str, txt);
		}
		return txt;
	}

	/**
	 * Strings made only of digits, colons and commas become one piece per character, so "12:05"
	 * yields five pieces that reuse the cached digit Texts; an empty string also matches and adds
	 * nothing.
	 */
	private void add(LinkedList<String> l, String s) {
		Pattern p = Pattern.compile("^[0-9\\:,]*$");
		Matcher m = p.matcher(s);

		if (m.matches()) {
			for (int i = 0; i < s.length(); i++) {
				l.add(s.substring(i, i + 1));
			}
		} else {
			l.add(s);
		}
	}

	public TextContent makeFormat(String format, String... strs) {
		Pattern p = Pattern.compile("%[0-9]\\$s");
		Matcher m = p.matcher(format);
		// A limit of -1 keeps trailing empty pieces, so there is one more piece than placeholders
		// and each placeholder's value follows the piece before it; "%2$s" gives n = 2 and takes
		// strs[1].
		String[] ss = p.split(format, -1);

		LinkedList<String> out = new LinkedList<String>();
		for (int i = 0; i < ss.length; i++) {
			add(out, ss[i]);

			if (m.find()) {
				String matched = m.group(0);
				int n = Integer.parseInt(matched.substring(1, matched.length() - 2));
				add(out, strs[n - 1]);
			}
		}

		return new TextContent(out, this);
	}

	public void invalide() {
		Iterator<Map.Entry<String, Text>> iter = cache.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, Text> entry = iter.next();
			entry.getValue().invalidate();
		}
	}

	public void free() {
		for (Text text : this.cache.values()) {
			if (text != null) {
				text.free();
			}
		}
	}
}
