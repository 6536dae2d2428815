/*
 * Plain get/set holder for one signing-key record: the acs name it is filed under, metadata,
 * private and public key text, the public key's hash and a flag, with nothing checked. KeyDAOTest
 * looks records up by acs name alone or together with the hash.
 */
package com.wellato.middleware.dbcommons.entity;

/**
 * One token-signing key of the key store table.
 */
public class TokenKeyStore {

    private String acsName;

    private String metadata;

    private String privateKey;

    private String publicKey;

    private String publicKeyHash;

    /**
     * A boolean despite its name, read through getValidationType rather than an is-prefixed
     * getter.
     */
    private boolean validationType;

    public String getAcsName() {
        return acsName;
    }

    public void setAcsName(String acsName) {
        this.acsName = acsName;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPublicKeyHash() {
        return publicKeyHash;
    }

    public void setPublicKeyHash(String publicKeyHash) {
        this.publicKeyHash = publicKeyHash;
    }

    public boolean getValidationType() {
        return validationType;
    }

    public void setValidationType(boolean validationType) {
        this.validationType = validationType;
    }
}
