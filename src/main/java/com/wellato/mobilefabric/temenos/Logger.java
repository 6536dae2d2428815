package com.wellato.mobilefabric.temenos;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

/**
 * A class's logger: D() gives its debug channel, whose debugLog writes at debug level through log4j
 * with {} placeholders, under a marker such as T.
 */
public final class Logger {

    public static final Marker T = MarkerManager.getMarker("T");

    private final org.apache.logging.log4j.Logger logger;

    private Logger(org.apache.logging.log4j.Logger logger) {
        this.logger = logger;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(LogManager.getLogger(clazz));
    }

    public Logger D() {
        return this;
    }

    public void debugLog(Marker marker, String message, Object... args) {
        logger.debug(marker, message, args);
    }
}
