/*
 * Checks the certificate and token-signing-key DAOs on freshly built tables: certificates are read
 * from one tenant schema, and token keys are looked up by acs name with or without a public key
 * hash.
 */
package com.wellato.middleware.dbcommons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.wellato.middleware.dbcommons.dao.ServerCertificateDAO;
import com.wellato.middleware.dbcommons.dao.TokenKeyStoreDAO;
import com.wellato.middleware.dbcommons.entity.ServerCertificate;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class KeyDAOTest extends MariaDbTestSupport {

    @Test
    void certificatesOfASchemaComeInUpdateOrderWithKeysForKeyPairsOnly() throws Exception {
        // Rows go in out of date order with discriminators k, c and K. The expected list is
        // ordered by updated_date and keeps the private key for k and K but gives null for c.
        exec("insert into tenant_a.server_certificate(cert_alias, certificate_content, discriminator, privatekey_content,"
                + " updated_date) values ('second', 'c2', 'k', 'key2', '2026-01-02'), ('first', 'c1', 'c', 'key1', '2026-01-01'),"
                + " ('third', 'c3', 'K', 'key3', '2026-01-03')");

        List<String> read = new ArrayList<>();
        for (ServerCertificate cert : new ServerCertificateDAO(manager).getAllServerCertificates("tenant_a")) {
            read.add(cert.getAlias() + ":" + cert.getDiscriminator() + ":" + cert.getPrivatekeyContent());
        }
        assertEquals(List.of("first:c:null", "second:k:key2", "third:K:key3"), read);
    }

    @Test
    void tokenKeysAreFoundByAcsNameAndHash() throws Exception {
        exec("insert into server_token_signing_key_store(acs_name, privkey, pubkey_hash, validation_type)"
                + " values ('acs1', 'private1', 'hash1', true), ('acs2', 'private2', 'hash2', false)");
        TokenKeyStoreDAO dao = new TokenKeyStoreDAO(manager);

        assertEquals("private1", dao.getKeyStoreByPublicKeyHashAndTenantId("acs1", "hash1").getPrivateKey());
        // Both values must match one row: hash2 exists, but under acs2, so the lookup returns
        // null.
        assertNull(dao.getKeyStoreByPublicKeyHashAndTenantId("acs1", "hash2"));
        // The first argument of both lookups is compared with acs_name.
        assertEquals("hash2", dao.getKeyStoreByTenantId("acs2").getPublicKeyHash());
        assertNull(dao.getKeyStoreByTenantId("none"));
    }
}
