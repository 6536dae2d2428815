package com.wellato.middleware.dbcommons.example;

import com.wellato.middleware.db.manager.DatabaseManager;
import com.wellato.middleware.dbcommons.dao.NodeStatusDAO;
import com.wellato.middleware.dbcommons.dao.ServerCertificateDAO;
import com.wellato.middleware.dbcommons.entity.NodeInfo;
import com.wellato.middleware.dbcommons.entity.ServerCertificate;

import org.mariadb.jdbc.MariaDbDataSource;

/**
 * The caller's part: a DatabaseManager over a MariaDB DataSource, two DAOs built on it, a write and
 * a read through each. Needs the schema applied to the URL's database (see README.md).
 */
public final class Example {

    public static void main(String[] args) throws Exception {
        String url = System.getenv().getOrDefault("MARIADB_URL",
                "jdbc:mariadb://127.0.0.1:3306/dbcommons?user=root&password=&createDatabaseIfNotExist=true");
        DatabaseManager manager = new DatabaseManager(new MariaDbDataSource(url));

        NodeStatusDAO nodeStatusDAO = new NodeStatusDAO(manager);
        if (nodeStatusDAO.getNodeInfo("example-node") == null) {
            NodeInfo nodeInfo = new NodeInfo();
            nodeInfo.setNodeId("example-node");
            nodeInfo.setNodeStatus("starting");
            nodeStatusDAO.addNodeInfo(nodeInfo);
        }
        nodeStatusDAO.updateNodeStatus("example-node", "running");
        NodeInfo node = nodeStatusDAO.getNodeInfo("example-node");
        System.out.println("node " + node.getId() + " " + node.getNodeId() + " is " + node.getNodeStatus());

        ServerCertificateDAO certificateDAO = new ServerCertificateDAO(manager);
        certificateDAO.executeUpdate("delete from server_certificate where cert_alias = ?", "example");
        certificateDAO.executeUpdate("insert into server_certificate(cert_alias, certificate_content, discriminator, privatekey_content)"
                + " values (?, ?, ?, ?)", "example", "-----BEGIN CERTIFICATE-----", "k", "-----BEGIN PRIVATE KEY-----");
        for (ServerCertificate certificate : certificateDAO.getAllServerCertificates(null)) {
            System.out.println("certificate " + certificate.getAlias() + " (" + certificate.getDiscriminator() + ") updated "
                    + certificate.getUpdatedTimestamp() + ", private key: " + certificate.getPrivatekeyContent());
        }
    }

    private Example() {
    }
}
