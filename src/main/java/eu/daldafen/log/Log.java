package eu.daldafen.log;

import java.io.File;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
final public class Log {

	public static void init(boolean enabled, File logFile) {
	}

	public static boolean isEnabled() {
		// Always false, even after init(true, ...) or setEnabled(true), since neither keeps any
		// state.
		return false;
	}

	public static void setEnabled(boolean enabled) {
	}

	public static File getLogFile() {
		// Always null, so callers must handle a missing file.
		return null;
	}

	// Every logging call discards its arguments without reading them.
	public static void e(String tag, Object msg) {
	}

	public static void e(String tag, Throwable tr, Object msg) {
	}

	public static void w(String tag, Object msg) {
	}

	public static void w(String tag, Throwable tr, Object msg) {
	}

	public static void i(String tag, Object msg) {
	}

	public static void i(String tag, Throwable tr, Object msg) {
	}

	public static void d(String tag, Object msg) {
	}

	public static void d(String tag, Throwable tr, Object msg) {
	}

	public static void v(String tag, Object msg) {
	}

	public static void v(String tag, Throwable tr, Object msg) {
	}
}
