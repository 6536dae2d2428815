/*
 * Mutable holder for one server certificate record: the certificate text, the private key text
 * with that key's password and algorithm name, a keypass string, a one-character discriminator, a
 * domains string and a last-update time. Each getter and setter only reads or writes its field,
 * with no validation or conversion, and setUpdatedTimestamp stores the reference it is given.
 */
package com.wellato.middleware.dbcommons.entity;

import java.sql.Timestamp;

public class ServerCertificate {
    /**
     * A primitive long, so it reads 0 until setId is called.
     */
    private long   id;
    private String alias;
    private String certificateContent;
    private String privatekeyContent;
    private String keypass;
    /**
     * A primitive char, so a record where it was never set holds the zero character, not null, and
     * that looks the same as an explicit zero.
     */
    private char   discriminator;
    /**
     * Stored as a single string, which this class never splits or checks.
     */
    private String domains;
    private Timestamp updatedTimestamp;
    private String privatekeyPassword;
    private String privatekeyAlgo;
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getAlias() {
        return alias;
    }
    public void setAlias(String alias) {
        this.alias = alias;
    }
    public String getCertificateContent() {
        return certificateContent;
    }
    public void setCertificateContent(String certificateContent) {
        this.certificateContent = certificateContent;
    }
    public String getPrivatekeyContent() {
        return privatekeyContent;
    }
    public void setPrivatekeyContent(String privatekeyContent) {
        this.privatekeyContent = privatekeyContent;
    }
    public String getKeypass() {
        return keypass;
    }
    public void setKeypass(String keypass) {
        this.keypass = keypass;
    }
    public char getDiscriminator() {
        return discriminator;
    }
    public void setDiscriminator(char discriminator) {
        this.discriminator = discriminator;
    }
    public String getDomains() {
        return domains;
    }
    public void setDomains(String domains) {
        this.domains = domains;
    }
    public Timestamp getUpdatedTimestamp() {
        return updatedTimestamp;
    }
    public void setUpdatedTimestamp(Timestamp updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    public String getPrivatekeyPassword() {
        return privatekeyPassword;
    }
    public void setPrivatekeyPassword(String privatekeyPassword) {
        this.privatekeyPassword = privatekeyPassword;
    }
    public String getPrivatekeyAlgo() {
        return privatekeyAlgo;
    }
    public void setPrivatekeyAlgo(String privatekeyAlgo) {
        this.privatekeyAlgo = privatekeyAlgo;
    }
}
