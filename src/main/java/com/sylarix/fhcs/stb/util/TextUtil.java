/*
 * Each constructor call measures the text with a Paint of the given size and replaces one static
 * line list that getSen serves to every caller, so the lines always belong to the most recently
 * built TextUtil.
 */
package com.sylarix.fhcs.stb.util;

import android.graphics.Paint;

import com.sylarix.fhcs.stb.bean.Sentence;

import java.util.ArrayList;
import java.util.List;

/**
 * Breaks advice text into the lines VerticalScrollTextView scrolls. The screens build one and then
 * read the lines through the static getSen.
 */
public class TextUtil {

	private static List<Sentence> sen;

	/**
	 * x, y and h place the text box on the screen and the colours and alpha are those of its
	 * drawing; the lines depend only on the box width w and textSize. A line break in the text
	 * always starts a new line. Text with no visible characters gives no lines (getSen then
	 * answers null).
	 */
	public TextUtil(String text, int x, int y, int w, int h, int bgColor, int textColor, int alpha, int textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		List<Sentence> lines = new ArrayList<Sentence>();
		for (String para : text.split("\r\n|\r|\n")) {
			// Trimming drops leading and trailing blanks, so an empty or blank paragraph adds no
			// line.
			para = para.trim();
			while (para.length() > 0) {
				// With measureForwards true, breakText counts how many leading characters fit in w
				// pixels; a box narrower than one character gives 0.
				int n = paint.breakText(para, true, w, null);
				if (n <= 0) {
					// Taking at least one character keeps the loop advancing instead of spinning
					// on a box too narrow for any character.
					n = 1;
				}
				// index is the running count across all paragraphs, so it always equals the line's
				// position in the list.
				lines.add(new Sentence(lines.size(), para.substring(0, n)));
				para = para.substring(n);
			}
		}
		sen = lines.isEmpty() ? null : lines;
	}

	/** The lines of the text last given to a TextUtil, or null when it had none. */
	public static List<Sentence> getSen() {
		return sen;
	}
}
