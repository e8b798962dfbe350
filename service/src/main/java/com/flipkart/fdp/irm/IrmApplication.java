/*
 * Dropwizard entry point. run first stores the account-management address, because AMClientWrapper
 * reads it from a static field. It then builds the MariaDB pool, hands it to the lifecycle and
 * runs schema.sql over it. Next it builds the Hibernate SessionFactory on that same pool and
 * passes it into IrmModule to make the Guice injector. Last, Jersey gets its URL pattern, every
 * mapper from ExceptionMapperProvider, and one injector-made instance of each resource class.
 */
package com.flipkart.fdp.irm;

import com.flipkart.fdp.irm.core.db.Cluster;
import com.flipkart.fdp.irm.core.db.QuotaReservation;
import com.flipkart.fdp.irm.core.db.Region;
import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.core.db.Zone;
import com.flipkart.fdp.irm.exceptions.mappers.ExceptionMapperProvider;
import com.flipkart.fdp.irm.hadoop.hdfs.db.HdfsProfile;
import com.flipkart.fdp.irm.hadoop.yarn.db.YarnProfile;
import com.flipkart.fdp.irm.resources.ClusterQuotaDetailsResource;
import com.flipkart.fdp.irm.resources.ClusterResource;
import com.flipkart.fdp.irm.resources.ProfileResource;
import com.flipkart.fdp.irm.resources.QuotaReservationResource;
import com.flipkart.fdp.irm.resources.QuotaResource;
import com.flipkart.fdp.irm.resources.QuotaUsageResource;
import com.flipkart.fdp.irm.resources.RegionResource;
import com.flipkart.fdp.irm.resources.ResourceResource;
import com.flipkart.fdp.irm.resources.ResourceTypeResource;
import com.flipkart.fdp.irm.resources.ZoneResource;
import com.flipkart.fdp.irm.wrappers.AMClientWrapper;
import com.google.common.collect.ImmutableList;
import com.google.common.io.Resources;
import com.google.inject.Guice;
import com.google.inject.Injector;

import io.dropwizard.Application;
import io.dropwizard.db.ManagedDataSource;
import io.dropwizard.setup.Environment;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;

/**
 * Starts the service: applies the schema, builds the SessionFactory and the Guice wiring, and
 * serves the REST resources under /irm/v1.
 */
public class IrmApplication extends Application<IrmConfiguration> {

    /**
     * Every entity Hibernate maps must be listed. An entity left out can't be saved or queried,
     * and one referenced by a listed entity, such as Cluster by Resource, has to be listed too.
     * BaseModel needs no entry, being a mapped superclass.
     */
    private static final List<Class<?>> ENTITIES = ImmutableList.of(Region.class, Zone.class, Cluster.class,
            QuotaReservation.class, Resource.class, HdfsProfile.class, YarnProfile.class);

    public static void main(String[] args) throws Exception {
        new IrmApplication().run(args);
    }

    @Override
    public void run(IrmConfiguration configuration, Environment environment) throws Exception {
        AMClientWrapper.setAccountManagementUrl(configuration.getAccountManagementUrl());

        ManagedDataSource dataSource = configuration.getDatabase().build(environment.metrics(), "irm");
        // Handed to the lifecycle, so the pool is started and stopped together with the server.
        environment.lifecycle().manage(dataSource);
        applySchema(dataSource);

        // The injector is built after the SessionFactory because IrmModule binds that factory as a
        // ready instance.
        Injector injector = Guice.createInjector(new IrmModule(buildSessionFactory(dataSource)));

        // Resource paths are relative to this prefix: a resource at /regions answers on
        // /irm/v1/regions.
        environment.jersey().setUrlPattern("/irm/v1/*");
        for (Object mapper : ExceptionMapperProvider.get()) {
            environment.jersey().register(mapper);
        }
        for (Class<?> resource : ImmutableList.of(ResourceTypeResource.class, RegionResource.class,
                ZoneResource.class, ClusterResource.class, ResourceResource.class, QuotaReservationResource.class,
                QuotaResource.class, QuotaUsageResource.class, ClusterQuotaDetailsResource.class,
                ProfileResource.class)) {
            // Taken from the injector, so each resource's constructor dependencies are wired by
            // IrmModule. Registering instances makes Jersey use that one object per resource class
            // for the server's whole life.
            environment.jersey().register(injector.getInstance(resource));
        }
    }

    /**
     * Runs schema.sql; every statement there creates only what is missing, so a second run does no
     * harm.
     */
    private static void applySchema(ManagedDataSource dataSource) throws Exception {
        // Read from the classpath as UTF-8. A missing schema.sql throws here and stops start-up.
        String schema = Resources.toString(Resources.getResource("schema.sql"), StandardCharsets.UTF_8);
        // try-with-resources closes the statement and returns the connection to the pool, even
        // when a statement fails part-way.
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            // Splitting on every semicolon means no statement may hold one inside a string or
            // comment. Blank pieces, such as the one after the last semicolon, are skipped.
            for (String sql : schema.split(";")) {
                if (!sql.isBlank()) {
                    statement.execute(sql);
                }
            }
        }
    }

    /**
     * Sessions are bound to the calling thread, so BaseDao's getCurrentSession() opens, commits and
     * closes them itself.
     */
    private static SessionFactory buildSessionFactory(ManagedDataSource dataSource) {
        Configuration hibernateConfiguration = new Configuration();
        ENTITIES.forEach(hibernateConfiguration::addAnnotatedClass);
        // The pool built in run is given to Hibernate as its data source, so Hibernate does not
        // open a pool of its own. The dialect is fixed to MariaDB 10.3.
        StandardServiceRegistryBuilder registry = new StandardServiceRegistryBuilder()
                .applySetting(AvailableSettings.DATASOURCE, dataSource)
                .applySetting(AvailableSettings.DIALECT, "org.hibernate.dialect.MariaDB103Dialect")
                .applySetting(AvailableSettings.CURRENT_SESSION_CONTEXT_CLASS, "thread");
        return hibernateConfiguration.buildSessionFactory(registry.build());
    }
}
