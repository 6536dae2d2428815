/*
 * Streams every row of the server_certificate table into ServerCertificate objects and hands each
 * one to a caller-supplied Consumer. Rows arrive oldest updated_date first.
 * getAllServerCertificates collects them into a list, and the one-argument consumeAllCerts runs
 * the same query with a null schema name. Private key columns are copied only for rows whose
 * discriminator starts with k or K; other rows leave those fields unset.
 */
package com.wellato.middleware.dbcommons.dao;

import com.wellato.middleware.db.dao.BaseDAO;
import com.wellato.middleware.db.manager.DatabaseManager;
import com.wellato.middleware.dbcommons.entity.ServerCertificate;
import com.wellato.mobilefabric.temenos.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ServerCertificateDAO extends BaseDAO {
	private final static Logger LOGGER = Logger.getLogger(ServerCertificateDAO.class);
	/**
	 * No ORDER BY direction is given, so SQL's ascending default puts the least recently updated
	 * certificate first.
	 */
	private final static String GET_ALL_USER_CERTS_QUERY = "select * from server_certificate order by updated_date";

	// columns
	private static final String ID = "id";
	private static final String ALIAS = "cert_alias";
	private static final String CERT_CONTENT = "certificate_content";
	private static final String KEY_PASS = "keypass";
	private static final String DISCRIMINATOR = "discriminator";
	private static final String PRIVATE_KEY_CONTENT = "privatekey_content";
	private static final String PRIVATE_KEY_PASSWORD = "privatekey_password";
	private static final String PRIVATEKEY_ALGO = "privatekey_algo";
	private static final String TARGET_DOMAINS = "target_domains";

	public ServerCertificateDAO(DatabaseManager dbManager) {
		super(dbManager);
	}

	public List<ServerCertificate> getAllServerCertificates(String schemaName) throws SQLException {
		List<ServerCertificate> serverCertificates = new ArrayList<>();
		consumeAllCerts(serverCertificates::add, schemaName);
		return serverCertificates;
	}

	public void consumeAllCerts(Consumer<ServerCertificate> consumer) throws SQLException {
		consumeAllCerts(consumer, null);
	}

	public void consumeAllCerts(Consumer<ServerCertificate> consumer, String schemaName) throws SQLException {
		LOGGER.D().debugLog(Logger.T, "Reading the certs from table {}", "server_certificate");
		executeQuery(rs -> consumeAllCerts(rs, consumer), schemaName, GET_ALL_USER_CERTS_QUERY);
	}

	/**
	 * Each row goes to the consumer as soon as it is built, so a consumer that throws stops the
	 * remaining rows. The boolean result is always true and only fills the mapper's return slot.
	 */
	private static boolean consumeAllCerts(ResultSet resultSet, Consumer<ServerCertificate> consumer) throws SQLException {
		while (resultSet.next()) {
			ServerCertificate certDetails = new ServerCertificate();
			certDetails.setId(resultSet.getLong(ID));
			certDetails.setUpdatedTimestamp(resultSet.getTimestamp("updated_date"));
			certDetails.setCertificateContent(resultSet.getString(CERT_CONTENT));
			certDetails.setAlias(resultSet.getString(ALIAS));
			// Only the first character of the discriminator text is kept, so "K" and "k" both mark
			// a key pair entry.
			certDetails.setDiscriminator(resultSet.getString(DISCRIMINATOR).charAt(0));

			// key pair entries carry the private key details as well
			if (certDetails.getDiscriminator() == 'k' || certDetails.getDiscriminator() == 'K') {
				certDetails.setPrivatekeyContent(resultSet.getString(PRIVATE_KEY_CONTENT));
				certDetails.setKeypass(resultSet.getString(KEY_PASS));
				certDetails.setPrivatekeyAlgo(resultSet.getString(PRIVATEKEY_ALGO));
				certDetails.setPrivatekeyPassword(resultSet.getString(PRIVATE_KEY_PASSWORD));
				certDetails.setDomains(resultSet.getString(TARGET_DOMAINS));
			}
			consumer.accept(certDetails);
		}
		return true;
	}
}
