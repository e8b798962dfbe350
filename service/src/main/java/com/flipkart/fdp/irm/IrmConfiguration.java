/*
 * Settings Dropwizard reads from the configuration file: database builds the connection pool, and
 * accountManagementUrl is handed to AMClientWrapper at start-up.
 */
package com.flipkart.fdp.irm;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.dropwizard.Configuration;
import io.dropwizard.db.DataSourceFactory;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Getter;

/**
 * The service's settings: server, MariaDB and the account-management address.
 */
@Getter
public class IrmConfiguration extends Configuration {

    @Valid
    @NotNull
    @JsonProperty
    private DataSourceFactory database = new DataSourceFactory();

    @NotNull
    @JsonProperty
    private String accountManagementUrl;
}
