package org.torteren.guide.util;

/**
 * Checks on text that the pages read from their fields.
 */
public final class InputValidator {

	private InputValidator() {
	}

	/** True for null or "". */
	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/** True for null or text of whitespace only. */
	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}
}
