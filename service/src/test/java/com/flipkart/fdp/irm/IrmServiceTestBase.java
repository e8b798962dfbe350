/*
 * Test harness for service tests: startService drops the test database, builds config overrides
 * and returns a Dropwizard extension that each subclass keeps in a static field and exposes
 * through app(). The request helpers build on one another: call sends an HTTP request, expect
 * checks its status and parses the body as JSON, ok is expect with 200, and cluster chains ok
 * calls to register a region, a zone and a cluster. Host addresses are loaded once into HOSTS when
 * the class loads, and cluster and subclasses read them from there.
 */
package com.flipkart.fdp.irm;

import com.fasterxml.jackson.databind.JsonNode;

import io.dropwizard.testing.ConfigOverride;
import io.dropwizard.testing.junit5.DropwizardAppExtension;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Starts the service from its own config on a fresh MariaDB database, and sends it real HTTP
 * requests under /irm/v1.
 */
public abstract class IrmServiceTestBase {

    /**
     * Dropped by each startService call and recreated by the JDBC URL's createDatabaseIfNotExist
     * flag, so each test class starts on empty tables.
     */
    private static final String DATABASE = "irm_test";

    /**
     * The addresses that the hosts program in stubs/ wrote: hdfsUri, rmUrl, rmHosts, ambariUrl,
     * ambariCluster and accountManagementUrl.
     */
    protected static final Properties HOSTS = loadHosts();

    /**
     * The path is relative to the working directory unless the irm.hosts system property gives
     * another. A missing file leaves the properties empty, so getProperty answers its default or
     * null; a file that exists but cannot be read fails class loading with UncheckedIOException.
     */
    private static Properties loadHosts() {
        Properties hosts = new Properties();
        File file = new File(System.getProperty("irm.hosts", "../stubs/target/test-hosts.properties"));
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                hosts.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return hosts;
    }

    protected static DropwizardAppExtension<IrmConfiguration> startService(ConfigOverride... overrides) {
        // Connects to the server without naming a database, so the drop works whether or not the
        // test database exists yet.
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "");
             Statement statement = connection.createStatement()) {
            statement.execute("DROP DATABASE IF EXISTS " + DATABASE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The four fixed overrides come first and the caller's are copied after them; for example,
        // two extra overrides give an array of six, with them at indexes 4 and 5.
        ConfigOverride[] all = new ConfigOverride[overrides.length + 4];
        all[0] = ConfigOverride.config("database.url",
                "jdbc:mariadb://127.0.0.1:3306/" + DATABASE + "?createDatabaseIfNotExist=true");
        // Port 0 lets the operating system pick free ports, so baseUrl has to read the real port
        // from the running extension.
        all[1] = ConfigOverride.config("server.applicationConnectors[0].port", "0");
        all[2] = ConfigOverride.config("server.adminConnectors[0].port", "0");
        all[3] = ConfigOverride.config("accountManagementUrl",
                HOSTS.getProperty("accountManagementUrl", "http://127.0.0.1:8090"));
        System.arraycopy(overrides, 0, all, 4, overrides.length);
        // config.yml is resolved against the working directory, and the overrides are applied on
        // top of it.
        return new DropwizardAppExtension<>(IrmApplication.class, new File("config.yml").getAbsolutePath(), all);
    }

    protected abstract DropwizardAppExtension<IrmConfiguration> app();

    protected String baseUrl() {
        // Valid only once the extension has started the service, because the port is known only
        // then.
        return "http://127.0.0.1:" + app().getLocalPort() + "/irm/v1";
    }

    /**
     * A null body sends the request with no entity. Bodies in these tests are JSON text, sent with
     * the JSON media type.
     */
    protected Response call(String method, String path, Object body) {
        return app().client().target(baseUrl() + path).request()
                .method(method, body == null ? null : Entity.json(body));
    }

    /**
     * Sends the request, checks the status it answers, and reads its JSON body.
     */
    protected JsonNode expect(int status, String method, String path, Object body) {
        Response response = call(method, path, body);
        // The body is read before the status check so that a failing assertion can show what the
        // service answered.
        String text = response.readEntity(String.class);
        assertEquals(status, response.getStatus(), method + " " + path + " answered " + text);
        try {
            return app().getObjectMapper().readTree(text);
        } catch (Exception e) {
            // A body that is not JSON fails with its text as the message.
            throw new IllegalStateException(text, e);
        }
    }

    /**
     * Registers a region, a zone and a cluster of that type, with the endpoints and Ambari details of
     * the hosts for a HADOOP cluster.
     */
    protected long cluster(String clusterType) {
        long region = ok("POST", "/region", "{\"description\":\"test region\"}").get("id").asLong();
        long zone = ok("POST", "/zone", "{\"description\":\"test zone\",\"status\":\"up\",\"name\":\"zone\","
                + "\"regionId\":" + region + "}").get("id").asLong();
        // The check ignores case, so "HADOOP" and "hadoop" both get an ambari manager plus
        // endpoints and manager details from HOSTS. Any other type gets the manager word "null"
        // and neither.
        boolean hadoop = "hadoop".equalsIgnoreCase(clusterType);
        long id = ok("POST", "/cluster", "{\"description\":\"test cluster\",\"clusterType\":\"" + clusterType
                + "\",\"status\":\"up\",\"clusterManagerType\":\"" + (hadoop ? "ambari" : "null")
                + "\",\"zoneId\":" + zone + "}").get("id").asLong();
        if (hadoop) {
            ok("PUT", "/cluster/" + id + "/endpoints", "{\"type\":\"HadoopClusterEndpoints\",\"rmUrl\":\""
                    + HOSTS.getProperty("rmUrl") + "\",\"fsDefaultName\":\"" + HOSTS.getProperty("hdfsUri")
                    + "\",\"rmHosts\":\"" + HOSTS.getProperty("rmHosts") + "\"}");
            ok("PUT", "/cluster/" + id + "/clusterManagerDetails", "{\"clusterName\":\""
                    + HOSTS.getProperty("ambariCluster") + "\",\"baseUrl\":\"" + HOSTS.getProperty("ambariUrl")
                    + "\",\"ambariUser\":\"admin\",\"ambariPasswd\":\"admin\",\"tag\":\"irm\"}");
        }
        return id;
    }

    protected JsonNode ok(String method, String path, Object body) {
        return expect(200, method, path, body);
    }

    /**
     * The ids of the entities in a JSON list, in its order.
     */
    protected static List<Long> ids(JsonNode list) {
        List<Long> ids = new ArrayList<>();
        // Keeps the list's order, so callers can compare against List.of in creation order.
        list.forEach(entity -> ids.add(entity.get("id").asLong()));
        return ids;
    }
}
