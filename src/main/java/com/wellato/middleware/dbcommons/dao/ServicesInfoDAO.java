/*
 * Queries the app_info table for services by status and process id and feeds each row to
 * caller-supplied callbacks. Rows with app_status 'removed' become AppVersion pairs of application
 * id and version for a Consumer. Rows with app_status 'deployed' are handed raw to an MWConsumer
 * in ascending updated_date order. A MiddlewareException raised by that consumer is carried out of
 * the query as a return value and rethrown once executeQuery has returned.
 */
package com.wellato.middleware.dbcommons.dao;

import com.wellato.middleware.db.dao.BaseDAO;
import com.wellato.middleware.db.manager.DatabaseManager;
import com.wellato.mobilefabric.temenos.Logger;
import com.solvavo.commons.vo.AppVersion;
import com.solvavo.middleware.common.MWConsumer;
import com.solvavo.middleware.exceptions.MiddlewareException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.function.Consumer;

public class ServicesInfoDAO extends BaseDAO {
	private static final Logger LOGGER = Logger.getLogger(ServicesInfoDAO.class);

	public ServicesInfoDAO(DatabaseManager dbManager) {
		super(dbManager);
	}

	public void getDeletedServiceFromProcessId(long processId, Consumer<AppVersion> serviceRemover) throws SQLException {
		LOGGER.D().debugLog(Logger.T, "Getting  deleted services from database for processId {}", processId);

		StringBuilder query = new StringBuilder("select ").append("app_version").append(",").append("application_id").append(" from ").append("app_info")
				.append(" where app_status = 'removed'").append(" and process_id = ?");

		executeQuery(rs -> removeServices(rs, serviceRemover), null, query.toString(), new Object[] { processId });
	}

	/**
	 * A null processId drops the process filter and loads every deployed service. The loader sees
	 * only the seven selected columns, so it must not read any other column from the row.
	 */
	public void getServicesWithProcessId(Long processId, MWConsumer<ResultSet, Timestamp> servicesLoader) throws MiddlewareException, SQLException {
		LOGGER.D().debugLog(Logger.T, "Getting deployed services from database for processId {}", processId);

		StringBuilder query = new StringBuilder("select ").append("app_content").append(",").append("col1").append(",").append("app_version").append(",").append("application_id")
				.append(",").append("app_id").append(",").append("jar_module").append(",").append("updated_date").append(" from ").append("app_info")
				.append(" where app_status = 'deployed'");

		// The row callback may only throw SQLException, so loadServices returns the checked
		// MiddlewareException instead. Rows before the failing one have already been loaded by the
		// time it is rethrown below.
		MiddlewareException mex = null;
		if (processId != null) {
			query.append(" and process_id = ? order by updated_date asc");
			mex = executeQuery(rs -> loadServices(rs, servicesLoader), null, query.toString(), new Object[] { processId });
		} else {
			query.append("  order by updated_date asc");
			mex = executeQuery(rs -> loadServices(rs, servicesLoader), null, query.toString());
		}

		if (mex != null) {
			throw mex;
		}
	}

	// stops at the first failing row and hands its exception back to the caller
	private static MiddlewareException loadServices(ResultSet resultSet, MWConsumer<ResultSet, Timestamp> servicesLoader) throws SQLException {
		while (resultSet.next()) {
			try {
				servicesLoader.apply(resultSet);
			} catch (MiddlewareException e) {
				return e;
			}
		}

		return null;
	}

	/**
	 * Reads application_id and app_version by name from each row; the true result is not used by
	 * getDeletedServiceFromProcessId.
	 */
	private static boolean removeServices(ResultSet resultSet, Consumer<AppVersion> serviceRemover) throws SQLException {
		while (resultSet.next()) {
			String appId = resultSet.getString("application_id");
			String version = resultSet.getString("app_version");
			AppVersion appVersion = new AppVersion(appId, version);
			serviceRemover.accept(appVersion);
		}
		return true;
	}
}
