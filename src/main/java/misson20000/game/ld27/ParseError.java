/*
 * Checked exception whose message is kept in its own field and read back through getStr.
 */
package misson20000.game.ld27;

public class ParseError extends Exception {
	private String message;
	public ParseError(String str) {
		message = str;
	}
	public String getStr() {
		return message;
	}
	private static final long serialVersionUID = -6010838223784213852L;

}
