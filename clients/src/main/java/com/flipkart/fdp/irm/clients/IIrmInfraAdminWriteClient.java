/*
 * Declares create and update operations for clusters, zones and regions, plus delete operations
 * for zones and regions. Clusters can also be updated piecewise by id, with either Ambari details
 * or endpoints. Alongside these writes it declares lookups of a single zone or region by id and
 * list queries for all zones, zones in a region and all regions. Every method may throw EBase.
 */
package com.flipkart.fdp.irm.clients;

import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.AmbariClusterDetailsWebEntity;
import com.flipkart.fdp.irm.webentities.ClusterWebEntity;
import com.flipkart.fdp.irm.webentities.RegionWebEntity;
import com.flipkart.fdp.irm.webentities.ZoneWebEntity;

import java.util.List;

public interface IIrmInfraAdminWriteClient {
    ClusterWebEntity createClusterDetails(ClusterWebEntity cluster) throws EBase;
    ClusterWebEntity updateClusterDetails(ClusterWebEntity cluster) throws EBase;
    /**
     * Takes only the cluster id and the Ambari details, not a full ClusterWebEntity, yet returns
     * the whole cluster.
     */
    ClusterWebEntity updateAmbariClusterDetails(Long id, AmbariClusterDetailsWebEntity ambariClusterDetails) throws EBase;
    ClusterWebEntity updateClusterEndpointsDetails(Long id, ClusterEndpoints clusterEndpoints) throws EBase;

    ZoneWebEntity createZone(ZoneWebEntity zone) throws EBase;
    ZoneWebEntity updateZone(Long id, ZoneWebEntity zone) throws EBase;
    /**
     * Delete returns a ZoneWebEntity rather than void.
     */
    ZoneWebEntity deleteZone(Long id) throws EBase;
    ZoneWebEntity getZoneDetails(Long id) throws EBase;
    List<ZoneWebEntity> getAllZones() throws EBase;
    List<ZoneWebEntity> getAllZonesInRegion(Long regionId) throws EBase;

    RegionWebEntity createRegion(RegionWebEntity region) throws EBase;
    RegionWebEntity updateRegion(Long id, RegionWebEntity region) throws EBase;
    RegionWebEntity deleteRegion(Long id) throws EBase;
    RegionWebEntity getRegionDetails(Long id) throws EBase;
    List<RegionWebEntity> getAllRegions() throws EBase;
}
