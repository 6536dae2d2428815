/*
 * Looks up a single row of the token signing key store table by acs_name, optionally narrowed by
 * pubkey_hash, and maps it into a TokenKeyStore. Both lookups share the overridable table name and
 * the private mapper. Each returns null when no row matches.
 */
package com.wellato.middleware.dbcommons.dao;

import com.wellato.middleware.db.dao.BaseDAO;
import com.wellato.middleware.db.manager.DatabaseManager;
import com.wellato.middleware.dbcommons.entity.TokenKeyStore;
import com.wellato.mobilefabric.temenos.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TokenKeyStoreDAO extends BaseDAO {
	private final static Logger LOGGER = Logger.getLogger(TokenKeyStoreDAO.class);

	public static final String TOKEN_KEYSTORE_TABLE = "server_token_signing_key_store";
	public static final String ACS_NAME = "acs_name";
	public static final String METADATA = "metadata";
	public static final String PRIVATE_KEY = "privkey";
	public static final String PUBLIC_KEY = "pubkey_or_cert";
	public static final String PUBLIC_KEY_HASH = "pubkey_hash";
	public static final String VALIDATION_TYPE = "validation_type";

	public TokenKeyStoreDAO(DatabaseManager dbManager) {
		super(dbManager);
	}

	public TokenKeyStore getKeyStoreByPublicKeyHashAndTenantId(String acsName, String publicKeyHash) throws SQLException {
		LOGGER.D().debugLog(Logger.T, "Getting Token Info from database");

		StringBuilder query = new StringBuilder("select * from ").append(getTokenKeystoreTable()).append(" where acs_name = ? and pubkey_hash = ?");

		// Both values are bound parameters, so acsName and publicKeyHash never become part of the
		// SQL text.
		return executeQuery(TokenKeyStoreDAO::getTokenInfo, null, query.toString(), new Object[] { acsName, publicKeyHash });
	}

	/**
	 * Without the hash filter several rows may share an acs_name, and with no ORDER BY the
	 * database's row order decides which one the mapper returns.
	 */
	public TokenKeyStore getKeyStoreByTenantId(String acsName) throws SQLException {
		LOGGER.D().debugLog(Logger.T, "Getting Token Info from database");

		StringBuilder query = new StringBuilder("select * from ").append(getTokenKeystoreTable()).append(" where acs_name = ?");

		return executeQuery(TokenKeyStoreDAO::getTokenInfo, null, query.toString(), new Object[] { acsName });
	}

	/**
	 * Subclasses can point both lookups at another table by overriding this getter.
	 */
	protected String getTokenKeystoreTable() {
		return TOKEN_KEYSTORE_TABLE;
	}

	/**
	 * Only the first row is mapped. validation_type is read as a boolean, so a NULL column yields
	 * false under JDBC rules.
	 */
	private static TokenKeyStore getTokenInfo(ResultSet resultSet) throws SQLException {
		TokenKeyStore tokenKeyStore = null;
		if (resultSet.next()) {
			tokenKeyStore = new TokenKeyStore();
			tokenKeyStore.setAcsName(resultSet.getString(ACS_NAME));
			tokenKeyStore.setMetadata(resultSet.getString(METADATA));
			tokenKeyStore.setPrivateKey(resultSet.getString(PRIVATE_KEY));
			tokenKeyStore.setPublicKey(resultSet.getString(PUBLIC_KEY));
			tokenKeyStore.setPublicKeyHash(resultSet.getString(PUBLIC_KEY_HASH));
			tokenKeyStore.setValidationType(resultSet.getBoolean(VALIDATION_TYPE));
		}

		return tokenKeyStore;
	}
}
