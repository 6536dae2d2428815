/*
 * Hands out one shared DAO instance per DAO class, creating it by reflection the first time getDAO
 * asks for it. replaceDAO lets callers put their own instance in its place, and clearAll empties
 * the cache so the next getDAO builds a fresh one. Every public method is synchronized on the
 * class, so all access to the map is serialized.
 */
package com.wellato.middleware.dbcommons;

import com.wellato.middleware.dbcommons.dao.BaseDAO;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class DAOFactory {

    private static final Logger LOGGER = LogManager.getLogger(DAOFactory.class);

    /**
     * Keyed by fully qualified class name, so each DAO class maps to at most one cached instance.
     */
    private static final Map<String, BaseDAO> DAO_MAP = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T extends BaseDAO> T getDAO(Class<T> classz) {
        String className = classz.getName();

        // Uses containsKey rather than a null check, so when creation fails, the stored null is
        // returned on every later call until replaceDAO or clearAll.
        if (!DAO_MAP.containsKey(className)) {
            DAO_MAP.put(className, getInstance(classz));
        }

        return classz.cast(DAO_MAP.get(className));
    }

    public static synchronized <T extends BaseDAO> void replaceDAO(Class<T> classz, T dao) {
        DAO_MAP.put(classz.getName(), dao);
    }

    public static synchronized void clearAll() {
        DAO_MAP.clear();
    }

    private static <T extends BaseDAO> T getInstance(Class<T> classz) {
        try {
            LOGGER.debug("Creating instance for DAO: {}", classz.getName());

            // Needs an accessible no-argument constructor; any exception is logged and the method
            // returns null.
            return classz.newInstance();
        } catch (Exception e) {
            LOGGER.error("Unable instantiate DAO: {}", classz.getName(), e);
        }

        return null;
    }

    private DAOFactory() {
    }
}
