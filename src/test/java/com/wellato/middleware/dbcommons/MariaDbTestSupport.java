/*
 * Gives each test a fresh database set and two ways in. One is the admin DataSource, for code that
 * looks it up statically such as DatabaseManagerFactory; the other is a DatabaseManager for DAOs
 * built with one. exec and first reach the same database directly to set up rows and check
 * results.
 */
package com.wellato.middleware.dbcommons;

import com.solvavo.middleware.environment.MiddlewareDbManager;
import com.wellato.middleware.db.manager.DatabaseManager;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.mariadb.jdbc.MariaDbDataSource;

/**
 * Before each test: the URL's database, master and tenant_a made anew from the shipped schema, and
 * that DataSource set as the admin DataSource.
 */
abstract class MariaDbTestSupport {

    /**
     * MARIADB_URL overrides the local default; createDatabaseIfNotExist lets the first connection
     * succeed before the URL's database exists.
     */
    static final String URL = System.getenv().getOrDefault("MARIADB_URL",
            "jdbc:mariadb://127.0.0.1:3306/dbcommons?user=root&password=&createDatabaseIfNotExist=true");

    protected DataSource dataSource;

    protected DatabaseManager manager;

    @BeforeEach
    void createDatabases() throws Exception {
        dataSource = new MariaDbDataSource(URL);
        String schema = new String(getClass().getResourceAsStream("/schema.sql").readAllBytes(), StandardCharsets.UTF_8);
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            // getCatalog is read before any drop, so the URL's own database is rebuilt too; each
            // database is dropped and recreated so no row survives from an earlier test.
            for (String database : List.of(connection.getCatalog(), "master", "tenant_a")) {
                statement.execute("DROP DATABASE IF EXISTS " + database);
                statement.execute("CREATE DATABASE " + database);
                // USE makes the schema's unqualified CREATE statements land in this database.
                statement.execute("USE " + database);
                for (String table : schema.split(";")) {
                    // Blank pieces, such as text after a final ';', are skipped.
                    if (!table.isBlank()) {
                        statement.execute(table);
                    }
                }
            }
        }
        // Static and shared: each test's setup replaces the admin DataSource with the one just
        // rebuilt.
        MiddlewareDbManager.setAdminDataSource(dataSource);
        manager = new DatabaseManager(dataSource);
    }

    protected void exec(String sql, Object... params) throws SQLException {
        try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
            // JDBC parameters are 1-based, hence i + 1.
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            statement.executeUpdate();
        }
    }

    /** The first column of the first row, or null when there is none. */
    protected String first(String sql) throws SQLException {
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement();
                ResultSet resultSet = statement.executeQuery(sql)) {
            return resultSet.next() ? resultSet.getString(1) : null;
        }
    }
}
