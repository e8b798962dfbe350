/*
 * Starts the hosts the IRM service talks to, on loopback and in this JVM of its own: the real HDFS
 * (MiniDFSCluster, whose superuser is "hdfs", the user the service's client runs as), the real
 * YARN ResourceManager with one NodeManager (MiniYARNCluster with the FairScheduler reading its
 * allocation file from disk), the Ambari stand-in and the account-management stand-in. Their
 * addresses are printed and written to a properties file.
 *
 * Usage: java -jar stubs/target/irm-hosts.jar [properties file] [work folder]
 * System properties: irm.orgs (the orgs file), irm.am.port (8090), irm.ambari.port (8095).
 */
package com.flipkart.fdp.irm.stubs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileUtil;
import org.apache.hadoop.hdfs.HdfsConfiguration;
import org.apache.hadoop.hdfs.MiniDFSCluster;
import org.apache.hadoop.security.UserGroupInformation;
import org.apache.hadoop.yarn.conf.YarnConfiguration;
import org.apache.hadoop.yarn.server.MiniYARNCluster;
import org.apache.hadoop.yarn.server.resourcemanager.ResourceManager;
import org.apache.hadoop.yarn.server.resourcemanager.scheduler.fair.FairScheduler;
import org.apache.hadoop.yarn.server.resourcemanager.scheduler.fair.FairSchedulerConfiguration;
import org.apache.hadoop.yarn.webapp.WebApp;

import com.google.inject.servlet.GuiceFilter;

public class IrmHosts {

    public static final String AMBARI_CLUSTER = "irm";

    public static void main(String[] args) throws Exception {
        File out = new File(args.length > 0 ? args[0] : "stubs/target/hosts.properties");
        File work = new File(args.length > 1 ? args[1] : "stubs/target/hosts").getAbsoluteFile();
        FileUtil.fullyDelete(work);
        work.mkdirs();

        System.setProperty("test.build.data", new File(work, "yarn").getPath());
        MiniDFSCluster dfs = startHdfs(new File(work, "dfs"));
        File allocationFile = new File(work, "fair-scheduler.xml");
        Files.writeString(allocationFile.toPath(), "<?xml version=\"1.0\"?>\n<allocations>\n</allocations>\n");
        MiniYARNCluster yarn = startYarn(allocationFile);
        ResourceManager rm = yarn.getResourceManager();
        Configuration yarnConf = yarn.getConfig();

        Map<String, Map<String, String>> initialConfigs = new HashMap<>();
        initialConfigs.put("yarn-site", toMap(yarnConf));
        initialConfigs.put("core-site", toMap(dfs.getConfiguration(0)));
        AmbariStandIn ambari = new AmbariStandIn(initialConfigs, allocationFile.toPath(),
                () -> ((FairScheduler) rm.getResourceScheduler()).reinitialize(yarnConf, rm.getRMContext()),
                Integer.getInteger("irm.ambari.port", 8095));
        AccountManagementStandIn accountManagement = new AccountManagementStandIn(
                Paths.get(System.getProperty("irm.orgs", "stubs/orgs.txt")), Integer.getInteger("irm.am.port", 8090));

        Properties hosts = new Properties();
        hosts.setProperty("hdfsUri", "hdfs://127.0.0.1:" + dfs.getNameNodePort());
        hosts.setProperty("rmUrl", "http://" + yarnConf.get(YarnConfiguration.RM_WEBAPP_ADDRESS) + "/");
        hosts.setProperty("rmHosts", "localhost");
        hosts.setProperty("ambariUrl", ambari.url());
        hosts.setProperty("ambariCluster", AMBARI_CLUSTER);
        hosts.setProperty("accountManagementUrl", accountManagement.url());
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = new FileWriter(out)) {
            hosts.store(writer, "IRM hosts");
        }
        hosts.forEach((key, value) -> System.out.println(key + "=" + value));
        System.out.println("IRM hosts are up; addresses written to " + out.getAbsolutePath());
    }

    /**
     * Started as the user "hdfs", which so becomes the NameNode's superuser and may set quotas.
     */
    private static MiniDFSCluster startHdfs(File baseDir) throws Exception {
        Configuration conf = new HdfsConfiguration();
        conf.set(MiniDFSCluster.HDFS_MINIDFS_BASEDIR, baseDir.getAbsolutePath());
        return UserGroupInformation.createRemoteUser("hdfs").doAs((PrivilegedExceptionAction<MiniDFSCluster>) () ->
                new MiniDFSCluster.Builder(conf).numDataNodes(1).build());
    }

    private static MiniYARNCluster startYarn(File allocationFile) throws Exception {
        YarnConfiguration conf = new YarnConfiguration();
        conf.set(YarnConfiguration.RM_SCHEDULER, FairScheduler.class.getName());
        conf.set(FairSchedulerConfiguration.ALLOCATION_FILE, allocationFile.getAbsolutePath());
        conf.setInt(YarnConfiguration.NM_PMEM_MB, 16384);
        conf.setInt(YarnConfiguration.NM_VCORES, 16);
        conf.setFloat(YarnConfiguration.NM_MAX_PER_DISK_UTILIZATION_PERCENTAGE, 100.0f);
        conf.setLong(YarnConfiguration.NM_MIN_PER_DISK_FREE_SPACE_MB, 0);
        MiniYARNCluster yarn = new MiniYARNCluster("irm", 1, 1, 1);
        yarn.init(conf);
        yarn.start();
        serveRmWebServices(yarn.getResourceManager());
        return yarn;
    }

    /**
     * The RM and the NodeManager serve their web apps through Guice's one static filter pipeline,
     * and the NodeManager, started last, holds it; hand it back to the RM, whose web services
     * (ws/v1/cluster/...) the service reads.
     */
    private static void serveRmWebServices(ResourceManager rm) throws Exception {
        Method getWebapp = ResourceManager.class.getDeclaredMethod("getWebapp");
        getWebapp.setAccessible(true);
        Field guiceFilter = WebApp.class.getDeclaredField("guiceFilter");
        guiceFilter.setAccessible(true);
        Field injectedPipeline = GuiceFilter.class.getDeclaredField("injectedPipeline");
        injectedPipeline.setAccessible(true);
        Field pipeline = GuiceFilter.class.getDeclaredField("pipeline");
        pipeline.setAccessible(true);
        pipeline.set(null, injectedPipeline.get(guiceFilter.get(getWebapp.invoke(rm))));
    }

    private static Map<String, String> toMap(Configuration conf) {
        Map<String, String> properties = new HashMap<>();
        conf.forEach(entry -> properties.put(entry.getKey(), entry.getValue()));
        return properties;
    }
}
