package unnamed;

import com.livescribe.penlet.Log;

/**
 * Writes debug text to the pen's log.
 */
public class Logger {

	private final Log log;

	/**
	 * @param log the pen's log, as the penlet holds it
	 */
	public Logger(Log log) {
		this.log = log;
	}

	/**
	 * Writes the text to the logger's pen log; a null logger writes nothing.
	 * @param logger Logger
	 * @param text String
	 */
	public static void log(Logger logger, String text) {
		// A null logger writes nothing, so callers may pass null to turn logging off.
		if (null != logger)
			logger.log.debug(text);
	}
}
