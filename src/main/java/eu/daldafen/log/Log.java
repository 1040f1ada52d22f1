/*
 * A static logging facade in which every method does nothing: no state is kept, and each level
 * method, with or without a Throwable, discards its message and tag.
 */
package eu.daldafen.log;

import java.io.File;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
final public class Log {

	public static void init(boolean enabled, File logFile) {
	}

	public static boolean isEnabled() {
		// Stays false even after init(true, file) or setEnabled(true), since neither stores the
		// flag.
		return false;
	}

	public static void setEnabled(boolean enabled) {
	}

	public static File getLogFile() {
		// Returns null whatever file was passed to init.
		return null;
	}

	public static void e(String msg, Object tag) {
	}

	public static void e(String msg, Throwable tr, Object tag) {
	}

	public static void w(String msg, Object tag) {
	}

	public static void w(String msg, Throwable tr, Object tag) {
	}

	public static void i(String msg, Object tag) {
	}

	public static void i(String msg, Throwable tr, Object tag) {
	}

	public static void d(String msg, Object tag) {
	}

	public static void d(String msg, Throwable tr, Object tag) {
	}

	public static void v(String msg, Object tag) {
	}

	public static void v(String msg, Throwable tr, Object tag) {
	}
}
