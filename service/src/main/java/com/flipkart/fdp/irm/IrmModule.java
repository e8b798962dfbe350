/*
 * Guice wiring for the service. The SessionFactory built at start-up is bound as a single
 * instance. DAO, helper and type-independent facade interfaces are bound to their implementations,
 * and YARN resource clients come from an assisted-inject factory. Facades that differ by resource
 * type go into MapBinder maps, so a class that asks for Map<ResourceType, IResourceFacade> or a
 * similar map receives an entry for each type bound below. Looking up a type with no entry gives
 * null.
 */
package com.flipkart.fdp.irm;

import com.flipkart.fdp.irm.core.clients.IResourceClient;
import com.flipkart.fdp.irm.core.dao.CQuotaReservationDao;
import com.flipkart.fdp.irm.core.dao.CRegionDao;
import com.flipkart.fdp.irm.core.dao.CResourceDao;
import com.flipkart.fdp.irm.core.dao.CZoneDao;
import com.flipkart.fdp.irm.core.dao.ClusterDao;
import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.flipkart.fdp.irm.core.dao.IQuotaReservationDao;
import com.flipkart.fdp.irm.core.dao.IRegionDao;
import com.flipkart.fdp.irm.core.dao.IResourceDao;
import com.flipkart.fdp.irm.core.dao.IResourceProfileDao;
import com.flipkart.fdp.irm.core.dao.IZoneDao;
import com.flipkart.fdp.irm.core.facade.CClusterFacade;
import com.flipkart.fdp.irm.core.facade.CRegionFacade;
import com.flipkart.fdp.irm.core.facade.CResourceTypeFacade;
import com.flipkart.fdp.irm.core.facade.CZoneFacade;
import com.flipkart.fdp.irm.core.facade.IClusterFacade;
import com.flipkart.fdp.irm.core.facade.IClusterQuotaDetailsFacade;
import com.flipkart.fdp.irm.core.facade.IQuotaReservationFacade;
import com.flipkart.fdp.irm.core.facade.IQuotaUsageFacade;
import com.flipkart.fdp.irm.core.facade.IRegionFacade;
import com.flipkart.fdp.irm.core.facade.IResourceFacade;
import com.flipkart.fdp.irm.core.facade.IResourceProfileFacade;
import com.flipkart.fdp.irm.core.facade.IResourceTypeFacade;
import com.flipkart.fdp.irm.core.facade.IZoneFacade;
import com.flipkart.fdp.irm.core.validators.IQuotaIdValidator;
import com.flipkart.fdp.irm.core.validators.QuotaIdValidator;
import com.flipkart.fdp.irm.dataproc.gstorage.facade.CGStorageResourceFacade;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.hadoop.hdfs.CHdfsHelper;
import com.flipkart.fdp.irm.hadoop.hdfs.IHdfsHelper;
import com.flipkart.fdp.irm.hadoop.hdfs.dao.CHdfsProfileDao;
import com.flipkart.fdp.irm.hadoop.hdfs.db.HdfsProfile;
import com.flipkart.fdp.irm.hadoop.hdfs.facade.CHdfsClusterQuotaDetailsFacade;
import com.flipkart.fdp.irm.hadoop.hdfs.facade.CHdfsProfileFacade;
import com.flipkart.fdp.irm.hadoop.hdfs.facade.CHdfsQuotaReservationFacade;
import com.flipkart.fdp.irm.hadoop.hdfs.facade.CHdfsQuotaUsageFacade;
import com.flipkart.fdp.irm.hadoop.hdfs.facade.CHdfsResourceFacade;
import com.flipkart.fdp.irm.hadoop.yarn.CFairSchedulerXmlGenerator;
import com.flipkart.fdp.irm.hadoop.yarn.CYarnHelper;
import com.flipkart.fdp.irm.hadoop.yarn.IFairSchedulerXmlGenerator;
import com.flipkart.fdp.irm.hadoop.yarn.IYarnHelper;
import com.flipkart.fdp.irm.hadoop.yarn.clients.CYarnResourceClient;
import com.flipkart.fdp.irm.hadoop.yarn.clients.YarnResourceClientFactory;
import com.flipkart.fdp.irm.hadoop.yarn.dao.CYarnProfileDao;
import com.flipkart.fdp.irm.hadoop.yarn.db.YarnProfile;
import com.flipkart.fdp.irm.hadoop.yarn.facade.CYarnClusterQuotaDetailsFacade;
import com.flipkart.fdp.irm.hadoop.yarn.facade.CYarnProfileFacade;
import com.flipkart.fdp.irm.hadoop.yarn.facade.CYarnQuotaReservationFacade;
import com.flipkart.fdp.irm.hadoop.yarn.facade.CYarnQuotaUsageFacade;
import com.flipkart.fdp.irm.hadoop.yarn.facade.CYarnResourceFacade;
import com.flipkart.fdp.irm.kafka.facade.CKafkaResourceFacade;
import com.flipkart.fdp.irm.webentities.YarnQuotaWebEntity;
import com.flipkart.fdp.irm.webentities.YarnResourceUsage;
import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.MapBinder;

import org.hibernate.SessionFactory;

/**
 * Binds each interface to its implementation; the facades made per resource type are looked up
 * in maps keyed by ResourceType.
 */
public class IrmModule extends AbstractModule {

    /**
     * Built outside Guice, by IrmApplication, and passed in so it can be bound as a ready
     * instance.
     */
    private final SessionFactory sessionFactory;

    public IrmModule(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    protected void configure() {
        // toInstance, so everything that injects SessionFactory shares this one object rather than
        // Guice creating one.
        bind(SessionFactory.class).toInstance(sessionFactory);

        // Each bind(...).to(...) makes Guice build the implementation when the interface is asked
        // for. Unless the implementation class carries a scope annotation, that means a new
        // instance per injection.
        bind(IRegionDao.class).to(CRegionDao.class);
        bind(IZoneDao.class).to(CZoneDao.class);
        bind(IClusterDao.class).to(ClusterDao.class);
        bind(IResourceDao.class).to(CResourceDao.class);
        bind(IQuotaReservationDao.class).to(CQuotaReservationDao.class);
        // TypeLiteral keeps the generic argument, so IResourceProfileDao<HdfsProfile> and
        // IResourceProfileDao<YarnProfile> are separate keys. An injection of the raw
        // IResourceProfileDao matches neither.
        bind(new TypeLiteral<IResourceProfileDao<HdfsProfile>>() {}).to(CHdfsProfileDao.class);
        bind(new TypeLiteral<IResourceProfileDao<YarnProfile>>() {}).to(CYarnProfileDao.class);

        bind(IQuotaIdValidator.class).to(QuotaIdValidator.class);
        bind(IHdfsHelper.class).to(CHdfsHelper.class);
        bind(IYarnHelper.class).to(CYarnHelper.class);
        bind(IFairSchedulerXmlGenerator.class).to(CFairSchedulerXmlGenerator.class);
        // Where a method of YarnResourceClientFactory returns IResourceClient<YarnQuotaWebEntity,
        // YarnResourceUsage>, Guice builds a CYarnResourceClient. It fills the @Assisted
        // constructor parameters from the method's arguments and the rest from this module. The
        // TypeLiteral has to match that return type exactly.
        install(new FactoryModuleBuilder()
                .implement(new TypeLiteral<IResourceClient<YarnQuotaWebEntity, YarnResourceUsage>>() {},
                        CYarnResourceClient.class)
                .build(YarnResourceClientFactory.class));

        bind(IRegionFacade.class).to(CRegionFacade.class);
        bind(IZoneFacade.class).to(CZoneFacade.class);
        bind(IClusterFacade.class).to(CClusterFacade.class);
        bind(IResourceTypeFacade.class).to(CResourceTypeFacade.class);

        // HDFS, YARN, KAFKA and GCS each get a resource facade. A ResourceType added later needs
        // its own line here, or looking it up in the map gives null.
        MapBinder<ResourceType, IResourceFacade> resourceFacades =
                MapBinder.newMapBinder(binder(), ResourceType.class, IResourceFacade.class);
        // Binding the same key twice to different classes makes injector creation fail, because
        // duplicates are not permitted on these map binders.
        resourceFacades.addBinding(ResourceType.HDFS).to(CHdfsResourceFacade.class);
        resourceFacades.addBinding(ResourceType.YARN).to(CYarnResourceFacade.class);
        resourceFacades.addBinding(ResourceType.KAFKA).to(CKafkaResourceFacade.class);
        resourceFacades.addBinding(ResourceType.GCS).to(CGStorageResourceFacade.class);

        // Only HDFS and YARN have reservation facades, so the injected map has no entry for KAFKA
        // or GCS.
        MapBinder<ResourceType, IQuotaReservationFacade> reservationFacades =
                MapBinder.newMapBinder(binder(), ResourceType.class, IQuotaReservationFacade.class);
        reservationFacades.addBinding(ResourceType.HDFS).to(CHdfsQuotaReservationFacade.class);
        reservationFacades.addBinding(ResourceType.YARN).to(CYarnQuotaReservationFacade.class);

        // Usage facades cover the same two types as the reservation map, HDFS and YARN.
        MapBinder<ResourceType, IQuotaUsageFacade> usageFacades =
                MapBinder.newMapBinder(binder(), ResourceType.class, IQuotaUsageFacade.class);
        usageFacades.addBinding(ResourceType.HDFS).to(CHdfsQuotaUsageFacade.class);
        usageFacades.addBinding(ResourceType.YARN).to(CYarnQuotaUsageFacade.class);

        // Cluster quota details likewise exist for HDFS and YARN only.
        MapBinder<ResourceType, IClusterQuotaDetailsFacade> clusterQuotaFacades =
                MapBinder.newMapBinder(binder(), ResourceType.class, IClusterQuotaDetailsFacade.class);
        clusterQuotaFacades.addBinding(ResourceType.HDFS).to(CHdfsClusterQuotaDetailsFacade.class);
        clusterQuotaFacades.addBinding(ResourceType.YARN).to(CYarnClusterQuotaDetailsFacade.class);

        // Profile facades, like the profile DAOs bound above, exist for HDFS and YARN only.
        MapBinder<ResourceType, IResourceProfileFacade> profileFacades =
                MapBinder.newMapBinder(binder(), ResourceType.class, IResourceProfileFacade.class);
        profileFacades.addBinding(ResourceType.HDFS).to(CHdfsProfileFacade.class);
        profileFacades.addBinding(ResourceType.YARN).to(CYarnProfileFacade.class);
    }
}
