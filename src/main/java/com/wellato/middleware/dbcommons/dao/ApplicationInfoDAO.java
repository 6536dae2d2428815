/*
 * Loads application records from the app_info table through the query helper inherited from
 * BaseDAO, in the schema the caller names. A single query string is built once and matches one
 * application id. Callers may add a version condition to it, and one static mapper turns each
 * result row into an ApplicationInfo.
 */
package com.wellato.middleware.dbcommons.dao;

import static com.wellato.middleware.dbcommons.DBConstants.APP_ID;
import static com.wellato.middleware.dbcommons.DBConstants.APP_INFO_TABLE;
import static com.wellato.middleware.dbcommons.DBConstants.APP_VERSION;
import static com.wellato.middleware.dbcommons.DBConstants.CONFIGURATION;
import static com.wellato.middleware.dbcommons.DBConstants.UPDATED_DATE;

import com.wellato.middleware.db.dao.BaseDAO;
import com.wellato.middleware.db.manager.DatabaseManager;
import com.wellato.middleware.dbcommons.DBConstants;
import com.solvavo.commons.vo.AppVersion;
import com.solvavo.middleware.registry.ApplicationInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every query runs through executeQuery from BaseDAO, given the mapper, the schema name, the SQL
 * and the bind values in placeholder order.
 */
public class ApplicationInfoDAO extends BaseDAO {
    /**
     * Applied to every mapped record, because the query selects no jar module column.
     */
    private static final String DEFAULT_MODULE_NAME = "default";

    /**
     * The left join keeps applications that have no server_app_config row. Only rows with status
     * deployed or app_loading_inprogress match, and the string ends on the application id
     * placeholder so a further condition can be appended.
     */
    private static final String QUERY_GET_APP_INFO = new StringBuilder("select ")
            .append("ai.").append(DBConstants.APP_CONTENT).append(",")
            .append("ai.").append(DBConstants.APP_CONTENT_TYPE).append(",")
            .append("ai.").append(DBConstants.APP_ID).append(",")
            .append("ai.").append(DBConstants.APP_VERSION).append(",")
            .append("ai.").append(UPDATED_DATE).append(",")
            .append("ac.").append(CONFIGURATION).append(",").append("ai.app_id")
            .append(" from ").append(APP_INFO_TABLE).append(" ai ")
            .append(" left join server_app_config ac on ac.app_id=ai.app_id")
            .append(" where ai.app_status in ('deployed','app_loading_inprogress') ")
            .append(" and ").append("ai.").append(APP_ID).append(" = ?").toString();

    public ApplicationInfoDAO(DatabaseManager dbManager) {
        super(dbManager);
    }

    /**
     * The version condition goes after the id condition, so the bind array lists the app id first
     * and then the version.
     */
    public ApplicationInfo getAppInfo(AppVersion appVersion, String schemaName, String envGuid)
            throws SQLException {
        StringBuilder queryWithAppVersion = new StringBuilder(QUERY_GET_APP_INFO)
                .append(" and ").append("ai.").append(APP_VERSION).append(" = ?");

        List<ApplicationInfo> appsInfoList = executeQuery(ApplicationInfoDAO::getAppListFromResultSet, schemaName,
                queryWithAppVersion.toString(), new Object[]{appVersion.getAppId(), appVersion.getVersion()});

        // An empty result gives null, and for two matching rows only the first is returned.
        return appsInfoList.size() > 0 ? appsInfoList.get(0) : null;
    }

    /**
     * No version filter is added, so every deployed or loading row for the id comes back, or an
     * empty list.
     */
    public List<ApplicationInfo> getAppInfoList(String appId, String schemaName, String envGuid)
            throws SQLException {
        return executeQuery(ApplicationInfoDAO::getAppListFromResultSet, schemaName, QUERY_GET_APP_INFO,
                new Object[]{appId});
    }

    /**
     * Walks the cursor to its end, creating one ApplicationInfo per row, and leaves closing the
     * result set to the caller.
     */
    private static List<ApplicationInfo> getAppListFromResultSet(ResultSet rs)
            throws SQLException {
        List<ApplicationInfo> appInfoList = new ArrayList<>();
        while (rs.next()) {
            ApplicationInfo appInfo = new ApplicationInfo();

            // The integer app_id comes from the ai.app_id column added at the end of the select
            // list, which is separate from the string application_id.
            appInfo.setAppID(rs.getInt("app_id"));
            appInfo.setApplicationId(rs.getString(DBConstants.APP_ID));
            appInfo.setApiVersion(rs.getString(APP_VERSION));
            appInfo.setContentType(rs.getString(DBConstants.APP_CONTENT_TYPE));
            appInfo.setLastReloadedTime(rs.getTimestamp(DBConstants.UPDATED_DATE));
            appInfo.setAppContent(rs.getBlob(DBConstants.APP_CONTENT));

            appInfo.setJarModuleName(DEFAULT_MODULE_NAME);

            appInfoList.add(appInfo);
        }
        return appInfoList;
    }
}
